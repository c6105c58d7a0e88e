/*
 * Shows the logged-in doctor's saved bank cards in a swipeable list, lets a card be deleted from
 * its swipe menu, and returns a tapped card to the caller. onResume and each successful delete
 * post the doctor id to the card-list endpoint. All replies come back to one Handler keyed by
 * message code, which rebuilds five parallel lists and refreshes AddnumAdapter. The adapter reads
 * those lists by the same index, so they must stay the same length. The submit row opens
 * AddBlanknewActivity, and the reload in onResume runs again on return from it.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.BaseSwipeAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SeleteCankBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBlanknumberActivity extends BaseActivity {

    private LinearLayout head_top;
    /**
     * Receives every network reply posted by NetUtil here: 1013 carries the card list, 1008 the
     * delete result, and 1004 is handled as a server error that closes the progress dialog.
     */
    private Handler mHander;
    /**
     * Holds the masked number of whichever row fillValues filled most recently.
     */
    private String card_num;
    /**
     * Set to the position of the row whose delete menu was tapped.
     */
    private int item_count;
    /**
     * Five parallel lists filled from each card-list reply, holding nickName, bankName,
     * cardAddress, cardNumber and id; index i in every list describes the same card.
     */
    private ArrayList listname;
    private ArrayList listcankname;
    private ArrayList listCardAddress;
    private ArrayList listcanknum;
    private ArrayList listid;
    private ListView list_add_num;
    private TextView tx_real_money;
    private TextView title;
    private ImageView im_back_common;
    private AddnumAdapter addnumAdapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_blank_num);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1004:
                        Utils.dismissProgressDialog();
                        Utils.showToast(AddBlanknumberActivity.this, "服务器错误！！！");
                        break;
                    case 1013:

                        // All five lists are cleared before parsing, so a reply replaces the rows
                        // rather than appending to them and the lists stay aligned. If the reply
                        // has no cardList array, the lists stay empty and the server's message is
                        // shown instead.
                        listname.clear();
                        listcanknum.clear();
                        listcankname.clear();
                        listCardAddress.clear();
                        listid.clear();
                        JSONObject jo = (JSONObject) msg.obj;
                        JSONArray jsonArray = jo.getJSONArray("cardList");
                        if(jsonArray==null){
                       String toastJson= jo.get("message").toString();
                        Utils.showToast(AddBlanknumberActivity.this, toastJson);
                        } else {
                            String jsonArrayStr = jsonArray.toJSONString();
                            // Each card is parsed into SeleteCankBeen and its five fields are
                            // appended in the same order to every list. Since toString is called
                            // on each field, every card is expected to carry all five.
                            List<SeleteCankBeen> seleteCankBeen = JSON.parseArray(jsonArrayStr, SeleteCankBeen.class);
                            for (SeleteCankBeen cankBeen : seleteCankBeen) {
                                listname.add(cankBeen.getNickName().toString());
                                listcankname.add(cankBeen.getBankName().toString());
                                listCardAddress.add(cankBeen.getCardAddress().toString());
                                listcanknum.add(cankBeen.getCardNumber().toString());
                                listid.add(cankBeen.getId().toString());
                            }
                        }
                        // The adapter is refreshed even when the list came back empty, so removed
                        // cards also disappear from the screen.
                        addnumAdapter.notifyDataSetChanged();
                        Utils.dismissProgressDialog();
                        break;
                    case 1008:
                        // A status of YES means the card was removed. The list is then fetched
                        // again under code 1013, which clears and rebuilds the rows and closes the
                        // progress dialog left open by the delete.
                        Object register = ((JSONObject) msg.obj).get("status");
                        if (register.equals("YES")) {
                            Utils.showProgressDialog(AddBlanknumberActivity.this, "正在查询......");
                            String doctorId = LoginReInfoSharedPrefHelper.getInstance(AddBlanknumberActivity.this).getLoginReInfo(AddBlanknumberActivity.this).getId() + "";
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("doctorId", doctorId);
                            NetUtil.executeHttpRequest(AddBlanknumberActivity.this, params,
                                    "https://www.medapp.example/rest/" + ServerInterfaceDefinition.OPT_SELETE_BLANK.getOpt(),
                                    mHander, 1013);
                            Utils.showToast(AddBlanknumberActivity.this, "移除成功!");
                        } else {
                            Utils.showToast(AddBlanknumberActivity.this, "移除失败！");
                            Utils.dismissProgressDialog();
                        }
                        addnumAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(R.id.head_top);
        listname = new ArrayList();
        listcankname = new ArrayList();
        listCardAddress = new ArrayList();
        listcanknum = new ArrayList();
        listid = new ArrayList();
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("银行卡");
        list_add_num = (ListView) findViewById(R.id.add_list_addblank);
        findViewById(R.id.ll_submit).setOnClickListener(this);
        tx_real_money = (TextView) findViewById(R.id.tx_real_money);
    }

    @Override
    public void dealLogicAfterInitView() {

        if (listcanknum != null) {
            // The adapter is attached only after initView has created the lists, since getCount
            // reads listcanknum.
            addnumAdapter = new AddnumAdapter();
            list_add_num.setAdapter(addnumAdapter);
        }
        // The head_top spacer is given the height that DisplayUtil.getStatusHeight returns for
        // this activity.
        LinearLayout.LayoutParams headTopParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        headTopParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(headTopParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the card list each time the screen comes to the front, including on return from
        // AddBlanknewActivity. The doctor id comes from the stored login info, and the reply
        // arrives as message 1013.
        Utils.showProgressDialog(AddBlanknumberActivity.this, "正在查询......");
        String doctorId = LoginReInfoSharedPrefHelper.getInstance(AddBlanknumberActivity.this).getLoginReInfo(AddBlanknumberActivity.this).getId() + "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(AddBlanknumberActivity.this, params,
                "https://www.medapp.example/rest/" + ServerInterfaceDefinition.OPT_SELETE_BLANK.getOpt(),
                mHander, 1013);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.ll_submit:
                startActivity(new Intent(this, AddBlanknewActivity.class));
                break;
        }
    }

    /**
     * Swipe adapter over the parallel lists. generateView inflates a row when none is reused and
     * wires its listeners, fillValues writes one card's data into it, and getCount follows
     * listcanknum.
     */
    public class AddnumAdapter extends BaseSwipeAdapter {

        @Override
        public void setHandler(int position) {
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the base adapter which child view of each row is the SwipeLayout.
            return R.id.swipe;
        }

        @Override
        public View generateView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflation, the swipe listener and the holder tag happen only for a fresh row; a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddBlanknumberActivity.this).inflate(R.layout.mony_item, parent, false);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
                holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
                holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {

                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These listeners are set again on every call so they capture the current position and
            // holder. A click or double-click on an open row only closes it.
            holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                    if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder.swipeLayout.close();
                        AddnumAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder.swipeLayout.close();
                        AddnumAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            // Deleting closes the swipe menu and sends the doctor id plus the full card number at
            // this position to the delete endpoint. The result returns as message 1008, which
            // reloads the list on success.
            holder.ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.swipeLayout.close();
                    item_count = position;
                    String doctorId = LoginReInfoSharedPrefHelper.getInstance(AddBlanknumberActivity.this).getLoginReInfo(AddBlanknumberActivity.this).getId();
                    Utils.showProgressDialog(AddBlanknumberActivity.this, "正在删除......");
                    Map<String, String> delete_params = new HashMap<String, String>();
                    delete_params.put("doctorId", doctorId);
                    delete_params.put("cardNumber", listcanknum.get(position).toString());
                    NetUtil.executeHttpRequest(AddBlanknumberActivity.this, delete_params,
                            "https://www.medapp.example/rest/" + ServerInterfaceDefinition.OPT_DETELE_CARD.getOpt(),
                            mHander, 1008);
                    AddnumAdapter.this.notifyDataSetChanged();

                }
            });
            // The revealed menu is fixed at 200 pixels wide, because FrameLayout params are in
            // pixels, and fills the row's height.
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.ll_menu.setLayoutParams(lp);
            return convertView;
        }

        @Override
        public void fillValues(int position, View convertView) {
            TextView kaihuhang = (TextView) convertView.findViewById(R.id.kaihuhang);
            TextView cankname = (TextView) convertView.findViewById(R.id.cankname);
            TextView username = (TextView) convertView.findViewById(R.id.username);
            TextView canknum = (TextView) convertView.findViewById(R.id.canknum);
            CircleImageView yinhang_pic = (CircleImageView) convertView.findViewById(R.id.yinhang_pic);

            // Reads index position from every list, so that index must be below the size of each
            // one.
            kaihuhang.setText(listCardAddress.get(position).toString());
            cankname.setText(listcankname.get(position).toString());
            username.setText(listname.get(position).toString());
            //银行卡最后四位
            String listcanknum_last = listcanknum.get(position).toString();
            // Only the last four characters are shown, so the number needs at least four. For
            // example, 6222001234567890 is displayed as **** **** **** 7890.
            String substring = listcanknum_last.substring(listcanknum_last.length() - 4);
            canknum.setText("**** **** **** " + substring);
            //更换图片
            yinhang_pic.setImageDrawable(null);
            if (listcankname.get(position).toString().equals("中国银行")) {
                yinhang_pic.setImageResource(R.drawable.zhongguo);
            }
            if (listcankname.get(position).toString().equals("农业银行")) {
                yinhang_pic.setImageResource(R.drawable.nongye);
            }
            if (listcankname.get(position).toString().equals("建设银行")) {
                yinhang_pic.setImageResource(R.drawable.jianshe);
            }
            if (listcankname.get(position).toString().equals("工商银行")) {
                yinhang_pic.setImageResource(R.drawable.gongshang);
            }
            if (listcankname.get(position).toString().equals("邮政储蓄")) {
                yinhang_pic.setImageResource(R.drawable.youzheng);
            }
            if (listcankname.get(position).toString().equals("中信银行")) {
                yinhang_pic.setImageResource(R.drawable.zhongxin);
            }
            if (listcankname.get(position).toString().equals("民生银行")) {
                yinhang_pic.setImageResource(R.drawable.minsheng);
            }
            if (listcankname.get(position).toString().equals("光大银行")) {
                yinhang_pic.setImageResource(R.drawable.guangda);
            }
            if (listcankname.get(position).toString().equals("招商银行")) {
                yinhang_pic.setImageResource(R.drawable.zhaoshang);
            }
            if (listcankname.get(position).toString().equals("兴业银行")) {
                yinhang_pic.setImageResource(R.drawable.xingye);
            }
            if (listcankname.get(position).toString().equals("浦发银行")) {
                yinhang_pic.setImageResource(R.drawable.pufa);
            }
            if (listcankname.get(position).toString().equals("北京银行")) {
                yinhang_pic.setImageResource(R.drawable.beijing);
            }
            if (listcankname.get(position).toString().equals("华夏银行")) {
                yinhang_pic.setImageResource(R.drawable.huaxia);
            }
            if (listcankname.get(position).toString().equals("深圳发展银行")) {
                yinhang_pic.setImageResource(R.drawable.shenzhenfazhan);
            }
            card_num = canknum.getText().toString().trim();

            // The ListView keeps a single item listener, which is replaced on every fill. It uses
            // the tapped position, not this fill's position, and returns that card's number, id
            // and bank name with result code 2 before finishing.
            list_add_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String canknameuser = listcanknum.get(position).toString();
                    String blankid = listid.get(position).toString();
                    Intent intent = new Intent();
                    intent.putExtra("canknameuser", canknameuser);
                    intent.putExtra("blankid", blankid);
                    intent.putExtra("blankName", listcankname.get(position).toString());
                    setResult(2, intent);
                    finish();
                }
            });

        }

        @Override
        public int getCount() {
            return listcanknum.size();
        }

        @Override
        public Object getItem(int position) {
            // Both getItem and getItemId hand back the position itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cached child views of a row, stored as the convertView tag.
         */
        public class ViewHolder {
            public LinearLayout ll_menu;
            public SwipeLayout swipeLayout;
            public TextView position;
        }

    }
}
