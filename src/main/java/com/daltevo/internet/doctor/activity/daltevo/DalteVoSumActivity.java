/*
 * Lets a doctor write a four-part consultation summary for one order and save it to the server.
 * The order arrives as an intent extra before the views are built. initView shows the patient's
 * name, sex, age and complaint, and wires a length counter to each of the four inputs. Tapping
 * save trims the inputs, rejects empty or emoji-containing text, and sends them with the order id
 * through NetUtil, whose reply returns to the handler under request code 10086. The third input
 * autocompletes disease names from a server search that refills mSearchCustomEntities, a list
 * shared by the adapter, its filter and the item click handler.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MyOrderBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Response;

public class DalteVoSumActivity extends BaseActivity {

    /**
     * Order passed in by the caller; initView and submit read its id, name, sex, age and
     * description directly, so the caller must supply it.
     */
    private MyOrderBean.ObjBean.OrderListBean userInfoBean;
    private TextView text_count;
    private TextView ji_text_count;
    private TextView chu_zhen_text_count;
    private TextView chu_jian_text_count;
    private EditText et_feed;
    private EditText ji_et_feed;
    private AutoCompleteTextView chu_zhen_et_feed;
    private EditText chu_jian_et_feed;
    private SearchAdapter mSearchAdapter;

    /**
     * Trimmed texts of the four inputs, captured in onClickEvent and sent by submit as newRecord,
     * oldRecord, first and reason.
     */
    private String one;
    private String two;
    private String three;
    private String four;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_daltevo_sum);
        // Resize mode makes the layout shrink above the keyboard so the lower inputs stay
        // reachable; ALWAYS_VISIBLE asks for the keyboard to show when the window gets focus.
        ImmersionBar.with(this).keyboardEnable(true,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE).init();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initView dereferences this bean without a null check, so this lookup has to run first
        // and the "UserInfo" extra has to be present.
        userInfoBean = (MyOrderBean.ObjBean.OrderListBean) getIntent().getSerializableExtra("UserInfo");
    }

    @Override
    public void initView() {
        LinearLayout mHeadView = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // Sizes the header spacer to the status bar height so the title bar sits below the status
        // bar under ImmersionBar.
        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) mHeadView.getLayoutParams();
        LayoutParams.height = DisplayUtil.getStatusHeight(this);
        mHeadView.setLayoutParams(LayoutParams);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_common);
        TextView tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_more_common.setText("保存");
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setOnClickListener(this);
        tv_title.setText("咨询小结");
        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setOnClickListener(this);
        TextView sum_user_info = (TextView) findViewById(R.id.sum_user_info);
        TextView sum_zhusu_desc = (TextView) findViewById(R.id.sum_zhusu_desc);
        text_count = (TextView) findViewById(R.id.text_count);
        ji_text_count = (TextView) findViewById(R.id.ji_text_count);
        chu_zhen_text_count = (TextView) findViewById(R.id.chu_zhen_text_count);
        chu_jian_text_count = (TextView) findViewById(R.id.chu_jian_text_count);
        et_feed = (EditText) findViewById(R.id.et_feed);
        ji_et_feed = (EditText) findViewById(R.id.ji_et_feed);
        chu_zhen_et_feed = (AutoCompleteTextView) findViewById(R.id.chu_zhen_et_feed);
        chu_jian_et_feed = (EditText) findViewById(R.id.chu_jian_et_feed);

        sum_user_info.setText(userInfoBean.getName() + "   " + userInfoBean.getSex() + "  " + userInfoBean.getAge() + "岁");
        sum_zhusu_desc.setText(userInfoBean.getDescription());

        // Each watcher gets a type from 1 to 4, which selects the counter label it updates.
        et_feed.addTextChangedListener(new InnnerTextWatcher(1));
        ji_et_feed.addTextChangedListener(new InnnerTextWatcher(2));
        chu_zhen_et_feed.addTextChangedListener(new InnnerTextWatcher(3));
        chu_jian_et_feed.addTextChangedListener(new InnnerTextWatcher(4));

        // The adapter reads mSearchCustomEntities, and its filter refills that list from the
        // server as the user types in this field.
        mSearchAdapter = new SearchAdapter(this);
        chu_zhen_et_feed.setAdapter(mSearchAdapter);
        chu_zhen_et_feed.setFocusable(true);
        chu_zhen_et_feed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter renders, so the tapped row's disease
                // name replaces the typed text.
                chu_zhen_et_feed.setText(mSearchCustomEntities.get(position).getDiseaseName());
            }
        });
    }

    /**
     * Reports the keyboard as showing only when the decor view exists, the input method manager is
     * active and the window has a focused view; callers rely on that last check before calling
     * getCurrentFocus().
     */
    public static boolean isSoftInputShow(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputmanger.isActive() && activity.getWindow().getCurrentFocus() != null;
        } else {
            return false;
        }
    }

    public static boolean checkEditText(CharSequence source) throws PatternSyntaxException {
        // Three alternative character ranges; find() succeeds on the first match anywhere in the
        // text, so a single such character is enough to flag the whole field.
        String emoji = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        Pattern pattern = Pattern.compile(emoji, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onPause() {
        // Dismisses the keyboard through the focused view's window token when this screen is
        // paused.
        if (isSoftInputShow(this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                // Same keyboard dismissal as onPause, done before validation and submission.
                if (isSoftInputShow(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Whitespace-only input trims to "" and so counts as empty; e.g. "  " in
                // ji_et_feed gives two = "" and the incomplete-summary toast.
                one = et_feed.getText().toString().trim();
                two = ji_et_feed.getText().toString().trim();
                three = chu_zhen_et_feed.getText().toString().trim();
                four = chu_jian_et_feed.getText().toString().trim();
                if (TextUtils.isEmpty(one) || TextUtils.isEmpty(two) || TextUtils.isEmpty(three) || TextUtils.isEmpty(four)) {
                    showToast("请填写完整咨询总结再进行提交");
                } else {
                    // The emoji check runs only after all four fields are non-empty; a match in
                    // any field blocks submit.
                    if (checkEditText(one) || checkEditText(two) || checkEditText(three) || checkEditText(four)) {
                        showToast("不支持输入Emoji表情符号");
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    private void submit() {
        Utils.showProgressDialogOrder(this, "正在加载...");
        // TreeMap keeps its keys sorted, so iterating it yields first, newRecord, oldRecord,
        // orderId, reason.
        Map<String, String> map = new TreeMap<>();
        map.put("orderId", userInfoBean.getId());
        map.put("newRecord", one);
        map.put("oldRecord", two);
        map.put("first", three);
        map.put("reason", four);
        // 10086 is the request code that handler later receives as msg.what; the progress dialog
        // shown above is dismissed there.
        NetUtil.executeHttpRequestGet(
                this, map, "https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_underlineqrcode_saveMedicalRecrod.getOpt(),
                handler, 10086);
    }

    /**
     * Created during construction on the main thread, so this Handler is bound to the main looper
     * and handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before msg.what is checked, so any reply closes the dialog.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    // statusCode is compared as the string "1"; success closes the screen,
                    // otherwise the server's message is shown and the inputs stay for another try.
                    if (res.getString("statusCode").equals("1")) {
                        showToast("保存成功");
                        finish();
                    } else {
                        showToast(res.getString("message"));
                    }
                    break;
            }
        }
    };

    private class InnnerTextWatcher implements TextWatcher {
        /**
         * Text captured in beforeTextChanged and checked in afterTextChanged.
         */
        private CharSequence temp = "";
        int type = 0;

        public InnnerTextWatcher(int type) {
            super();
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (type) {
                case 1:
                    // Shows the current length against 200; e.g. typing "abc" gives "(3/200)".
                    text_count.setText("(" + s.length() + "/200" + ")");
                    break;
                case 2:
                    ji_text_count.setText("(" + s.length() + "/200" + ")");
                    break;
                case 3:
                    chu_zhen_text_count.setText("(" + s.length() + "/200" + ")");
                    break;
                case 4:
                    chu_jian_text_count.setText("(" + s.length() + "/200" + ")");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only shows a toast; nothing here shortens the text.
            if (temp.length() > 200) {
                showToast("你输入的字数已经超过200字限制");

            }
        }
    }

    /**
     * Suggestion rows for the disease autocomplete; the server callback replaces its contents in
     * place rather than the list reference, so the adapter and click handler keep seeing the same
     * object.
     */
    public List<SearchCustomEntity.ObjBean> mSearchCustomEntities = new ArrayList<>();

    private class SearchAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayFilter mFilter = new ArrayFilter();

        public SearchAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public int getCount() {
            // Counts come straight from the shared list, so its current contents are what the
            // dropdown draws after each notify call.
            return mSearchCustomEntities == null ? 0 : mSearchCustomEntities.size();
        }

        public Object getItem(int position) {
            return mSearchCustomEntities == null ? null : mSearchCustomEntities.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new ViewHolder();
                // The holder caches the name view, so findViewById runs once per inflated row and
                // reused rows skip it.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_custom, null, false);
                mHolder.name = (TextView) convertView.findViewById(R.id.custom_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.name.setText(mSearchCustomEntities.get(position).getDiseaseName());
            return convertView;
        }

        class ViewHolder {
            private TextView name;
        }

        @Override
        public Filter getFilter() {
            // mFilter is already created at field init; this only rebuilds it if it has been
            // cleared.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        /**
         * Requests matching disease names from the server; the results are filled in asynchronously.
         */
        private class ArrayFilter extends Filter {
            /**
             * Written by the async callback into the instance created by the latest
             * performFiltering call.
             */
            private FilterResults results;

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // performFiltering runs on Filter's worker thread; it starts the request and
                // returns this fresh, still empty results object at once, before the reply
                // arrives.
                results = new FilterResults();
                String prefixString = prefix.toString();
                // Asks for page 1 of at most 30 diseases matching the typed text, scoped by the
                // logged-in user's id; tag(this) labels the request with this filter object.
                OkGo.post("https://www.clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_underline_getDiseaseList.getOpt()).tag(this)
                        .params("customerId", LoginReInfoSharedPrefHelper.getInstance(DalteVoSumActivity.this).getLoginReInfo(DalteVoSumActivity.this).getId())
                        .params("diseaseName" + "", prefixString)
                        .params("page", "1")
                        .params("pageSize", "30")
                        .execute(new StringCallback() {
                                     @Override
                                     public void onSuccess(String s, Call call, Response response) {
                                         Gson gson = new Gson();
                                         SearchCustomEntity bean = gson.fromJson(s.toString(), SearchCustomEntity.class);
                                         // The list changes only when success is true and
                                         // statusCode is 1; any other reply leaves the previous
                                         // suggestions.
                                         if (bean.getSuccess()) {
                                             if (bean.getStatusCode() == 1) {
                                                 // A non-empty reply replaces the suggestions; an
                                                 // empty one clears a non-empty list and invalidates
                                                 // the adapter, so typing a name with no match
                                                 // removes the old rows.
                                                 if (bean.getObj() != null && bean.getObj().size() > 0) {
                                                     mSearchCustomEntities.clear();
                                                     mSearchCustomEntities.addAll(bean.getObj());
                                                     mSearchAdapter.notifyDataSetChanged();
                                                 } else if (mSearchCustomEntities != null & mSearchCustomEntities.size() > 0) {
                                                     mSearchCustomEntities.clear();
                                                     mSearchAdapter.notifyDataSetInvalidated();
                                                 }
                                                 // Fills the object already returned to the Filter,
                                                 // after the adapter has been notified directly.
                                                 results.values = mSearchCustomEntities;
                                                 results.count = mSearchCustomEntities.size();
                                             }
                                         }
                                     }

                                     @Override
                                     public void onBefore(BaseRequest request) {
                                         super.onBefore(request);
                                     }

                                     @Override
                                     public void onAfter(String s, Exception e) {
                                         super.onAfter(s, e);
                                     }
                                 }
                        );
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        }
    }

}
