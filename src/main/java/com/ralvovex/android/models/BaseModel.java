/*
 * Shared response envelope and EventBus event type; code and msg come from JSON.
 */
package com.ralvovex.android.models;

/**
 * 接口返回的公共部分 {"code","msg"}；data 由各子类声明（Gson 不允许父子类同名字段）。
 * 也作为 EventBus 事件使用，ebState 为事件编号，不参与 JSON。
 */
public class BaseModel {
    private String code;
    private String msg;
    /**
     * transient keeps ebState out of both Gson and Java serialization.
     */
    private transient int ebState;

    public BaseModel() {
    }

    public BaseModel(int ebState) {
        this.ebState = ebState;
    }

    /** "10000" 为成功 */
    public boolean isOK() {
        // Putting the constant first makes a missing code return false instead of throwing.
        return "10000".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getEbState() {
        return ebState;
    }

    public void setEbState(int ebState) {
        this.ebState = ebState;
    }
}
