/*
 * Runs with no visible screen. It either starts the camera to write one photo into the app cache
 * path, or opens the system content picker for images, then finishes with the chosen files. Album
 * picks, single or multiple, are copied into the cache so callers get plain file paths, capped at
 * ImagePicker's select limit. The camera file path survives recreation through the saved state. A
 * result is set only when at least one image was obtained; otherwise the activity finishes without
 * one, which callers see as cancelled.
 */
package com.daltevo.internet.doctor.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.util.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图：extra "TAKE" 为 true 时调用系统相机拍一张，否则打开系统相册（可多选，最多
 * ImagePicker 的 selectLimit 张）。选好后以 RESULT_CODE_ITEMS 返回 extra_result_items。
 * 本页没有界面。
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final String STATE_PHOTO = "photo";
    /**
     * Target of the camera shot. It is restored from the saved state, so onActivityResult can
     * still find the file after the activity is recreated.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation only the photo path is restored and no new request is started, since the
        // earlier request's result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO);
            photoFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getBooleanExtra("TAKE", false)) {
            // Uses a timestamped name in the cache path. The authority built below must match a
            // FileProvider declared for this package, or getUriForFile throws.
            photoFile = new File(CacheUtils.getPath(this), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write the image into the content Uri, and read it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            start(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is offered only when the limit is above one. The default of 9
            // allows it; a limit of 1 does not.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            start(intent, REQUEST_ALBUM);
        }
    }

    private void start(Intent intent, int requestCode) {
        // If no installed app handles the intent, the activity finishes at once with no result
        // instead of failing in startActivityForResult.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            // A missing or zero-length file means no image was written, so nothing is reported.
            if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.length() > 0) {
                items.add(item(photoFile));
            } else if (requestCode == REQUEST_ALBUM && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                // Multi-select answers come in ClipData, while a single pick may arrive only
                // through getData, so both are checked.
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int limit = ImagePicker.getInstance().getSelectLimit();
                for (Uri uri : uris) {
                    // The limit counts copied images, not Uris. With a limit of 9 and 12 Uris
                    // returned, only the first 9 that copy successfully are kept.
                    if (items.size() >= limit) {
                        break;
                    }
                    File file = copyToCache(uri);
                    if (file != null) {
                        items.add(item(file));
                    }
                }
            }
        }
        if (!items.isEmpty()) {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        return item;
    }

    /**
     * 相册图片复制到应用目录，得到可直接读取的文件路径
     */
    private File copyToCache(Uri uri) {
        // nanoTime keeps names distinct when several images are copied within the same
        // millisecond.
        File file = new File(CacheUtils.getPath(this), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream or any exception returns null, so the caller skips that Uri.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
