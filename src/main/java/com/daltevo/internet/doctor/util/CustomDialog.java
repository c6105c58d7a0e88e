/*
 * Builds and shows the app-update dialog and the plain centered dialogs it is built on.
 * showUpdateMessageDialog gets a dialog from getDialog and fills in the version and message. It
 * then keeps a small status value that decides whether the main button starts a download, retries
 * one or installs the APK. The caller's UpdateDialogListener starts the download in onConfirm and
 * reports back through the OnDownloadListener it is handed. Those callbacks switch to the UI
 * thread to update the button, the progress bar and a saved success flag. The CustomDialog
 * constructors instead size a themed Dialog to fractions of the display.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.network.DownloadUtil;

import java.io.File;

/**
 * 自定义对话框类
 */
public class CustomDialog extends Dialog {

    /**
     * -1 and -2 are the same values as ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT; they
     * are passed for whichever dimensions the shorter constructors leave out.
     */
    private static int default_width = -1; //默认宽度
    private static int default_height = -2;//默认高度

    public CustomDialog(Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public CustomDialog(Context context, int layout, int width, int style) {
        this(context, width, default_height, layout, style);
    }

    /**
     * Applies the layout under the given theme, then sizes the window to 90% of the display width
     * and 60% of its height and centers it; on a 1080×1920 display that is 972×1152 pixels.
     */
    public CustomDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);

