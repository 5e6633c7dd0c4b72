/*
 * Collects free text feedback and submits it with the current user's token and id. Pressing the
 * title bar's right-hand text calls saveadvice, which shows a progress indicator, sends the
 * request and handles either the reply or an error. On success the screen closes with a toast. A
 * 10002 code sends the user to LoginActivity, and any other failure code leaves the screen open.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;

/**
 * 意见反馈界面
 */

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.et_opinion)
    EditText mEtOpinion;
    @BindView(R.id.tv_title_right)
    TextView mTvSubmit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
    }

    private void initView () {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.about_text4));
        // The title bar's right-hand text is made visible here and serves as the submit button.
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText(getString(R.string.text8));
    }

    private void getListener () {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveadvice();
            }
        });
    }

    /**
     * 发送意见到服务
     */
    private void saveadvice() {
        showProgress();
        // The text is sent exactly as typed; no length check is made, so an empty field goes out
        // as an empty string.
        rxDestroy(UniaipAPI.saveadvice(UniaipApplication.user.getToken(),UniaipApplication.user.getId(),mEtOpinion.getText().toString()))
                .subscribe((BaseModel baseModel) -> {
                    try {
                        // finish is called before the toast; the toast still shows because it is
                        // not tied to this screen's views.
                        if(baseModel.isOK()){
                            finish();
                            toast("提交成功");
                        }else{
                            // A 10002 code opens LoginActivity with type 99 and then calls exit.
                            // Failure codes other than 10002 get no message.
                            if(TextUtils.equals(baseModel.getCode(),"10002")){
                                Intent intent = new Intent(this,LoginActivity.class);
                                intent.putExtra("type",99);
                                startActivity(intent);
                                exit();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissProgress();
                },(Throwable throwable)->{
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

}
