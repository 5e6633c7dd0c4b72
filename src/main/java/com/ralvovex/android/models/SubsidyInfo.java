/*
 * Read-only record used for both voucher and withdrawal lists, filled from JSON with no setters.
 */
package com.ralvovex.android.models;

import java.io.Serializable;

/**
 * 一条补贴凭证或提现记录。status：-1 驳回、0 审核中、1 通过/成功、2 完成；createtime 为 Unix 秒；
 * imgs 为逗号分隔的图片地址。
 */
public class SubsidyInfo implements Serializable {
    private String id;
    private int status;
    /**
     * Unix seconds, so multiply by 1000 before building a Date.
     */
    private long createtime;
    /**
     * Amount fields are strings as received, so no number parsing or rounding happens here.
     */
    private String subsidy;
    private String money;
    private String points;
    private String businessname;
    private String address;
    private String bankcard;
    private String objection;
    private String imgs;
    private String remark;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getMoney() {
        return money;
    }

    public String getPoints() {
        return points;
    }

    public String getBusinessname() {
        return businessname;
    }

    public String getAddress() {
        return address;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getObjection() {
        return objection;
    }

    /** 没有图片时返回 ""，调用方直接按逗号拆分 */
    public String getImgs() {
        // Note that "".split(",") yields one empty element, not zero, so callers splitting this
        // must skip blank entries.
        return imgs == null ? "" : imgs;
    }

    public String getRemark() {
        return remark;
    }
}
