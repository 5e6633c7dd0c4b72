/*
 * Holds one payload of card-related values: the fee and limits as ints, most other values as
 * strings, and a list of BankCardInfo entries in cards. Plain getters and setters expose each
 * field. Only getBalance and getBankcard substitute defaults for missing values, so those two
 * never return null. It implements Serializable, so an instance can be serialized only if the list
 * in cards and its BankCardInfo entries are serializable too.
 */
package com.ralvovex.android.models;

import java.io.Serializable;
import java.util.List;

public class BankCardListData  implements Serializable{
    /**
     * As ints, cashFee, cashMax and cashMin read 0 when never set, so a zero limit can't be told
     * apart from an absent one.
     */
    private int cashFee;
    private int cardtype;
    private String ratio;
    private String points;
    private String moeny;
    private String bankcardid;
    private String bankcard;


    public int getCashFee() {
        return cashFee;
    }

    public void setCashFee(int cashFee) {
        this.cashFee = cashFee;
    }

    private String bankname;
    private List<BankCardInfo> cards;
    private int cashMax;
    private int cashMin;
    private String balance;


    public String getBalance() {
        // Null and the empty string both come back as "0", so a caller can parse the result as a
        // number without a separate check; a whitespace-only value is returned unchanged.
        return balance==null || balance.equals("")   ? "0": balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMoeny() {
        return moeny;
    }

    public void setMoeny(String moeny) {
        this.moeny = moeny;
    }

    public String getBankcardid() {
        return bankcardid;
    }

    public void setBankcardid(String bankcardid) {
        this.bankcardid = bankcardid;
    }

    public String getBankcard() {
        // Null becomes the empty string, but an empty stored value is kept as is, unlike
        // getBalance, which turns empty into "0".
        return bankcard==null ? "" : bankcard;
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

    public List<BankCardInfo> getCards() {
        return cards;
    }

    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    public int getCashMax() {
        return cashMax;
    }

    public void setCashMax(int cashMax) {
        this.cashMax = cashMax;
    }

    public int getCashMin() {
        return cashMin;
    }

    public void setCashMin(int cashMin) {
        this.cashMin = cashMin;
    }
}
