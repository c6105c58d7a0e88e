/*
 * Shows a doctor's medicine catalogue as a left column of category labels and a right pane. The
 * pane holds a paged medicine list, a sub-category list, a grid of combination types or a
 * common-functions panel. The doctor adds medicines to whichever list the mAddDrug extra selects.
 * Every server call goes through NetUtil with mHandler and a message code, and handleMessage
 * dispatches each response by that code, often issuing the next request. Startup chains the
 * menu-level key (10086), the labels (10087), then the first page (10092) or sub-categories
 * (10094), then the combination switch (10093). Adding chains stock status (10090) into the
 * cabinet update (10088) or the stock cap (10095) and usage defaults (10089), and selections land
 * in SoftApplication.mBlist or SoftApplication.cFjlist.
 */
package com.daltevo.internet.doctor.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.home.presc.HistoryPrescActivity;
import com.daltevo.internet.doctor.activity.home.presc.MyCommonlyUseActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.CabinetAdapter;
import com.daltevo.internet.doctor.adapter.MedicineLeftAdapter;
import com.daltevo.internet.doctor.adapter.ThreeTypeAdapter;
import com.daltevo.internet.doctor.adapter.ZhMedicineAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.ChooseMedicine;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MedicineTwo;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.StockNum;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.bean.ZhType;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.MedicineDInter;
import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;
import com.daltevo.internet.doctor.util.CheckNumberUtil;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as the listener for its own left-column adapter, the combination grid, the sub-category
 * list and the medicine rows, so every click in the screen is handled in this class and feeds the
 * same shared fields.
 */
