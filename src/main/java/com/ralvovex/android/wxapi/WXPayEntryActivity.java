/*
 * Receives the payment result intent, posts it on the bus as an event code, and closes itself.
 */
package com.ralvovex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.EB;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调: 成功发 4, 取消发 6, 失败发 5 (RenewActivity 接收)
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 不是微信的回调则直接关闭
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result when this activity instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 gives 4, a user cancel gives 6, and any other code gives 5. Other response
            // types post nothing.
            EB.post(new BaseModel(resp.errCode == 0 ? 4 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 6 : 5));
        }
        // The activity closes after every response, whether or not it was a payment.
        finish();
    }
}
