/*
 * Searches, by patient name, a patient list that the caller passes in the "files" extra; filtering
 * happens locally with no network call. A TextWatcher keeps flag and the button label in step with
 * the box: with text the button searches, and when the box is empty it reads cancel and closes the
 * screen. Matches go to MyFragmentPatientLiscAdapter, and an empty-result panel shows when nothing
 * matches.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyFragmentPatientLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.PatientBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchResult extends BaseActivity {
    private EditText edtSearch;
    private TextView tvBtnSearch,tvNoDate;
    private ImageView imgDele,imgNoDate;
    /**
     * True while the search box holds any text; it decides whether the button searches or closes
     * the screen.
     */
    private boolean flag=false;
    private List<PatientBeen> lists;
    private List<PatientBeen> listSelects;
    private ListView mySearchResult;
    private MyFragmentPatientLiscAdapter mFragment;
    private LinearLayout linNoCount;
    private Context mContext;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_patient_search_result);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getExtras() must be non-null and hold a serialized List<PatientBeen> under "files".
        lists = (List<PatientBeen>) getIntent().getExtras().getSerializable("files");
        // These views can be found here because setContentLayout already set the layout.
        linNoCount = (LinearLayout) findViewById(R.id.lin_no_count);
        imgNoDate= (ImageView) findViewById(R.id.img_no_date);
        tvNoDate= (TextView) findViewById(R.id.tv_no_date);
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_search);
        tvNoDate.setText(R.string.no_date_search);
    }

    @Override
    public void initView() {
        edtSearch = (EditText) findViewById(R.id.edt_search_common);
        tvBtnSearch = (TextView) findViewById(R.id.tv_btn_search);
        imgDele = (ImageView) findViewById(R.id.img_dele);
        mySearchResult= (ListView) findViewById(R.id.list_serch_result);
        imgDele.setOnClickListener(this);
        tvBtnSearch.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        rl_root.setPadding(0, DisplayUtil.getStatusHeight(this), 0, 0);
        mFragment=new MyFragmentPatientLiscAdapter(mContext);
        mySearchResult.setAdapter(mFragment);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if(s.length()>0){
                    imgDele.setVisibility(View.VISIBLE);
                    tvBtnSearch.setText("搜索");
                    flag=true;
                }else {
                    // Emptying the box hides the results and the empty panel, so the screen goes
                    // back to its starting state.
                    linNoCount.setVisibility(View.GONE);
                    imgDele.setVisibility(View.GONE);
                    mySearchResult.setVisibility(View.GONE);
                    tvBtnSearch.setText("取消");
                    flag=false;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_search://点击搜索或取消
                // The query is trimmed, so a box of only spaces sets flag yet searches for "",
                // which every name contains.
                String search=edtSearch.getText().toString().trim();
                if(flag){
                    mySearchResult.setVisibility(View.VISIBLE);
                    getSearchResultList(search);
                }else {
                    finish();
                }
                break;
            case R.id.img_dele://点击×
                // Setting empty text fires onTextChanged with length 0, which resets the button to
                // cancel.
                edtSearch.setText("");
                break;
        }
    }


    /**
     * Builds a new match list on each search; contains is case-sensitive, e.g. "张" matches "张三".
     */
    private void getSearchResultList(String  name){
        listSelects=new ArrayList<>();
        for (PatientBeen been:lists){
            if(been.getName().contains(name)){
                listSelects.add(been);
            }
        }
        imgDele.setVisibility(listSelects.size()<0? View.GONE: View.VISIBLE);
        // The empty panel shows only when no name matched.
        linNoCount.setVisibility(listSelects.size()>0? View.GONE: View.VISIBLE);
        // The adapter receives the query together with the matches.
        mFragment.upData(listSelects,name);
    }




}
