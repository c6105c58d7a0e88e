/*
 * Runs a CountDownTimer of second seconds and writes the remaining whole seconds to the shared
 * Constant.Time_TV on every tick. The first constructor also shows "Ns" on a TextView, which start
 * disables, and restores its default text on finish. The second constructor has no button and only
 * tracks time. With either one, stop cancels the timer, and a registered OnFinishListener runs
 * when time is up.
 */
package com.daltevo.internet.doctor.util;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.daltevo.internet.doctor.application.Constant;

public class CountDownButtonHelper {

    private CountDownTimer countDownTimer;
    private TextView button;
    private OnFinishListener listener;

    public CountDownButtonHelper(TextView button, final String defaultString,
                                 int second, int countDownInterval) {
        this.button = button;
        // The tick interval is countDownInterval seconds less 10 ms; for example, 1 gives 990 ms.
        countDownTimer = new CountDownTimer(second * 1000,
                countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before dividing absorbs small timer lag, so 59990 ms shows as 60s,
                // not 59s.
                button.setText(((millisUntilFinished + 15) / 1000) + "s");
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished +" text = "+((millisUntilFinished + 15) / 1000));
                Constant.Time_TV=(millisUntilFinished + 15) / 1000;
            }

            @Override
            public void onFinish() {
                // 计时完毕时触发
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * 不绑定按钮的构造，只记录剩余时间
     */
    public CountDownButtonHelper(int second, int countDownInterval) {
        countDownTimer = new CountDownTimer(second * 1000,
                countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished +" text = "+((millisUntilFinished + 15) / 1000));
                Constant.Time_TV=(millisUntilFinished + 15) / 1000;
            }

            // button is never set by this constructor, so the null check keeps onFinish from
            // failing, and no text is reset here.
            @Override
            public void onFinish() {
                // 计时完毕时触发
                if (button != null) {
                    button.setEnabled(true);
                }
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        // button is null with the second constructor, so only the timer starts.
        if (button != null) {
            button.setEnabled(false);
        }
        countDownTimer.start();
    }

    public void stop() {
        countDownTimer.cancel();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
