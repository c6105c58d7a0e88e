/*
 * Sets the startup order for subclasses: onCreate runs initBeforeLayout, then sets the layout from
 * setLayout, then calls initAfterLayout. Before the layout, it adds the activity to
 * SoftApplication.unDestroyActivityList, locks portrait, creates a full wake lock, keeps the
 * screen on and drops the title bar. After the layout, it makes the status bar translucent and
 * starts ImmersionBar. The wake lock and MobclickAgent page and session tracking follow onResume
 * and onPause, and onDestroy removes the list entry.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.daltevo.internet.doctor.application.SoftApplication

@SuppressLint("MissingPermission")
abstract class BaseKotlinActivity : AppCompatActivity() {

    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView or it throws, which is why this step
        // comes first.
        initBeforeLayout(1)
        setContentView(setLayout())
        initAfterLayout()
    }

    abstract fun setLayout(): Int

    /**
     * Overrides must call super to keep the translucent status bar and ImmersionBar.
     */
    open fun initAfterLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        ImmersionBar.with(this).init()
    }

    open fun initBeforeLayout(curPage: Int) {
        SoftApplication.unDestroyActivityList.add(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//强制为竖屏
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // From onCreate the tag is always "My Lock1", since curPage is passed as 1.
        wakeLock = powerManager!!.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock$curPage")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//保持屏幕常亮
        setFullScreen(false)//是否全屏
    }

    private fun setFullScreen(isFull: Boolean) {
        if (isFull) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    fun showToast(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    override fun onPause() {
        super.onPause()
        if (wakeLock != null) {
            // The release pairs with the acquire in onResume, so the reference-counted lock is
            // held only while the activity is in the foreground.
            wakeLock?.release()
        }
        MobclickAgent.onPageEnd(localClassName)
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        if (wakeLock != null) {
            wakeLock?.acquire()
        }
        MobclickAgent.onPageStart(localClassName)
        MobclickAgent.onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the entry keeps the shared list from holding destroyed activities.
        SoftApplication.unDestroyActivityList.remove(this)
    }
}
