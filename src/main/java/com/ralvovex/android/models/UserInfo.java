/*
 * Holds one user's profile and account values as a flat set of fields: ints for flags, counts and
 * time values, and strings for identifiers, text and amounts. Each field has a getter and setter
 * that store and return it unchanged, with a few exceptions. getCashpwd, getArea, getCity,
 * getPhone and getProvince map null to the empty string, and getNickname falls back to the raw
 * phone field. Because an int field reads 0 when absent while a String field reads null, callers
 * must treat the two kinds differently. It implements Serializable with no transient fields, so a
 * serialized instance carries every value, token and cashpwd included.
 */
package com.ralvovex.android.models;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String malladdress;
    private String mallname;
    /**
     * mallstatus is an int; the class attaches no meaning to any value of it, so callers decide
     * which numbers count.
     */
    private int mallstatus;
    private String mallcity;
    /**
     * isredpak and showredpak are ints, not booleans, and are stored independently; setting one
     * never changes the other.
     */
    private int isredpak;
    private int showredpak;
    private String redpakvalue;
    private int daytime;
    /**
     * cashpwd is read through getCashpwd, which never yields null; the field itself is serialized
     * with the rest of the object.
     */
    private String cashpwd;
    /**
     * cashmoney, commission, performance and the three commission totals are strings, while the
     * day-prefixed counterparts below (daycommission, daycashmoney, dayperformance) are ints. The
     * two groups can't be compared without parsing the strings.
     */
    private String cashmoney;
    private String commission;
    private String performance;
    private String todcommission;
    private String totalcommission;
    private String yesdcommission;
    private String invitecode;
    private int voucherleft;
    private String cardid;
    /**
     * validstart and validend are ints, while validstartstr and validendstr hold separate string
     * forms. Nothing derives one from the other, so setting one leaves its partner unchanged.
     */
    private int validstart;
    private int validend;


    private int isrealname;
    /**
     * contracttime and contracttimestr, like createtime and createtimestr, are independent fields.
     * contractleftdays is likewise stored as given rather than computed from contracttime.
     */
    private int contracttime;
    private int contractleftdays;
    private String openid;
    private String location;
    private String businessname;
    /**
     * userid and id are separate strings, and neither getter falls back to the other.
     */
    private String userid;
    /**
     * These day-prefixed values are ints and read 0 when absent, so a zero can't be told apart
     * from a missing value.
     */
    private int daycommission;
    private int daycashmoney;
    private int dayperformance;
    private int daycashnum;
    private int commissionlevel;
    private int time;
    private int access;
    private String address;
    private String area;
    /**
     * balance is a String with no default here, unlike the balance in BankCardListData.
     */
    private String balance;
    private int createtime;
    private String bankcard;
    private String cardnum;
    private int cashnum;
    private int childrens;
    private String city;
    private String contracttimestr;
    private String createtimestr;
    private int customers;
    private int daychildrens;
    private int daycustomers;
    private String email;
    /**
     * fatherid is a plain string that is never checked against id or userid.
     */
    private String fatherid;
    private String headimg;
    private String id;
    private int level;
    /**
     * nickname and phone work together: getNickname returns phone whenever nickname is null or
     * empty.
     */
    private String nickname;
    private String phone;
    private String province;
    private String realname;
    private String sign;
    private String status;
    /**
     * token is held and returned exactly as set, and is included when the object is serialized.
     */
    private String token;
    private String validendstr;
    private String validstartstr;

    public String getMalladdress() {
        return malladdress;
    }

    public void setMalladdress(String malladdress) {
        this.malladdress = malladdress;
    }

    public String getMallname() {
        return mallname;
    }

    public void setMallname(String mallname) {
        this.mallname = mallname;
    }

    public int getMallstatus() {
        return mallstatus;
    }

    public void setMallstatus(int mallstatus) {
        this.mallstatus = mallstatus;
    }

    public String getMallcity() {
        return mallcity;
    }

    public void setMallcity(String mallcity) {
        this.mallcity = mallcity;
    }

    public String getCashpwd() {
        // Null becomes the empty string, so callers can test length or call equals without a null
        // check. An unset value and an empty one look the same through this getter.
        return cashpwd == null ? "" : cashpwd;
    }

    public int getIsredpak() {
        return isredpak;
    }

    public void setIsredpak(int isredpak) {
        this.isredpak = isredpak;
    }

    public int getShowredpak() {
        return showredpak;
    }

    public void setShowredpak(int showredpak) {
        this.showredpak = showredpak;
    }

    public String getRedpakvalue() {
        return redpakvalue;
    }

    public void setRedpakvalue(String redpakvalue) {
        this.redpakvalue = redpakvalue;
    }

    public int getDaytime() {
        return daytime;
    }

    public void setDaytime(int daytime) {
        this.daytime = daytime;
    }

    public String getCashmoney() {
        return cashmoney;
    }

    public void setCashmoney(String cashmoney) {
        this.cashmoney = cashmoney;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getTodcommission() {
        return todcommission;
    }

    public void setTodcommission(String todcommission) {
        this.todcommission = todcommission;
    }

    public String getTotalcommission() {
        return totalcommission;
    }

    public void setTotalcommission(String totalcommission) {
        this.totalcommission = totalcommission;
    }

    public String getYesdcommission() {
        return yesdcommission;
    }

    public void setYesdcommission(String yesdcommission) {
        this.yesdcommission = yesdcommission;
    }

    /**
     * This setter sits apart from getBalance, which returns the stored string unchanged, null
     * included.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public int getVoucherleft() {
        return voucherleft;
    }

    public void setVoucherleft(int voucherleft) {
        this.voucherleft = voucherleft;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setCashpwd(String cashpwd) {
        this.cashpwd = cashpwd;
    }

    public int getValidstart() {
        return validstart;
    }

    public void setValidstart(int validstart) {
        this.validstart = validstart;
    }

    public int getValidend() {
        return validend;
    }

    public void setValidend(int validend) {
        this.validend = validend;
    }

    public int getContracttime() {
        return contracttime;
    }

    public void setContracttime(int contracttime) {
        this.contracttime = contracttime;
    }

    public int getIsrealname() {
        return isrealname;
    }

    public void setIsrealname(int isrealname) {
        this.isrealname = isrealname;
    }

    public int getContractleftdays() {
        return contractleftdays;
    }

    public void setContractleftdays(int contractleftdays) {
        this.contractleftdays = contractleftdays;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getDaycommission() {
        return daycommission;
    }

    public void setDaycommission(int daycommission) {
        this.daycommission = daycommission;
    }

    public int getDaycashmoney() {
        return daycashmoney;
    }

    public void setDaycashmoney(int daycashmoney) {
        this.daycashmoney = daycashmoney;
    }

    public int getDayperformance() {
        return dayperformance;
    }

    public void setDayperformance(int dayperformance) {
        this.dayperformance = dayperformance;
    }

    public int getDaycashnum() {
        return daycashnum;
    }

    public void setDaycashnum(int daycashnum) {
        this.daycashnum = daycashnum;
    }

    public int getCommissionlevel() {
        return commissionlevel;
    }

    public void setCommissionlevel(int commissionlevel) {
        this.commissionlevel = commissionlevel;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        // Null maps to the empty string; getCity, getPhone and getProvince follow the same rule,
        // so these four can be joined into one string without the text "null" appearing.
        return area == null ? "" : area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBalance() {
        // Returns null when unset, unlike BankCardListData.getBalance, which returns "0" for null
        // or empty.
        return balance;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public String getBankcard() {
        // Unlike BankCardListData.getBankcard, this getter does not turn null into the empty
        // string.
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public int getCashnum() {
        return cashnum;
    }

    public void setCashnum(int cashnum) {
        this.cashnum = cashnum;
    }

    public int getChildrens() {
        return childrens;
    }

    public void setChildrens(int childrens) {
        this.childrens = childrens;
    }

    public String getCity() {
        // Same null-to-empty rule as getArea; an empty stored city is returned unchanged.
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContracttimestr() {
        return contracttimestr;
    }

    public void setContracttimestr(String contracttimestr) {
        this.contracttimestr = contracttimestr;
    }

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }

    public int getCustomers() {
        return customers;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    public int getDaychildrens() {
        return daychildrens;
    }

    public void setDaychildrens(int daychildrens) {
        this.daychildrens = daychildrens;
    }

    public int getDaycustomers() {
        return daycustomers;
    }

    public void setDaycustomers(int daycustomers) {
        this.daycustomers = daycustomers;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFatherid() {
        return fatherid;
    }

    public void setFatherid(String fatherid) {
        this.fatherid = fatherid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        // Returns nickname only when it is non-null and non-empty; otherwise it returns the phone
        // field directly, not getPhone, so with both unset the result is null. Example: nickname
        // "" and phone "123" gives "123"; nickname null and phone null gives null.
        return nickname != null && nickname.length() > 0 ? nickname : phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        // Null becomes the empty string; getNickname bypasses this getter and reads the field
        // directly.
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        // Same null-to-empty rule as getArea and getCity.
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRealname() {
        // realname is returned as set with no default, so it can be null.
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        // Returns the stored token unchanged, null when never set.
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getValidendstr() {
        return validendstr;
    }

    public void setValidendstr(String validendstr) {
        this.validendstr = validendstr;
    }

    public String getValidstartstr() {
        return validstartstr;
    }

    public void setValidstartstr(String validstartstr) {
        this.validstartstr = validstartstr;
    }
}
