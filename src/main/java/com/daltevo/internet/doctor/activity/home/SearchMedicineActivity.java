/*
 * Runs the medicine search screen. Each edit of the search box sends a query for up to 20 matches,
 * and the reply fills a suggestion list. Submitting a term or tapping a suggestion opens
 * ResultsActivity with a name and the mAddDrug extra. Submitted terms are kept newest-first in
 * label and saved as JSON through LoginInfoSharedHelper. On each resume they are read back and
 * shown as tappable labels, at most ten of them. Replies arrive on mHandler under code 10093. Each
 * successful reply replaces searchlist, drops repeated medicine names and rebinds the list.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.SearchAdapter;
import com.daltevo.internet.doctor.bean.SearchB;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LabelsView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class SearchMedicineActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.labels1)
    public LabelsView labels1;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.lin_remove)
    public LinearLayout lin_remove;
    @BindView(R.id.btn_search)
    public TextView btn_search;
    @BindView(R.id.list_search)
    public ListView list_search;
    /**
     * History terms with the newest at index 0. Every add is preceded by a contains check, so a
     * term appears once. onResume replaces the list with the parsed stored copy whenever a
     * non-empty one exists.
     */
    private ArrayList label = new ArrayList();
    private SearchAdapter searchAdapter;
    /**
     * Filled by mHandler and read by position in the suggestion click listener. Its order
     * therefore matches the rows the adapter shows.
     */
    private List<SearchB.Data> searchlist = new ArrayList<>();
    private String searchName = "";
    /**
     * Passed through unchanged as the mAddDrug extra on every ResultsActivity launch.
     */
    private String mAddDrug;
    /**
     * Query suffix built by freshData, either "&name=..." or empty.
     */
    private String path;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_searchmedicine);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Read before the listeners are registered, so every launch path carries it.
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        lin_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // Makes each text change fire a network request; see afterTextChanged.
        et_search.addTextChangedListener(new TextSwitcher());
        lin_remove.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware Enter key reports. The search runs for a null
                // event (soft keyboard action) or on key-down; key-up is consumed without searching.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A blank or whitespace-only term launches nothing, but the action is
                        // still consumed below.
                        if ((et_search.getText().toString().trim() != null) && !(et_search.getText().toString().trim().equals(""))) {
                            // New terms go to the front. With ["a","b"], submitting "c" gives
                            // ["c","a","b"], and the whole list is saved at once. Submitting "a"
                            // again leaves both the order and the stored copy unchanged.
                            if (!label.contains(et_search.getText().toString().trim())) {
                                label.add(0, et_search.getText().toString().trim());
                                LoginInfoSharedHelper.getInstance(getApplicationContext()).setHistorical(new GsonBuilder().create().toJson(label));
                            }
                            Intent intent = new Intent(SearchMedicineActivity.this, ResultsActivity.class);
                            intent.putExtra("name", et_search.getText().toString().trim());
                            intent.putExtra("mAddDrug", mAddDrug);
                            startActivity(intent);
                        }
                    }
                    // Returns true for both action codes even when nothing was launched, so the
                    // editor performs no default action.
                    return true;
                }
                return false;
            }
        });
    }

    class TextSwitcher implements TextWatcher {
        private CharSequence temp; // 监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deletions re-query too. An emptied box sends no request; it only hides the list, and
            // the old adapter contents stay in place.
            searchName = et_search.getText().toString().trim();
            if (searchName != null && !searchName.equals("")) {
                freshData(searchName);
            } else {
                list_search.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored value, as written by the clear action, skips the parse. In that case
        // label keeps its in-memory contents.
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getHistorical(SearchMedicineActivity.this) != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getHistorical(SearchMedicineActivity.this).equals("")) {
            // The raw ArrayList token makes Gson choose element types itself; a JSON array of
            // strings comes back as strings.
            label = new Gson().fromJson(LoginInfoSharedHelper.getInstance(getApplicationContext()).getHistorical(SearchMedicineActivity.this), new TypeToken<ArrayList>() {
            }.getType());
            if (label != null && label.size() > 10) {
                // Shows only the ten newest terms. Positions 0 to 9 of the shown labels match the
                // same indices in label.
                List sonlabel = label.subList(0, 10);
                labels1.setLabels(sonlabel);
            } else {
                labels1.setLabels(label);
            }

        }
        // Registered again on every resume, replacing the previous listener.
        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Intent intent = new Intent(SearchMedicineActivity.this, ResultsActivity.class);
                // The parameter named label shadows the field, hence the qualified access.
                // position indexes the field directly, which works because the shown labels are a
                // prefix of it.
                intent.putExtra("name", SearchMedicineActivity.this.label.get(position).toString());
                intent.putExtra("mAddDrug", mAddDrug);
                startActivity(intent);
            }
        });
    }

    /**
     * Created without an explicit Looper, it binds to the thread that builds the activity, so
     * handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Dismissed for every message, before its code is checked.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10093) {
                JSONObject obj = (JSONObject) msg.obj;
                // The fastjson object is turned back into text and parsed again with Gson into
                // SearchB.
                SearchB searchB = new Gson().fromJson(obj.toString(), SearchB.class);
                // Code 0 is treated as success. Any other code only shows the server message and
                // leaves the current list as it is.
                if (searchB.getCode() == 0) {
                    if (searchlist != null && searchlist.size() > 0) {
                        searchlist.clear();
                    }
                    if (searchB.getData() != null && searchB.getData().size() != 0) {
                        searchlist.addAll(searchB.getData());
                        // drop entries whose medicine name is already listed
                        for (int i = 0; i < searchlist.size() - 1; i++) {
                            for (int j = searchlist.size() - 1; j > i; j--) {
                                if (searchlist.get(j).getMedicineDirName().equals(searchlist.get(i).getMedicineDirName())) {
                                    searchlist.remove(searchlist.get(j));
                                }
                            }
                        }

                        // A new adapter is built on every reply that has data.
                        searchAdapter = new SearchAdapter(SearchMedicineActivity.this, searchlist);
                        list_search.setAdapter(searchAdapter);
                    }
                    // An empty reply leaves searchlist cleared above, so the list is hidden.
                    if (searchlist != null && searchlist.size() > 0) {
                        list_search.setVisibility(View.VISIBLE);
                    } else {
                        list_search.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(searchB.getMessage());
                }
            }
        }
    };

    private void freshData(String name) {
        // Left empty; all parameters travel in the URL.
        TreeMap map = new TreeMap<>();
        if (name != null && !name.equals("")) {
            // Percent-encodes the term, so "a b" becomes "&name=a%20b", and non-ASCII text also
            // survives in the query.
            path = "&name=" + Uri.encode(name);
        } else {
            path = "";
        }
        // Asks for page 1 with 20 items. The reply reaches mHandler tagged 10093, which must match
        // the check in handleMessage.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ES_SEARCH.getOpt() + "?current=1&size=" + 20 + path, mHandler, 10093);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.btn_search:
                // Same steps as the keyboard search action: skip blank input, record new history,
                // then launch.
                if ((et_search.getText().toString().trim() != null) && !(et_search.getText().toString().trim().equals(""))) {
                    if (!label.contains(et_search.getText().toString().trim())) {
                        label.add(0, et_search.getText().toString().trim());
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setHistorical(new GsonBuilder().create().toJson(label));
                    }
                    Intent intent = new Intent(SearchMedicineActivity.this, ResultsActivity.class);
                    intent.putExtra("name", et_search.getText().toString().trim());
                    intent.putExtra("mAddDrug", mAddDrug);
                    startActivity(intent);
                }
                break;
            case R.id.lin_remove:
                // An empty string is what onResume treats as no history.
                LoginInfoSharedHelper.getInstance(getApplicationContext()).setHistorical("");
                label.clear();
                // Refreshes the view, which now shows no labels.
                labels1.setLabels(label);
                break;

        }

    }

    @Override
    public void initView() {
        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchlist != null && searchlist.size() > 0) {
                    // History records the typed text, while ResultsActivity receives the tapped
                    // item's name.
                    if (!label.contains(et_search.getText().toString().trim())) {
                        label.add(0, et_search.getText().toString().trim());
                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setHistorical(new GsonBuilder().create().toJson(label));
                    }
                    Intent intent = new Intent(SearchMedicineActivity.this, ResultsActivity.class);
                    // position indexes searchlist, the same list the adapter was built from.
                    intent.putExtra("name", searchlist.get(position).getMedicineDirName());
                    intent.putExtra("mAddDrug", mAddDrug);
                    startActivity(intent);
                }
            }
        });
    }
}
