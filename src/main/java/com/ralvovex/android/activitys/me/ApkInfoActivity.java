/*
 * Shows the installed version name and two checkboxes that change process-wide static flags in
 * UniaipApplication while the app runs. The debug box sets ONLINE and the log box sets DEBUG, and
 * each change shows a toast with the new value. AboutActivity opens this screen after a
 * three-second hold on its title bar, and it reads ONLINE when it builds its screen.
 */
package com.ralvovex.android.activitys.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;

/**
 * apk信息页面
 */

public class ApkInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.info_versionName)
    TextView txVersion;

    @BindView(R.id.ck_openDebug)
    CheckBox ckDebug;
    @BindView(R.id.ck_openLog)
    CheckBox ckLog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apkinfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText("APK信息");
        // getVersion never throws, so the text view always gets a string.
        txVersion.setText(getVersion());
        ckDebug.setOnCheckedChangeListener(checkedChangeListener);
        ckLog.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Any exception, including a package that cannot be found, is logged and replaced by fixed
     * fallback text.
     */
    public String getVersion() {
        String versionName;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "没有版本号";
        }
        return versionName;
    }

    /**
     * One listener serves both checkboxes and tells them apart by view id. Nothing here saves the
     * flags, so they hold only as long as the static fields keep their values.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.ck_openDebug:
                    if(isChecked){
                        toast("debug===true");
                        // After this, AboutActivity hides its build info row the next time it is
                        // created.
                        UniaipApplication.ONLINE = true;
                    }else{
                        toast("debug===false");
                        UniaipApplication.ONLINE = false;
                    }
                    break;
                case R.id.ck_openLog:
                    if(isChecked){
                        toast("log===true");
                        UniaipApplication.DEBUG = true;
                    }else{
                        toast("log===false");
                        UniaipApplication.DEBUG = false;
                    }
                    break;

            }
        }
    };

}
