/*
 * Holds one withdrawal account as parsed from JSON or built as an unbound placeholder, with
 * setters for editing it before it is passed on.
 */
package com.ralvovex.android.models;

import java.io.Serializable;

/**
 * 提现账户：cardtype 1 信用卡、2 储蓄卡、3 微信、4 支付宝；isdefault 1 为默认账户。
 * 在页面之间传递，所以是 Serializable。
 */
public class BankCardInfo implements Serializable {
    private String id;
    private String userid;
    private String bankcard;
    private String bankname;
    private String cardname;
    private String city;
    private String cityStr;
    private String branch;
    private int cardtype;
    private int isdefault;

    /**
     * Lets a JSON library create the object and fill its fields; bankcard stays null until set,
     * which getBankcard hides.
     */
    public BankCardInfo() {
    }

    /** 未绑定的微信/支付宝占位项：id 为 null，账号为空 */
    public BankCardInfo(String bankname, int cardtype) {
        this.bankname = bankname;
        this.cardtype = cardtype;
        // The empty account string lets callers use getBankcard on a placeholder without a null
        // check.
        this.bankcard = "";
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    /** 没有账号时返回 "" */
    public String getBankcard() {
        // Both a null and an empty account return "", so callers cannot tell them apart.
        return bankcard == null ? "" : bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
