/*
 * A builder that assembles a privacy-policy consent dialog. create inflates the layout and fills
 * the title, body and two link labels from the builder's fixed strings. Taps on cancel, confirm
 * and each link label go to one OnDialogClickedListener along with the dialog itself, so the
 * listener decides whether to dismiss it. Both cancel flags default to false, which keeps the
 * dialog modal unless the setters change them. create returns the dialog without showing it.
 */
package com.daltevo.internet.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

public class PrivacyPolicyDialog extends Dialog {
    /**
     * The style resource becomes the dialog theme; the Builder passes R.style.MyDialogStyle.
     */
    public PrivacyPolicyDialog(Context context, int myDialogStyle) {
        super(context, myDialogStyle);
    }

    public static class Builder {

        private String title = "示例健康隐私政策和用户服务协议";
        private String content = "1、示例健康APP尊重并保护所有使用服务用户的个人隐私权\n" +
                "2、示例健康会按照本隐私权政策的规定使用和披露您的个人信息，但示例健康将以高度的勤勉、审慎义务对待这些信息\n" +
                "3、请您在使用示例健康前阅读并同意";
        private String urlText = "《示例健康用户隐私协议》";
        private String urlText2 = "《示例健康软件许可及服务协议》";
        /**
         * These defaults stop the back key and outside taps from closing the dialog.
         */
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;
        /**
         * Each click handler calls this without a null check, so setClick must be called before
         * the dialog is shown and tapped.
         */
        private OnDialogClickedListener listener;

        public Builder setClick(OnDialogClickedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(Boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(Boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public PrivacyPolicyDialog create(final Context context) {
            // Inflated without a parent because setContentView later attaches it to the dialog
            // window.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
            // Created before the handlers so that each handler can capture it and pass it to the
            // listener.
            final PrivacyPolicyDialog loadingDailog = new PrivacyPolicyDialog(context, R.style.MyDialogStyle);

            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
            final TextView tv_url_text = (TextView) view.findViewById(R.id.tv_url_text);
            tv_url_text.setText(urlText);
            final TextView tv_url_text1 = (TextView) view.findViewById(R.id.tv_url_text1);
            tv_url_text1.setText(urlText2);

            final TextView cancel = (TextView) view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancelClick(cancel, loadingDailog);
                }
            });
            final TextView confirm = (TextView) view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is always null for the confirm callback and both link
                    // callbacks in this builder.
                    listener.onConfirmClick(confirm, loadingDailog, null);
                }
            });

            tv_url_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUrlClick(tv_url_text, loadingDailog, null);
                }
            });
            tv_url_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUrlClick1(tv_url_text1, loadingDailog, null);
                }
            });

            loadingDailog.setContentView(view);

            loadingDailog.setCancelable(isCancelable);// 是否可以用“返回键”取消
            loadingDailog.setCanceledOnTouchOutside(isCancelOutside);// 是否可以点击外部取消
            return loadingDailog;
        }
    }

    /**
     * One callback per tappable view; each receives the tapped view and the dialog.
     */
    public interface OnDialogClickedListener {
        void onCancelClick(TextView cancel, Dialog dialog);

        void onConfirmClick(TextView confirm, Dialog dialog, Object object);

        void onUrlClick(TextView textView, Dialog dialog, Object object);

        void onUrlClick1(TextView textView, Dialog dialog, Object object);
    }
}
