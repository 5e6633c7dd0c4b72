/*
 * Builds one Retrofit implementation of the API interface and exposes each endpoint as a static
 * method. init must run first. It picks the base address from the ONLINE flag, adds Gson decoding
 * and the RxJava call adapter, and attaches a body-level logging client when DEBUG is set. It then
 * stores the generated proxy in a static field. Every wrapper passes its arguments in the same
 * order to that proxy and routes the result through thread, so the request runs on the IO
 * scheduler and its result or error arrives on the Android main thread.
 */
package com.ralvovex.android.http;

import com.ralvovex.android.UniaipApplication;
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
import com.ralvovex.android.utils.L;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UniaipAPI {
    /**
     * This field has the same name as the interface. In expressions such as API.login the simple
     * name resolves to this field, while API.class in init still names the interface. The field
     * stays null until init runs, so any wrapper called earlier throws NullPointerException.
     */
    private static API API;
    private static final L L = new L(UniaipAPI.class);

    public static void init() {
        // Retrofit resolves each relative path in API against this base, which is why both choices
        // end with a slash. For example, "login/login" is appended after the last path segment of
        // the chosen base.
        String base = UniaipApplication.ONLINE ? "https://api.online.example/api/" : "http://api.test.example:8050/spendls/";
        // GsonConverterFactory maps JSON reply bodies onto the model classes.
        // RxJavaCallAdapterFactory lets the interface return Observables, and each subscription to
        // one sends a new request.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        // Without this branch Retrofit builds its own default OkHttpClient and nothing is logged.
        // With it, Level.BODY logs the request and response lines, headers and full bodies.
        if (UniaipApplication.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            builder.client(client);
        }

        // create returns a dynamic proxy that implements API. Calling init again replaces the
        // stored proxy, and wrappers called after that use the new one.
        API = builder.build().create(API.class);
        L.e("网络API初始化完成");
    }

    /**
     * The Observable is returned unsubscribed. With the RxJava adapter, a 2xx reply emits the
     * decoded body once and then completes. A non-2xx reply or a network failure arrives as
     * onError.
     */
    public static Observable<LoginModel> login(String phone, String password) {
        return thread(API.login(phone, password));
    }

    public static Observable<LoginModel> refresh(String token, String userid) {
        return thread(API.refresh(token, userid));
    }

    public static Observable<BaseModel> saveadvice(String token, String userid, String content) {
        return thread(API.saveadvice(token, userid, content));
    }

    public static Observable<ConsumeTypeModel> getconsumetype(String userid) {
        return thread(API.getconsumetype(userid));
    }

    public static Observable<BanksModel> getbanks(String status) {
        return thread(API.getbanks(status));
    }

    public static Observable<LoginModel> wxband(String phone, String openid, String unionid, String captcha,
                                                String nickname, String headimg, String password, String invitecode) {
        return thread(API.wxband(phone, openid, unionid, captcha, nickname, headimg, password, invitecode));
    }

    public static Observable<LoginModel> iswx(String openid, String unionid) {
        return thread(API.iswx(openid, unionid));
    }

    public static Observable<BaseModel> register(String phone, String password, String captcha, String invitecode) {
        return thread(API.register(phone, password, captcha, invitecode));
    }

    public static Observable<LoginModel> modifypwd(String phone, String password, String captcha) {
        return thread(API.modifypwd(phone, password, captcha));
    }

    public static Observable<BaseModel> sendmsg(String phone, String isregister) {
        return thread(API.sendmsg(phone, isregister));
    }

    /**
     * The seven Strings are forwarded by position. Two swapped arguments would still compile, so
     * the order must match the declaration in API.
     */
    public static Observable<BaseModel> cash(String token, String userid, String money, String password,
                                             String bankcard, String cardtype, String p_key) {
        return thread(API.cash(token, userid, money, password, bankcard, cardtype, p_key));
    }

    public static Observable<BaseModel> modifyuser(String token, String userid, String type, String value) {
        return thread(API.modifyuser(token, userid, type, value));
    }

    public static Observable<BaseModel> modifycashpwd(String token, String userid, String phone, String captcha,
                                                      String password) {
        return thread(API.modifycashpwd(token, userid, phone, captcha, password));
    }

    public static Observable<RecordModel> xuyuelist(String token, String userid, String curpage) {
        return thread(API.xuyuelist(token, userid, curpage));
    }

    public static Observable<UserListModel> introducelist(String token, String userid, String status,
                                                          String curpage) {
        return thread(API.introducelist(token, userid, status, curpage));
    }

    public static Observable<UserListModel> commissionlist(String token, String userid, String status,
                                                           String curpage) {
        return thread(API.commissionlist(token, userid, status, curpage));
    }

    public static Observable<SubsidyModel> voucherlist(String token, String userid, String curpage) {
        return thread(API.voucherlist(token, userid, curpage));
    }

    public static Observable<SubsidyDetailModel> voucherdetail(String token, String voucherid) {
        return thread(API.voucherdetail(token, voucherid));
    }

    public static Observable<SubsidyModel> cashlist(String token, String userid, String curpage) {
        return thread(API.cashlist(token, userid, curpage));
    }

    public static Observable<SubsidyModel> openmall(String token, String userid, String name, String phone,
                                                    String businessname, String location, String address) {
        return thread(API.openmall(token, userid, name, phone, businessname, location, address));
    }

    /**
     * Eleven same-typed arguments are forwarded by position. Their order here must match the
     * uploadvoucher parameter list in API exactly, or values are sent under the wrong field names.
     */
    public static Observable<SubsidyDetailModel> uploadvoucher(String token, String userid, String address,
                                                               String city, String titude, String businessname, String consumetype,
                                                               String money, String consumdate, String bankcard, String imgurl) {
        return thread(API.uploadvoucher(token, userid, address, city, titude, businessname, consumetype,
                money, consumdate, bankcard, imgurl));
    }

    public static Observable<BankCardListModel> tocash(String token, String userid) {
        return thread(API.tocash(token, userid));
    }

    public static Observable<BankCardModel> addcashcard(String token, String userid, String bankname, String banknum,
                                                        String branch, String city, String state) {
        return thread(API.addcashcard(token, userid, bankname, banknum, branch, city, state));
    }

    public static Observable<BaseModel> setdefaultcard(String token, String userid, String bankcard,
                                                       String type) {
        return thread(API.setdefaultcard(token, userid, bankcard, type));
    }

    public static Observable<BankCardListModel> querybankcards(String token, String userid,
                                                               String status) {
        return thread(API.querybankcards(token, userid, status));
    }

    /**
     * Twelve String arguments are passed in the same positional order as API.realname. A mismatch
     * would go unnoticed at compile time.
     */
    public static Observable<BaseModel> realname(String token, String userid, String cardtype, String realname,
                                                 String cardnum, String bankcard, String phone, String captcha,
                                                 String bankname, String city, String branch, String address) {
        return thread(API.realname(token, userid, cardtype, realname, cardnum, bankcard, phone,
                captcha, bankname, city, branch, address));
    }

    public static Observable<BaseModel> delcashcard(String token, String userid,
                                                    String bankcardid) {
        return thread(API.delcashcard(token, userid, bankcardid));
    }

    public static Observable<UpdateModel> queryapp(String platform, String version) {
        return thread(API.queryapp(platform, version));
    }

    public static Observable<OtherModel> saveorder(String token, String userid, String state) {
        return thread(API.saveorder(token, userid, state));
    }

    /**
     * Sends the same three fields as saveorder but decodes into WXPayModel.
     */
    public static Observable<WXPayModel> savewxorder(String token, String userid, String state) {
        return thread(API.savewxorder(token, userid, state));
    }

    public static Observable<BankCardModel> addotherpays(String token, String userid, String cardtype,
                                                         String banknum, String bankname) {
        return thread(API.addotherpays(token, userid, cardtype, banknum, bankname));
    }

    // Runs the request on the IO scheduler and delivers results on the main thread.
    private static <T> Observable<T> thread(Observable<T> observable) {
        // observeOn comes after subscribeOn, so any operators a caller chains onto the result also
        // run on the main thread unless the caller switches threads again.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * onErrorResumeNext with an empty Observable turns any error into a plain completion. A
     * subscriber then gets onCompleted with no onNext and never sees the error.
     */
    private static <T> Observable<T> onErrorEmpty(Observable<T> observable) {
        return observable.onErrorResumeNext(Observable.<T>empty());
    }
}
