/*
 * Groups a SubsidyPage in page with summary values: totalsubsidy and totalpoints as strings, and
 * total as an int. SubsidyModel carries it as data.
 */
package com.ralvovex.android.models;

public class SubsidyData {
    private SubsidyPage page;
    private String totalsubsidy;
    /**
     * As a primitive, total reads 0 when never set, while the two string totals read null.
     */
    private int total;
    private String totalpoints;

    public String getTotalsubsidy() {
        return totalsubsidy;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalsubsidy(String totalsubsidy) {
        this.totalsubsidy = totalsubsidy;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(String totalpoints) {
        this.totalpoints = totalpoints;
    }

    public SubsidyPage getPage() {
        return page;
    }

    public void setPage(SubsidyPage page) {
        this.page = page;
    }
}
