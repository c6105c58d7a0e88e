/*
 * The first getInstance call installs this object as the process-wide default uncaught exception
 * handler. Each crash's stack trace is saved to a timestamped file under cache/crash. The crash is
 * then passed to whichever handler was installed before, so the usual crash handling still runs.
 */
package com.daltevo.internet.doctor.util.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：写入崩溃日志后交给原处理器
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler(Context context) {
        // Keeps the application context so that the long-lived singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Must be captured before it is replaced on the next line, or the link to the previous
        // handler is lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(context.getCacheDir(), "crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
            // Crashes in the same second get the same file name, and the later one overwrites the
            // earlier file.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e("AppCrashHandler", "保存崩溃日志失败", e);
        }
        // Delegating lets the previous handler finish the usual crash handling; when there was
        // none, this method just returns.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
