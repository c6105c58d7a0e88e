/*
 * A stepper view that shows a number between a minus and a plus button. init reads the starting
 * value, the limits and the text size from XML attributes, and onFinishInflate applies them to the
 * child views. onClick reads the label text, steps it by one within the minimum or a stock limit
 * stored in view tags, and redraws it through setNum. mCurrentNum mirrors the last value given to
 * setNum and is what the bounds are checked against, while the label text is what gets stepped.
 * After each tap the registered listener receives the label text.
 */
package com.daltevo.internet.doctor.view;

import android.app.Dialog;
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

public class NumPicker5 extends RelativeLayout implements View.OnClickListener {

    private TextView tvNum;
    private Button btReduce;
    private Button btAdd;
    private float padding = 20.0f;
    /**
     * Label text size. The default 10 is in sp, but after init the field holds pixels, which is
     * what setTextSize expects.
     */
    private float numSize = 10.0f;

    private float mMaxNum = 1000.0f;
    private float mMinNum = 1.0f;
    /**
     * mCurrentNum holds the value setNum last displayed, and the reduce and add bound checks
     * compare against it rather than the label text.
     */
    private float mCurrentNum = 0.0f;
    /**
     * Receives the label text after every button tap; onClick calls it without a null check, so it
     * must be set before the buttons are used.
     */
    private OnItemClickListener mOnItemClickListener;

    public NumPicker5(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when inflating from XML. It is the only one that calls init, so
     * only this path inflates the child layout and reads attributes.
     */
    public NumPicker5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    public NumPicker5(Context context, AttributeSet attrs, Integer defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads NumPicker attributes by index: 0 current, 1 max, 2 min, 4 text size, 5 padding. A
     * missing attribute keeps the field default; the text size's default is in sp and is turned
     * into pixels, the unit the attribute is read in. This runs before onFinishInflate, which
     * applies these values to the child views.
     */
    public void init(Context context, AttributeSet attrs){
        // Passing true attaches the layout's views as children of this RelativeLayout, so
        // findViewById in onFinishInflate can find them.
        LayoutInflater.from(context).inflate(R.layout.view_num_picker2,this,true);
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumPicker); //获取所有NumPicker样式属性。
            padding = typedArray.getDimension(5,padding);
            // The fallback is converted to pixels to match the unit getDimension returns; for
            // example, 10sp at a font scale of 2 becomes 20px.
            numSize = typedArray.getDimension(4,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, numSize, getResources().getDisplayMetrics()));
            mMaxNum = typedArray.getFloat(1,mMaxNum);
            mMinNum = typedArray.getFloat(2,mMinNum);
            mCurrentNum = typedArray.getFloat(0,mCurrentNum);
            // Releases the TypedArray; it must not be read after this.
            typedArray.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        // Runs after init has attached the children. tvNum and both buttons are null until they
        // are found here, so setTextSize and setNum must come after these lookups.
        super.onFinishInflate();
        tvNum = findViewById(R.id.tv_num);
        btReduce = findViewById(R.id.bt_reduce);
        btAdd = findViewById(R.id.bt_add);
//      设置自定义值
        setTextSize(numSize);
        setNum(mCurrentNum);
        setMHeight();
        setMaxNum(mMaxNum);
        setMinNum(mMinNum);
//      监听事件
        btReduce.setOnClickListener(this);
        btAdd.setOnClickListener(this);
    }

