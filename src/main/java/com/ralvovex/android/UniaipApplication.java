/*
 * Sets up process-wide state and third-party libraries once, when the app process starts. The
 * instance initializer registers social sharing platform keys before onCreate runs. onCreate then
 * starts the map and share SDKs and stores the application context and photo directory in static
 * fields. It also configures logging and crash reporting, and initializes the API client, event
 * bus, download helper and image picker. The public static fields act as global state that other
 * code reads, so AppCtx is assigned before DownloadUtils.init, which receives it.
 */
package com.ralvovex.android;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.ConsumeTypeData;
import com.ralvovex.android.models.ProvinceInfo;
import com.ralvovex.android.models.UpdateInfo;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.DownloadUtils;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.Toast;
import com.ralvovex.android.views.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class UniaipApplication extends MultiDexApplication {

    //是否在线 or 测试
    public static boolean ONLINE = true;

    //是否调试模式
    public static boolean DEBUG = false;

    //用户信息
    public static UserInfo user = new UserInfo();

    //全局应用程序
    public static Context AppCtx;

    public static WindowManager mManager = null;

    public static ConsumeTypeData consumeData;

    public static ArrayList<ProvinceInfo> mLtProvince;

    public static String photoPath;

    public static UpdateInfo mUpdateInfo;

    {
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        UMShareAPI.get( this );
        AppCtx = getApplicationContext();
        // The path ends with a slash so callers can append a file name directly.
        photoPath = Environment.getExternalStorageDirectory().getPath()+"/guoteng/";
        Settings settings = Logger.init("guoteng");
        // Each log entry shows three stack frames starting at offset zero, and every level is
        // printed.
        settings.methodCount(3);
        settings.methodOffset(0);
        settings.logLevel(LogLevel.FULL);
        // 腾讯bug统计
        initBugly();

        // With the default values above (ONLINE true, DEBUG false), neither toast appears; they
        // show only if these flags are changed before onCreate runs.
        if (!ONLINE) {
            Toast.show("当前是测试服务器");
        }
        if (DEBUG) {
            Toast.show("当前是测试模式");
        }
        UniaipAPI.init();
        EB.init();
        DownloadUtils.init(AppCtx);
        initImagePicker();
        // The window manager is kept in a static field for use by other code.
        mManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mManager.getDefaultDisplay().getMetrics(new DisplayMetrics());
    }

    /**
     * Crash reports are uploaded only from the main process, which is the one whose name equals
     * the package name. If the name cannot be read and is null, uploading is allowed as well.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 判断是否是主进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }


    /**
     * Reads the process name from the first line of /proc/<pid>/cmdline. It returns null on any
     * read error or on an empty file, because readLine gives null at end of stream.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips trailing NUL characters, because String.trim removes every
                // character at or below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in finally so the file handle is released on both the success
            // path and the error path.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Configures the shared picker singleton for multi-select of up to three images, with the
     * camera button shown and cropping off.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);                //是否按矩形区域保存
        imagePicker.setSelectLimit(3);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
}
