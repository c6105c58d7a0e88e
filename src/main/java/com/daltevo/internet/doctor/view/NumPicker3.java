/*
 * Builds a plus/minus number stepper from a TextView between a reduce button and an add button,
 * inflated from view_num_picker2. It also swaps the reduce button's background image according to
 * the value. The two-argument constructor reads XML attributes into the fields, and
 * onFinishInflate binds the children and applies the text size and starting value. Each press in
 * onClick steps the value by 1 within the bounds, reads mCurrentNum for the check and the text for
 * the new value, and then reports the text to OnItemClickListener. Every write to the text goes
 * through setNum, so the background, mCurrentNum and the text change together.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;

import java.text.DecimalFormat;

public class NumPicker3 extends RelativeLayout implements View.OnClickListener{
    private float padding = 20f;//总系控件内部边补空距
    /**
     * Defaults to 13 sp, converted to pixels in init unless XML gives index 4.
     */
    private float numSize = 13f;//字体大小
    private float mMaxNum = 1000f;//最大值
    private float mMinNum = 1f;//最小值
    private float mCurrentNum = 1f;//当前值

    private TextView tvNum;
    private Button btReduce;
    private Button btAdd;
    private OnItemClickListener mOnItemClickListener;

    public NumPicker3(Context context) {
        super(context);
    }

    public NumPicker3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumPicker3(Context context, AttributeSet attrs, Integer defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the NumPicker styleable by index: 0 is the current value, 1 the maximum, 2 the
     * minimum, 4 the text size and 5 the padding.
     */
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_num_picker2, this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumPicker);
            padding = a.getDimension(5, padding);
            numSize = a.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, numSize, getResources().getDisplayMetrics()));
            mMaxNum = a.getFloat(1, mMaxNum);
            mMinNum = a.getFloat(2, mMinNum);
            mCurrentNum = a.getFloat(0, mCurrentNum);
            a.recycle();
        }
    }

    /**
     * The lookups need the views that init inflated, and setNum already touches btReduce, so the
     * order of the lookups and the setter calls matters here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tvNum = (TextView) findViewById(R.id.tv_num);
        btReduce = (Button) findViewById(R.id.bt_reduce);
        btAdd = (Button) findViewById(R.id.bt_add);
        setTextSize(numSize);
        setNum(mCurrentNum);
        setMHeight();
        setMaxNum(mMaxNum);
        setMinNum(mMinNum);
        btReduce.setOnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    public void setTextSize(Float num) {
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, num);
    }

    public void setMaxNum(Float maxNum) {
        this.mMaxNum = maxNum;
    }

    public void setMinNum(Float minNum) {
        this.mMinNum = minNum;
    }

    /**
     * Chooses the reduce button's background before storing the value: exactly 1 gets
     * R.mipmap.remove and any other value R.mipmap.jian, so setNum(1f) shows remove and setNum(2f)
     * shows jian.
     */
    public void setNum(Float num) {
        if (num != null && num == 1){
            btReduce.setBackgroundResource(R.mipmap.remove);
        }else {
            btReduce.setBackgroundResource(R.mipmap.jian);
        }
        this.mCurrentNum = num;
        // Two fraction digits at most, with no trailing zeros: 5.0 shows as "5".
        DecimalFormat df = new DecimalFormat("##.##");
        String s = df.format(num);
        Editable echo = Editable.Factory.getInstance().newEditable(s);
        tvNum.setText(echo);
    }

    /**
     * Sizes the text and both buttons to the container's height as it is when this runs; the
     * buttons get equal width and height.
     */
    private void setMHeight() {
        int mheight = getHeight();
        tvNum.setHeight(mheight);
        btReduce.setHeight(mheight);
        btAdd.setHeight(mheight);
        btReduce.setWidth(mheight);
        btAdd.setWidth(mheight);
    }

    /**
     * Parses the shown text; text that fails isNumeric yields 1.
     */
    public Float getCurrentNum() {
        if (isNumeric(tvNum.getText().toString())) {
            return Float.valueOf(tvNum.getText().toString());
        } else {
            return 1f;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reduce://减
                if (isNumeric(tvNum.getText().toString())) {
                    // Checks the stored mCurrentNum against the minimum while the new value comes
                    // from the text; with a minimum of 1, a value of 2 becomes 1.
                    if (mCurrentNum > mMinNum) {
                        setNum(Float.valueOf(tvNum.getText().toString()) - 1);
                        btReduce.setBackgroundResource(R.mipmap.jian);
                    } else {
                        // At the lower bound the reduce button shows the remove background and the
                        // toast shows the current text.
                        btReduce.setBackgroundResource(R.mipmap.remove);
                        ToastUtils.show("最小是" + tvNum.getText().toString() + " ，不能再小了");
                    }
                } else {
                    setNum(1f);
                    btReduce.setBackgroundResource(R.mipmap.remove);
                }
                break;
            case R.id.bt_add:  //加
                if (isNumeric(tvNum.getText().toString())) {
                    // With a maximum of 1000, a value of 999 becomes 1000; the next press shows
                    // the toast.
                    if (mCurrentNum < mMaxNum) {
                        setNum(Float.valueOf(tvNum.getText().toString()) + 1);
                    } else {
                        ToastUtils.show("最大是" + tvNum.getText().toString() + " ，不能再大了");
                    }
                } else {
                        // Text that fails isNumeric is reset to 1, and setNum shows remove for
                        // that value.
                        setNum(1f);
                }
                break;
        }

        // Fires after every press with the resulting text; the call has no null check, so a
        // listener must be set first.
        mOnItemClickListener.onItemNumListener(tvNum.getText().toString());
    }

    public void setOnItemClickListener(NumPicker3.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns false for null, for empty text, and for text that starts or ends with '.'; for
     * example ".0" fails and "0.5" passes.
     */
    public static boolean isNumeric(String str){

        if(str == null || str.equals("")){
            return false;
        }
        int k = 0;
        //只检查小数点的位置，其他字符不做校验
        for(int i = 0;i < str.length();i++){
            if (str.charAt(str.length()-1) == '.') {
                return false;
            }
            if (str.charAt(0) == '.') {
                return false;
            }
            if (str.charAt(i) == '.') {
                if (k == 0) {
                    k++;
                }
            }
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemNumListener(String num);
    }
}
