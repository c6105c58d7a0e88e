/*
 * Lets a doctor view and rearrange service shortcuts in two grids: a home grid that user moves
 * keep between one and four entries, and a grid of the remaining services. It opens the matching
 * screen when a service is tapped. dealLogicAfterInitView rebuilds both lists from JSON kept in
 * SharedPrefHelper, or from built-in defaults, and hands each list to its own MyServiceAdapter
 * tagged "1" or "2". The flag field switches between browsing and editing: onItemClickListener
 * moves entries between the lists, onItemClickListener2 opens screens only while flag is false,
 * and leaving edit mode writes both lists back as JSON. Fixed rows in the layout open the same
 * screens through onClickEvent.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.biological.BioRecordActivity;
import com.daltevo.internet.doctor.activity.center.DrugApplyActivity;
import com.daltevo.internet.doctor.activity.center.FastReplyActivity;
import com.daltevo.internet.doctor.activity.center.HelpRecommedActivity;
import com.daltevo.internet.doctor.activity.center.MyScoreActivity;
import com.daltevo.internet.doctor.activity.center.ServiceSettingActivity;
import com.daltevo.internet.doctor.activity.home.presc.MyTemplateActivity;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.adapter.MyServiceAdapter;
import com.daltevo.internet.doctor.bean.Service;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements MyServiceAdapter.OnItemClickListener so both grids report taps back here, and
 * CancelAdapt opts this screen out of AutoSize's screen adaptation.
 */
public class MyServiceActivity extends BaseActivity implements CancelAdapt, MyServiceAdapter.OnItemClickListener {

    /**
     * MyServiceActivity_ViewBinding fills these fields from their layout ids and sets them to null
     * again on unbind; the lin_* rows are fixed shortcuts handled in onClickEvent.
     */
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    /**
     * gv1 shows the home list mList and gv2 shows mList2; both are wired in
     * dealLogicAfterInitView.
     */
    @BindView(R.id.gv1)
    public MyGridView gv1;
    @BindView(R.id.gv2)
    public MyGridView gv2;
    /**
     * Tapping tv_want toggles edit mode, and its label switches between the two texts set in
     * onClickEvent.
     */
    @BindView(R.id.tv_want)
    public TextView tv_want;
    @BindView(R.id.lin_cabine)
    public LinearLayout lin_cabine;
    @BindView(R.id.lin_wdhz)
    public LinearLayout lin_wdhz;
    @BindView(R.id.lin_kfjl)
    public LinearLayout lin_kfjl;
    @BindView(R.id.lin4)
    public LinearLayout lin4;
    @BindView(R.id.lin_kphj)
    public LinearLayout lin_kphj;
    @BindView(R.id.lin_jf)
    public LinearLayout lin_jf;
    @BindView(R.id.lin_kjhf)
    public LinearLayout lin_kjhf;
    @BindView(R.id.lin_fwsz)
    public LinearLayout lin_fwsz;
    @BindView(R.id.lin_zljl)
    public LinearLayout lin_zljl;

    /**
     * adapter drives gv1 over mList and adapter2 drives gv2 over mList2; after any move, both are
     * told with notifyDataSetChanged because both lists change.
     */
    private MyServiceAdapter adapter, adapter2;
    //加载数据
    private List<Service> mList;
    /**
     * mList2 holds the services not on the home grid; both lists are rebuilt on each
     * dealLogicAfterInitView.
     */
    private List<Service> mList2;
    /**
     * True while editing; only the tv_want branch of onClickEvent sets or clears it.
     */
    private boolean flag = false;

    @Override
    public void setContentLayout() {
        // Status bar styling is set before setContentView, with dark status bar text and
        // fitsSystemWindows(false) so the bar's space is not reserved by the window.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_myservice);
    }

