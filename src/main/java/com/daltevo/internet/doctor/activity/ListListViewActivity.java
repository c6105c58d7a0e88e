/*
 * Lets a doctor pick the diseases they specialize in from a two-level list and save the choice to
 * the server. onCreate requests the doctor's record. On code 1002 the handler splits the stored
 * '|'-separated names and ids into the checked lists, shows the names in a dialog, then builds the
 * category list and the item list. Item clicks add or remove entries in checkList and checkListid.
 * Saving joins both lists with '|', sets the names as the activity result and posts both; code
 * 1006 reports the outcome and closes the screen on success.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.ClassifyMainAdapter;
import com.daltevo.internet.doctor.adapter.ClassifyMoreAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.model.DataModel;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ListListViewActivity extends Activity implements View.OnClickListener {
    private ListView mainlist;
    private ListView morelist;
    private ClassifyMoreAdapter classifyMoreAdapter;
    ClassifyMoreAdapter adapter = new ClassifyMoreAdapter(ListListViewActivity.this);
    private ClassifyMainAdapter classifyMainAdapter;
    /**
     * Maps each item position in the shown category to whether that item is among the previously
     * saved names; set rebuilds it each time a category is shown.
     */
    public static HashMap<Integer, Boolean> isSelected;
    private List<Map<String, Object>> mainList;
    /**
     * Index of the category shown on the right; item clicks use it as the first index into
     * DataModel's name and id tables.
     */
    private int mainSelectPostion = 0;
    private List<String> checkList = new ArrayList<>();//已选擅长领域
    private List<String> checkListid = new ArrayList<>();//已选擅长领域id
    private TextView mBtnShare;

    private String sname = "";
    private String sid = "";
    private String[] temp1;
    private String[] temp2;
    private String name;//已经设置过后的擅长领域
    /**
     * Holds the names split from the saved record; it stays empty on a first setup, which
     * inintAdapter and the item click handler test via temp.size().
     */
    private ArrayList temp = new ArrayList();//已经设置过后的擅长领域数组
    private String nameid;//已经设置过后的擅长领域数组id

    private TextView title;
    private ImageView im_back_common;

    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity; msg.what selects the case.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {//1002 医生信息  1004 服务器错误  1006 保存
                case 1002:
                    JSONObject respon = (JSONObject) msg.obj;
                    // The lists and views are set up only when the reply reports success;
                    // otherwise the screen is left without its lists.
                    if (respon.getBoolean("success")) {
                        LoginReInfoBeenAll been = JSON.parseObject(respon.toString(), LoginReInfoBeenAll.class);
                        nameid = been.getObject().getDiseaseId();
                        name = been.getObject().getDiseaseName();
                        if (name != null && !name.equals("")) {
                            // The regex [|] matches a literal pipe, so 'A|B|' splits into A and B,
                            // because String.split drops trailing empty strings.
                            temp1 = name.toString().trim().split("[|]");
                            temp2 = nameid.toString().trim().split("[|]");
                            // The dialog reads temp1, so it must come after the split; the loops
                            // below then copy the names into temp and checkList and the ids into
                            // checkListid.
                            shourezhengActivationDialog();
                            if (temp1.length != 0) {
                                for (int i = 0; i < temp1.length; i++) {
                                    temp.add(temp1[i]);
                                    checkList.add(temp1[i]);
                                }
                            }
                            if (temp2.length != 0) {
                                for (int i = 0; i < temp2.length; i++) {
                                    checkListid.add(temp2[i]);
                                }
                            }
                        }
                        // initModelData must run before initView, which hands mainList to the
                        // category adapter.
                        initModelData();
                        initView();
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(ListListViewActivity.this, "服务器错误！！！");
                    break;
                case 1006:
                    JSONObject json = (JSONObject) msg.obj;
                    // The progress dialog shown by iniydata is dismissed after either outcome; on
                    // success the activity closes and returns the result set in iniydata.
                    if (json.getBoolean("success")) {
                        Utils.showToast(ListListViewActivity.this, "保存成功！！！");
                        finish();
                    } else {
                        Utils.showToast(ListListViewActivity.this, "保存失败！！！");
                    }
                    Utils.dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * Joins the saved names with a full-width comma and no trailing separator, e.g. [A, B] gives
     * 'A，B', and shows them in a dialog whose only button dismisses it.
     */
    private void shourezhengActivationDialog() {
        StringBuffer shangchuan = new StringBuffer();
        for (int i = 0; i < temp1.length; i++) {
            if (i == temp1.length - 1) {
                shangchuan.append(temp1[i]);
            } else {

                shangchuan.append(temp1[i] + "，");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您已选择擅长领域");
        builder.setMessage(shangchuan);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(true).init();
        setContentView(R.layout.listlistview_layout);
        LinearLayout head_top = (LinearLayout) findViewById(R.id.lay_titlebar_commom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        getDocIMF();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The docid comes from the stored login info; mHander and code 1002 are passed along, and the
     * handler's case 1002 parses the reply and drives all further setup.
     */
    private void getDocIMF() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://service.example/rest/" + ServerInterfaceDefinition.OPT_GET_DOC.getOpt(), mHander, 1002);
    }

    private void initView() {
        mBtnShare = (TextView) findViewById(R.id.btn_right_common);
        mBtnShare.setVisibility(View.VISIBLE);
        mBtnShare.setText("保存");
        mBtnShare.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_txt_common);
        title.setText("擅长疾病设置");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

        mainlist = (ListView) findViewById(R.id.main_view);
        morelist = (ListView) findViewById(R.id.more_view);

        classifyMainAdapter = new ClassifyMainAdapter(ListListViewActivity.this, mainList);
        mainlist.setSelection(0);
        mainlist.setAdapter(classifyMainAdapter);
        // A category click remembers its index, loads that category's items into the right list
        // and highlights the row.
        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mainSelectPostion = position;
                inintAdapter(DataModel.MORELISTVIEWTXT[position]);
                classifyMainAdapter.setSelectItem(position);
                classifyMainAdapter.notifyDataSetChanged();
            }
        });
        mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Category 0 is shown first, matching the initial selection.
        inintAdapter(DataModel.MORELISTVIEWTXT[0]);
        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Each row's tag is the holder whose cb checkbox is toggled; the new state is
                // written into the adapter's isSelected map under the row position.
                MyViewHoler holder = (MyViewHoler) view.getTag();

                holder.cb.toggle();
                ClassifyMoreAdapter.isSelected.put(position, holder.cb.isChecked());
                if (holder.cb.isChecked()) {

                    // When saved names exist, an item is added only if its name is not yet in
                    // checkList; the loop repeats the same test and stops after the first add. On
                    // a first setup the item is added without the check. The id comes from the
                    // parallel MORELISTVIEWTXTID table at the same indices.
                    if (temp.size() != 0) {
                        for (int i = 0; i < temp.size(); i++) {

                            if (!checkList.contains(DataModel.MORELISTVIEWTXT[mainSelectPostion][position])) {
                                checkList.add(DataModel.MORELISTVIEWTXT[mainSelectPostion][position]);
                                checkListid.add(DataModel.MORELISTVIEWTXTID[mainSelectPostion][position]);
                                break;
                            }
                        }
                    } else {
                        checkList.add(DataModel.MORELISTVIEWTXT[mainSelectPostion][position]);
                        checkListid.add(DataModel.MORELISTVIEWTXTID[mainSelectPostion][position]);
                    }

                } else {
                    // List.remove(Object) drops only the first matching name and the first
                    // matching id.
                    checkList.remove(DataModel.MORELISTVIEWTXT[mainSelectPostion][position]);
                    checkListid.remove(DataModel.MORELISTVIEWTXTID[mainSelectPostion][position]);
                }

                classifyMainAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the right-hand adapter with one for the given category's items each time a category
     * is shown, then marks any items found among the saved names.
     */
    private void inintAdapter(String[] mainArr) {
        classifyMoreAdapter = new ClassifyMoreAdapter(ListListViewActivity.this, mainArr);
        morelist.setAdapter(classifyMoreAdapter);
        classifyMoreAdapter.notifyDataSetChanged();
        if (temp.size() != 0) {//判断是否是第一次设置
            set(mainArr);
        }
    }

    /**
     * Marks each position true if its text equals any saved name in temp, otherwise false. The
     * inner loop writes false on each mismatch and a match overwrites it with true, e.g. items [A,
     * B] with temp [B] give {0:false, 1:true}. The map and the items go to the adapter field.
     */
    private void set(String[] mainArr) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mainArr.length; i++) {
            for (int k = 0; k < temp.size(); k++) {
                if (!TextUtils.isEmpty(mainArr[i]) && mainArr[i].toString().equals(temp.get(k))) {//如果已经设置好的有一项与将要展示的一项相同。就把那一项的ischeck状态设置为true
                    isSelected.put(i, true);
                    break;
                }
                isSelected.put(i, false);
            }
        }
        adapter.set(isSelected, mainArr);
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds one map per entry of DataModel.LISTVIEWTXT, with the category text under the key
     * 'txt'.
     */
    private void initModelData() {
        mainList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < DataModel.LISTVIEWTXT.length; i++) {
            Map<String, Object> itemExcel = new HashMap<String, Object>();
            itemExcel.put("txt", DataModel.LISTVIEWTXT[i]);
            mainList.add(itemExcel);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_common:
                iniydata();
                break;
            case R.id.im_back_common:
                // Builds the same '|'-terminated string as iniydata, e.g. [A, B] gives 'A|B|'. The
                // screen closes without asking only if that string equals the saved name string.
                // An empty checkList gives '', which never equals a null name.
                sname = "";
                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i) != null) {
                        sname = sname + checkList.get(i) + "|";
                    }
                }
                if (sname.equals(name)) {
                    finish();
                } else {
                    showPhoneDialog();
                }
                break;
        }

    }

    /**
     * Confirm saves through iniydata, whose successful reply closes the screen. Cancel leaves
     * without saving. Dismissing the dialog does nothing, so the user stays on the screen.
     */
    private void showPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否保存");
        builder.setMessage("您已经修改，是否进行保存!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                iniydata();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void iniydata() {//点击保存后保存数据
        sname = "";
        sid = "";

        // Names and ids are each joined with a trailing '|' and null entries are skipped, e.g.
        // names [A, B] and ids [1, 2] give 'A|B|' and '1|2|'.
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i) != null) {
                sname = sname + checkList.get(i) + "|";
            }
        }
        Log.e("qqqqqq", "---------" + sname);

        for (int i = 0; i < checkListid.size(); i++) {
            if (checkListid.get(i) != null) {
                sid = sid + checkListid.get(i) + "|";
            }
        }
        for (int i = 0; i < temp.size(); i++) {

        }
        // The result extra keyed 'sid' carries the joined names, not the ids; it is set before the
        // request, so it is in place when case 1006 finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("sid", sname);
        setResult(Activity.RESULT_OK, intent);
        Log.e("qqqqqq", "---------" + sid);
        String did = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();

        // Handler case 1006 or 1004 dismisses this progress dialog.
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        // Sends the doctor id, the joined ids and the joined names; mHander and code 1006 are
        // passed so the save reply reaches the matching case.
        map.put("did", did);
        map.put("sick", sid);
        map.put("sickstrName", sname);
        NetUtil.executeHttpRequest(this, map, "https://service.example/rest/" + ServerInterfaceDefinition.OPT_SAVE_DISEASE.getOpt(), mHander, 1006);
    }

}
