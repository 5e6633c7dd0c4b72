/*
 * Renewal payment screen: it shows the user's balance when launched with type 1, lets the user
 * choose whether to apply it, and then places a WeChat Pay or Alipay order through UniaipAPI. The
 * pay button opens a DialogView that is handed mHandler, and the handler's message codes 1101,
 * 1201 and 1202 start the matching order request. Alipay results come back to the same handler
 * from a worker thread, while WeChat outcomes arrive as EventBus BaseModel events in onEvent.
 * Every success path sets the user's status to "1", opens MainActivity and finishes this screen.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.alipay.AuthResult;
import com.ralvovex.android.alipay.PayResult;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.OtherModel;
import com.ralvovex.android.models.WXPayInfo;
import com.ralvovex.android.models.WXPayModel;
import com.ralvovex.android.utils.DialogView;
import com.ralvovex.android.utils.EB;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class RenewActivity extends BaseActivity {
    /**
     * The bound view fields are filled by the RenewActivity_ViewBinding constructor and set back
     * to null by its unbind.
     */
    @BindView(R.id.tv_view_button)
    TextView mTvButton;
    @BindView(R.id.lay_ren_balance)
    LinearLayout mLayBalance;
    @BindView(R.id.tv_ren_moeny)
    TextView mTvMoney;
    /**
     * Its state decides which dialog the pay button opens and whether "1" or "0" is sent as the
     * last argument of each order request.
     */
    @BindView(R.id.cb_ren_check) CheckBox mCbCheck;
    private DialogView mDialog;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_renew;
    }

    /**
     * Order matters: initView registers for events and creates mDialog before any click can use
     * it, and initData sets msgApi, which genPayReq later needs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initData() {
        // msgApi is the WeChat API handle that genPayReq sends its request through.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        // type falls back to 0 when the extra is missing, and only 1 shows the balance row.
        type = getIntent().getIntExtra("type",0);
        if(type == 1){
            mLayBalance.setVisibility(View.VISIBLE);
            mTvMoney.setText(""+UniaipApplication.user.getBalance());
            // The balance is held as a string and parsed here. For example, "5.2" pre-checks the
            // box, while "1" or "0.5" leaves it unchecked.
            if(Double.parseDouble(UniaipApplication.user.getBalance()) > 1)
                mCbCheck.setChecked(true);
        }else{
            mLayBalance.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // It is registered here and unregistered only in onDestroy, so onEvent keeps receiving
        // results while another app is in front.
        EB.register(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.with_text32));
        mTvButton.setText(getString(R.string.common_text42));
        mDialog = new DialogView(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    private void getListener() {
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a balance of "700" with the box checked shows the confirm dialog,
                // while "700" unchecked or "500" checked shows the pay-method choice; both dialogs
                // are given mHandler.
                if(Double.parseDouble(UniaipApplication.user.getBalance()) >= 688 && mCbCheck.isChecked()){
                    mDialog.showDetermine(mHandler,"是否确认支付？");
                }else
                mDialog.showChoicePay(mHandler);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This hides any progress still showing from a payment that was started in another app,
        // once the user comes back to this screen.
        dismissProgress();
    }

    private void getWxPay(){
        showProgress(R.string.about_text8);
        // The last argument is "1" when the balance box is checked and "0" otherwise.
        rxDestroy(UniaipAPI.savewxorder(UniaipApplication.user.getToken(), UniaipApplication.user.getId(),mCbCheck.isChecked()?"1":"0")).subscribe
                (wxPayModel -> {
                    try {
                        if(wxPayModel.isOK()){
                            // A successful reply with no payment data is handled like a finished
                            // payment: the status is set, MainActivity is opened and a
                            // BaseModel(2) event is posted, and no WeChat request is sent.
                            if(wxPayModel.getData() == null) {
                                toast(wxPayModel.getMsg());
                                dismissProgress();
                                UniaipApplication.user.setStatus("1");
                                startActivity(new Intent(this,MainActivity.class));
                                finish();
                                EB.post(new BaseModel(2));
                                return;
                            }
                            // Code 10002 opens LoginActivity with type 99 whether or not isOK is
                            // true; only the failure branch also calls exit().
                            if(TextUtils.equals(wxPayModel.getCode(), "10002")){
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("type",99);
                                startActivity(intent);
                            }else{
                                // Progress stays visible here until onResume or onEvent hides it
                                // after WeChat returns.
                                genPayReq(wxPayModel.getData());
                            }
                        }else{
                            if(TextUtils.equals(wxPayModel.getCode(), "10002")){
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("type",99);
                                startActivity(intent);
                                exit();
                            }else{
                                toast(wxPayModel.getMsg());
                                dismissProgress();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the reply is only logged, and the
                        // screen is left as it is.
                        e.printStackTrace();
                    }

                },error->{
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    /**
     * This asks the server for an Alipay order string and hands it to payRunnable on a new thread.
     */
    private void getSaveorder(){
        showProgress();
        rxDestroy(UniaipAPI.saveorder(UniaipApplication.user.getToken(), UniaipApplication.user.getId(),mCbCheck.isChecked()?"1":"0")).subscribe
                (otherModel -> {
                    try {
                        if(otherModel.isOK()){
                            // orderInfo is written before the thread starts, so the worker reads
                            // this value.
                            orderInfo = otherModel.getData().getOrderstring();
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else{
                            if(TextUtils.equals(otherModel.getCode(), "10002")){
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.putExtra("type",99);
                                startActivity(intent);
                            }else{
                                toast(otherModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after every reply, success or not, so progress is hidden as soon
                    // as the worker starts, not when the payment ends.
                    dismissProgress();
                },error->{
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }


    /**
     * msgApi is set in initData, and genPayReq depends on it being set.
     */
    private IWXAPI msgApi;

    /**
     * The partner id, prepay id, nonce, timestamp and signature are copied from the server's info,
     * with the timestamp turned into a string and a fixed package value.
     */
    public void genPayReq(WXPayInfo info) {

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = info.getPartnerid();
        request.prepayId= info.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= info.getNoncestr();
        request.timeStamp= ""+info.getTimestamp();
        request.sign= info.getSign();
        msgApi.sendReq(request);
    }

    /**
     * type is the launch mode read from the "type" intent extra, and it is used only in initData.
     */
    private int type = 0;

    /**
     * State 4 completes the renewal like a successful payment, 5 hides progress and shows a
     * message, and 6 only hides progress; any other state is ignored.
     */
    @Subscribe
    public void onEvent(BaseModel base) {
        if (base.getEbState() == 4) {
            dismissProgress();
            UniaipApplication.user.setStatus("1");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (base.getEbState() == 5) {
            dismissProgress();
            toast(getString(R.string.common_text83));
        }else if(base.getEbState() == 6){
            dismissProgress();
        }
    }


    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    /**
     * This is the Alipay order string shared between getSaveorder and payRunnable, and it stays
     * empty until an order reply arrives.
     */
    public String orderInfo = "";

    /**
     * payV2 waits for Alipay's result, so it runs off the main thread and passes the raw result
     * map back to mHandler under SDK_PAY_FLAG.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(RenewActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };


    /**
     * It is built with the default constructor during activity setup on the main thread, so
     * handleMessage runs there and can show toasts and start activities for both the Alipay worker
     * and the dialogs.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if(TextUtils.equals(resultStatus, "9000")){
                        toast("支付成功");
                        // These are the same completion steps as the WeChat reply with no data and
                        // event state 4.
                        UniaipApplication.user.setStatus("1");
                        startActivity(new Intent(RenewActivity.this, MainActivity.class));
                        finish();
                        EB.post(new BaseModel(2));
                    }else{
                        toast("支付失败");
                    }

                    break;
                case SDK_AUTH_FLAG:

                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(RenewActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(RenewActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                // Codes 1101 and 1201 both start a WeChat order, and 1202 starts an Alipay order.
                case 1101:
                    getWxPay();
                    break;
                case 1201:
                    getWxPay();
                    break;
                case 1202:
                    getSaveorder();
                    break;
                default:
                    break;
            }
        }
    };

}
