/*
 * Builds and shows a two-button prompt from a caller-supplied layout, filling a message, an
 * optional hint and optional cancel and confirm labels. Clicks go to OnSaveDialogClicked along
 * with the dialog; neither button closes it, so the callback must dismiss it.
 */
package com.netease.nim.uikit.business.session;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;

/**
 * 弹窗
 */
public class DialogUtils {
    /**
     * @param cancleStr 可以不传
     */
    public static void showDialog(final Context context, int layoutId, String content, String hintStr,
                                  String cancleStr, String confirmStr, final OnSaveDialogClicked finishClickListener) {
        // The layout must contain views with ids tv_content, hint, tv_cancel and tv_sure, because
        // each is looked up and written without a null check.
        Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(layoutId);
        dia.show();
        // The offset is applied after show() so it moves the window just created: x is 0 and y is
        // shifted by -107 from its gravity position.
        WindowManager.LayoutParams lp = dia.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -107;
        dia.onWindowAttributesChanged(lp);

        TextView contentTv = dia.findViewById(R.id.tv_content);
        contentTv.setText(content);

        TextView hintTv = dia.findViewById(R.id.hint);
        hintTv.setText(hintStr);
        // A null or empty string hides the view with GONE so it takes no space; the confirm and
        // cancel labels below follow the same rule.
        if (hintStr != null && !hintStr.equals("")) {
            hintTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setVisibility(View.GONE);
        }

        TextView tv_cancel = dia.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancleStr);
        TextView tv_sure = dia.findViewById(R.id.tv_sure);
        tv_sure.setText(confirmStr);
        if (confirmStr != null && !confirmStr.equals("")) {
            tv_sure.setVisibility(View.VISIBLE);
        } else {
            tv_sure.setVisibility(View.GONE);
        }

        if (cancleStr != null && !cancleStr.equals("")) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishClickListener.cancle(v, dia);
            }
        });

        dia.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The third argument is always an empty string here.
                finishClickListener.confirm(v, dia, "");
            }
        });
        // A touch outside cancels the dialog directly, without calling either callback.
        dia.setCanceledOnTouchOutside(true);
    }


    /**
     * 提交确认dialog
     */
    public interface OnSaveDialogClicked {
        void confirm(View v, Dialog dialog, String s);

        void cancle(View v, Dialog dialog);
    }

}
