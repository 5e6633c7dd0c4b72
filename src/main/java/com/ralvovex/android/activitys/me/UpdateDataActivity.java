/*
 * Edits one profile field of the logged-in user, chosen by the "type" extra (1 to 4) and prefilled
 * from the "value" extra. initView sets the title for the type and shows the right-hand title
 * button, and getListener makes that button call update. update sends the text and the type to
 * modifyuser. On success it copies the text into the matching field of UniaipApplication.user,
 * returns the text with result code 110 and finishes.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

/** UpdateDataActivity 修改数据*/

public class UpdateDataActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvRight;
    @BindView(R.id.et_input_data)
    EditText mEtData;

    /**
     * The type defaults to 0 when the extra is missing. 0 matches no case here or in update, so it
     * gets the layout's title and no local field changes, but "0" is still sent.
     */
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        getListener();
    }

    private void initView(){
        type = getIntent().getIntExtra("type",0);
        // 1 uses me_text36, 2 me_text37, 3 me_text38 and 4 me_text39 as the title.
        switch (type){
            case 1:
                mTvTitle.setText(getString(R.string.me_text36));
                break;
            case 2:
                mTvTitle.setText(getString(R.string.me_text37));
                // Only type 2 switches the field to an email-address keyboard.
                mEtData.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 3:
                mTvTitle.setText(getString(R.string.me_text38));
                break;
            case 4:
                mTvTitle.setText(getString(R.string.me_text39));
                break;
        }
        mTvRight.setText(getString(R.string.text4));
        mTvRight.setVisibility(View.VISIBLE);
    }

    private void getListener(){
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }

    private void initData(){
       String value = getIntent().getStringExtra("value");
       // The field starts with the caller's current value, so saving without edits resends it
       // unchanged.
       mEtData.setText(value);
    }

    private void update(){
        showProgress();
        // The type goes out as a string, e.g. 3 becomes "3", together with the token, the user id
        // and the current text.
        rxDestroy(UniaipAPI.modifyuser(UniaipApplication.user.getToken(),UniaipApplication.user.getId(),"" + type,mEtData.getText().toString()))
                .subscribe(baseModel -> {
                    try {
                        if(baseModel.isOK()){
                            toast(getString(R.string.me_text40));
                            Intent intent = new Intent();
                            intent.putExtra("value",mEtData.getText().toString());
                            // This keeps UniaipApplication.user in step with the value just saved:
                            // 1 nickname, 2 email, 3 address, 4 sign.
                            switch (type){
                                case 1:
                                    UniaipApplication.user.setNickname(mEtData.getText().toString());
                                    break;
                                case 2:
                                    UniaipApplication.user.setEmail(mEtData.getText().toString());
                                    break;
                                case 3:
                                    UniaipApplication.user.setAddress(mEtData.getText().toString());
                                    break;
                                case 4:
                                    UniaipApplication.user.setSign(mEtData.getText().toString());
                                    break;
                            }
                            // The caller gets result code 110 and reads the new text from the
                            // "value" extra.
                            setResult(110,intent);
                            finish();
                        }else {
                            // Response code "10002" opens LoginActivity with type 99 and exits.
                            // Other failure codes show the server's message.
                            if(TextUtils.equals(baseModel.getCode(),"10002")){
                                Intent intent = new Intent(this,LoginActivity.class);
                                intent.putExtra("type",99);
                                startActivity(intent);
                                exit();
                            }else {
                                toast(baseModel.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        // An exception inside the handler is caught here, so the dismissProgress
                        // call that follows still runs.
                        e.printStackTrace();
                    }
                    dismissProgress();
                },e -> {
                    // Failures of the request itself show the generic error_text.
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }
}
