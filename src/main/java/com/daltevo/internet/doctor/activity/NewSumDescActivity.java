/*
 * Edits one section of a medical record, chosen by the "Type" extra, and returns the text to the
 * caller with setResult. The result code equals the type, and type 5 also returns an image list.
 * dealLogicBeforeInitView reads the extras, initView builds the text field and a four-column image
 * grid, and dealLogicAfterInitView sets the title, hint and length filter for the type and
 * prefills the earlier text. With "TypeEnable" true the screen is view-only and back just closes
 * it. Otherwise back goes through updateDialog and save goes through commitTv. The chosen images
 * are kept in selImageList and in the adapter, which onItemClick and onActivityResult update
 * together.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Emoji;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.widget.SelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewSumDescActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
    /**
     * Position that onItemClick receives for the add cell; any other position is an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult checks against the result code to tell a picker return
     * from a preview return.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * The picker's select limit is this cap minus the images already chosen.
     */
    private int maxImgCount = 4;               //允许最大参数的图片
    private ImagePickerAdapter adapter;
    private Context mContext;
    private EditText desc_desc;
    private TextView title;
    private TextView desc_title;
    /**
     * Comes from the "Type" extra. Values 1 to 6 match a case in dealLogicAfterInitView; the
     * default 0 matches none, and commitTv then sets no result.
     */
    private int type;
    /**
     * Earlier text from the caller; it prefills the field, and updateDialog compares against it.
     */
    private String result;
    private ArrayList<ImageItem> selImageList;
    private LinearLayout sum_show;
    /**
     * Replaced in dealLogicBeforeInitView by the "resultIMG" extra, and only read for type 5.
     */
    private List<ImageItem> listImgShow=new ArrayList<>(); //上个页面传过来的图片集合
    private Dialog dialog;
    /**
     * When true the screen is view-only: no save button, the field takes no focus, and back closes
     * without asking.
     */
    private boolean typeEnable;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_sum_desc);
        mContext=this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        type = getIntent().getIntExtra("Type",0);
        result = getIntent().getStringExtra("result");
        typeEnable = getIntent().getBooleanExtra("TypeEnable",false);
        // The unchecked cast requires that the extra holds a list of ImageItem.
        listImgShow= (List<ImageItem>) getIntent().getSerializableExtra("resultIMG");
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        TextView tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        desc_title=(TextView)findViewById(R.id.desc_title);
        desc_desc=(EditText)findViewById(R.id.desc_desc);
        sum_show=(LinearLayout)findViewById(R.id.sum_show);
        // In view-only mode the field can't take focus, and the prompt and divider are hidden.
        if(typeEnable){
            desc_desc.setFocusable(false);
            desc_desc.setFocusableInTouchMode(false);
            desc_title.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        }else {
            tv_more_common.setVisibility(View.VISIBLE);
            tv_more_common.setText("保存");
            tv_more_common.setOnClickListener(this);
            // In edit mode a save button is shown and the keyboard is opened.
            openInputMethod(desc_desc);
        }

        // View-only with no earlier text hides the text field and the type5_show block entirely.
        if(typeEnable&&TextUtils.isEmpty(result)){
            desc_desc.setVisibility(View.GONE);
            findViewById(R.id.type5_show).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Starts empty; for type 5, dealLogicAfterInitView may replace it with the list passed in.
        selImageList = new ArrayList<>();                                 //当前选择的所有图片
        // The adapter is given this same list instance along with the view-only flag.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount,typeEnable);
        adapter.setOnItemClickListener(this);
        int numColumns = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, numColumns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    // 延时弹出软键盘
    public void openInputMethod(final EditText editText) {
        // showSoftInput runs after 200 ms on the Timer's own thread, not the main thread.
        Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        },200);

    }


    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top=(LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件当前的布局参数
        linearParams.height= DisplayUtil.getStatusHeight(this);// 控件的高设成状态栏高度
        head_top.setLayoutParams(linearParams);
        switch (type) {
            case 1:
                title.setText("现病史");
                desc_title.setText("请填写患病后的全过程，即发生、发展、演变和诊治经过");
                desc_desc.setHint("如发病情况、症状、伴随症状，发病以来诊疗经过及结果");
                // setFilters replaces any earlier filters, so each type has exactly one length
                // rule: 200 characters for types 1, 2, 4 and 5, and 10 for type 3.
                desc_desc.setFilters(new InputFilter[]{
                        new MaxTextLengthFilterUtils(200, "您最多可输入200字")});
                break;
            case 2:
                title.setText("既往史");
                desc_title.setText("请填写过去的疾病和健康状况");
                desc_desc.setHint("如预防接种及传染病史、药物及其他过敏史、手术史、外伤史及输血史、过去健康状况及疾病的系统回顾");
                desc_desc.setFilters(new InputFilter[]{
                        new MaxTextLengthFilterUtils(200, "您最多可输入200字")});
                break;
            case 3:
                title.setText("初步诊断");
                desc_title.setText("请填写初步诊断");
                desc_desc.setHint("如高血压");
                desc_desc.setFilters(new InputFilter[]{
                        new MaxTextLengthFilterUtils(10, "您最多可输入10个字")});
                break;
            case 4:
                title.setText("处理建议");
                desc_title.setText("请填写您的处理建议");
                desc_desc.setHint("如饮食清淡，注意睡眠(最多200字)");
                desc_desc.setFilters(new InputFilter[]{
                        new MaxTextLengthFilterUtils(200, "您最多可输入200字")});
                break;
            case 5:
                title.setText("病历原件及检查单");
                desc_title.setText("简单描写病历内容");
                desc_desc.setHint("如胃炎引起的恶心");
                sum_show.setVisibility(View.VISIBLE);
                desc_desc.setFilters(new InputFilter[]{
                        new MaxTextLengthFilterUtils(200, "您最多可输入200字")});
                // The passed-in images become both the adapter's list and selImageList. The cast
                // requires the extra to be an ArrayList.
                if(!listImgShow.isEmpty()){
                    adapter.setImages(listImgShow);
                    selImageList = (ArrayList<ImageItem>) listImgShow;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                // Type 6 only sets a title from the "Title" extra, with no hint and no length
                // filter.
                title.setText(getIntent().getStringExtra("Title"));
                break;
        }
        // This runs after the filter is set, so the prefilled text passes through it; the cursor
        // is placed at its end.
        if (!TextUtils.isEmpty(result)) {
            desc_desc.setText(result);
            desc_desc.setSelection(result.length());
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                if (!typeEnable) {
                    updateDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_more_common:
                commitTv();
                break;
        }
    }
    /**
     * 判断是否改变内容  有弹窗
     */
    private void updateDialog() {
       // Type 5 always asks, because images may have changed and no comparison is made here.
       if(type==5){
           showDialog();
       }else{
           // Other types close without asking when the trimmed field equals the earlier text, or
           // when both are empty. For example, an earlier text "头痛" with "头痛 " in the field trims
           // to equal, so the screen just closes.
           if (!TextUtils.isEmpty(result)) {
               if (result.equals(desc_desc.getText().toString().trim())) {
                   showClose();
               } else {
                   showDialog();
               }
           } else {
               if (TextUtils.isEmpty(desc_desc.getText().toString().trim())) {
                   showClose();
               } else {
                   showDialog();
               }

           }
       }

    }

    /**
     * 对比两个图片集合是否一致
     */
    private static boolean getDiffrent(List<ImageItem> a, List<ImageItem> b) {
        long startTime = System.nanoTime();
        if (a.size() != b.size()) {
            Log.e("判断", a.size() + "----" + b.size());
            return false;
        }
        for (ImageItem str : a) {
            if (!b.contains(str.path)) {
                Log.e("判断times", "" + (System.nanoTime()-startTime));
                return false;
            }
        }
        Log.e("判断times2", "" + (System.nanoTime()-startTime));
        return true;
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!typeEnable) {
                updateDialog();
            } else {
                finish();
            }
        }
        // super is never called and false is returned for every key; back is handled only through
        // updateDialog or finish above.
        return false;
    }


    private void commitTv() {
        // The text is trimmed before the emoji check and before it is returned.
        String Desc = desc_desc.getText().toString().trim();
        // When the text has an emoji, a toast is shown and the screen stays open with nothing
        // returned.
        if(Emoji.containsEmoji(Desc)){
            showToast("暂不支持输入表情！");
        }else{
            Intent intent = new Intent();
            intent.putExtra("result",Desc );
            // The caller tells sections apart by the result code, which equals the type. Type 6 or
            // 0 sets no result, but the screen still closes.
            switch (type) {
                case 1:
                    setResult(1, intent);
                    break;
                case 2:
                    setResult(2, intent);
                    break;
                case 3:
                    setResult(3, intent);
                    break;
                case 4:
                    setResult(4, intent);
                    break;
                case 5:
                    Bundle bundle=new Bundle();
                    // An empty list is sent when there are no images, so the caller always finds a
                    // "resultIMG" entry.
                    if(adapter.getImages().size()!=0){
                        bundle.putSerializable("resultIMG",(Serializable) adapter.getImages());
                    }else {
                        bundle.putSerializable("resultIMG",new ArrayList<ImageItem>());
                    }
                    intent.putExtras(bundle);
                    setResult(5, intent);
                    break;
            }
            showClose();
        }
    }

    /**
     * Hides the keyboard when it is showing, then finishes in either case.
     */
    private void showClose() {
        //当前关闭软键盘
        if(isSoftInputShow(this)) {
            InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // isSoftInputShow has already required a focused view, so getCurrentFocus is non-null
            // here.
            imm.hideSoftInputFromWindow(NewSumDescActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            if (view.getId() == R.id.delete_img) {
                // selImageList is rebuilt from the adapter's images before removing, so position
                // indexes the order the grid shows.
                selImageList.clear();
                selImageList.addAll(adapter.getImages());
                if (selImageList.size() > 0) {
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                    Log.e("adapter1", "" + adapter.getImages().size());
                    Log.e("adapter1", "" + selImageList.size());
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the full list and the tapped index. Its edits come back with
                // RESULT_CODE_BACK and REQUEST_CODE_PREVIEW.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                Log.e("adapter", "" + adapter.getImages().size());
                Log.e("adapter", "" + adapter.getImages().get(0).path);
            }
        } else {
            //选择拍照或相册
            List<String> content = new ArrayList<>();
            content.add("拍照");
            content.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 拍照
                            // With a cap of 4 and 1 image chosen, the picker allows 3 more.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent1 = new Intent(NewSumDescActivity.this, ImageGridActivity.class);
                            // The camera choice differs from the album choice only by the "TAKE"
                            // extra.
                            intent1.putExtra("TAKE",true);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                        case 1: // 相册
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            Intent intent2 = new Intent(NewSumDescActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent2, REQUEST_CODE_SELECT);
                            break;
                        default:
                            break;
                    }
                }
            }, content);
        }
    }

    private void showDialog() {
        // "保存" runs commitTv, which closes the screen unless the text has an emoji. "不保存" closes
        // without setting a result. A tap on rel_father only dismisses the dialog.
        dialog=new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title=(TextView)dialog.findViewById(R.id.tv_title);
        TextView tv_count=(TextView)dialog.findViewById(R.id.tv_count);
        TextView tvSure=(TextView)dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("是否保存修改？");
        tvSure.setText("保存");
        tvCncle.setText("不保存");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitTv();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showClose();
            }
        });
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The dialog is not shown if the activity is finishing, but it is still returned.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * Holds the last list received from the picker or the preview.
     */
    ArrayList<ImageItem> images = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are appended, while preview results replace the whole list. With 2 images
        // chosen, a picker return of 1 makes 3; a preview return of 1 after deletions leaves 1.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Input filter that cuts typed or pasted text to fit the length cap and shows a toast when
     * text is dropped.
     */
    public class MaxTextLengthFilterUtils implements InputFilter {
        private int mMaxLength;
        private String mToast;
        public MaxTextLengthFilterUtils(int max, String toast) {
            // Stores max, so with max 200 the field holds at most 200 characters.
            mMaxLength = max;
            mToast = toast;
        }

        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after removing the replaced range. With max 10, 8
            // characters present and "xyz" typed, keep = 10 - 8 = 2: the toast shows and only "xy"
            // is inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // The toast shows whenever the input doesn't fit in full, even when part of it is
            // kept.
            if (keep < end - start) {
                showToast(mToast);
            }
            // Under the InputFilter contract, "" drops the input, null keeps it unchanged, and a
            // subsequence keeps only that part.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return src.subSequence(start, start + keep);
            }
        }
    }
    /**
     * Returns true only when the window has a decor view, the input method manager reports active,
     * and the window has a focused view.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 判断软键盘是否显示
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputmanger.isActive()&&activity.getWindow().getCurrentFocus()!=null;
        }
        return false;
    }
}
