/*
 * Base class for the app's screens: onCreate fixes portrait mode, keeps the screen on, registers
 * the activity in SoftApplication's list, may show a one-time patch notice, then runs the subclass
 * hooks setContentLayout, dealLogicBeforeInitView, initView and dealLogicAfterInitView in that
 * order. A wake lock is held between onResume and onPause, and analytics page events are sent at
 * the same points. requestPermission stores grant and deny callbacks in SoftApplication's static
 * maps under the request id, and onRequestPermissionsResult looks them up by that id. The class
 * also gives subclasses a reusable toast, a single progress dialog, screen-size helpers and a
 * Resources object pinned to default configuration.
 */
package com.daltevo.internet.doctor.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.Utils;

/**
 * Every click delivered to this listener is forwarded to the subclass's onClickEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {

    protected SoftApplication softApplication;
    private ProgressDialog progressDialog;
    protected SharedPrefHelper sharedPrefHelper;

    /**
     * Must be set before super.onCreate runs, for example in a field initializer, since onCreate
     * reads it before any subclass hook is called.
     */
    public boolean isAllowFullScreen;
    public boolean hasMenu;

    /**
     * One Toast is reused, so a new message replaces the text of the one on screen instead of
     * queueing another toast.
     */
    private Toast toast;
    private PowerManager powerManager = null;
    /**
     * Created in onCreate, acquired in onResume and released in onPause; those two calls must stay
     * paired so the lock's count stays balanced.
     */
    private PowerManager.WakeLock wakeLock = null;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        softApplication = (SoftApplication) getApplication();
        // Registered here and removed in onDestroy, so the list holds only activities that have
        // not yet been destroyed.
        SoftApplication.unDestroyActivityList.add(this);
        sharedPrefHelper = SharedPrefHelper.getInstance((getApplicationContext()));

        // setFullScreen calls requestWindowFeature, which must happen before any content is set,
        // so it has to run ahead of setContentLayout.
        if (isAllowFullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }


        setContentLayout();

        /**
         * 补丁修复 警告弹框
         */
        if (SharedPrefHelper.getInstance(this).getPatchOK(Utils.getLocalVersionName(this))
                == 12) {
            // Shown when the stored patch value for the current version name equals 12; both
            // buttons reset it to 0, so the notice appears once per version until the value is set
            // again.
            DialogUtils.showMessageDialog2(this, false, false,
                    "修复补丁", "此补丁针对已知BUG进行,否则可能会引起某些功能不正常，补丁已经准备就绪，重新启动APP生效", "知道了",
                    new DialogUtils.OnButtonClickListener() {

                        @Override
                        public void onCancle(View v) {
                            SharedPrefHelper.getInstance(BaseActivity.this).setPatchOK(Utils.getLocalVersionName(BaseActivity.this), 0);
                        }

                        @Override
                        public void onConfirm(View v) {
                            SharedPrefHelper.getInstance(BaseActivity.this).setPatchOK(Utils.getLocalVersionName(BaseActivity.this), 0);
                        }
                    });

        }

        // The hooks run in this fixed order after the content view is set, so initView can find
        // the views and the after-hook can rely on them.
        dealLogicBeforeInitView();

        initView();

        dealLogicAfterInitView();

        // Applied last, after the subclass has built its views.
        ImmersionBar.with(this)
                .init();
    }

    /**
     * Both branches remove the title bar; only the full-screen case also hides the status bar.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialog so it does not outlive the activity's window.
        dismissProgressDialog();
        SoftApplication.unDestroyActivityList.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 10 is ignored here, so neither callback registered under id 10 is run from
        // this method.
        if (requestCode != 10) {
            // Only the first result is checked, which fits requestPermission asking for one
            // permission at a time; an empty result, as when the request is interrupted, counts as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Runnable runnable = SoftApplication.allowablePermissionRunnables
                        .get(requestCode);
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                Runnable runnable = SoftApplication.disallowablePermissionRunnables
                        .get(requestCode);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }


    }


    // ==============================以下为公用方法====================================

    /**
     * 关闭全局进度提示框
     */
    public void dismissProgressDialog() {
        // The field is cleared whether or not dismiss throws; a dialog that exists but is not
        // showing is left in place.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception exception) {
                exception.printStackTrace();
                progressDialog = null;
            }
        }
    }

    /**
     * Width in pixels of the default display, read fresh on each call.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 短时间显示Toast
     *
     * @param info 显示的内容
     */
    public void showToast(String info) {
        // The toast is created once with empty text, then only its text is replaced on later
        // calls.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(info);
        toast.show();
    }

    /**
     * 显示Toast（与showToast时长相同）
     *
     * @param info 显示的内容
     */
    public void showToastLong(String info) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(info);
        toast.show();
    }

    /**
     * 短时间显示Toast
     *
     * @param resId 显示的内容资源id
     */
    public void showToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.show();
    }

    public void showToastLong(int resId) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.show();
    }

    /**
     * 点击事件处理
     *
     * @param v
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    /**
     * 启动全局进度提示框
     * <p/>
     */
    public void showProgressDialog() {
        // Any dialog still showing is dismissed first so only one progress dialog is open at a
        // time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        View v = getLayoutInflater().inflate(R.layout.cus_progress, null);
        TextView tv_message = (TextView) v.findViewById(R.id.message);
        tv_message.setText("加载中...");
        progressDialog.setView(v);
        progressDialog.setMessage("加载中...");
        // A failure from show is printed rather than thrown, so callers carry on without a visible
        // dialog.
        try {
            progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same as the no-argument version but shows msg in both the custom view and the dialog
     * message.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);

        View v = getLayoutInflater().inflate(R.layout.cus_progress, null);
        TextView tv_message = (TextView) v.findViewById(R.id.message);
        tv_message.setText(msg);
        progressDialog.setView(v);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 隐藏解除内嵌软键盘
     *
     * @param activity 当前上下文的Activity
     */
    protected void dismissSoftKeyboard(Activity activity) {
        // If nothing in the activity has focus, getCurrentFocus returns null and the resulting
        // exception is caught and printed, leaving the keyboard as it was.
        try {
            InputMethodManager inputMethodManage = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManage.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求权限
     *
     * @param id                   请求权限id
     * @param permission           权限
     * @param allowableRunnable    允许回调任务
     * @param disallowableRunnable 拒绝回调任务
     */
    protected void requestPermission(int id, String permission,
                                     Runnable allowableRunnable, Runnable disallowableRunnable) {
        // The grant callback is required; the deny callback is optional, and when it is missing a
        // denial does nothing.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        // Callbacks are keyed by id, so reusing an id overwrites the earlier callbacks for it.
        SoftApplication.allowablePermissionRunnables.put(id, allowableRunnable);
        if (disallowableRunnable != null) {
            SoftApplication.disallowablePermissionRunnables.put(id,
                    disallowableRunnable);
        }
        // Below API 23 there are no runtime permissions, so the grant callback runs at once; on
        // newer versions it runs at once only if the permission is already held, otherwise the
        // result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(
                    getApplicationContext(), permission);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{permission}, id);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * 设置Activity内容显示
     */
    public abstract void setContentLayout();

    /**
     * 在调用{@link #initView()}前需要处理的逻辑
     */
    public abstract void dealLogicBeforeInitView();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 在调用{@link #initView()}后需要处理的逻辑
     */
    public abstract void dealLogicAfterInitView();

    /**
     * 点击事件处理
     *
     * @param v
     */
    public abstract void onClickEvent(View v);

    /**
     * 使用默认配置，不随系统字体等设置变化
     */
    @Override
    public Resources getResources() {
        // Applies a fresh default Configuration on each call, so text size and the other
        // configuration settings do not follow the device's system settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
