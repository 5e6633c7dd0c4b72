/*
 * Holds a list of ConsumeTypeInfo entries in consumes, together with three ratio values,
 * subsidyRatio, scoreRatio and cashRatio. Each ratio is kept as a string with no parsing or
 * defaulting. Getters hand back exactly what was set, so a missing ratio stays null, and a caller
 * converting it to a number must check for null first.
 */
package com.ralvovex.android.models;

import java.util.List;

public class ConsumeTypeData {

    private List<ConsumeTypeInfo> consumes;
    private String subsidyRatio;
    private String scoreRatio;
    private String cashRatio;

    public List<ConsumeTypeInfo> getConsumes() {
        return consumes;
    }

    public void setConsumes(List<ConsumeTypeInfo> consumes) {
        this.consumes = consumes;
    }

    public String getSubsidyRatio() {
        return subsidyRatio;
    }

    public void setSubsidyRatio(String subsidyRatio) {
        this.subsidyRatio = subsidyRatio;
    }

    public String getScoreRatio() {
        return scoreRatio;
    }

    public void setScoreRatio(String scoreRatio) {
        this.scoreRatio = scoreRatio;
    }

    public String getCashRatio() {
        return cashRatio;
    }

    public void setCashRatio(String cashRatio) {
        this.cashRatio = cashRatio;
    }
}
