/*
 * Holds counts and totals for a listed result as strings (totalCount, totalPage, totalcustomers,
 * totalchildrens, total), plus a ListPageModel in page. Unlike the wrappers here, it does not
 * extend BaseModel; UserListModel embeds it as its data. No getter defaults anything, so every
 * count is null until set. A caller parsing one as a number must handle both null and non-numeric
 * text.
 */
package com.ralvovex.android.models;

public class ReturnInfoModel {
    private String totalCount;
    private String totalPage;
    private String totalcustomers;
    private String totalchildrens;
    private String total;
    private ListPageModel page;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalcustomers() {
        return totalcustomers;
    }

    public void setTotalcustomers(String totalcustomers) {
        this.totalcustomers = totalcustomers;
    }

    public String getTotalchildrens() {
        return totalchildrens;
    }

    public void setTotalchildrens(String totalchildrens) {
        this.totalchildrens = totalchildrens;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ListPageModel getPage() {
        return page;
    }

    public void setPage(ListPageModel page) {
        this.page = page;
    }
}
