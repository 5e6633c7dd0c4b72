/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to a POST on a path relative to
 * the base URL. Its arguments go as form-urlencoded fields under the names given in @Field, and
 * the JSON reply is decoded into the declared model type. Calls return RxJava Observables, so no
 * request is made until something subscribes. Every parameter is a String, so callers must format
 * numeric values such as money and curpage as text themselves. Most endpoints carry a token and a
 * userid, while login, register, sendmsg, iswx, wxband, getbanks and queryapp do not. The static
 * wrappers in UniaipAPI mirror these signatures one to one.
 */
package com.ralvovex.android.http;

import com.ralvovex.android.models.BankCardListModel;
import com.ralvovex.android.models.BankCardModel;
import com.ralvovex.android.models.BanksModel;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.ConsumeTypeModel;
import com.ralvovex.android.models.LoginModel;
import com.ralvovex.android.models.OtherModel;
import com.ralvovex.android.models.RecordModel;
import com.ralvovex.android.models.SubsidyDetailModel;
import com.ralvovex.android.models.SubsidyModel;
import com.ralvovex.android.models.UpdateModel;
import com.ralvovex.android.models.UserListModel;
import com.ralvovex.android.models.WXPayModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface API {
    @POST("info/saveadvice")
    @FormUrlEncoded
    Observable<BaseModel> saveadvice(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("content") String content);

    /**
     * LoginModel is also the reply type of refresh, wxband, iswx and modifypwd, so all five share
     * one parsed shape.
     */
    @POST("login/login")
    @FormUrlEncoded
    Observable<LoginModel> login(
            @Field("phone") String phone,
            @Field("password") String password);

    /**
     * Sends the token and userid in place of a phone and password, and gets back the same model as
     * login.
     */
    @POST("login/refresh")
    @FormUrlEncoded
    Observable<LoginModel> refresh(
            @Field("token") String token,
            @Field("userid") String userid);

    /**
     * Takes only a userid and no token.
     */
    @POST("info/getconsumetype")
    @FormUrlEncoded
    Observable<ConsumeTypeModel> getconsumetype(
            @Field("userid") String userid);

    @POST("extra/getbanks")
    @FormUrlEncoded
    Observable<BanksModel> getbanks(
            @Field("status") String status);

    @POST("info/wxband")
    @FormUrlEncoded
    Observable<LoginModel> wxband(
            @Field("phone") String phone,
            @Field("openid") String openid,
            @Field("unionid") String unionid,
            @Field("captcha") String captcha,
            @Field("nickname") String nickname,
            @Field("headimg") String headimg,
            @Field("password") String password,
            @Field("invitecode") String invitecode
    );

    @POST("info/iswx")
    @FormUrlEncoded
    Observable<LoginModel> iswx(
            @Field("openid") String openid,
            @Field("unionid") String unionid
    );

    @POST("login/register")
    @FormUrlEncoded
    Observable<BaseModel> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("captcha") String captcha,
            @Field("invitecode") String invitecode
    );

    /**
     * Needs no token, only phone, password and captcha, and replies with a LoginModel.
     */
    @POST("login/modifypwd")
    @FormUrlEncoded
    Observable<LoginModel> modifypwd(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("captcha") String captcha
    );

    /**
     * isregister is sent exactly as the caller formats it.
     */
    @POST("login/sendmsg")
    @FormUrlEncoded
    Observable<BaseModel> sendmsg(
            @Field("phone") String phone,
            @Field("isregister") String isregister
    );

    /**
     * money and p_key are sent as plain text with no formatting applied here.
     */
    @POST("info/cash")
    @FormUrlEncoded
    Observable<BaseModel> cash(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("money") String money,
            @Field("password") String password,
            @Field("bankcard") String bankcard,
            @Field("cardtype") String cardtype,
            @Field("p_key") String p_key
    );

    @POST("login/modifyuser")
    @FormUrlEncoded
    Observable<BaseModel> modifyuser(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("type") String type,
            @Field("value") String value
    );

    @POST("info/modifycashpwd")
    @FormUrlEncoded
    Observable<BaseModel> modifycashpwd(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("phone") String phone,
            @Field("captcha") String captcha,
            @Field("password") String password
    );

    /**
     * Paged by curpage, which is passed through as a String.
     */
    @POST("info/xuyuelist")
    @FormUrlEncoded
    Observable<RecordModel> xuyuelist(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("curpage") String curpage
    );

    /**
     * Has the same four fields and the same reply type as commissionlist, and differs only in the
     * path.
     */
    @POST("info/introducelist")
    @FormUrlEncoded
    Observable<UserListModel> introducelist(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("status") String status,
            @Field("curpage") String curpage
    );

    @POST("info/commissionlist")
    @FormUrlEncoded
    Observable<UserListModel> commissionlist(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("status") String status,
            @Field("curpage") String curpage
    );

    /**
     * Has the same fields and the same SubsidyModel reply as cashlist.
     */
    @POST("info/voucherlist")
    @FormUrlEncoded
    Observable<SubsidyModel> voucherlist(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("curpage") String curpage
    );

    @POST("info/voucherdetail")
    @FormUrlEncoded
    Observable<SubsidyDetailModel> voucherdetail(
            @Field("token") String token,
            @Field("voucherid") String voucherid
    );

    @POST("info/cashlist")
    @FormUrlEncoded
    Observable<SubsidyModel> cashlist(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("curpage") String curpage
    );

    /**
     * Also decodes into SubsidyModel, like the list endpoints.
     */
    @POST("info/openmall")
    @FormUrlEncoded
    Observable<SubsidyModel> openmall(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("businessname") String businessname,
            @Field("location") String location,
            @Field("address") String address
    );

    /**
     * imgurl is sent as a plain text field, and this request carries no file part.
     */
    @POST("info/uploadvoucher")
    @FormUrlEncoded
    Observable<SubsidyDetailModel> uploadvoucher(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("address") String address,
            @Field("city") String city,
            @Field("titude") String titude,
            @Field("businessname") String businessname,
            @Field("consumetype") String consumetype,
            @Field("money") String money,
            @Field("consumdate") String consumdate,
            @Field("bankcard") String bankcard,
            @Field("imgurl") String imgurl
    );

    /**
     * Shares its BankCardListModel reply with querybankcards.
     */
    @POST("info/tocash")
    @FormUrlEncoded
    Observable<BankCardListModel> tocash(
            @Field("token") String token,
            @Field("userid") String userid
    );

    /**
     * Returns a BankCardModel, the same type as addotherpays.
     */
    @POST("info/addcashcard")
    @FormUrlEncoded
    Observable<BankCardModel> addcashcard(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("bankname") String bankname,
            @Field("banknum") String banknum,
            @Field("branch") String branch,
            @Field("city") String city,
            @Field("state") String state
    );

    @POST("info/setdefaultcard")
    @FormUrlEncoded
    Observable<BaseModel> setdefaultcard(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("bankcard") String bankcard,
            @Field("type") String type
    );

    @POST("info/querybankcards")
    @FormUrlEncoded
    Observable<BankCardListModel> querybankcards(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("status") String status
    );

    @POST("info/realname")
    @FormUrlEncoded
    Observable<BaseModel> realname(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("cardtype") String cardtype,
            @Field("realname") String realname,
            @Field("cardnum") String cardnum,
            @Field("bankcard") String bankcard,
            @Field("phone") String phone,
            @Field("captcha") String captcha,
            @Field("bankname") String bankname,
            @Field("city") String city,
            @Field("branch") String branch,
            @Field("address") String address
    );

    /**
     * Identifies the card with bankcardid, while setdefaultcard uses a field named bankcard.
     */
    @POST("info/delcashcard")
    @FormUrlEncoded
    Observable<BaseModel> delcashcard(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("bankcardid") String bankcardid
    );

    /**
     * Takes no token or userid, only platform and version.
     */
    @POST("info/queryapp")
    @FormUrlEncoded
    Observable<UpdateModel> queryapp(
            @Field("platform") String platform,
            @Field("version") String version
    );

    /**
     * saveorder and savewxorder send the same three fields but decode into different models.
     */
    @POST("info/saveorder")
    @FormUrlEncoded
    Observable<OtherModel> saveorder(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("state") String state
    );

    @POST("info/savewxorder")
    @FormUrlEncoded
    Observable<WXPayModel> savewxorder(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("state") String state
    );

    @POST("info/addotherpays")
    @FormUrlEncoded
    Observable<BankCardModel> addotherpays(
            @Field("token") String token,
            @Field("userid") String userid,
            @Field("cardtype") String cardtype,
            @Field("banknum") String banknum,
            @Field("bankname") String bankname
    );
}
