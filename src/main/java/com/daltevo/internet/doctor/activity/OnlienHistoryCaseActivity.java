/*
 * Shows one follow-up case record, passed in the launching intent under "caseInfo", and lets the
 * user delete it from the local database. setContentLayout reads the record, the header hooks wire
 * the back and delete buttons, and initView attaches an empty grid adapter. dealLogicAfterInitView
 * then relies on both the record and that adapter: it fills the text fields and feeds the parsed
 * note list into the grid. Deleting goes through a confirmation dialog, removes the row by the
 * record's id and closes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineHitoryNoteCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.OnlineShowNote;
import com.daltevo.internet.doctor.db.OnlineCaseHistoryDao;
import com.daltevo.internet.doctor.domain.OnlineCaseHistory;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class OnlienHistoryCaseActivity extends BaseActivity{
	private Context mContext;
	private TextView tvDate1;
	private TextView tvDate2;
	private TextView tvTime;
	private MyGridView listDate;
	private OnlineHitoryNoteCaseShowAdapter myAdapter;
	private TextView title;
	private TextView tvMore;
	private String TGA="随访详情";
	private OnlineCaseHistory onlineCaseHistory;
	/**
	 * Created while the activity object is constructed, with the activity as its context; only the
	 * dialog's confirm button uses it.
	 */
	private OnlineCaseHistoryDao dao = new OnlineCaseHistoryDao(this);
	private ImageView mBack;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set_history_case_info);
		mContext = this;
		// Precondition: the intent must carry an OnlineCaseHistory under "caseInfo", because
		// dealLogicAfterInitView reads its fields without a check.
		onlineCaseHistory = (OnlineCaseHistory) getIntent().getSerializableExtra("caseInfo");
	}

	@Override
	public void dealLogicBeforeInitView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		title = (TextView) findViewById(R.id.title);
		tvMore = (TextView) findViewById(R.id.more);
		title.setText(TGA);
		tvMore.setText("删除");
		mBack.setVisibility(View.VISIBLE);
		// Both buttons pass this activity as their listener, so taps on back and delete both reach
		// onClickEvent.
		mBack.setOnClickListener(this);
		tvMore.setOnClickListener(this);
	}

	@Override
	public void initView() {
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvDate1 = (TextView) findViewById(R.id.tv_1);
		tvDate2 = (TextView) findViewById(R.id.tv_2);
		listDate = (MyGridView) findViewById(R.id.list_my_order);
		myAdapter = new OnlineHitoryNoteCaseShowAdapter(mContext);
		listDate.setAdapter(myAdapter);

	}

	@Override
	public void dealLogicAfterInitView() {
		// Sizes the head_top spacer to the status bar height so the header content sits below the
		// status bar.
		LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		layoutParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
		String time = onlineCaseHistory.getTime();
		tvTime.setText(time);
		tvDate1.setText(onlineCaseHistory.getCaseCount());
		tvDate2.setText(onlineCaseHistory.getPatinetName());
		List<OnlineShowNote> caseShowBeenList= new ArrayList<>();
		Gson gson = new Gson();
			// The patient words are stored as a JSON array of OnlineShowNote. The anonymous
			// TypeToken keeps the generic List type for Gson, and the result replaces the empty
			// list created above.
			caseShowBeenList = gson.fromJson(onlineCaseHistory.getPatientWords(),
					new TypeToken<List<OnlineShowNote>>() {
					}.getType());
			myAdapter.upData(caseShowBeenList);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.more:
				shouloginActivationDialog();
				break;
		}
	}


	private void shouloginActivationDialog() {
		// The dialog is shown before its window attributes are adjusted; lp.y = -300 offsets the
		// window 300 px upward from its default position.
		final Dialog dia = new Dialog(this, R.style.dialog);
		dia.setContentView(R.layout.dialog_history_delete);
		dia.show();
		Window w = dia.getWindow();//拿到当前窗口
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -300;
		dia.onWindowAttributesChanged(lp);
		TextView textView = (TextView) dia.findViewById(R.id.tv_msg);
		textView.setText("确定要删除本条数据吗？");
		dia.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		dia.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is deleted by its id before the toast and dismiss, and finish() then
				// returns to the previous screen.
				dao.deleteMessage(onlineCaseHistory.getId());
				Utils.showToast(mContext, "删除成功....");
				dia.dismiss();
				finish();
			}
		});
	}
}
