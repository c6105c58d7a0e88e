/*
 * Downloads a URL to a file on OkHttp's background thread, using one lazily created shared
 * instance that holds one client. Progress, success and failure all reach OnDownloadListener on
 * that thread, so a listener has to switch to the main thread before it touches views.
 */
package com.daltevo.internet.doctor.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包更新）；回调在下载线程
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized, so threads calling get at the same time still share one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载 url 到 saveDir/fileName
     */
    public void download(String url, final String fileName, final String saveDir, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status counts as a failure, and any body is closed so the connection
                // is released.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                // The result of mkdirs is ignored. A directory that cannot be created shows up as
                // an IOException when the file is opened below.
                dir.mkdirs();
                byte[] buf = new byte[8192];
                // contentLength is -1 when the size is unknown, and then no progress is reported.
                // The percentage is computed in long: 3,000 of 12,000 bytes gives 25.
                long total = body.contentLength();
                long sum = 0;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // A partly written file can remain here. Success is reported only after the
                    // whole body is written and flushed.
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