    /**
     * Nothing is needed before or during view setup; all setup happens in dealLogicAfterInitView.
     */
    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    /**
     * Needs the bound views to be set: registers this as click listener on tv_want and every fixed
     * row, then builds both lists and attaches the adapters.
     */
    @Override
    public void dealLogicAfterInitView() {
        title.setText("我的服务");
        iv_more.setVisibility(View.GONE);
        // Taps on these views are told apart by view id in onClickEvent.
        lin_back.setOnClickListener(this);
        tv_want.setOnClickListener(this);
        lin_cabine.setOnClickListener(this);
        lin_wdhz.setOnClickListener(this);
        lin_kfjl.setOnClickListener(this);
        lin4.setOnClickListener(this);
        lin_kphj.setOnClickListener(this);
        lin_jf.setOnClickListener(this);
        lin_kjhf.setOnClickListener(this);
        lin_fwsz.setOnClickListener(this);
        lin_zljl.setOnClickListener(this);
        // A stored list is used when the string is non-null and non-empty; otherwise the four home
        // defaults apply. Stored entries go through withCurrentIcon, so a saved grid keeps its
        // order and titles but takes icons from this build.
        String saveData = SharedPrefHelper.getInstance(this).getmList();
        mList = new ArrayList<>();
        if (saveData != null && !saveData.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<Service> element type, so Gson
            // builds Service objects rather than maps.
            List<Service> saved = gson.fromJson(saveData, new TypeToken<List<Service>>() {
            }.getType());
            for (Service s : saved) {
                mList.add(withCurrentIcon(s));
            }
        } else {
            mList.add(new Service(R.mipmap.wdyg, "我的药柜"));
            mList.add(new Service(R.mipmap.wdhz, "我的患者"));
            mList.add(new Service(R.mipmap.kfjl, "开方记录"));
            mList.add(new Service(R.mipmap.cfmb, "处方模板"));
        }
        // Same rule for the second grid, which falls back to eight defaults.
        String saveData2 = SharedPrefHelper.getInstance(this).getmList2();
        mList2 = new ArrayList<>();
        if (saveData2 != null && !saveData2.equals("")) {
            Gson gson = new Gson();
            List<Service> saved2 = gson.fromJson(saveData2, new TypeToken<List<Service>>() {
            }.getType());
            for (Service s : saved2) {
                mList2.add(withCurrentIcon(s));
            }
        } else {
            mList2.add(new Service(R.mipmap.fw_kp, "科普患教"));
            mList2.add(new Service(R.mipmap.fw_kjhf, "快捷回复"));
            mList2.add(new Service(R.mipmap.fw_fwsz, "服务设置"));
            mList2.add(new Service(R.mipmap.zl_type, "诊疗记录"));
            mList2.add(new Service(R.mipmap.yysq, "用药申请"));
            mList2.add(new Service(R.mipmap.icon_recommend, "医助代表推荐"));
            mList2.add(new Service(R.mipmap.ypml, "药品目录"));
            mList2.add(new Service(R.mipmap.hdzx, "活动中心"));
        }

        // The type string tells onItemClickListener which list a tap came from: "1" for gv1,
        // anything else is treated as gv2.
        adapter = new MyServiceAdapter(this, mList, "1");
        adapter.setOnItemClickListener(this);
        gv1.setAdapter(adapter);
        adapter2 = new MyServiceAdapter(this, mList2, "2");
        adapter2.setOnItemClickListener(this);
        gv2.setAdapter(adapter2);
    }

    /**
     * Stored icon ids can go stale between builds, so known services get their icon again from
     * the title; unknown titles keep the stored entry.
     */
    public static Service withCurrentIcon(Service s) {
        // titles and icons are parallel arrays, so a new service must be added to both at the same
        // index. Example: an entry with the fifth title gets icons[4], fw_kp. A null s matches
        // nothing and comes back as null; an unknown title returns the same object unchanged.
        String[] titles = {"我的药柜", "我的患者", "开方记录", "处方模板", "科普患教", "快捷回复",
                "服务设置", "诊疗记录", "用药申请", "医助代表推荐", "药品目录", "活动中心"};
        int[] icons = {R.mipmap.wdyg, R.mipmap.wdhz, R.mipmap.kfjl, R.mipmap.cfmb, R.mipmap.fw_kp,
                R.mipmap.fw_kjhf, R.mipmap.fw_fwsz, R.mipmap.zl_type, R.mipmap.yysq,
                R.mipmap.icon_recommend, R.mipmap.ypml, R.mipmap.hdzx};
        for (int i = 0; i < titles.length; i++) {
            if (s != null && titles[i].equals(s.getTitle())) {
                // A new Service is built from the stored title and the current icon instead of
                // editing s.
                return new Service(icons[i], s.getTitle());
            }
        }
        return s;
    }