        // set window params
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // The int casts truncate, so fractional pixels are dropped.
        params.height = (int)((d.getHeight())*0.6);
        params.width = (int)((d.getWidth())*0.9);

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    // get current equipment density
    private float getDensity(Context context) {
        // Returns the display's density scale factor, e.g. 3.0 on a screen where one dp is three
        // pixels.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    // get current equipment width and height
    private int[] getSrceenPixels(Context context) {
        // Fills a new DisplayMetrics from the default display and returns {width, height} in
        // pixels.
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
        int[] widthAndHeight = {displaysMetrics.widthPixels, displaysMetrics.heightPixels};
        return widthAndHeight;
    }

    /**
     * Implemented by the caller to do the real work behind the update button: onConfirm must start
     * the download and report through the listener it receives, and onIstall is called when the
     * button is pressed in the install state.
     */
    public interface UpdateDialogListener {
        void onConfirm(View view, DownloadUtil.OnDownloadListener listener);

        void onIstall(View view);
    }

    /**
     * cancelable decides whether the close icons are shown and, through getDialog, whether the
     * back key closes the dialog.
     */
    public static void showUpdateMessageDialog(Activity activity, boolean cancelable, String versionName, String message, UpdateDialogListener listener) {
        final Dialog dialog = getDialog(activity, cancelable, R.layout.dialog_update_app);
        final TextView tv_update_info = (TextView) dialog.findViewById(R.id.tv_update_info);
        final TextView tv_new_version_name = (TextView) dialog.findViewById(R.id.tv_new_version_name);
        tv_new_version_name.setText(versionName);
        // A forced update hides both close icons, and getDialog has already disabled back-key and
        // outside-touch dismissal.
        if (!cancelable) {
            dialog.findViewById(R.id.iv_update_closeb).setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_update_close).setVisibility(View.GONE);
        }
        final TextView tv_update_btn = (TextView) dialog.findViewById(R.id.tv_update_btn);
        final TextView tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
        final ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
        final LinearLayout ll_progress = (LinearLayout) dialog.findViewById(R.id.ll_progress);

        final ImageView iv_update_close = (ImageView) dialog.findViewById(R.id.iv_update_close);


        String newMsg = reConstructionMsg(message);
        tv_update_info.setText(newMsg);
        // A one-element array, so the anonymous callbacks below can change the state while the
        // variable itself stays final.
        final int[] status = {0}; //0=去下载,1=安装,2=下载中,3=重新下载

        // Dots are stripped from versionName, so "2.1.0" becomes 210_taodaifu_doc.apk in the
        // external cache directory; onDownloadSuccess rebuilds the same path, so the two must stay
        // in step.
        File file = new File(activity.getExternalCacheDir().getPath() + "/" + versionName.replace(".", "") + "_taodaifu_doc.apk");

        // The file alone is not enough: the saved flag becomes 1 only after a completed download
        // and is reset to 0 when one starts or fails. A partial file left by an interrupted
        // download is therefore not offered for install.
        if (file.exists() && SharedPrefHelper.getInstance(activity).getApkSuccess() == 1) {
            // apk already downloaded, show install button
            status[0] = 1;
            tv_update_btn.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            tv_update_btn.setText("安装");
            Log.e("aaaaaaaaa", "apk文件已存在");
        }

        DownloadUtil.OnDownloadListener onDownloadListener = new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Each callback posts to the UI thread because it touches views, and download
                // callbacks may arrive on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPrefHelper.getInstance(activity).setApkSuccess(1);
                        status[0] = 1;
                        tv_update_btn.setVisibility(View.VISIBLE);
                        ll_progress.setVisibility(View.GONE);
                        tv_update_btn.setText("安装");
                        // Installation starts at once; the button stays in the install state, so
                        // the user can start it again through onIstall.
                        Utils.installApk(activity, activity.getExternalCacheDir().getPath() + "/" + versionName.replace(".", "") + "_taodaifu_doc.apk");
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first progress callback of a download switches the layout and
                        // clears the saved flag; later ones just update the percentage text and
                        // the bar.
                        if (status[0] != 2) {
                            SharedPrefHelper.getInstance(activity).setApkSuccess(0);
                            tv_update_btn.setVisibility(View.GONE);
                            ll_progress.setVisibility(View.VISIBLE);
                            status[0] = 2;
                        }
                        tv_progress.setText(progress + "%");
                        pb.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State 3 makes the next button press call onConfirm again, which restarts
                        // the download.
                        status[0] = 3;
                        SharedPrefHelper.getInstance(activity).setApkSuccess(0);
                        tv_update_btn.setVisibility(View.VISIBLE);
                        ll_progress.setVisibility(View.GONE);
                        tv_update_btn.setText("重试");
                        Utils.showToast(activity, "下载失败，请检查网络");
                    }
                });

            }
        };

        tv_update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press in state 2 (downloading) does nothing; the button is hidden during that
                // state anyway.
                if (status[0] == 0 || status[0] == 3) {
                    listener.onConfirm(tv_update_btn, onDownloadListener);
                } else if (status[0] == 1) {
                    listener.onIstall(tv_update_btn);
                }
            }
        });

        iv_update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only dismissal path the dialog wires up itself; back-key dismissal
                // follows setCancelable in getDialog.
                if (cancelable) {
                    dialog.dismiss();
                } else {
                    Utils.showToast(activity, "强制更新！");
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the dialog unshown with the custom_dialog2 style; callers look up views on it and
     * call show themselves.
     */
    public static Dialog getDialog(Context context, boolean cancelable, int layout) {
        View v = LayoutInflater.from(context).inflate(layout, null);// 得到加载view
        Dialog loadingDialog = new Dialog(context, R.style.custom_dialog2);// 创建自定义样式dialog
        loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失true 按 false不按
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域

        // 设置布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        loadingDialog.setContentView(v, layoutParams);

        Window dialogWindow = loadingDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();

        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

        // 获取屏幕解析度
        Display display = wm.getDefaultDisplay();
        // The width is the display width minus what DisplayUtil.dip2Px returns for 70, truncated
        // to int. If it returns 210 on a 1080-pixel-wide display, the dialog is 870 pixels wide.
        // The height is left as the window already had it.
        Float f = Float.valueOf(DisplayUtil.dip2Px(context, 70.0F));
        attributes.width = display.getWidth() - f.intValue();
        dialogWindow.setAttributes(attributes);
        return loadingDialog;
    }

    /**
     * Returns the message unchanged.
     */
    private static String reConstructionMsg(String message) {
        return message;
    }
}
