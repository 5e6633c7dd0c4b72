package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for ImagePicker 0.5's grid screen (com.lzy, not served by any registry): it shows no
 * grid of its own but hands on to Android's picker (ACTION_GET_CONTENT, with the camera offered
 * when ImagePicker.isShowCamera()), then answers ImagePicker.RESULT_CODE_ITEMS with at most
 * getSelectLimit() paths as ArrayList&lt;ImageItem&gt; under ImagePicker.EXTRA_RESULT_ITEMS, or
 * RESULT_CANCELED when nothing was picked. A content:// pick is copied to a file in the cache.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    // 拍照的输出文件
    private File mTakeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTakeFile = (File) savedInstanceState.getSerializable("take_file");
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.getSelectLimit() > 1);
        File dir = getExternalCacheDir();
        if (picker.isShowCamera() && dir != null) {
            mTakeFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTakeFile));
            Intent chooser = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{take});
            try {
                startActivityForResult(chooser, REQUEST_PICK);
                return;
            } catch (RuntimeException e) {
                // 平台不接受相机的 file:// 输出时（新系统经 MediaStore 转换），只用相册
                mTakeFile = null;
            }
        }
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("take_file", mTakeFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && items.size() < ImagePicker.getInstance().getSelectLimit()) {
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
        }
        // 相机不回传数据，照片在 mTakeFile 里
        if (resultCode == RESULT_OK && uris.isEmpty() && mTakeFile != null && mTakeFile.length() > 0) {
            ImageItem item = new ImageItem();
            item.path = mTakeFile.getPath();
            items.add(item);
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private String toPath(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