public class AddMedicineActivity extends BaseActivity implements CancelAdapt,
        MedicineLeftAdapter.OnButtonsClickListener, ZhMedicineAdapter.OnItemClickListener, MedicineDInter, CabinetAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.lin_wdyg)
    public LinearLayout lin_wdyg;
    @BindView(R.id.lin_wdcyf)
    public LinearLayout lin_wdcyf;
    @BindView(R.id.lin_lscf)
    public LinearLayout lin_lscf;
    @BindView(R.id.lin_cyytj)
    public LinearLayout lin_cyytj;
    @BindView(R.id.rv_types)
    public RecyclerView rv_types;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.gv_medicine)
    public MyGridView gv_medicine;
    @BindView(R.id.cygn)
    public View cygn;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.rv_type2)
    public ListView rv_type2;
    @BindView(R.id.lin_type2)
    public LinearLayout lin_type2;
    @BindView(R.id.daltevo_serve_user_search)
    public LinearLayout daltevo_serve_user_search;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.msg_num)
    public TextView msg_num;
    /**
     * Combination types shown in gv_medicine; handed to ZhMedicineAdapter at creation and refilled
     * in place by the 10091 response.
     */
    private List<ZhType.DataList> label2 = new ArrayList<>();
    private Gson gson;
    /**
     * Left-column labels: the fixed labels from AddType first, then the server categories, plus an
     * optional combination label inserted by the 10093 response.
     */
    private List<ChooseMedicine.Data> label = new ArrayList<>();
    private ZhMedicineAdapter zhMedicineAdapter;
    private MedicineLeftAdapter leftAdapter;
    /**
     * Mode read from the intent extra; it decides the title, whether the floating dragview is
     * shown, and which branch the stock and usage responses take ("1", "2" or "3").
     */
    private String mAddDrug = "1";

    /**
     * Index of the initially highlighted left label; it stays 0, so the startup load uses whatever
     * label sits first in the list.
     */
    private int selection = 0;
    /* 判断是从哪里前往 */
    private String entrance = "1";
    /**
     * Id of the selected left label; it starts as an empty string so the equals checks in onResume
     * work before any label is chosen. "000" and "111" mark the combination and common-function
     * labels, and "100" to "102" the fixed labels from AddType.
     */
    private String classificationId = "";
    private String path;
    //一级分类
    private String classificationOne;
    private List<MedicineTwo.Data> data = new ArrayList<>();
    private List<MedicineTwo.Data> data2 = new ArrayList<>();
    /**
     * medicineType sent with list and sub-category requests; onButtonOneClick sets it to "1", "2"
     * or "3" for the fixed labels "100", "101" and "102", and to "0" for any server category.
     */
    private String medicineLabel = "1";
    /**
     * name1 holds the selected left label's name and name2/id2 the selected second-level item; all
     * three are passed to ThreeTypeAdapter along with the sub-category rows.
     */
    private String name1 = "";
    private String name2 = "";
    private String id2 = "";
    //下级分类展示
    private ThreeTypeAdapter threeTypeAdapter;
    //分类等级
    private String classificationLevel;

    /**
     * 1-based page of the medicine list; reset to 1 before every fresh load, incremented on
     * load-more and stepped back when a page comes back short or fails.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it goes straight into the query; the 10092 handler parses it to
     * compare against the returned page size.
     */
    private String pageSize = "10";
    /**
     * Tells the 10092 handler whether to close the pull-to-refresh header or the load-more footer
     * when the page arrives.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    private List<MedicineList.DataList> data3 = new ArrayList<>();

    private CabinetAdapter adapter;
    /**
     * Category menu depth returned by the server key; it starts at "3" and controls whether a
     * label loads medicines directly ("1") or sub-categories first ("2" or "3").
     */
    private String menuLevel = "3";
    /**
     * Query fragments for the category filter, rebuilt at the start of each getData call so a
     * previous filter never carries over.
     */
    private String tcode;
    private String tlevel;
    /**
     * Row of the medicine list that started the current add; setData redraws that row after the
     * dialog confirms.
     */
    private int mPosition = -1;
    /**
     * Goods id of the medicine being added or removed; it is set on click and read again when the
     * asynchronous stock response arrives, so a second click before that response replaces it.
     */
    private String medicineId;
    /**
     * Stock ceiling from the 10095 response; -1 until one arrives, and copied into the dialog bean
     * and the cFjlist entry.
     */
    private int maxNum = -1;
    /**
     * Prescription flag of the clicked row, kept so setData can copy it into the cFjlist entry
     * after the stock and usage round trips.
     */
    private String rxFlag;
    private MedicineList.DataList dataList;


    /**
     * Receives every server response, with msg.what set to the code passed to NetUtil by the
     * request method and msg.obj holding the parsed JSON. Several cases start the next request,
     * which is how the startup and add-medicine chains advance.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            // Runs before the switch, so every response closes the progress dialog, including
            // responses to requests that never opened one.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                //查询等级
                case 10086:
                    // Menu-level response from getkeyLevel. A data value of "1", "2" or "3"
                    // replaces menuLevel; any other value keeps the previous one, and the label
                    // load then starts either way.
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        if (obj.getString("data") != null && obj.getString("data").equals("1")) {
                            menuLevel = "1";
                        } else if (obj.getString("data") != null && obj.getString("data").equals("2")) {
                            menuLevel = "2";
                        } else if (obj.getString("data") != null && obj.getString("data").equals("3")) {
                            menuLevel = "3";
                        }
                        getData();
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                /* 一级分类加载 */
                case 10087:
                    JSONObject object = (JSONObject) msg.obj;
                    // Label response from getData(); the fixed labels are added first so they
                    // always come before the server categories.
                    ChooseMedicine chooseMedicine = gson.fromJson(object.toString(), ChooseMedicine.class);
                    if (chooseMedicine.getCode() == 0) {
                        label.clear();
                        //增加常用功能及特殊药品分类
                        AddType();
                        label.addAll(chooseMedicine.getData());
                        if (label.size() > 0) {
                            try {
                                leftAdapter.setData(label, menuLevel);
                                // In mode "3" the screen opens on the common-functions panel and
                                // no medicine or sub-category request is made at startup.
                                if (mAddDrug != null && mAddDrug.equals("3")) {
                                    gv_medicine.setVisibility(View.GONE);
                                    lin_type2.setVisibility(View.GONE);
                                    cygn.setVisibility(View.VISIBLE);
                                } else {
                                    // Takes the first label's id and level. classificationOne is
                                    // not set here, so on the first load it is still null and
                                    // getData sends no category filter; for example, with
                                    // menuLevel "1" the request carries only paging, doctorId and
                                    // medicineType.
                                    classificationId = label.get(selection).getClassificationId();
                                    classificationLevel = label.get(selection).getLevelVal();

                                    if (menuLevel != null && menuLevel.equals("1")) {
                                        gv_medicine.setVisibility(View.GONE);
                                        lin_type2.setVisibility(View.GONE);
                                        cygn.setVisibility(View.GONE);
                                        getData(classificationOne, classificationLevel);
                                    } else if ((menuLevel != null && menuLevel.equals("2")) || (menuLevel != null && menuLevel.equals("3"))) {
                                        getData2(medicineLabel, classificationOne);
                                    }
                                }

                                // name1 starts as the first label's name so ThreeTypeAdapter has a
                                // parent name before any click.
                                if (label != null && label.size() > 0) {
                                    name1 = label.get(0).getClassificationName();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The combination switch is queried only after the labels exist, because
                        // its handler inserts at a fixed index in label.
                        getData2();
                    } else {
                        ToastUtils.show(chooseMedicine.getMessage());
                    }
                    break;
                case 10088:
                    JSONObject objectt = (JSONObject) msg.obj;
                    if (objectt.getString("code").equals("0")) {
                        // Cabinet-update response; on success the medicine list reloads from page
                        // 1 so the rows show the new cabinet state.
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        try {
                            getData(classificationOne, classificationLevel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(objectt.getString("message"));
                    }
                    break;
                //用法用量
                case 10089:
                    JSONObject object1 = (JSONObject) msg.obj;
                    // Usage defaults for one medicine; on success they open the add dialog through
                    // setData.
                    Usage usage = gson.fromJson(object1.toJSONString(), Usage.class);
                    if (usage.getCode() == 0) {
                        setData(usage.getData());
                    } else {
                        ToastUtils.show(object1.getString("message"));
                    }
                    break;
                //查询库存状态
                case 10090:
                    JSONObject object2 = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(object2.toJSONString(), Inventory.class);
                    // Stock-status response, handled per mode. Modes "1" and "2" let codes 0 and
                    // 20111 proceed; mode "3" lets only 0 proceed and treats 20111 like 20110 and
                    // 20112, which show the server message in a dialog.
                    if (mAddDrug.equals("1")) {
                        // Mode "1" goes straight to the cabinet update, which leads to 10088 and a
                        // list reload.
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            getAddCabinet(medicineId, "1");
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            // The dialog is skipped when the activity is already finishing, so a
                            // late response does not show a dialog on a closing screen; confirming
                            // it reloads page 1.
                            if (!isFinishing()) {
                                DialogUtils.showDialog(AddMedicineActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void confirm(View view, Dialog dialog, String password) {
                                        dialog.dismiss();
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        getData(classificationOne, classificationLevel);
                                    }

                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View view, Dialog dia, TimeButton btn) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(object2.getString("message"));
                        }
                    } else if (mAddDrug.equals("2")) {
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            // Mode "2" skips the stock cap and asks for usage defaults directly.
                            getUsage(medicineId);
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            if (!isFinishing()) {
                                DialogUtils.showDialog(AddMedicineActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void confirm(View view, Dialog dialog, String password) {
                                        dialog.dismiss();
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        getData(classificationOne, classificationLevel);
                                    }

                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View view, Dialog dia, TimeButton btn) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(object2.getString("message"));
                        }
                    } else if (mAddDrug.equals("3")) {
                        if (inventory.getCode() == 0) {
                            // Mode "3" fetches the stock cap first; its response (10095) then asks
                            // for usage defaults with that cap stored in maxNum.
                            getStockMaxNum(medicineId);
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            if (!isFinishing()) {
                                DialogUtils.showDialog(AddMedicineActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void confirm(View view, Dialog dialog, String password) {
                                        dialog.dismiss();
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        getData(classificationOne, classificationLevel);
                                    }

                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View view, Dialog dia, TimeButton btn) {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(object2.getString("message"));
                        }
                    }
                    break;
                //经典组合类型
                case 10091:
                    JSONObject object3 = (JSONObject) msg.obj;
                    // Combination-type response; label2 is emptied and refilled so the list object
                    // held by the grid adapter stays the same, and the adapter is only updated
                    // when the new list is not empty.
                    ZhType zhType = gson.fromJson(object3.toJSONString(), ZhType.class);
                    if (zhType.getCode() == 0) {
                        if (label2 != null && label2.size() > 0) {
                            label2.clear();
                        }
                        label2.addAll(zhType.getData());
                        if (label2.size() > 0) {
                            zhMedicineAdapter.setData(label2);
                        }
                    } else {
                        ToastUtils.show(zhType.getMessage());
                    }

                    break;
                //药品列表
                case 10092:
                    JSONObject object4 = (JSONObject) msg.obj;
                    // Medicine-page response. On page 1 the list is cleared before appending, so a
                    // refresh replaces rows while later pages add to them.
                    MedicineList medicineList = gson.fromJson(object4.toJSONString(), MedicineList.class);
                    if (medicineList.getCode() == 0) {
                        if (pageNo == 1) {
                            data3.clear();
                        }
                        try {
                            // Only the refresh header or the load-more footer is finished,
                            // matching whichever action started this load.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }

                            data3.addAll(medicineList.getData());
                            // A page shorter than pageSize ends paging. For example, 7 rows
                            // against a size of 10 set hasMore false, switch load-more off and
                            // step pageNo back by one, while a full page of 10 keeps load-more on.
                            if ((medicineList.getData().size()) < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo = pageNo - 1;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // Shows the empty background instead of the list when no rows are
                            // held, and the list otherwise.
                            adapter.refreshData(data3, hasMore);
                            //设置显示暂无数据
                            if (data3.size() == 0) {
                                no_data_bg.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                no_data_bg.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On an error code the spinner is closed and a failed load-more steps
                        // pageNo back, so the next load-more asks for the same page again; page 1
                        // is never stepped below 1 here.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                    }
                    break;
                //获取“组合”标签
                case 10093:
                    JSONObject object9 = (JSONObject) msg.obj;
                    // Combination-switch response; only a data value of "1" adds the combination
                    // label with id "000".
                    if (object9.getString("code").equals("0")) {
                        if (object9.getString("data").equals("1")) {
                            ChooseMedicine.Data data = new ChooseMedicine.Data();
                            data.setClassificationId("000");
                            data.setClassificationName("经典组合");
                            if (mAddDrug.equals("1") || mAddDrug.equals("4")) {
                                // The insert index follows AddType. Modes "1" and "4" start with
                                // the three fixed labels, so index 3 lands right after them; mode
                                // "3" also has the common-function label first, so index 4 is
                                // used. Other modes add nothing.
                                label.add(3, data);
                                leftAdapter.setData(label, menuLevel);
                            } else if (mAddDrug.equals("3")) {
                                //处方单中前面多了常用功能，经典组合排在其后
                                label.add(4, data);
                                leftAdapter.setData(label, menuLevel);
                            }

                        }
                    } else {
                        ToastUtils.show(object9.getString("message"));
                    }
                    break;
                case 10094:
                    JSONObject object5 = (JSONObject) msg.obj;
                    // Sub-category response; what it fills depends on menuLevel and on the
                    // selected label.
                    MedicineTwo medicineTwo = gson.fromJson(object5.toJSONString(), MedicineTwo.class);
                    if (medicineTwo.getCode() == 0) {
                        // With a two-level menu the response feeds the sub-category list directly;
                        // gv_medicine and cygn are hidden, and an empty response shows the empty
                        // background instead.
                        if (menuLevel != null && menuLevel.equals("2")) {
                            //清空所有数据
                            data2.clear();
                            gv_medicine.setVisibility(View.GONE);
                            cygn.setVisibility(View.GONE);
                            if (medicineTwo.getData() != null && medicineTwo.getData().size() > 0) {
                                lin_type2.setVisibility(View.VISIBLE);
                                no_data_bg.setVisibility(View.GONE);
                            } else {
                                lin_type2.setVisibility(View.GONE);
                                no_data_bg.setVisibility(View.VISIBLE);
                            }

                            // A synthetic "全部" row with an empty code is put first so the list can
                            // offer the whole category; its level is "2" here.
                            MedicineTwo.Data data = new MedicineTwo.Data();
                            data.setLevelVal("2");
                            data.setClassificationName("全部");
                            data.setClassificationCode("");
                            data2.add(data);
                            data2.addAll(medicineTwo.getData());
                            threeTypeAdapter.setData(data2, medicineLabel, name1, name2, classificationOne);
                            // The ListView is resized after new data because its height is set
                            // from its children rather than scrolling.
                            Utils.setListViewHeightBasedOnChildren(rv_type2);
                        } else if (menuLevel != null && menuLevel.equals("3")) {
                            // With a three-level menu, the fixed labels "100", "101" and "102" go
                            // straight to the sub-category list like the two-level case.
                            if ((classificationId != null && classificationId.equals("100")) || (classificationId != null && classificationId.equals("101")) || (classificationId != null && classificationId.equals("102"))) {
                                //清空所有数据
                                data2.clear();
                                gv_medicine.setVisibility(View.GONE);
                                cygn.setVisibility(View.GONE);
                                if (medicineTwo.getData() != null && medicineTwo.getData().size() > 0) {
                                    lin_type2.setVisibility(View.VISIBLE);
                                    no_data_bg.setVisibility(View.GONE);
                                } else {
                                    lin_type2.setVisibility(View.GONE);
                                    no_data_bg.setVisibility(View.VISIBLE);
                                }
                                MedicineTwo.Data data = new MedicineTwo.Data();
                                // The head row's level is "3" when medicineLabel is "0" and "2"
                                // otherwise, the same rule onClickOneItem applies.
                                if (medicineLabel != null && medicineLabel.equals("0")) {
                                    data.setLevelVal("3");
                                } else {
                                    data.setLevelVal("2");
                                }
                                data.setClassificationName("全部");
                                data.setClassificationCode("");
                                data2.add(data);
                                data2.addAll(medicineTwo.getData());
                                threeTypeAdapter.setData(data2, medicineLabel, name1, name2, classificationOne);
                                Utils.setListViewHeightBasedOnChildren(rv_type2);
                            } else {
                                // For other categories in a three-level menu, the response fills
                                // the second column of the left adapter and the first item is
                                // auto-selected so its children appear without a click.
                                data.clear();
                                data.addAll(medicineTwo.getData());
                                leftAdapter.setData2(data);
                                if (data != null && data.size() > 0) {
                                    onClickOneItem(0, data.get(0));
                                }
                            }
                        }

                    } else {
                        ToastUtils.show(medicineTwo.getMessage());
                    }
                    break;
                //查询库存上限后获取用法用量
                case 10095:
                    JSONObject object6 = (JSONObject) msg.obj;
                    // Stock-cap response: the first entry gives maxNum and the medicine id for the
                    // usage request; an empty list stops the chain without a message.
                    StockNum stockNum = gson.fromJson(object6.toJSONString(), StockNum.class);
                    if (stockNum.getCode() == 0) {
                        if (stockNum.getData() != null && stockNum.getData().size() > 0) {
                            maxNum = stockNum.getData().get(0).getStockNumber();
                            getUsage(stockNum.getData().get(0).getMedicineDirId());
                        }
                    } else {
                        ToastUtils.show(object6.getString("message"));
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Opens the add-medicine dialog prefilled with the server's usage defaults and, on confirm,
     * stores the doctor's values in the list that matches mAddDrug.
     */
    private void setData(final Usage.Data object) {
        // A repeat within InputFilterUtils' double-click window returns without a dialog, so two
        // quick responses do not open two dialogs.
        if (!InputFilterUtils.isFastDoubleClick()) {
            // objBean carries the server defaults into the dialog; in mode "2" the same object is
            // then overwritten with the confirmed values and added to mBlist.
            final MoBanAddBean.ObjBean objBean = new MoBanAddBean.ObjBean();
            objBean.setDrugUseRate(object.getDrugUseRate());
            objBean.setMedicineNum(object.getMedicineNum());
            objBean.setDrugUseWay(object.getDrugUseWay());
            objBean.setMedicineDirId(object.getDirId());
            objBean.setMedicineUnit(object.getBaoZhuang());
            objBean.setTakeMedicineNumber(object.getTakeMedicineNumber());
            objBean.setGuiGe(object.getGuiGe());
            objBean.setMedicineDirName(object.getDirName());
            objBean.setSingleDose(object.getSingleDose());
            objBean.setTakeMedicineTime(object.getTakeMedicineTime());
            objBean.setRemarks(object.getRemarks());
            objBean.setType(false);
            // maxNum is whatever the last stock-cap response set, or -1 when none has arrived;
            // modes "1" and "2" never fetch it here.
            objBean.setMaxNum(maxNum);
            DialogDrugsAdd.showDrugsAddDialog(AddMedicineActivity.this, objBean, object, new DialogDrugsAdd.OnDialogConfirm() {
                @Override
                public void onConfirm(String color, final String drugNumValue, final String drugDoseValue, final String drugWay, final String drugTimes, final String drugDose, final String drugTime, final String remarks, Map<String, Integer> checkCountMap) {
                    Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                    // Mode "2" keeps template items in SoftApplication.mBlist, and mode "3" builds
                    // a goods entry with type "1" for SoftApplication.cFjlist; any other mode
                    // stores nothing but still redraws the row.
                    if (mAddDrug.equals("2")) {
                        objBean.setDrugUseRate(drugTimes);
                        objBean.setMedicineNum(drugNumValue);
                        objBean.setDrugUseWay(drugWay);
                        objBean.setMedicineDirId(object.getDirId());
                        objBean.setMedicineUnit(object.getBaoZhuang());
                        objBean.setTakeMedicineNumber(drugDoseValue);
                        objBean.setGuiGe(object.getGuiGe());
                        objBean.setMedicineDirName(object.getDirName());
                        objBean.setSingleDose(drugDose);
                        objBean.setTakeMedicineTime(drugTime);
                        objBean.setRemarks(remarks);
                        SoftApplication.mBlist.add(objBean);
                    } else if (mAddDrug.equals("3")) {
                        // The list entry uses the medicine-list type, so the dialog values are
                        // mapped onto its field names, for example guiGe to spec and baoZhuang to
                        // packaging.
                        MedicineList.DataList data = new MedicineList.DataList();
                        data.setGoodsId(object.getDirId());
                        data.setName(object.getDirName());
                        data.setGoodsType("1");
                        data.setDrugUseRate(drugTimes);
                        data.setMedicineNumber(drugNumValue);
                        data.setDrugUseWay(drugWay);
                        data.setPackaging(object.getBaoZhuang());
                        data.setTakeMedicineNumber(drugDoseValue);
                        data.setSpec(object.getGuiGe());
                        data.setSingleDose(drugDose);
                        data.setTakeMedicineTime(drugTime);
                        data.setRemarks(remarks);
                        data.setRxFlag(rxFlag);
                        data.setMaxNum(maxNum);
                        SoftApplication.cFjlist.add(data);
                        // The badge shows the new count right after the add; for example, a third
                        // item sets it to "3".
                        if (SoftApplication.cFjlist.size() != 0) {
                            msg_num.setVisibility(View.VISIBLE);
                            msg_num.setText("" + SoftApplication.cFjlist.size());
                        } else {
                            msg_num.setVisibility(View.GONE);
                        }
                    }
                    // Redraws the row that started the add, using mPosition stored when the add
                    // was clicked.
                    adapter.notifyItemChanged(mPosition);
                }

            });
        }
    }

    /**
     * Posts a JSON body for one medicine to the stock-cap endpoint; the reply is handled as 10095.
     */
    public void getStockMaxNum(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        // TreeMap sorts the keys, so Gson writes the body as dirIdList followed by doctorId.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("dirIdList", list);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(AddMedicineActivity.this).getDoctorId());
        String jsonMap = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, jsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId(), mHandler, 10095);
    }

    /**
     * 添加固定的分类标签
     */
    public void AddType() {
        // Appends the fixed labels to label in a fixed order: the common-function label "111" only
        // in mode "3", then "100", "101" and "102". Callers clear label first, so these always
        // head the list.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            ChooseMedicine.Data data0 = new ChooseMedicine.Data();
            data0.setClassificationId("111");
            data0.setClassificationName("常用功能");
            label.add(data0);
        }
        ChooseMedicine.Data data = new ChooseMedicine.Data("100", "短缺药");
        label.add(data);
        ChooseMedicine.Data data1 = new ChooseMedicine.Data("101", "新特药");
        label.add(data1);
        ChooseMedicine.Data data2 = new ChooseMedicine.Data("102", "罕见病药");
        label.add(data2);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addmedicine);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Reads the mode extras, binds the click targets and adapters, and starts the startup
        // chain with the menu-level request.
        entrance = getIntent().getStringExtra("entrance");
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        if (mAddDrug != null && mAddDrug.equals("4")) {
            title.setText("药品目录");
        } else {
            title.setText("添加药品");
        }
        lin_back.setOnClickListener(this);
        lin_wdyg.setOnClickListener(this);
        lin_wdcyf.setOnClickListener(this);
        // The role value chooses whether the common-prescription entry is visible and which image
        // the floating dragview uses; any other role leaves both unchanged.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            lin_wdcyf.setVisibility(View.VISIBLE);
            dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            lin_wdcyf.setVisibility(View.INVISIBLE);
            dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
        }
        lin_lscf.setOnClickListener(this);
        lin_cyytj.setOnClickListener(this);
        daltevo_serve_user_search.setOnClickListener(this);
        gson = new GsonBuilder().create();
        // The adapters receive the same list objects that the handler later clears and refills, so
        // their contents follow those lists.
        zhMedicineAdapter = new ZhMedicineAdapter(AddMedicineActivity.this, label2);
        zhMedicineAdapter.setOnItemClickListener(this);
        gv_medicine.setAdapter(zhMedicineAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddMedicineActivity.this, RecyclerView.VERTICAL, false);
        rv_types.setLayoutManager(linearLayoutManager);
        leftAdapter = new MedicineLeftAdapter(AddMedicineActivity.this, label, selection);
        leftAdapter.setOnButtonsClickListener(this);
        rv_types.setAdapter(leftAdapter);
        //查询分类菜单等级后加载分类
        getkeyLevel();

        // ThreeTypeAdapter starts with the field data and mAddDrug; later sub-category rows arrive
        // through setData calls.
        threeTypeAdapter = new ThreeTypeAdapter(AddMedicineActivity.this, data, mAddDrug);
        rv_type2.setAdapter(threeTypeAdapter);
        Utils.setListViewHeightBasedOnChildren(rv_type2);

        // A tap on the floating dragview opens the prescription detail only when cFjlist holds at
        // least one item; otherwise it shows a toast.
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragname, String context) {
                if (dragname.equals("onclick")) {
                    if (SoftApplication.cFjlist.size() > 0) {
                        Intent intent = new Intent(AddMedicineActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", entrance);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请添加处方笺");
                    }
                }
            }
        });
        // The medicine-list adapter shares data3 with the 10092 handler and reports row actions
        // back through the listener methods below.
        adapter = new CabinetAdapter(AddMedicineActivity.this, data3, mAddDrug);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager llmanager = new LinearLayoutManager(AddMedicineActivity.this, RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(llmanager);

        // Only the load-more footer is replaced; the refresh header keeps the layout's default.
        refresh_layout.setRefreshFooter(new BallPulseFooter(AddMedicineActivity.this).setSpinnerStyle(SpinnerStyle.Scale));

        // Pull-to-refresh restarts at page 1 under the current category and marks the load as a
        // refresh for the 10092 handler.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getData(classificationOne, classificationLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Load-more asks for the next page under the same category; hasMore is left as is because
        // the response sets it.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                isRefresh = false;
                try {
                    getData(classificationOne, classificationLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取医院药品目录
    public void getData(String classificationCode, String level) {
        // Requests one page of medicines for the current filter; the reply is handled as 10092.
        tcode = "";
        tlevel = "";
        Utils.showProgressDialog(AddMedicineActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        // The level is sent only together with a category code; a null or empty code drops both.
        if (classificationCode != null && !classificationCode.equals("")) {
            tcode = "&classificationCode=" + classificationCode;
            if (level != null && !level.equals("")) {
                tlevel = "&level=" + level;
            }
        }
        // All parameters go in the query string and the map stays empty. For example, code "A1",
        // level "2", page 1 builds
        // "?current=1&doctorId=…&level=2&classificationCode=A1&size=10&medicineType=1".
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.news_MEDICINE_CLASSCODE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + "?current=" + pageNo + "&doctorId=" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + tlevel + tcode + "&size=" + pageSize + "&medicineType=" + medicineLabel, mHandler, 10092);
    }

    //在两级或三级目录的情况下
    public void getData2(String medicineLabel, String classificationCode) {
        // Requests the sub-categories for a top-level code; the reply is handled as 10094.
        Utils.showProgressDialog(AddMedicineActivity.this);
        // Only null drops the filter; an empty code still sends classificationOne with no value.
        if (classificationCode != null) {
            path = "&classificationOne=" + classificationCode;
        } else {
            path = "";
        }
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.news_TWO_CLASS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + "&medicineType=" + medicineLabel + path, mHandler, 10094);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the dragview badge with cFjlist each time the screen returns, since other
        // screens can change that list.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText("" + SoftApplication.cFjlist.size());
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
        //经典组合和常用功能不加载药品列表
        if (!classificationId.equals("000") && !classificationId.equals("111") && menuLevel.equals("1")) {
            // The list reloads from page 1 only with a one-level menu and when neither the
            // combination nor the common-function label is selected. While menuLevel keeps its
            // initial "3", nothing reloads here.
            pageNo = 1;
            isRefresh = false;
            hasMore = true;
            getData(classificationOne, classificationLevel);
        }
    }

    /**
     * Routes the header and shortcut taps to their screens, passing on entrance and mAddDrug where
     * the target needs them.
     */
    @Override
    public void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_wdcyf:
                intent = new Intent(AddMedicineActivity.this, MyCommonlyUseActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_wdyg:
                intent = new Intent(AddMedicineActivity.this, MedicineCabinetActivity.class);
                intent.putExtra("entrance", entrance);
                intent.putExtra("mAddDrug", mAddDrug);
                startActivity(intent);
                break;
            case R.id.lin_lscf:
                Intent intent1 = new Intent(AddMedicineActivity.this, HistoryPrescActivity.class);
                intent1.putExtra("result", true);
                startActivity(intent1);
                break;
            case R.id.lin_cyytj:
                Intent intent2 = new Intent(AddMedicineActivity.this, RecommendActivity.class);
                intent2.putExtra("entrance", entrance);
                intent2.putExtra("mAddDrug", mAddDrug);
                startActivity(intent2);
                break;
            case R.id.daltevo_serve_user_search:
                intent = new Intent(AddMedicineActivity.this, SearchMedicineActivity.class);
                intent.putExtra("mAddDrug", mAddDrug);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the category labels; the reply is handled as 10087.
     */
    public void getData() {
        Utils.showProgressDialog(AddMedicineActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_SELECT_CLASS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId(), mHandler, 10087);
    }

    /**
     * Loads the combination types; the reply is handled as 10091.
     */
    private void getzhType() {
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_TYPE_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10091);
    }


    /**
     * Left-label click. It records the label's id, code, level and name, resets paging, and then
     * picks what the right pane shows.
     */
    @Override
    public void onButtonOneClick(int position) {
        classificationId = label.get(position).getClassificationId();

        classificationOne = label.get(position).getClassificationCode();
        classificationLevel = label.get(position).getLevelVal();
        name1 = label.get(position).getClassificationName();
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        // The combination label shows the grid and loads its types; the list and empty background
        // are hidden.
        if (classificationId != null && classificationId.equals("000")) {
            //经典组合
            gv_medicine.setVisibility(View.VISIBLE);
            lin_type2.setVisibility(View.GONE);
            cygn.setVisibility(View.GONE);
            no_data_bg.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.GONE);
            getzhType();
        } else if (classificationId != null && classificationId.equals("111")) {
            //常用功能
            gv_medicine.setVisibility(View.GONE);
            lin_type2.setVisibility(View.GONE);
            cygn.setVisibility(View.VISIBLE);
            no_data_bg.setVisibility(View.GONE);
        } else {
            // The fixed labels map to medicineLabel "1", "2" and "3" before loading, so later list
            // and sub-category requests carry that type.
            if (classificationId != null && classificationId.equals("100")) {
                medicineLabel = "1";
                if (menuLevel != null && menuLevel.equals("1")) {
                    gv_medicine.setVisibility(View.GONE);
                    lin_type2.setVisibility(View.GONE);
                    cygn.setVisibility(View.GONE);
                    getData(classificationOne, classificationLevel);
                } else if ((menuLevel != null && menuLevel.equals("2")) || (menuLevel != null && menuLevel.equals("3"))) {
                    getData2(medicineLabel, classificationOne);
                }
            } else if (classificationId != null && classificationId.equals("101")) {
                medicineLabel = "2";
                if (menuLevel != null && menuLevel.equals("1")) {
                    gv_medicine.setVisibility(View.GONE);
                    lin_type2.setVisibility(View.GONE);
                    cygn.setVisibility(View.GONE);
                    getData(classificationOne, classificationLevel);
                } else if ((menuLevel != null && menuLevel.equals("2")) || (menuLevel != null && menuLevel.equals("3"))) {
                    getData2(medicineLabel, classificationOne);
                }
            } else if (classificationId != null && classificationId.equals("102")) {
                medicineLabel = "3";
                if (menuLevel != null && menuLevel.equals("1")) {
                    gv_medicine.setVisibility(View.GONE);
                    lin_type2.setVisibility(View.GONE);
                    cygn.setVisibility(View.GONE);
                    getData(classificationOne, classificationLevel);
                } else if ((menuLevel != null && menuLevel.equals("2")) || (menuLevel != null && menuLevel.equals("3"))) {
                    getData2(medicineLabel, classificationOne);
                }
            } else {
                // Any server category uses medicineLabel "0" and, like the fixed labels, loads
                // medicines when menuLevel is "1" or sub-categories when it is "2" or "3".
                medicineLabel = "0";
                if (menuLevel != null && menuLevel.equals("1")) {
                    gv_medicine.setVisibility(View.GONE);
                    lin_type2.setVisibility(View.GONE);
                    cygn.setVisibility(View.GONE);
                    getData(classificationOne, classificationLevel);
                } else if ((menuLevel != null && menuLevel.equals("2")) || (menuLevel != null && menuLevel.equals("3"))) {
                    getData2(medicineLabel, classificationOne);
                }
            }
        }
    }

    //经典组合类型点击
    @Override
    public void onItemClickListener(int pos, List<ZhType.DataList> oneselfGroup) {
        // Opens the combination screen for the tapped type, passing its code and name plus the
        // mode extras.
        Intent intent = new Intent(AddMedicineActivity.this, CombinationActivity.class);
        intent.putExtra("code", oneselfGroup.get(pos).getSuitTypeCode());
        intent.putExtra("name", oneselfGroup.get(pos).getSuitType());
        intent.putExtra("mAddDrug", mAddDrug);
        intent.putExtra("entrance", entrance);
        startActivity(intent);
    }

    /**
     * Asks for the menu-depth setting; the reply is handled as 10086 and continues the startup
     * chain.
     */
    public void getkeyLevel() {
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=medicine_classification_menu_show_level", mHandler, 10086);
    }

    /**
     * Asks for the combination-display switch; the reply is handled as 10093.
     */
    public void getData2() {
        Utils.showProgressDialog(AddMedicineActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + "?key=doctor_suit_data_show_switch", mHandler, 10093);
    }


    /**
     * Sub-category click from the adapter; it runs the same path as the automatic first selection.
     */
    @Override
    public void onItemClickListener(int pos, MedicineTwo.Data data) {
        //重新加载三级数据
        onClickOneItem(pos, data);
    }

    /**
     * Shows the children of a second-level item in the sub-category list, or the empty background
     * when it has none.
     */
    public void onClickOneItem(int pos, MedicineTwo.Data data) {
        name2 = data.getClassificationName();
        id2 = data.getClassificationCode();

        List<MedicineTwo.Data> data5 = new ArrayList<>();
        // The list is rebuilt as a fresh one, so the adapter's earlier rows are replaced rather
        // than appended.
        if (data.getChildList() != null && data.getChildList().size() > 0) {
            MedicineTwo.Data data1 = new MedicineTwo.Data();
            // The head row's level follows medicineLabel: "3" for server categories ("0") and "2"
            // for the fixed labels.
            if (medicineLabel != null && medicineLabel.equals("0")) {
                data1.setLevelVal("3");
            } else {
                data1.setLevelVal("2");
            }
            data1.setClassificationName("全部");
            data1.setClassificationCode("");
            data5.add(data1);
            // Only code, name and level are copied from each child; for example, two children give
            // three rows, the head row plus both.
            for (int i = 0; i < data.getChildList().size(); i++) {
                MedicineTwo.Data data4 = new MedicineTwo.Data();
                data4.setClassificationCode(data.getChildList().get(i).getClassificationCode());
                data4.setClassificationName(data.getChildList().get(i).getClassificationName());
                data4.setLevelVal(data.getChildList().get(i).getLevelVal());
                data5.add(data4);
            }
            no_data_bg.setVisibility(View.GONE);
            gv_medicine.setVisibility(View.GONE);
            lin_type2.setVisibility(View.VISIBLE);
            cygn.setVisibility(View.GONE);
            threeTypeAdapter.setData(data5, medicineLabel, name1, name2, id2);
            Utils.setListViewHeightBasedOnChildren(rv_type2);
        } else {
            // With no children the sub-category list is hidden, but gv_medicine and cygn keep
            // their current visibility.
            no_data_bg.setVisibility(View.VISIBLE);
            lin_type2.setVisibility(View.GONE);
        }

    }


    /**
     * Starts the add-to-cabinet chain; only goods of type "1" go through the stock check, and
     * other types do nothing.
     */
    @Override
    public void onItemAddYgListener(int pos, List<MedicineList.DataList> myLiveList) {

        // The id is stored so the 10090 handler can pass it on to the cabinet update.
        medicineId = myLiveList.get(pos).getGoodsId();
        if (myLiveList.get(pos).getGoodsType().equals("1")) {
            getStockStatus(medicineId);
        }
    }

    /**
     * Sends the same cabinet PUT as an add, with type "1"; the 10088 response then reloads page 1.
     */
    @Override
    public void onItemRemoveYgListener(int pos, List<MedicineList.DataList> myLiveList) {
        medicineId = myLiveList.get(pos).getGoodsId();
        getAddCabinet(medicineId, "1");
    }

    /**
     * Starts the template add chain, refusing once mBlist holds five items: at size 5 the check 5
     * > 4 shows the toast.
     */
    @Override
    public void onItemAddMbListener(int pos, List<MedicineList.DataList> myLiveList) {
        mPosition = pos;
        if (SoftApplication.mBlist.size() > 4) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            medicineId = myLiveList.get(pos).getGoodsId();
            if (myLiveList.get(pos).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            }
        }
    }

    /**
     * Removes the first entry in mBlist whose dir id matches the row's goods id and redraws the
     * row; with no match nothing changes.
     */
    @Override
    public void onItemRemoveMbListener(int pos, List<MedicineList.DataList> myLiveList) {
        if (SoftApplication.mBlist.size() != 0) {
            int flag = -1;  //判断列表中是否含有重复的元素
            for (int i = 0; i < SoftApplication.mBlist.size(); i++) {
                //遍历判断是否存在相同的code，存在则flag改为该下标
                if (myLiveList.get(pos).getGoodsId().equals(SoftApplication.mBlist.get(i).getMedicineDirId())) {
                    flag = i;
                    break;
                }
            }
            //删除类型在list中的flag位置的数据
            if (-1 != flag) {
                SoftApplication.mBlist.remove(flag);
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Starts the prescription add chain when CheckNumberUtil.getCheck accepts the row; otherwise
     * it shows the same five-kind toast.
     */
    @Override
    public void onItemAddCfjListener(int pos, List<MedicineList.DataList> myLiveList) {
        mPosition = pos;
        dataList = myLiveList.get(pos);
        boolean b = CheckNumberUtil.getCheck(AddMedicineActivity.this, myLiveList.get(pos));
        if (!b) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            medicineId = myLiveList.get(pos).getGoodsId();
            // rxFlag is captured now because setData copies it into the cFjlist entry only after
            // two more responses.
            rxFlag = myLiveList.get(pos).getRxFlag();
            if (myLiveList.get(pos).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            }
        }
    }

    /**
     * Despite its name, this sets the quantity num on every cFjlist entry with the row's goods id
     * and refreshes the badge; no entry is removed.
     */
    @Override
    public void onItemRemoveCfjListener(int pos, List<MedicineList.DataList> myLiveList, String num) {
        if (SoftApplication.cFjlist.size() != 0) {
            msg_num.setVisibility(View.VISIBLE);
            msg_num.setText("" + SoftApplication.cFjlist.size());
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (myLiveList.get(pos).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(num);
                }
            }
        } else {
            msg_num.setVisibility(View.GONE);
        }
    }

    /**
     * Same badge logic as onResume, run when the adapter reports that cFjlist has changed.
     */
    @Override
    public void onItemUpdateCfjListener() {
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText("" + SoftApplication.cFjlist.size());
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the instruction page in a web view with the login token, doctor id and goods type in
     * the query.
     */
    @Override
    public void onItemistener(int pos, List<MedicineList.DataList> myLiveList) {
        String context = "";
        // Goods type "1" is sent as medicineDirId; any other type is sent as suitId.
        if (myLiveList.get(pos).getGoodsType().equals("1")) {
            context = "&medicineDirId=" + myLiveList.get(pos).getGoodsId();
        } else {
            context = "&suitId=" + myLiveList.get(pos).getGoodsId();
        }
        Intent intent = new Intent(AddMedicineActivity.this, WebViewStaticsShowActivity.class);
        intent.putExtra("title", "药品说明书");
        intent.putExtra("url", "https://h5.example/all/index.html#/pages/other/productIntro?token=" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getToken() +
                "&userId=" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId() + "&medicineType=" + myLiveList.get(pos).getGoodsType() + context);
        intent.putExtra("height", Utils.getStatusBarHeight(AddMedicineActivity.this));
        startActivity(intent);
    }

    /**
     * Posts the stock-status check for one medicine; the reply, handled as 10090, decides the next
     * step from mAddDrug.
     */
    public void getStockStatus(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("dirIdList", list);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(AddMedicineActivity.this).getDoctorId());
        String jsonMap = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, jsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId(), mHandler, 10090);
    }

    /**
     * Sends a PUT with the goods id and type as a JSON body; the reply is handled as 10088.
     */
    public void getAddCabinet(String id, String type) {
        Utils.showProgressDialog(AddMedicineActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("id", id);
        params.put("type", type);
        String jsonMap = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPut(this, jsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(AddMedicineActivity.this).getLoginReInfo(AddMedicineActivity.this).getDoctorId(), mHandler, 10088);
    }

    //用法用量
    public void getUsage(String id) {
        // Fetches usage defaults for one medicine dir id; the reply (10089) opens the add dialog.
        Utils.showProgressDialog(AddMedicineActivity.this);
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineDirId=" + id, mHandler, 10089);
    }
}
