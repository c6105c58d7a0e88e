/*
 * Binds certification and notice messages through BaseQuickAdapter's convert callback, filling
 * time, title and content. For two target types it also shows an action row with its own label.
 * Type "5" rewrites the content as formatted HTML that includes the logged-in doctor's name. Taps
 * on the action row pass the holder's current adapter position and the whole list to the listener,
 * leaving the caller to pick the item.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MsgDetail;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Certification and notice messages. getItemCount reads this class's own data field, and setData
 * replaces that field and the list passed to super alike.
 */
public class MsgCertAdapter extends BaseQuickAdapter<MsgDetail.DataList, BaseViewHolder> implements LoadMoreModule {
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * These view fields are reassigned on every convert call, so they only hold the views of the
     * row bound last. The click listener captures the holder rather than these fields.
     */
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_content;
    private RelativeLayout rel_look;
    private TextView tv_look;

    private static final int MYLIVE_MODE_CHECK = 1;
    int mEditMode = MYLIVE_MODE_CHECK;

    private int SECOND_AREA = 1;
    private boolean hasMore = true;

    private ArrayList<MsgDetail.DataList> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public MsgCertAdapter(Context context, int layoutResId, ArrayList<MsgDetail.DataList> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the mode and asks for a full rebind. convert does not consult the mode, so rows look
     * the same in every mode.
     */
    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, creating an empty one if the field is null, so callers never
     * receive null.
     */
    public List<MsgDetail.DataList> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(ArrayList<MsgDetail.DataList> data) {
        this.data = data;
        // setNewInstance does nothing when handed the list super already holds, so the rebind is
        // still asked for.
        setNewInstance(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgDetail.DataList dataBean) {
        tv_time = baseViewHolder.getView(R.id.tv_time);
        tv_title = baseViewHolder.getView(R.id.tv_title);
        tv_content = baseViewHolder.getView(R.id.tv_content);
        rel_look = baseViewHolder.getView(R.id.rel_look);
        tv_look = baseViewHolder.getView(R.id.tv_look);

        tv_time.setText(dataBean.getCtime());
        tv_title.setText(dataBean.getTitle());
        tv_content.setText(dataBean.getContent());

        // Target type "4" shows the action row with a view-now label. Types other than "4" and
        // "5", including null, hide the row.
        if (dataBean.getTargetType() != null && dataBean.getTargetType().equals("4")) {
            rel_look.setVisibility(View.VISIBLE);
            tv_look.setText("立即查看");
        } else if (dataBean.getTargetType() != null && dataBean.getTargetType().equals("5")) {
            // The content text is replaced with an HTML string built around the doctor name read
            // through LoginInfoSharedHelper. Html.fromHtml turns the font tags into coloured spans
            // around the menu names and the button name.
            String str = "尊敬的" + LoginInfoSharedHelper.getInstance(context).getDoctorReInfo(context).getDoctorName() + "医师，恭喜您已通过实名认证！ 患者联系不到您？接下来，请您前往<font color=#3c90fd>【个人中心】</font>—><font color=#3c90fd>【服务设置】</font>或点击下方<font color=#3c90fd>去设置</font>按钮,设置您的问诊费，开通问诊服务";
            rel_look.setVisibility(View.VISIBLE);
            tv_content.setText(Html.fromHtml(str));
            tv_look.setText("去设置");
        } else {
            rel_look.setVisibility(View.GONE);
        }

        // getAdapterPosition is read at click time, so the index matches the list after items have
        // shifted. RecyclerView returns NO_POSITION (-1) while the row is being removed.
        rel_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(baseViewHolder.getAdapterPosition(), data);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(int where, List<MsgDetail.DataList> data);
    }

    /**
     * Counts this class's data reference, so an empty list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }
}
