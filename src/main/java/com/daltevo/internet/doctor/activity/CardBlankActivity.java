/*
 * Lists card-issuing banks for picking one. Bank ids and names arrive as two parallel string-list
 * extras, and each row shows a name with the logo at the same position in bankLogos. Tapping a row
 * sends that bank's id and name back to the starter with result code 1, then closes.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;

public class CardBlankActivity extends BaseActivity {
    private ImageView im_back_common;
    private TextView title;
    private ListView lsit_card_hank;
    /**
     * Bank ids, indexed like blankname; the id at a tapped row's position is returned.
     */
    private ArrayList ididid;
    /**
     * Logos match banks by position only, so the names must come in this order and number at most
     * 14, the length of this array.
     */
    private int[] bankLogos = new int[]{
            R.drawable.nongye, R.drawable.jianshe, R.drawable.zhongguo, R.drawable.gongshang, R.drawable.youzheng,
            R.drawable.zhongxin, R.drawable.minsheng, R.drawable.guangda, R.drawable.zhaoshang, R.drawable.xingye,
            R.drawable.pufa, R.drawable.beijing, R.drawable.huaxia, R.drawable.shenzhenfazhan
    };
    private ArrayList blankname;
    private LinearLayout head_top;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_card_blank);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // The new list is replaced on the next line by the extra, which is null when the extra is
        // missing; getCount would then throw.
        ididid = new ArrayList();
        ididid = getIntent().getStringArrayListExtra("blankid");

        blankname = new ArrayList();
        blankname = getIntent().getStringArrayListExtra("blankname");


        lsit_card_hank = findViewById(R.id.list_card_hank);

        im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        title = findViewById(R.id.tv_title_common);
        title.setText("发卡行");

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams(); //取控件head_top当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(CardBlankActivity.this);
        head_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件head_top
        // Set here, after both lists were read in initView, because getCount reads blankname.
        lsit_card_hank.setAdapter(new CardHankAdapter());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
        }

    }

    private class CardHankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from the names list alone, so ididid must be at least as long
            // for a tap to find its id.
            return blankname.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is passed; text and logo are set on every call,
            // so a reused row's old content is overwritten.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.add_list_itemcardhank, null);
            }
            TextView tv_blank = convertView.findViewById(R.id.blank_newblank);
            String bandname = (String) blankname.get(position);
            ImageView circleImageView = convertView.findViewById(R.id.im_blank);
            circleImageView.setImageResource(bankLogos[position]);

            tv_blank.setText(bandname);

            // Set on the ListView from inside getView, so each row built replaces the list's
            // single item listener with an identical one. The handler uses its own position
            // argument, not the row's.
            lsit_card_hank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = blankname.get(position).toString();
                    String blankid = ididid.get(position).toString();
                    Intent intent = new Intent();
                    intent.putExtra("id", blankid);
                    intent.putExtra("name", name);
                    // Result code 1 carries extras id and name back to the starting activity, and
                    // finish() delivers it.
                    setResult(1, intent);
                    finish();

                }
            });

            return convertView;
        }
    }
}
