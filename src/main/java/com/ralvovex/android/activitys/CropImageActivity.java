/*
 * Lets the user take a photo or pick one from the gallery, passes it to the system crop action,
 * and returns the saved crop's path to the caller. Aspect ratio and output size come from the
 * launching Intent as int or numeric string extras. Camera and gallery results both lead to
 * startPhotoZoom, whose own result returns imageurl. Each outcome goes through result, which sets
 * result code 100 and a boolean "result" flag, then finishes.
 */
package com.ralvovex.android.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.ralvovex.android.utils.TextUtil;

import java.io.File;
import java.io.IOException;

/**
 * 头像裁剪类
 */
public class CropImageActivity extends Activity {

    /**
     * Compared against resultCode, where 0 is the value of Activity.RESULT_CANCELED, so cancelling
     * any step yields no image.
     */
    private static final int NONE = 0;// 图片未选择
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";

    AlertDialog takePhotoDialog;
    public static final String aspectX = "aspectX";
    public static final String aspectY = "aspectY";
    public static final String outputX = "outputX";
    public static final String outputY = "outputY";
    /**
     * Keys of the returned Intent: a boolean under "result" and, when true, the cropped file path
     * under "image_path".
     */
    public static final String have_image = "result";
    public static final String image_path = "image_path";
    private int aspX = 0;//裁剪的宽
    private int aspY = 0;//裁剪的高
    private int outX = 0;//从相册返回的宽
    private int outY = 0;//从相册返回的高
    private int requestCode = -1;
    /**
     * Ends with "/", so photoPath + tempimage in onActivityResult names the same file as new
     * File(photoPath, tempimage) given to the camera.
     */
    private String photoPath = Environment.getExternalStorageDirectory().getPath() + "/SpendLess/";//照相路径
    private String imagePath = Environment.getExternalStorageDirectory().getPath() + "/SpendLess/image/";//保存路径
    private String tempimage = null;//拍照后的照片名称
    private String imageurl = null;//裁剪后保存的照片名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        isFolderExists(photoPath);//判断文件夹是否存在
        // The .nomedia marker is only attempted when the folder exists or was just created.
        if (isFolderExists(imagePath)) {
            try {
                File nomediaFile = new File(imagePath, ".nomedia");//防止相册将裁剪的照片显示
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        // A size sent as a string reads as 0 from getIntExtra and is then parsed, so aspectX "1"
        // gives 1. Each of the four sizes must be a nonzero int or a numeric string, since a
        // missing one reaches Integer.valueOf(null) and throws.
        aspX = intent.getIntExtra(aspectX, 0);
        if (aspX == 0) {
            aspX = Integer.valueOf(intent.getStringExtra(aspectX));
        }
        aspY = intent.getIntExtra(aspectY, 0);
        if (aspY == 0) {
            aspY = Integer.valueOf(intent.getStringExtra(aspectY));
        }
        outX = intent.getIntExtra(outputX, 0);
        if (outX == 0)
            outX = Integer.valueOf(intent.getStringExtra(outputX));
        outY = intent.getIntExtra(outputY, 0);
        if (outY == 0)
            outY = Integer.valueOf(intent.getStringExtra(outputY));

        // Reached with a zero only when a string such as "0" was parsed; that returns no image
        // without showing the dialog.
        if (aspX != 0 && aspY != 0 && outX != 0 && outY != 0) {
            takePhotoDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择").setItems(new String[]{"拍照", "从相册选取"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Held in a field so the PHOTO_GRAPH result can rebuild the
                                    // path of the photo the camera wrote.
                                    tempimage = TextUtil.getRandomString(5) + ".jpg";
                                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath, tempimage)));
                                    startActivityForResult(openCameraIntent, PHOTO_GRAPH);
                                    break;
                                case 1:
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                                    startActivityForResult(intent, PHOTO_ZOOM);
                                    break;
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result(null);
                        }
                    })
                    .setCancelable(false).show();
        } else {
            result(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == NONE) {
            result(null);
            finish();
        } else {
            if (requestCode == PHOTO_GRAPH) {
                File picture = new File(photoPath + tempimage);
                startPhotoZoom(Uri.fromFile(picture));

            } else if (requestCode == PHOTO_ZOOM) {
                // The gallery returns the chosen image's Uri in the result Intent, which goes
                // straight to the crop action.
                startPhotoZoom(data.getData());
            } else if (requestCode == PHOTO_RESULT) {
                result(imageurl);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 裁剪头像
     */
    public void startPhotoZoom(Uri uri) {
        // Each crop gets a fresh random 5-character name in imagePath; this field is what
        // PHOTO_RESULT returns.
        imageurl = imagePath + TextUtil.getRandomString(5) + ".jpg";

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspX);
        intent.putExtra("aspectY", aspY);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageurl)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The cropped image is written to the file rather than returned as data, so PHOTO_RESULT
        // reads only imageurl.
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * 判断文件夹是否存在,如果不存在则创建文件夹
     */
    boolean isFolderExists(String path) {
        File file = new File(path);
        // True when the folder already exists or mkdirs creates it and any missing parents.
        return (file.exists() || file.mkdirs());
    }

    @SuppressLint("NewApi")
    public void result(String imagepath) {
        Intent i = new Intent();
        // Both null and empty mean no image, so the caller sees a false flag and no path.
        if (imagepath == null || "".equals(imagepath)) {
            i.putExtra(have_image, false);
        } else {
            i.putExtra(have_image, true);
            i.putExtra(image_path, imagepath);
        }
        // Always code 100, so the caller tells success from cancel only by the "result" flag.
        setResult(100, i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the picker dialog before the key goes on to the default Activity
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            takePhotoDialog.dismiss();
        return super.onKeyDown(keyCode, event);

    }
}
