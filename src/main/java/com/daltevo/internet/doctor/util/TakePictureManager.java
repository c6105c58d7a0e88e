/*
 * Runs a camera capture for an Activity. startTakeWayByCarema either asks for the CAMERA
 * permission or launches the system capture intent, which writes to a new JPEG in the CacheUtils
 * path through a FileProvider URI. The host Activity must pass its onRequestPermissionsResult and
 * onActivityResult calls on to this object. A granted permission restarts the capture, and the
 * camera result becomes a successful or failed callback. outFile and outUri are shared between the
 * launch and the result, so one instance must serve the whole round trip. Failures carry a CODE_
 * constant and, for permission refusals, the names of the denied permissions.
 */
package com.daltevo.internet.doctor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍照：申请相机权限，调用系统相机拍到 CacheUtils 目录下的文件，结果经回调返回。
 * 调用页需在 onActivityResult / onRequestPermissionsResult 中转交给本类。
 */
public class TakePictureManager {
    public static final int CODE_PERMISSION_DENIED = 1;
    public static final int CODE_CANCELED = 2;
    public static final int CODE_NO_CAMERA = 3;
    /**
     * These request codes tell this class's callbacks apart from others the host forwards; results
     * with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 0x7a01;
    private static final int REQUEST_PERMISSION = 0x7a02;

    private final Activity activity;
    private takePictureCallBackListener listener;
    /**
     * Set on each launch and read back when the result arrives; null until the first launch made
     * with the permission granted.
     */
    private File outFile;
    private Uri outUri;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 拍照（无相机权限时先申请）
     */
    public void startTakeWayByCarema() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns without capturing; the capture resumes only when the host forwards the
            // permission result to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return;
        }
        // The timestamp in the name gives each capture its own file, so a new shot does not
        // overwrite an earlier one.
        outFile = new File(CacheUtils.getPath(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared as package name plus .fileprovider, or
        // getUriForFile throws.
        outUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Lets the camera app write the image to outUri, which it could not reach through the
        // private file path.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles ACTION_IMAGE_CAPTURE, CODE_NO_CAMERA is reported instead of starting
        // an intent with no target.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            fail(CODE_NO_CAMERA, Collections.<String>emptyList());
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Success needs RESULT_OK and a non-empty file, so a camera that returns OK without
        // writing anything is reported as CODE_CANCELED.
        if (resultCode == Activity.RESULT_OK && outFile != null && outFile.length() > 0) {
            if (listener != null) {
                listener.successful(false, outFile, outUri);
            }
        } else {
            fail(CODE_CANCELED, Collections.<String>emptyList());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Bounded by both arrays because they can be empty when the permission request is
        // interrupted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Empty grantResults means no decision was made, so it is treated as a denial with an
        // empty denied list.
        if (denied.isEmpty() && grantResults.length > 0) {
            startTakeWayByCarema();
        } else {
            fail(CODE_PERMISSION_DENIED, denied);
        }
    }

    /**
     * Callbacks are dropped without notice when no listener has been set.
     */
    private void fail(int code, List<String> deniedPermissions) {
        if (listener != null) {
            listener.failed(code, deniedPermissions);
        }
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
