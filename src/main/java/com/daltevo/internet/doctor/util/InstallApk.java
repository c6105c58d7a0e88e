/*
 * Downloads an update package over HTTP into external storage while a horizontal progress dialog
 * tracks it, then launches the system package installer on the saved file. getDownload is the
 * entry point: it shows the dialog on the calling thread and runs getFileFromServer and installApk
 * on a worker thread. On any exception it dismisses the dialog and posts code 1 to the static
 * handler, which shows a failure toast. getPkgSize separately reports this app's installed size in
 * megabytes.
 */
package com.daltevo.internet.doctor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class InstallApk {

    /**
     * Created when the class loads, bound to the looper of the thread doing that loading; message
     * code 1 is the only one it acts on.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1 ){
                ToastUtils.show("安装失败！");
            }
        }
    };

    public static void getDownload(Context context,String url){
        //更新提示框
        final ProgressDialog pd;    //进度条对话
        pd = new ProgressDialog(context);
        pd.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);    //设置进度条的形式为水平进度条
        pd.setCancelable(true);                                    //设置是否可以通过点击Back键取消
        pd.setCanceledOnTouchOutside(false);                    //设置在点击Dialog外是否取消Dialog进度条
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    // Waits three seconds after the download finishes before handing the file to
                    // the installer.
                    sleep(3000);
                    installApk(context,file);
                    pd.dismiss(); //结束掉进度条对话
                } catch (Exception e) {
                    pd.dismiss(); //结束掉进度条对话
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }}.start();
    }

    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength()/1000);
            // Fixed file name in the root of external storage, so each download overwrites the
            // previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "sgmy2.4.4.apk");
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];
                int len ;
                int total=0;
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+= len;
                    //获取当前下载量
                    pd.setProgress(total/1000);
                }
            } finally {
                conn.disconnect();
            }
            return file;
        }
        else{
            // Returned when external storage is not mounted; getDownload still passes this null on
            // to installApk.
            return null;
        }
    }

    //安装apk
    public static void installApk(Context context,File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file URI cannot be handed to another app, so the file is shared
        // through the FileProvider authority with a read grant; that authority string must match a
        // provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.daltevo.internet.doctor.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType( Uri.fromFile(file),"application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both branches so the installer can be started from a
        // context that is not an activity.
        context.startActivity(intent);
    }

    /**
     * 获取app更新包大小
     * @param context
     * @param packageName
     * @return
     */
    public static BigDecimal getPkgSize(final Context context, String packageName) {
        BigDecimal decimal = null;
        PackageManager pm = context.getPackageManager();
        try {
           // When this lookup succeeds, the packageName argument is replaced by this app's own
           // package name, so the size reported is for the running app.
           packageName = pm.getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Scans the installed applications for that name and sizes the file at its
        // publicSourceDir; null is returned if none matches.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(packageName)) {
                String  apkPath = packageInfo.publicSourceDir;
                File file = new File(apkPath);
                decimal = parseApkSize(Integer.valueOf((int) file.length()));
                break;
            }
        }
        return decimal;
    }

    private static BigDecimal parseApkSize(int fSize) {
        // Converts bytes to megabytes and truncates to two decimals: 1,500,000 bytes is 1.4305...
        // MB, returned as 1.43.
        double resMDouble = fSize / (1024 * 1024d);
        BigDecimal bigDecimal = new BigDecimal(resMDouble);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        return bigDecimal;
    }
}
