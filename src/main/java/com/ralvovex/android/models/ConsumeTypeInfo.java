/*
 * One consumption type, as listed in consumeData.
 */
package com.ralvovex.android.models;

/**
 * 消费类型：id 上传凭证时作为 consumetype 发送，name 显示在选择器里。
 */
public class ConsumeTypeInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
