/*
 * Holds the banks list of BanksInfo entries; the getter returns the stored list itself, which is
 * null until set.
 */
package com.ralvovex.android.models;

import java.util.List;

public class BanksData {
    private List<BanksInfo> banks;

    public List<BanksInfo> getBanks() {
        return banks;
    }

    public void setBanks(List<BanksInfo> banks) {
        this.banks = banks;
    }
}
