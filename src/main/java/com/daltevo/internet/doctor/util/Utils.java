/*
 * Static helpers that are mostly independent of one another: toasts, image loader options, version
 * name, ListView sizing, switch value conversion, parameter name conversion, keyboard hiding, APK
 * install and masking of phone and card numbers. The one shared piece of state is a single
 * ProgressDialog, which each show call replaces and dismissProgressDialog removes. Because that
 * dialog is static, showing one from any screen dismisses a dialog another screen left open.
 * Callers should dismiss it before the hosting Activity goes away.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 常用工具：提示、加载框、版本号、列表高度、开关值等
 */
public class Utils {
    /**
     * Holds a Context-bound dialog; at most one exists at a time, and the field is nulled after
     * dismissal or after a failed show.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "加载中...");
    }

    public static void showProgressDialog(Context context, String message) {
        show(context, message, true);
    }

    /**
     * 不可取消的加载框（提交订单等）
     */
    public static void showProgressDialogOrder(Context context, String message) {
        show(context, message, false);
    }

    private static void show(Context context, String message, boolean cancelable) {
        // Showing a dialog on a finishing Activity would fail with a window error, so the call is
        // skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Removes any existing dialog first so that two loading dialogs never stack.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismiss can throw once the owning window is detached; the field is cleared below
            // either way.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    /**
     * ImageLoader 显示配置：加载中、空地址、失败都显示 resId
     */
    public static DisplayImageOptions getOptions(int resId) {
        // RGB_565 uses half the memory of ARGB_8888 but drops alpha; considerExifParams applies
        // the EXIF rotation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        return DisplayUtil.getStatusHeight(activity);
    }

    /**
     * 嵌套在 ScrollView 中的 ListView 按全部子项撑开高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before layout the width is 0, so items are measured without a width limit; after layout
        // they are measured up to the current width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflates a fresh view for each item with no recycling, so the cost grows with the
            // adapter count.
            View item = adapter.getView(i, null, listView);
            // An UNSPECIFIED height makes each item report its full natural height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, e.g. 3 items of 100 px with 2 px dividers give 300 +
        // 2*2 = 304; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 开关状态与接口值的换算："1" 开，"0" 关
     */
    public static String setCheckCount(boolean isChecked) {
        return isChecked ? "1" : "0";
    }

    public static int setCheckCountInt(boolean isChecked) {
        return isChecked ? 1 : 0;
    }

    public static boolean setCheckSwithcButton(String value) {
        // Any value other than exactly "1", including null, gives false.
        return "1".equals(value);
    }

    /**
     * 签名参数名：大写字母转为下划线加小写，如 doctorId -> doctor_id
     */
    public static String parseUpperTo_Lower(String name) {
        // Each uppercase character becomes an underscore plus its lowercase form, so a leading
        // capital gives a leading underscore: DoctorId -> _doctor_id.
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void dismissSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, which is enough for
        // hideSoftInputFromWindow.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-Activity Context; READ_URI lets the installer read
        // the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Uses the same package name plus .fileprovider authority as the camera capture.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 手机号中间四位隐藏：138****5678
     */
    public static String setPhoneNum(String phone) {
        return StringUtils.showPhone(phone);
    }

    /**
     * 银行卡号只显示后四位
     */
    public static String hideCardNo(String cardNo) {
        // Null values and numbers of four or fewer characters are returned unmasked; 123456789
        // becomes **** **** **** 6789.
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    public static boolean deleteSingleFile(Context context, String path) {
        File file = new File(path);
        // Returns false for directories and missing paths without trying to delete them; the
        // Context is not used.
        return file.isFile() && file.delete();
    }
}