    /**
     * Handles the fixed rows and tv_want by view id; ids not listed fall to default and do
     * nothing.
     */
    @Override
    public void onClickEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lin_jf:
                startActivity(new Intent(this, MyScoreActivity.class));
                break;
            case R.id.lin_kjhf:
                startActivity(new Intent(this, FastReplyActivity.class));
                break;
            case R.id.lin_fwsz:
                startActivity(new Intent(this, ServiceSettingActivity.class));
                break;
            case R.id.lin_zljl://诊疗记录
                startActivity(new Intent(this, BioRecordActivity.class));
                break;
            // Opens the cabinet with mAddDrug "1", the same extra the grid entry sends.
            case R.id.lin_cabine:
                intent = new Intent(this, MedicineCabinetActivity.class);
                intent.putExtra("mAddDrug", "1");
                startActivity(intent);
                break;
            case R.id.lin_kfjl: //开方记录
                intent = new Intent(this, PerdcRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_wdhz:
                intent = new Intent(this, PatientServerActivity.class);
                startActivity(intent);
                break;
            case R.id.lin4://处方模板
                startActivity(new Intent(MyServiceActivity.this, MyTemplateActivity.class));
                break;
            case R.id.lin_back:
                this.finish();
                break;
            // The page address carries the stored token and the logged-in doctor's id, and the
            // status bar height is passed as height; the grid entry with the same title uses
            // another page path and also sets back.
            case R.id.lin_kphj:
                intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "https://edu.portal.example/all/index.html#/pages/patientEducation/index?token=" + SharedPrefHelper.getInstance(this).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
                intent.putExtra("height", Utils.getStatusBarHeight(this));
                startActivity(intent);
                break;
            case R.id.tv_want:
                // The first tap enters edit mode and puts both adapters into their edit display;
                // the next tap saves and leaves it.
                if (flag == false) {
                    flag = true;
                    tv_want.setText("完成");
                    adapter.notifyAdapter(true);
                    adapter2.notifyAdapter(true);
                } else {
                    //缓存这次自定义首页
                    //保存数据
                    Gson gson = new Gson();
                    // An empty list is not written, so the JSON saved before, or the defaults if
                    // nothing was saved, come back next time.
                    if (mList != null && mList.size() > 0) {
                        SharedPrefHelper.getInstance(this).setmList(gson.toJson(mList));
                    }
                    if (mList2 != null && mList2.size() > 0) {
                        SharedPrefHelper.getInstance(this).setmList2(gson.toJson(mList2));
                    }
                    // flag is cleared only after saving, and from here onItemClickListener2 opens
                    // screens again.
                    flag = false;
                    tv_want.setText("我想调整");
                    adapter.notifyAdapter(false);
                    adapter2.notifyAdapter(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves one entry between the grids: type "1" sends mList[pos] to mList2, any other type sends
     * mList2[pos] to mList. pos must be a valid index in the source list.
     */
    @Override
    public void onItemClickListener(int pos, String type) {
        //移出首页服务
        if (type != null && type.equals("1")) {
            if (mList != null && mList.size() > 0) {
                // The home grid keeps at least one entry: with a single entry left the move is
                // refused and a toast is shown.
                if (mList.size() > 1) {
                    // The entry is copied before removal so get(pos) still points at the tapped
                    // item; contains relies on Service.equals, and an entry already present is
                    // only removed from the source.
                    if (!mList2.contains(mList.get(pos))) {
                        mList2.add(mList.get(pos));
                    }
                    mList.remove(pos);
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    ToastUtils.show("至少保留一个功能");
                }
            }

        } else  //添加数据
         {
            // Home grid cap: at size 4 or more the add is refused. At size 3 the move goes through
            // and leaves 4, so the next add is refused.
            if (mList != null && mList.size() > 3) {
                ToastUtils.show("首页服务最多展示四个");
            } else {
                if (mList2 != null && mList2.size() > 0) {
                    if (!mList.contains(mList2.get(pos))) {
                        mList.add(mList2.get(pos));
                    }
                    // Removed after the copy so the index still refers to the tapped entry.
                    mList2.remove(pos);
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the screen for a tapped entry by matching its title, so an entry behaves the same in
     * either grid. The parameter mList is the list the adapter passes and hides the field of the
     * same name. Nothing happens while editing, and a title matching none of the twelve branches
     * does nothing.
     */
    @Override
    public void onItemClickListener2(int pos, List<Service> mList) {
        if (!flag) {//进行自定义编辑操作的时候不进行处理
            if (mList != null && mList.size() > 0) {
                if (mList.get(pos).getTitle().equals("我的药柜")) {
                    Intent intent = new Intent(this, MedicineCabinetActivity.class);
                    intent.putExtra("mAddDrug", "1");
                    startActivity(intent);
                } else if (mList.get(pos).getTitle().equals("我的患者")) {
                    Intent intent = new Intent(this, PatientServerActivity.class);
                    startActivity(intent);

                } else if (mList.get(pos).getTitle().equals("开方记录")) {
                    startActivity(new Intent(this, PerdcRecordActivity.class));

                } else if (mList.get(pos).getTitle().equals("处方模板")) {
                    startActivity(new Intent(this, MyTemplateActivity.class));

                } else if (mList.get(pos).getTitle().equals("科普患教")) {
                    Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                    intent.putExtra("title", "");
                    // Unlike the fixed row, this intent also sets back to true.
                    intent.putExtra("url", "https://edu.portal.example/all/index.html#/?token=" + SharedPrefHelper.getInstance(this).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
                    intent.putExtra("back", true);
                    startActivity(intent);

                } else if (mList.get(pos).getTitle().equals("快捷回复")) {
                    startActivity(new Intent(this, FastReplyActivity.class));
                } else if (mList.get(pos).getTitle().equals("服务设置")) {
                    startActivity(new Intent(this, ServiceSettingActivity.class));
                } else if (mList.get(pos).getTitle().equals("诊疗记录")) {
                    startActivity(new Intent(this, BioRecordActivity.class));
                } else if (mList.get(pos).getTitle().equals("用药申请")) {
                    startActivity(new Intent(this, DrugApplyActivity.class));
                } else if (mList.get(pos).getTitle().equals("医助代表推荐")) {
                    startActivity(new Intent(this, HelpRecommedActivity.class));
                } else if (mList.get(pos).getTitle().equals("药品目录")) {
                    // The catalogue opens AddMedicineActivity with mAddDrug "4", while the cabinet
                    // entry sends "1" to MedicineCabinetActivity.
                    Intent intent = new Intent(this, AddMedicineActivity.class);
                    intent.putExtra("mAddDrug", "4");
                    startActivity(intent);
                } else if (mList.get(pos).getTitle().equals("活动中心")) {
                    startActivity(new Intent(this, ActivityCenterActivity.class));
                }
            }
        }
    }
}