    /**
     * 功   能：设置TextView文字大小
     */
    public void setTextSize(Float size){
        // COMPLEX_UNIT_PX treats size as pixels, matching numSize after init; an sp number passed
        // here would display smaller on dense screens.
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 功   能：设置最大数量
     */
    public void setMaxNum(Float maxNum){
        mMaxNum = maxNum;
    }

    /**
     * 功   能：设置最小数量
     */
    public void setMinNum(Float minNum){
        mMinNum = minNum;
    }

    /**
     * 功   能：设置当前数量
     */
    public void setNum(Float num){
        mCurrentNum = num;
        // The pattern keeps at most two fraction digits and drops trailing zeros, so 3.0 shows as
        // "3", 1.5 as "1.5", and 1000 as "1000".
        DecimalFormat df = new DecimalFormat("##.##");
        String format = df.format(num);
        // onClick and getCurrentNum parse this text back, so the formatted string is the source
        // for the next step.
        tvNum.setText(Editable.Factory.getInstance().newEditable(format));
    }

    /**
     * 功   能：设置高度
     */
    private void setMHeight(){
        // The label and both buttons get this view's current height, and the buttons also get it
        // as their width, making them square.
        int height = getHeight();
        tvNum.setHeight(height);
        btReduce.setHeight(height);
        btAdd.setHeight(height);

        btReduce.setWidth(height);
        btAdd.setWidth(height);
    }

    /**
     * 功   能：获取当前数量，不是数字时返回1
     */
    public Float getCurrentNum(){
        // Returns the label text parsed as a float, or 1 when isNumeric rejects it, for example
        // when the text is empty.
        if (isNumeric(tvNum.getText().toString())){
            return Float.valueOf(tvNum.getText().toString());
        }
        return  1.0f;
    }

    /**
     * 功   能：添加减少数量点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reduce:
                if (isNumeric(tvNum.getText().toString())){
                    // The bound check uses mCurrentNum, not the text. With min 1 and value 3, taps
                    // go 3 to 2 to 1, and the next tap shows the toast naming the current text.
                    if (mCurrentNum > mMinNum) {
                        setNum(Float.valueOf(tvNum.getText().toString()) - 1.0f);
                    }else {
                        ToastUtils.show("最小是"+tvNum.getText().toString()+" ，不能再小了");
                    }
                }else {
                    // Text that isNumeric rejects is reset to 1 instead of being stepped.
                    setNum(1.0f);
                }

                break;
            case R.id.bt_add:
                // The product name and stock come from view tags the caller must set before a plus
                // tap. The stock tag must parse as an int, and -1 means no limit.
                String name = getTag(R.id.name).toString();
                int stock = Integer.parseInt(getTag(R.id.num).toString());
                if (isNumeric(tvNum.getText().toString())){
                    if (stock == -1) {
                        // 如果不提供最大开具数量则不提示超出多少
                        setNum(Float.valueOf(tvNum.getText().toString()) + 1.0f);
                    } else {
                        // With stock 5, a value of 4 steps up to 5, so 5 is the highest value
                        // reached; at 5 the dialog is shown instead.
                        if (mCurrentNum < stock) {
                            setNum(Float.valueOf(tvNum.getText().toString()) + 1.0f);
                        } else {
                            String content = "商品" + name + "开具数量超出最大库存数" + stock + ",不可继续添加";
                            // Both dialog buttons only dismiss it and leave the value unchanged.
                            DialogUtils.showDialog(getContext(), R.layout.dialog_delete, content, "系统提示", null, "我知道了", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View v, Dialog dialog, String etContent) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void getcode(View v, Dialog dia, TimeButton btn) {

                                }
                            });
                        }
                    }
                }else {
                    setNum(1.0f);
                }
                break;
        }
        // Runs after every tap, including the toast and dialog cases where the value did not
        // change.
        mOnItemClickListener.onItemNumListener(tvNum.getText().toString());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemNumListener(String num);
    }

    /**
     * 判断是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Returns false for null or empty text and for text that starts or ends with a dot, and
        // true for any other text. For example, "3.5" and "12" pass, while ".5" and "3." do not.
        if (str == null || str.equals("")) {
            return false;
        }
        //记录是否已找到小数点
        boolean bFind = false;
        for (int i = 0; i < str.length(); ++i) {
            // The first and last character checks do not depend on i, so they decide the result on
            // the first pass.
            if (str.charAt(str.length() - 1) == '.'){
                //不能以小数点结尾
                return false;
            }
            if (str.charAt(0) == '.'){
                //不能以小数点开始
                return false;
            }
            // 处理小数点
            if (str.charAt(i) == '.' && !bFind) {
                bFind = true;
            }
        }
        return true;
    }
}
