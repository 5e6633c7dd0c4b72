/*
 * Hosts four fragments from the layout behind a radio-group tab bar, showing one at a time. Each
 * tab change passes through a gate that reads the global update info and the current user. A
 * blocked change restores the previous tab and opens another screen instead. Integer states
 * carried by BaseModel on the EB event bus switch tabs, start sharing, finish the activity,
 * refresh the first fragment or send the user back to login. Permission results are turned into
 * further bus states. The activity registers with EB in init and unregisters in onDestroy, so
 * events only arrive between those two calls.
 */
package com.ralvovex.android.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.fragments.PopularizedFragment;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.DialogView;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.FinishLogic;
import com.ralvovex.android.utils.OtherUtil;
import com.ralvovex.android.utils.UpdateDialog;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

  /**
   * The four layout fragments in tab order: 0 popularized, 1 upload invoice, 2 shopping, 3 me.
   * initData fills the list once, and tab position indexes it.
   */
  private List<Fragment> mFragments = new ArrayList<>();
  @BindView(R.id.rg_tab)
  RadioGroup mRgTab;
  @BindView(R.id.rb_me)
  RadioButton mRbMe;
  @BindView(R.id.rb_upload)
  RadioButton mRbUpload;
  /**
   * Last tab that passed the gate; the listener re-checks it to undo a blocked change. It starts
   * as the me tab.
   */
  private RadioButton mRbBefore;
  private UpdateDialog mUpdateDialog;
  private DialogView mDialog;
  // 再点击返回键退出应用
  private final FinishLogic mFinishLogic = new FinishLogic() {

    @Override
    public void onFinish() {
      exit();
    }

    @Override
    public void touchAgain() {
      toast("再次点击返回键退出应用！");
    }
  };

  @Override
  protected int getLayoutID() {
    return R.layout.activity_main;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    EB.register(this);
    getListener();
    initData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EB.unregister(this);
  }

  private void getListener() {
    mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The gate applies only when update info exists with checkstatus 1. The upload and shop
        // tabs are refused to a user whose status is not "1" (sent to RenewActivity) and to a
        // status "1" user whose isrealname is 0 (sent to AuthenticationActivity). Every other case
        // falls through to the shared code below.
        if (UniaipApplication.mUpdateInfo != null && UniaipApplication.mUpdateInfo.getCheckstatus() == 1) {
          if (!"1".equals(UniaipApplication.user.getStatus())) {
            if (checkedId == R.id.rb_upload || checkedId == R.id.rb_shop) {
              // Re-checking the previous button fires this listener again for that tab, so the tab
              // bar and the visible fragment return to it before the other screen opens.
              mRbBefore.setChecked(true);
              startActivity(new Intent(MainActivity.this, RenewActivity.class));
              return;
            }
          } else {
            if (checkedId == R.id.rb_upload || checkedId == R.id.rb_shop) {
              if (UniaipApplication.user.getIsrealname() == 0) {
                mRbBefore.setChecked(true);
                startActivity(new Intent(MainActivity.this, AuthenticationActivity.class));
                return;
              }
            }
          }
        } else {
          View newtab = group.findViewById(checkedId);
          mRbBefore = (RadioButton) newtab;
          showFragment(mFragments.get(group.indexOfChild(newtab)));
        }


        if (checkedId == R.id.rb_me) {
          // Broadcasts state 11 whenever the me tab is chosen; this activity's own onEvent takes
          // no action for 11.
          EB.post(new BaseModel(11));
        }
        // The button's position among the group's children indexes mFragments, so the layout's tab
        // order must match the order used in initData. For example, the third child maps to index
        // 2, the shopping fragment.
        View newtab = group.findViewById(checkedId);
        mRbBefore = (RadioButton) newtab;
        showFragment(mFragments.get(group.indexOfChild(newtab)));
      }
    });
  }

  private void initData() {
    FragmentManager fm = getSupportFragmentManager();
    mFragments.add(fm.findFragmentById(R.id.f_popularized));
    mFragments.add(fm.findFragmentById(R.id.f_upload_invoice));
    mFragments.add(fm.findFragmentById(R.id.f_shopping));
    mFragments.add(fm.findFragmentById(R.id.f_me));
    OtherUtil.boardHide(this);
    mRbBefore = mRbMe;

    // The update dialog shows only when update info is present, its URL is non-empty, upstatus is
    // not 2 and checkstatus is 1.
    if (UniaipApplication.mUpdateInfo!=null && !TextUtils.equals(UniaipApplication.mUpdateInfo.getUrl(), "") &&
        UniaipApplication.mUpdateInfo.getUpstatus() != 2 && UniaipApplication.mUpdateInfo.getCheckstatus() == 1) {
      mUpdateDialog = new UpdateDialog(this, UniaipApplication.mUpdateInfo);
      mUpdateDialog.show();
    }

    if (UniaipApplication.user.getShowredpak() == 1) {
      mDialog = new DialogView(this);
      mDialog.showRed();
    }
  }

  /**
   * One transaction shows the chosen fragment and hides every other one in the list.
   * commitAllowingStateLoss lets the switch run even after the activity's state was saved, but
   * such a change may be lost on restore.
   */
  private void showFragment(Fragment show) {
    FragmentTransaction ft =
        getSupportFragmentManager().beginTransaction().show(show);
    for (Fragment f : mFragments) {
      if (show != f) {
        ft.hide(f);
      }
    }
    ft.commitAllowingStateLoss();
  }

  @Override public void onBackPressed() {
    mFinishLogic.onKeyBack();
  }

  @Subscribe public void onEvent(BaseModel base) {
    // State 1 checks the upload tab, which runs the same gate as a tap. State 13 casts index 0 to
    // PopularizedFragment. State 14 opens login with type 99 and then exits. States not listed
    // here are ignored.
    if (base.getEbState() == 1) {
      mRbUpload.setChecked(true);
    } else if (base.getEbState() == 2) {
      // state 2 needs no action here
    } else if (base.getEbState() == 3) {
      share();
    } else if (base.getEbState() == 12) {
      finish();
    } else if (base.getEbState() == 13) {
      ((PopularizedFragment) mFragments.get(0)).updataUrl();
    } else if (base.getEbState() == 14) {
      Logger.d("=======MainActivity===onEvent===BaseModel===base=14");
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("type", 99);
      startActivity(intent);
      exit();
    }
  }

  private void share() {
    UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
    image.compressFormat = Bitmap.CompressFormat.PNG;//设置缩略图的压缩格式
    // The target URL host is chosen by UniaipApplication.ONLINE, and the user's invite code is
    // appended as the code parameter.
    new ShareAction(this).withMedia(image).withTitle("示例平台").withText("注册即送福利分，消费即送福利金")
        .withTargetUrl(UniaipApplication.ONLINE
            ? "http://api.share.example/shareApi/html/share/tuiguangerweimashibie.html?code="
            + UniaipApplication.user.getInvitecode()
            : "http://api.test.example/shareApi/html/appH5/tuiguangerweimashibie.html?code="
            + UniaipApplication.user.getInvitecode())
        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ).setCallback(umShareListener).open();
  }

  /**
   * Every outcome dismisses the progress indicator; only success and error also show a toast.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override public void onResult(SHARE_MEDIA platform) {
      toast("分享成功");
      dismissProgress();
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      toast("分享失败");
      dismissProgress();
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      dismissProgress();
    }
  };

  /**
   * Passes the result on to UMShareAPI so the share SDK receives what the target platform's screen
   * returned.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 1101:
        // Only the first requested permission is checked; refused, interrupted (empty arrays) or
        // any other name posts state 9.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.CAMERA)) {
          EB.post(new BaseModel(7));
        } else {
          EB.post(new BaseModel(9));
        }
        break;
      // Same pattern as 1101, for storage read: granted posts state 8, anything else posts state
      // 9.
      case 1102:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          EB.post(new BaseModel(8));
        } else {
          EB.post(new BaseModel(9));
        }
        break;
    }
  }
}
