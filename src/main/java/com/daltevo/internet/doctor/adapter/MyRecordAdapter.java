/*
 * Binds a list of ZyTemplateObj prescription records to list rows, showing patient, diagnosis,
 * review status, payment state and content for each. getView reuses rows through a ViewHolder
 * stored as the row's tag, then chooses view visibility and colors from the record's rxStatus.
 * Tapping the detail button opens a preview. Records with rxDrugType "1" are first copied into the
 * static SoftApplication.prescribing and SoftApplication.cFjlist and then open
 * PrescriptionActivity. All other records are packed into a ZyPresc intent extra for
 * ZyPreviewActivity. The two other row buttons pass the position and the whole list to the
 * OnItemClickListener that the host registers through setOnItemClickListener.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;

import java.util.ArrayList;
import java.util.List;

public class MyRecordAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Backing data. It must be non-null, because getCount calls size() on it. refreshData swaps
	 * this reference.
	 */
	private List<ZyTemplateObj> list;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row most recently bound by getView and is reassigned on each call.
	 * The click listeners capture the final locals data and position instead of reading it later.
	 */
	private ViewHolder viewHolder;

	public MyRecordAdapter(Context mcontext,List<ZyTemplateObj> list) {
		super();
		this.mContext = mcontext;
		// Keeps the caller's list reference as given, with no copy made here.
		this.list = list;
	}
	
	/**
	 * Replaces the backing list reference and notifies the adapter's observers so visible rows are
	 * rebound from the new data.
	 */
	public void refreshData(List<ZyTemplateObj> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows a slot in the list, not a record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A row is inflated only when no recycled view is supplied; otherwise the holder saved in
		// its tag is reused. Every view written below must therefore be set again for each item.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null root, the root layout's own layout_* attributes from the XML are not
			// applied against the parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cfjl, null, false);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.record_name);
			viewHolder.mState = (TextView) convertView.findViewById(R.id.recode_state);
			viewHolder.mZd = (TextView) convertView.findViewById(R.id.record_zd);
			viewHolder.creatTime = (TextView) convertView.findViewById(R.id.creat_time);
			viewHolder.creatId = (TextView) convertView.findViewById(R.id.creat_id);
			viewHolder.no_yuanyin = (TextView) convertView.findViewById(R.id.no_yuanyin);
			viewHolder.record_nr = (TextView) convertView.findViewById(R.id.record_nr);
			viewHolder.pay_sta = (TextView) convertView.findViewById(R.id.pay_sta);
			viewHolder.lin_yy = (LinearLayout) convertView.findViewById(R.id.lin_yy);
			viewHolder.lin_pay = (LinearLayout) convertView.findViewById(R.id.lin_pay);
			viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			viewHolder.tv_again = (TextView) convertView.findViewById(R.id.tv_again);
			viewHolder.tv_visit = (TextView) convertView.findViewById(R.id.tv_visit);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ZyTemplateObj data = (ZyTemplateObj) getItem(position);

		// Maps patientSex "1" to 男 (male) and "2" to 女 (female); null or any other value gives
		// empty. For example, name "A", sex "2" and age "30" display as "A   女    30岁".
		String s =  data.getPatientSex() != null && data.getPatientSex().equals("1") ? "男" : data.getPatientSex() != null && data.getPatientSex().equals("2") ? "女" : "";
		viewHolder.mName.setText(data.getPatientName() + "   " + s + "    " + data.getPatientAge() + "岁");
		
		// Diagnoses are stored joined by "&&", so "cold&&cough" shows as "临床诊断: cold,cough". A
		// null or empty diagnosis sets empty text, so a recycled row does not keep the previous
		// record's diagnosis.
		if (data.getDiagnosis() != null && !data.getDiagnosis().equals("")) {
			viewHolder.mZd.setText("临床诊断: " + String.valueOf(data.getDiagnosis()).replaceAll("&&", ","));
		} else {
			viewHolder.mZd.setText("");
		}
		// Status "1" hides the reason row, the payment row and both action buttons. Status "3"
		// shows the payment row and tv_visit. Status "2" shows the refusal reason and tv_again.
		// Any other value leaves these visibilities and the state color unchanged.
		if("1".equals(data.getRxStatus())) {
			viewHolder.mState.setTextColor(Color.parseColor("#FF0000"));
			viewHolder.lin_yy.setVisibility(View.GONE);
			viewHolder.lin_pay.setVisibility(View.GONE);
			viewHolder.tv_again.setVisibility(View.GONE);
			viewHolder.tv_visit.setVisibility(View.GONE);
		} else if("3".equals(data.getRxStatus())) {
			viewHolder.lin_yy.setVisibility(View.GONE);
			viewHolder.lin_pay.setVisibility(View.VISIBLE);
			// payStatus "1" gives 未支付 (unpaid), "2" gives 已支付 (paid), "3" gives 已退款 (refunded),
			// and anything else gives blank.
			if (data.getPayStatus() != null && data.getPayStatus().equals("1")) {
				viewHolder.pay_sta.setText("未支付");
			} else if (data.getPayStatus() != null && data.getPayStatus().equals("2")) {
				viewHolder.pay_sta.setText("已支付");
			} else if (data.getPayStatus() != null && data.getPayStatus().equals("3")) {
				viewHolder.pay_sta.setText("已退款");
			} else {
				viewHolder.pay_sta.setText("");
			}
			viewHolder.mState.setTextColor(Color.parseColor("#FF3C90FD"));
			viewHolder.tv_again.setVisibility(View.GONE);
			viewHolder.tv_visit.setVisibility(View.VISIBLE);
		} else if("2".equals(data.getRxStatus())) {
			viewHolder.mState.setTextColor(Color.parseColor("#FF0000"));
			viewHolder.lin_yy.setVisibility(View.VISIBLE);
			viewHolder.lin_pay.setVisibility(View.GONE);
			viewHolder.no_yuanyin.setText(data.getRefuseReason());
			viewHolder.tv_again.setVisibility(View.VISIBLE);
			viewHolder.tv_visit.setVisibility(View.GONE);
		}
		// The state label is set in a separate chain from the visibility one: 待审核 (pending
		// review), 审核不通过 (not approved) or 审核通过 (approved).
		if (data.getRxStatus() != null && data.getRxStatus().equals("1")) {
			viewHolder.mState.setText("待审核");
		} else if (data.getRxStatus() != null && data.getRxStatus().equals("2")) {
			viewHolder.mState.setText("审核不通过");
		} else if (data.getRxStatus() != null && data.getRxStatus().equals("3")) {
			viewHolder.mState.setText("审核通过");
		}
		viewHolder.creatTime.setText("开方时间: " + data.getRxTime());
		viewHolder.creatId.setText("处方编号: " + data.getPrescriptionNo());
		viewHolder.record_nr.setText("处方内容: "+data.getRxContent());
		// A new listener is attached on every bind, so a click always acts on the record bound to
		// this row most recently.
		viewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// getRxDrugType() must be non-null here, because equals is called on it directly.
				if (data.getRxDrugType().equals("1")) {// 西药处方
					// Replaces the global Prescribing instead of editing it, so no field from a
					// previously viewed record survives in this object.
					SoftApplication.prescribing = new Prescribing();
		        	SoftApplication.prescribing.setDepartmentName(data.getDepartmentName());
		        	SoftApplication.prescribing.setRxDate(data.getRxDate());
		        	SoftApplication.prescribing.setPatientName(data.getPatientName());
		        	SoftApplication.prescribing.setPatientAge(data.getPatientAge());
		        	SoftApplication.prescribing.setPatientSex(data.getPatientSex());
		        	SoftApplication.prescribing.setDiagnosis(data.getDiagnosis());
		        	SoftApplication.prescribing.setDoctorName(data.getDoctorName());
		        	SoftApplication.prescribing.setPatientId(data.getPatientId());
		        	SoftApplication.prescribing.setRxFlag(data.getRxFlag());
		        	SoftApplication.prescribing.setAskDiagnoseOrderId(data.getAskDiagnoseOrderId());
		        	// cFjlist is emptied before refilling so it holds only this record's
		        	// medicines. When getMedicineList() is null, the clear is skipped too and
		        	// cFjlist keeps its earlier contents.
		        	if(data.getMedicineList() != null) {
		        		if(SoftApplication.cFjlist != null && SoftApplication.cFjlist.size()>0) {
		        			SoftApplication.cFjlist.clear();
		        		}
		        		for (int i = 0; i < data.getMedicineList().size(); i++) {
			        		// Type "1" entries become one standalone goods item. Every other type
			        		// becomes a suit wrapper carrying the suit id, count and name, with a
			        		// single DetailList child for this medicine, one wrapper per medicine
			        		// entry.
			        		if(data.getMedicineList().get(i).getMedicineType().equals("1")) {
			        			MedicineList.DataList list = new MedicineList.DataList();
					        	list.setGoodsId(data.getMedicineList().get(i).getMedicineDirId());
					        	list.setName(data.getMedicineList().get(i).getMedicineDirName());
					        	list.setGoodsType(data.getMedicineList().get(i).getMedicineType());
					        	list.setDrugUseRate(data.getMedicineList().get(i).getMedicineUseRate());
					        	list.setMedicineNumber(data.getMedicineList().get(i).getMedicineNum());
					        	list.setDrugUseWay(data.getMedicineList().get(i).getMedicineUseWay());
					        	list.setPackaging(data.getMedicineList().get(i).getMedicineUnit());
					        	list.setTakeMedicineNumber(data.getMedicineList().get(i).getTakeMedicineNumber());
					        	list.setSpec(data.getMedicineList().get(i).getGuiGe());
					        	list.setSingleDose(data.getMedicineList().get(i).getSingleDose());
					        	list.setTakeMedicineTime(data.getMedicineList().get(i).getTakeMedicineTime());
					        	list.setRemarks(data.getMedicineList().get(i).getRemark());
			        			SoftApplication.cFjlist.add(list);
			        		} else {
			        			MedicineList.DataList list = new MedicineList.DataList();
		        				List<DetailList> list1 = new ArrayList<DetailList>();
		        				list.setGoodsId(data.getMedicineList().get(i).getSuitId());
		        				list.setMedicineNumber(data.getMedicineList().get(i).getSuitNum());
		        				list.setGoodsType(data.getMedicineList().get(i).getMedicineType());
		        				list.setName(data.getMedicineList().get(i).getSuitName());
			        			DetailList list2 = new DetailList();
			        			list2.setDrugUseRate(data.getMedicineList().get(i).getMedicineUseRate());
			        			list2.setDrugUseWay(data.getMedicineList().get(i).getMedicineUseWay());
			        			// Per-suit amount times suit count, formatted from a double:
			        			// medicineNum "2" and suitNum "3" give "6.0". Both values must
			        			// parse as numbers, or Double.parseDouble throws
			        			// NumberFormatException.
			        			list2.setMedicineNumber(""+Double.parseDouble(data.getMedicineList().get(i).getMedicineNum())*Double.parseDouble(data.getMedicineList().get(i).getSuitNum()));
			        			list2.setRemarks(data.getMedicineList().get(i).getRemark());
			        			list2.setMedicineName(data.getMedicineList().get(i).getMedicineDirName());
			        			list2.setMedicineSpec(data.getMedicineList().get(i).getGuiGe());
			        			list2.setMedicineId(data.getMedicineList().get(i).getMedicineDirId());
			        			list2.setTakeMedicineNumber(data.getMedicineList().get(i).getTakeMedicineNumber());
			        			list2.setTakeMedicineTime(data.getMedicineList().get(i).getTakeMedicineTime());
			        			list2.setSingleDose(data.getMedicineList().get(i).getSingleDose());
			        			list2.setPackaging(data.getMedicineList().get(i).getMedicineUnit());
		        				list1.add(list2);
		        				list.setMedicineList(list1);
			        			SoftApplication.cFjlist.add(list);
			        		}
			        	}
		        	}
		        	// Only flags and identifiers travel as extras. The header and medicines reach
		        	// the next screen through the SoftApplication fields filled above.
		        	Intent intent = new Intent(mContext,PrescriptionActivity.class);
		        	intent.putExtra("detail", true);
		        	intent.putExtra("type", data.getRxStatus());
		        	intent.putExtra("rxtype", data.getStatus());
		        	intent.putExtra("No", data.getPrescriptionNo());
		        	intent.putExtra("sjname", data.getAuditName());
					intent.putExtra("detail", true);
		        	mContext.startActivity(intent);
				} else {// 中药处方
					// Unlike the branch above, this record is carried inside the intent itself
					// rather than through shared static fields.
					ZyPresc presc = new ZyPresc();
					presc.setClassification(data.getClassification());
					presc.setDepartmentId(data.getDepartmentId());
					presc.setDepartmentName(data.getDepartmentName());
					presc.setDiagnosis(data.getDiagnosis());
					presc.setDoctorId(data.getDoctorId());
					presc.setDoctorName(data.getDoctorName());
					presc.setDrugNum(data.getDrugNum());
					presc.setDrugRemark(data.getDrugRemark());
					presc.setDrugUseRate(data.getDrugUseRate());
					presc.setDrugUseWay(data.getDrugUseWay());
					presc.setPatientAge(data.getPatientAge());
					presc.setPatientId(data.getPatientId());
					presc.setPatientName(data.getPatientName());
					presc.setPatientSex(data.getPatientSex());
					presc.setRxDate(data.getRxDate());
					presc.setRxName(data.getRxName());
					presc.setTakeDrugTaboo(data.getTakeDrugTaboo());
					presc.setTakeDrugTime(data.getTakeDrugTime());
					// Validity is fixed at "3" for every record rather than read from the data.
					presc.setValidDays("3");
					presc.setAuditName(data.getAuditName());
					presc.setCheckName(data.getCheckName());
					presc.setDetailList(data.getDetailList());
					Intent intent = new Intent(mContext, ZyPreviewActivity.class);
					intent.putExtra("detail", true);
					intent.putExtra("zyPresc", presc);
					intent.putExtra("No", data.getPrescriptionNo());
					intent.putExtra("type", data.getRxStatus());
					intent.putExtra("rxtype", data.getStatus());
					mContext.startActivity(intent);
				}
			}
		});
		viewHolder.tv_again.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Passes the row position and the full backing list to the host, which picks out
            	// the record itself. setOnItemClickListener must have been called first, because
            	// mOnItemClickListener is dereferenced directly.
            	mOnItemClickListener.onItemClickListener(position,list);
            }
        });
		viewHolder.tv_visit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Same contract as tv_again but routed to onItemClickListener2. This bind makes
            	// tv_visit visible only for status "3".
            	mOnItemClickListener.onItemClickListener2(position,list);
            }
        });
		return convertView;
	}
	
	private OnItemClickListener mOnItemClickListener;//声明自定义的接口

	 
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; both row buttons read this field at click time, not at
        // bind time.
        this.mOnItemClickListener = onItemClickListener;
    }
 
    /* 定义一个控件点击事件的接口 */
    public interface OnItemClickListener{
        /**
         * Receives the tapped row's position together with the adapter's current list.
         */
        void onItemClickListener(int position,List<ZyTemplateObj> list);
        void onItemClickListener2(int position,List<ZyTemplateObj> list);
    }
	
	/**
	 * Caches a row's child views after one findViewById pass so recycled rows skip the lookups.
	 * Only the fields assigned in getView are filled; the others stay null.
	 */
	private class ViewHolder {
		TextView mName;
		TextView mState;
		TextView mZd;
		TextView record_nr;
		TextView typeisTrue;
		TextView creatTime;
		TextView creatId;
		TextView no_yuanyin;
		TextView pay_sta;
		TextView type;
		TextView date1;
		RelativeLayout mLl_qb;
		LinearLayout lin_yy;
		private LinearLayout lin_pay;
		TextView tv_detail;
		TextView tv_again;
		TextView tv_visit;
	}
	
}
