/*
 * Lets the user choose a bank from a server-supplied list. Once views are ready, BankList requests
 * the banks for the logged-in doctor. mHander parses the reply into list and attaches a new
 * CardHankAdapter. Tapping a row returns that bank's id and name through setResult(1, …) and
 * closes the screen. The list is fetched once per creation, and the adapter exists only after a
 * successful reply.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.BlankBeen;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ChooseBankActivity extends BaseActivity implements CancelAdapt {
	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.iv_more)
	public ImageView iv_more;
	@BindView(R.id.list_card_hank)
	public ListView list_card_hank;

	/**
	 * Null until the first successful reply. The adapter is attached only after this is set, so
	 * getCount never sees it null.
	 */
	private List<BlankBeen> list;

	@Override
	public void setContentLayout() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度  默认灰色，防止看不清状态栏
				.fitsSystemWindows(false)
				.statusBarDarkFont(true)
				.init();
		setContentView(R.layout.activity_choosebank);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		// The request is made here, once, rather than on each resume.
		title.setText("选择银行");
		iv_more.setVisibility(View.GONE);
		lin_back.setOnClickListener(this);
		// BankList declares UnsupportedEncodingException. Any exception from it is only printed
		// and no list appears.
		try {
			BankList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Handles only the what value 10087 that BankList passes with its request.
			if (msg.what == 10087) {
				JSONObject jsonobj = (JSONObject) msg.obj;
				// The status code is read as a string and compared with "0".
				String code = jsonobj.getString("code"); // 判断获取数据成功状态码
				if(code.equals("0")){
					Gson gson = new Gson();
					// The TypeToken gives Gson the generic List<BlankBeen> type, which a plain
					// class literal cannot express.
					list=gson.fromJson(jsonobj.getString("data"), new TypeToken<List<BlankBeen>>(){}.getType());
					list_card_hank.setAdapter(new CardHankAdapter());
				}else {
					// On a failure code the server message is shown, and any earlier list and
					// adapter stay as they are.
					ToastUtils.show(jsonobj.getString("message"));
				}
			}
		}
	};
	@Override
	public void onClickEvent(View v) throws UnsupportedEncodingException {
		switch (v.getId()) {
			case R.id.lin_back:
				finish();
				break;

		}
	}

	/**
	 * Reads rows straight from the outer list by position. getItem and getItemId return fixed
	 * values, so clicks are resolved through list.get(position) instead.
	 */
	private class CardHankAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View convertView, final ViewGroup parent) {
			// Recycled row views are reused; new rows are inflated with the application context.
			if(convertView==null){
				convertView=View.inflate(getApplicationContext(), R.layout.add_list_itemcardhank, null);
			}
			TextView bankname=(TextView) convertView.findViewById(R.id.blank_newblank);
			ImageView blank=(ImageView) convertView.findViewById(R.id.im_blank);
			// Skips the Glide load when the activity is already destroyed, since Glide.with
			// rejects a destroyed activity.
			if (!ActivityUtil.isDestroy(ChooseBankActivity.this)) {
				// The logo value from the server is appended to a fixed asset host prefix to form
				// the image address.
				Glide.with(ChooseBankActivity.this).load("https://assets.example/"+list.get(position).getLogo()).into(blank);
			}
			bankname.setText(list.get(position).getBankName());
			// The list-wide click listener is installed again every time a row is drawn. Each copy
			// behaves the same, using the clicked row's position.
			list_card_hank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("id",list.get(position).getBankId());
					intent.putExtra("name",list.get(position).getBankName());
					// Result code 1 carries the extras id and name back to the calling screen.
					setResult(1, intent);
					finish();
				}
			});
			return convertView;
		}
	}

	/**
	 * 银行列表
	 */
	public void BankList() throws UnsupportedEncodingException {
		// No query parameters are sent; the doctor id travels in the path.
		TreeMap<String, String> paramter = new TreeMap<String, String>();
		// The reply arrives on mHander with what 10087, the value its check expects.
		NetUtil.executeHttpReqiestGet(this, paramter, HttpClientConfig.SERVER_BASE_URL_API_HOST
				+ ServerInterfaceDefinition.OPT_CHOOSE_BANK.getOpt()
				+ "/" + LoginInfoSharedHelper.getInstance(ChooseBankActivity.this)
				.getLoginReInfo(ChooseBankActivity.this).getDoctorId(), mHander, 10087 );
	}
}
