/*
 * A bottom-anchored dialog showing a scrollable picker of Professional entries, with cancel and
 * agree actions. The constructor stores the list and the two flags. onCreate sets the content and
 * window placement, wires the buttons, and feeds the list to the EasyPickerView. selectPos starts
 * at 0 and changes only when a scroll finishes, so tapping agree without scrolling reports the
 * first entry's dic value.
 */
package com.daltevo.internet.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.Professional;

import java.util.ArrayList;
import java.util.List;

public class SlideDialog extends Dialog {

    private Context mContext;
    private OnSelectListener mSelectListener;
    private boolean isCancelable = false;
    /**
     * Despite the names, isCancelable goes to setCancelable (back key) and isBackCancelable goes
     * to setCanceledOnTouchOutside.
     */
    private boolean isBackCancelable = false;
    private List<Professional> list = new ArrayList<>(0);
    //选中的位置
    private int selectPos;

    /**
     * 当前窗口是否可以被取消：点击返回键是否可以取消弹框
     * 当前窗口是否可以被取消：点击窗口外面是否可以取消弹框
     */
    public SlideDialog(Context context, List<Professional> list, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.SlideDialog);
        this.mContext = context;
        this.isCancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;
        this.list = list;
        this.selectPos = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_slide_template);
        setCancelable(isCancelable);//点击返回按钮是否可以取消dialog
        setCanceledOnTouchOutside(isBackCancelable);//点击dialog窗口以外区域是否可以消失

        // Bottom gravity with full width and wrap-content height makes the dialog a strip along
        // the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_agree = (TextView) findViewById(R.id.tv_agree);
        EasyPickerView pickerView = (EasyPickerView) findViewById(R.id.pickerView);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSelectListener has no null check, so setOnSelectClickListener must be called
                // before either button is tapped.
                mSelectListener.onCancel();
                dismiss();
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at selectPos; an empty list makes list.get throw here.
                mSelectListener.onAgree(list.get(selectPos).getDicValue());
                dismiss();
            }
        });
        //设置数据
        pickerView.setDataList(list);
        pickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                // onScrollChanged does nothing, so a tap on agree mid-scroll reports the index
                // from the last finished scroll.
                selectPos = curIndex;
            }
        });

    }
    /**
     * 对话框监听接口
     */
    public void setOnSelectClickListener(OnSelectListener listener) {
        this.mSelectListener = listener;
    }
    /**
     * 主要方法有取消、同意
     */
    public interface OnSelectListener {
        void onCancel();

        void onAgree(String txt);
    }
}
