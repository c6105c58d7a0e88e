/*
 * Binds NewReportedPatients entries to rows that show an avatar, a display name and the patient
 * name. The avatar is loaded asynchronously through Universal Image Loader with a shared, rounded,
 * cached display setup. Tapping a row's agree button passes the row position to an AgreeInterface
 * that the owner registers through setAgreeInterface, and the owner decides what agreeing means.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.NewReportedPatients;

import java.util.List;

public class NewReportedPatientsAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewReportedPatients> newRPData;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same default head drawable covers three cases: while loading, when the URI is empty, and
     * when loading fails. Bitmaps are cached in memory and on disk. IN_SAMPLE_POWER_OF_2
     * downsamples by powers of two, and RoundedBitmapDisplayer(90) rounds the corners with a
     * 90-pixel radius.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.tdf_patient_head)
            .showImageForEmptyUri(R.drawable.tdf_patient_head)
            .showImageOnFail(R.drawable.tdf_patient_head).cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(// 设置图片以如何的编码方式显示
                    ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new RoundedBitmapDisplayer(90)).build();

    public NewReportedPatientsAdapter(Context context, List<NewReportedPatients> newRPData) {
        this.mContext = context;
        this.newRPData = newRPData;
    }

    /**
     * Callback to the owner for the agree action. It receives only the position, so the owner
     * looks up the entry in its own list.
     */
    public interface AgreeInterface{
        void agreePatient(int position);
    }
    private AgreeInterface agreeInterface;
    public void setAgreeInterface(AgreeInterface agreeInterface){
        this.agreeInterface = agreeInterface;
    }
    @Override
    public int getCount() {
        return newRPData.size();
    }

    @Override
    public Object getItem(int position) {
        return newRPData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // The row is inflated with no parent, so the root layout params in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_reported_patient,null);
            holder = new ViewHolder();
            holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
            holder.tv_visit_patient = (TextView) convertView.findViewById(R.id.tv_visit_patient);
            holder.tv_is_agree = (TextView) convertView.findViewById(R.id.tv_is_agree);
            holder.iv_patient_avater = (ImageView) convertView.findViewById(R.id.iv_patient_avater);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        NewReportedPatients newRPData = this.newRPData.get(position);
        holder.tv_visit_patient.setText(newRPData.getPatientName());
        // The photo path is appended to a fixed base address. A recycled row shows the stub image
        // until the new image arrives.
        imageLoader.displayImage("https://www.server.example/app/"+newRPData.getPatientPhoto(),holder.iv_patient_avater,options);
        // When the customer name is an empty string, the patient name is shown in its place.
        // getCustomerName must not return null here, because equals is called on it.
        if (newRPData.getCustomerName().equals("")){
            holder.tv_patient_name.setText(newRPData.getPatientName());
        }else {
            holder.tv_patient_name.setText(newRPData.getCustomerName());
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the position it was first created for.
        holder.tv_is_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAgreeInterface must be called before any tap reaches this line.
                agreeInterface.agreePatient(position);
            }
        });

        return convertView;
    }
    public class ViewHolder{
        private TextView tv_patient_name,tv_visit_patient,tv_is_agree;
        private ImageView iv_patient_avater;
    }
}
