/*
 * Shows one doctor's profile page. On start it requests the doctor's details for the "id" intent
 * extra, then fills the header, impression labels and first tab when the reply reaches mHander.
 * User appraisals are fetched page by page on demand, and each page is appended to one shared
 * list. Every request goes through getHttpUtil, which shows a progress dialog and routes the reply
 * to mHander by request code: 1002 for details, 1123 for appraisals and 1004 for a server error.
 * The exuser view moves between mIndex2 and mIndex1 depending on whether the scroll offset has
 * passed needLastY, and the title bar fades in as the header image scrolls away.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.UserAppraiseLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.ContentUserAppraiseBeen;
import com.daltevo.internet.doctor.been.NewDocInfoBeen;
import com.daltevo.internet.doctor.been.NewDocInfoLabelBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.ViewUtil;
import com.daltevo.internet.doctor.view.ImpressionTagListView;
import com.daltevo.internet.doctor.viewpageutil.MyListview;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.Tag;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableScrollView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDocInfoActivity extends BaseActivity implements View.OnClickListener,PullableScrollView.OnScrollListener{
    private String TAG = "NewDocInfoActivity";
    private TextView tvHospital, tvOffice,tvYears,tvDepart;
    private Map<String, String> map;
    private NewDocInfoBeen infoBeen;
    private ImpressionTagListView mTagImpression;
    private RelativeLayout rl_title,relHead,relAddView;
    private TextView tvName;
    private Context mcontext;
    private String docId = "";
    private String imagHead = "";
    private ImageView myPager, btnBack, myShowImg,imgNoDate;//图片
    private ImageAware imageAware;
    private View line;
    private LinearLayout linImpression, linNoTag,linNoCount;
    /**
     * Parallel to radioBtn and indexed by tab number 0 to 2; setCheck relies on both arrays
     * keeping the same order.
     */
    private RelativeLayout[] rels;
    private RadioButton[] radioBtn;
    private RadioButton rbOne, rbTwo, rbThree;
    private RelativeLayout relOne, relTwo, relThree;
    /**
     * Number of the last appraisal page appended. It is raised in mHander only after flag is
     * already true.
     */
    private int index =0;
    private View relAddSubView1,relAddSubView2,relAddSubView3,relAddSubView4;
    private RelativeLayout mIndex1,mIndex2;
    private TextView tvDiease,tvMyInfo,tvNoDate;
    private MyListview mUserAppraiseListView;//用户评价
    private UserAppraiseLiscAdapter myAdapter;//列表适配器
    private List<ContentUserAppraiseBeen> appraiseListBeens = new ArrayList<>();
    /**
     * Set true by the first successful appraisal reply and never cleared, so setCheck(1) requests
     * page 0 only until one page has loaded.
     */
    private boolean flag = false;//判断获取用户评价，默认为false
    private PullableScrollView scrollview;
    private PullToRefreshLayout refreshLayout;
    /**
     * Scroll offset at which the exuser view moves to mIndex1. It stays 0 until the window first
     * gains focus, so any earlier scroll event moves the view there.
     */
    private int needLastY = 0;

    @Override
    public void setContentLayout() {
        Log.e(TAG, "------------------------------------");
        setContentView(R.layout.activity_doc_info_content);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mcontext = this;
        // docId is null if the extra is missing, and that null is then sent as "docid".
        docId = getIntent().getStringExtra("id");
        imagHead = getIntent().getStringExtra("image");
        map = new HashMap<>();
        map.put("docid", docId);
        // getHttpUtil touches refreshLayout only for code 1123, so this 1002 call does not reach
        // that field, which is still unassigned at this point.
        getHttpUtil(map, ServerInterfaceDefinition.OPT_GET_DOCINFO.getOpt(), 1002);

    }

    @Override
    public void initView() {
        infoBeen = new NewDocInfoBeen();
        mIndex1 = (RelativeLayout) findViewById(R.id.rel_index1);
        mIndex2 = (RelativeLayout) findViewById(R.id.rel_index2);
        // The tab contents are inflated once without a parent and reused, so setCheck must detach
        // one before attaching another. relAddSubView4 uses the fragment3 layout and is the third
        // tab's content.
        relAddSubView1 = View.inflate(this, R.layout.activity_doc_info_content_fragment1, null);
        relAddSubView2 = View.inflate(this, R.layout.activity_doc_info_content_fragment2,null);
        relAddSubView4 = View.inflate(this, R.layout.activity_doc_info_content_fragment3,null);
        relAddSubView3 = View.inflate(this, R.layout.activity_doc_info_content_exuser, null);
        // The exuser view starts inside mIndex2, the position onScroll restores below needLastY.
        mIndex2.addView(relAddSubView3);

        scrollview = (PullableScrollView)findViewById(R.id.listview_placemore);
        myPager = (ImageView) findViewById(R.id.image_head);
        myShowImg = (ImageView) findViewById(R.id.image_head_show);
        rl_title = (RelativeLayout) findViewById(R.id.rel_top);
        tvName = (TextView) findViewById(R.id.doctor_listview_name);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvOffice = (TextView) findViewById(R.id.tv_department);
        tvDepart = (TextView) findViewById(R.id.tv_doc_head);
        tvYears = (TextView) findViewById(R.id.tv_years);
        mTagImpression = (ImpressionTagListView) findViewById(R.id.tagimpression);
        linNoTag = (LinearLayout) findViewById(R.id.lin_tag);
        relAddView = (RelativeLayout) findViewById(R.id.rel_addView);

        rbOne = (RadioButton) findViewById(R.id.rb_one);
        rbTwo = (RadioButton) findViewById(R.id.rb_two);
        rbThree = (RadioButton) findViewById(R.id.rb_three);
        relOne = (RelativeLayout) findViewById(R.id.rel_one);
        relTwo = (RelativeLayout) findViewById(R.id.rel_two);
        relThree = (RelativeLayout) findViewById(R.id.rel_three);
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);
        rels = new RelativeLayout[]{relOne, relTwo, relThree};
        radioBtn = new RadioButton[]{rbOne, rbTwo, rbThree};

        // The title background starts fully transparent; the scroll-changed listener raises its
        // alpha.
        rl_title.getBackground().setAlpha(0);
        //监听事件
        scrollview.setOnScrollListener(this);
        btnBack = (ImageView) findViewById(R.id.image_left);
        btnBack.setOnClickListener(this);
        relHead = (RelativeLayout) findViewById(R.id.head1);//头像和姓名模块
        linImpression = (LinearLayout) findViewById(R.id.lin_impression);//印象标签模块
        line = findViewById(R.id.view_line);//红线
        findViewById(R.id.rel_submit).setOnClickListener(this);

        // These views belong to the inflated sub views rather than the activity layout, so they
        // are looked up on the sub view.
        tvDiease = (TextView) relAddSubView1.findViewById(R.id.tv_disease);
        tvMyInfo = (TextView) relAddSubView1.findViewById(R.id.tv_myself_info);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mUserAppraiseListView = (MyListview)relAddSubView2.findViewById(R.id.list_my_impression);
        // The adapter is built on appraiseListBeens, the same list that mHander appends each page
        // to.
        myAdapter = new UserAppraiseLiscAdapter(this, appraiseListBeens);
        mUserAppraiseListView.setAdapter(myAdapter);

    }

    @Override
    public void dealLogicAfterInitView() {
        linNoCount = (LinearLayout) relAddSubView2.findViewById(R.id.lin_nocount);//无评价
        imgNoDate = (ImageView) relAddSubView2.findViewById(R.id.img_no_date);
        tvNoDate = (TextView) relAddSubView2.findViewById(R.id.tv_no_date);
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_dpj);
        tvNoDate.setText(R.string.no_date_pingjia);

        // The same image path is loaded into two views with different placeholders, and imageAware
        // is reassigned for the second.
        imageAware = new ImageViewAware(myShowImg, false);
        ImageLoader.getInstance().displayImage("https://www.medical-service.example/api/" + imagHead,
                imageAware, Utils.getOptions(R.drawable.tdf_patient_card_photo), null);
        imageAware = new ImageViewAware(myPager, false);
        ImageLoader.getInstance().displayImage("https://www.medical-service.example/api/" + imagHead,
                imageAware, Utils.getOptions(R.drawable.bg_img), null);

        scrollview.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // The height is 0 before layout, and this guard keeps the division below from
                // using it.
                if (myPager != null && myPager.getHeight() > 0) {
                    int lHeight = myPager.getHeight();

                    if (t < lHeight) {
                        btnBack.setImageResource(R.drawable.detailsdocto_back);
                        // Alpha grows linearly with the scroll offset: with lHeight 400 and t 100,
                        // 100/400 × 250 = 62. It stays below 250 until t reaches the image height,
                        // then jumps to 255 in the else branch.
                        int progress = (int) ((new Float(t) / new Float(lHeight)) * 250.0f);
                        rl_title.getBackground().setAlpha(progress);
                    } else {
                        btnBack.setImageResource(R.drawable.docto_back_on);
                        rl_title.getBackground().setAlpha(255);
                    }
                }

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll","-----------onRefresh------------");
                // Pull-down refresh finishes at once and reloads nothing.
                refreshLayout.refreshFinish(0);
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll","-----------onLoadMore------------");
                // The next page is index + 1, and index is raised only when that page arrives.
                // Page 0 is requested until it has loaded. It is never reset.
                if (relAddSubView2.getParent() != relAddView) {
                    refreshLayout.loadmoreFinish(0);
                } else {
                    getDocContent(flag ? "" + (index + 1) : "0");
                }
                super.onLoadMore(pullToRefreshLayout);
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.rb_one:
                setCheck(0);
                break;
            case R.id.rb_two:
                setCheck(1);
                break;
            case R.id.rb_three:
                setCheck(2);
                break;
            case R.id.rel_submit:
                // Opens IntentDoctor with the doctor object from the details reply, then closes
                // this page.
                Intent intent = new Intent(mcontext,IntentDoctor.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor",infoBeen.getDoc());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    //切换选项卡
    private void setCheck(int index) {
        // Every button and indicator is first reset, and only the chosen index is then highlighted
        // and shown.
        for (int i = 0; i < 3; i++) {
            radioBtn[i].setTextColor(getResources().getColor(R.color.choose_color));
            rels[i].setVisibility(View.INVISIBLE);
            if (i == index) {
                radioBtn[i].setTextColor(getResources().getColor(R.color.red_color_bg));
                rels[i].setVisibility(View.VISIBLE);
            }
        }

        switch (index) {
            case 0:
                relAddView.removeAllViews();
                relAddView.addView(relAddSubView1);
                // Reads the doctor from infoBeen, so this tab is filled correctly only after the
                // 1002 reply has replaced it.
                tvDiease.setText(infoBeen.getDoc().getDiseaseName());
                tvMyInfo.setText(infoBeen.getDoc().getRemark());
                break;
            case 1:
                // The first appraisal page is requested only while none has loaded; later pages
                // come from load-more.
                if (!flag) {
                    getDocContent("0");
                }
                relAddView.removeAllViews();
                relAddView.addView(relAddSubView2);
                // The exuser view is detached from mIndex1 before being added to mIndex2, because
                // Android's addView throws IllegalStateException for a child that still has a
                // parent.
                mIndex2.removeAllViews();
                mIndex1.removeView(relAddSubView3);
                mIndex2.addView(relAddSubView3);
                break;
            case 2:
                Utils.showToast(mcontext, "功能开发中.....");
                relAddView.removeAllViews();
                relAddView.addView(relAddSubView4);
                break;
        }
        relAddView.invalidate();

    }

    /**
     * The parameter is the page number, sent as "idx"; the doctor id comes from the docId field.
     */
    private void getDocContent(String docID) {
        map = new HashMap<>();
        map.put("docid", docId);
        map.put("idx", docID);
        getHttpUtil(map, ServerInterfaceDefinition.OPT_GET_IMPRESSION.getOpt(), 1123);
    }

    private void getHttpUtil(Map<String, String> map, String opt, int what) {
        Log.e("fff", "TimeCallDocActivity--------获取信息------------");
        // When offline, no dialog is shown and no request is sent. For an appraisal request the
        // load-more spinner is ended so it does not stay open.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            if (what == 1123) {
                refreshLayout.loadmoreFinish(0);
            }
            return;
        }
        // The dialog is dismissed in mHander for every reply code.
        Utils.showProgressDialog(this, "正在加载......");
        NetUtil.executeHttpRequest(mcontext, map,
                "https://www.medical-service.example/api/rest/" + opt, mHander, what);
    }

    /**
     * Receives request replies on the main thread; msg.what is the code passed to getHttpUtil, and
     * for 1002 and 1123 msg.obj is the parsed JSON reply.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002://获取医生信息
                    JSONObject res = (JSONObject) msg.obj;
                    // The reply is accepted only when statusCode is non-empty and parses to a
                    // positive integer; a non-numeric value makes parseInt throw.
                    if (!TextUtils.isEmpty(res.getString("statusCode")) &&
                            Integer.parseInt(res.getString("statusCode")) > 0) {
                        // Replaces the empty NewDocInfoBeen created in initView; later reads of
                        // infoBeen see this object.
                        infoBeen = JSON.parseObject(res.getString("data").toString(), NewDocInfoBeen.class);
                        UpDateUi();
                    }
                    break;
                case 1004:
                    Utils.showToast(mcontext, "请求服务器错误......");
                    refreshLayout.loadmoreFinish(0);
                    break;

                case 1123://获取用户评价数据
                    Utils.dismissProgressDialog();
                    JSONObject res1 = (JSONObject) msg.obj;
                    Log.e("sss", "获取用户评价--------" + res1.toString());
                    if (!TextUtils.isEmpty(res1.getString("statusCode")) && Integer.parseInt(res1.getString("statusCode")) > 0) {
                        // The first success only sets flag, so after page 0 index stays 0. The
                        // next success raises it to 1, and load-more then asks for page 2.
                        if (flag) {
                            index++;
                        }
                        flag = true;
                        linNoCount.setVisibility(View.GONE);
                        List<ContentUserAppraiseBeen> appraiseBeens = new ArrayList<>();
                        appraiseBeens = JSON.parseArray(res1.getJSONArray("data").toJSONString(), ContentUserAppraiseBeen.class);
                        // An empty bean is appended after each page's items before they join the
                        // shared list.
                        ContentUserAppraiseBeen been = new ContentUserAppraiseBeen();
                        appraiseBeens.add(been);
                        appraiseListBeens.addAll(appraiseBeens);
                        myAdapter.upData(appraiseListBeens);
                        // Called after the adapter update so the list height is measured from the
                        // new rows.
                        ViewUtil.setListViewHeightBasedOnChildren1(mUserAppraiseListView);
                    } else {
                        // A non-positive status shows the empty placeholder, and rows from earlier
                        // pages stay in the list.
                        linNoCount.setVisibility(View.VISIBLE);
                    }
                    // Runs on both branches, so every appraisal reply ends the load-more spinner.
                    refreshLayout.loadmoreFinish(0);

                    break;

            }
        }
    };
    private void UpDateUi() {
        tvName.setText(infoBeen.getDoc().getName());
        tvHospital.setText(infoBeen.getDoc().getHospitalName());
        tvOffice.setText(infoBeen.getDoc().getDepartment());
        tvDepart.setText(infoBeen.getDoc().getShanchang());
        tvYears.setText(infoBeen.getDoc().getWorkingTimeOfYear()+"年");

        // The label row is made visible and filled only when the doctor has at least one label;
        // otherwise it keeps its layout state.
        if (infoBeen.getDocLabel().size() > 0) {
            linNoTag.setVisibility(View.VISIBLE);
            List<Tag> label = new ArrayList<>();
            for (NewDocInfoLabelBeen been : infoBeen.getDocLabel()) {
                Tag tag = new Tag();
                tag.setTitle(been.getContent());
                label.add(tag);
            }
            mTagImpression.setTags(label, false);
        }
        // Shows the first tab only now, since it reads the doctor fields just parsed.
        setCheck(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The threshold is the combined height of the blocks above the exuser view minus the
            // title bar. For example, 2 + 500 + 200 + 150 − 100 = 752, so the view is moved into
            // mIndex1 from scroll offset 752 onward.
            needLastY = line.getHeight() + myPager.getHeight() + relHead.getHeight()
                    + linImpression.getHeight() - rl_title.getHeight();
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // At or past the threshold the exuser view belongs in mIndex1; the parent check prevents
        // re-adding it on every scroll event.
        if (scrollY >= needLastY) {
            if (relAddSubView3.getParent() != mIndex1) {
                //setParent为null
                mIndex2.removeView(relAddSubView3);
                //改变parent
                mIndex1.addView(relAddSubView3);
            }
            return;
        }
        // Below the threshold the exuser view is put back into mIndex2, again only when it is not
        // already there.
        if (relAddSubView3.getParent() != mIndex2) {
            //setParent为null
            mIndex1.removeView(relAddSubView3);
            //改变parent
            mIndex2.addView(relAddSubView3);
        }
    }
}
