/*
 * Binds message rows through BaseQuickAdapter. Each row gets a time, an icon, a title and body
 * chosen by message type, an unread marker, and in selection mode a checkbox drawn from the item's
 * select flag. mEditMode decides whether checkboxes show, and setEditMode switches it and rebinds
 * every row. Row taps and checkbox taps go to two separate methods of one listener. Each is given
 * the current adapter position and the whole list, so the caller reads or toggles the item and
 * then refreshes.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MsgDetail;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailAdapter extends BaseQuickAdapter<MsgDetail.DataList, BaseViewHolder> implements LoadMoreModule {
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    private LinearLayout lin_item;
    private ImageView iv_photo;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_msg;
    private ImageView check_box;
    private TextView tv_read;//是否已读

    /**
     * In this mode the checkbox is hidden, and any other value passed to setEditMode shows it.
     * With this value at 1, setEditMode(0) turns selection on and setEditMode(1) turns it off.
     */
    private static final int MYLIVE_MODE_CHECK = 1;
    int mEditMode = MYLIVE_MODE_CHECK;

    private int SECOND_AREA = 1;
    private boolean hasMore = true;

    private ArrayList<MsgDetail.DataList> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public MsgDetailAdapter(Context context, int layoutResId, ArrayList<MsgDetail.DataList> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setEditMode(int mode) {
        this.mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Never returns null: a null field is replaced by an empty ArrayList that becomes the
     * adapter's own list.
     */
    public List<MsgDetail.DataList> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Replaces this class's list reference and the list held by the base adapter, and rebinds.
     */
    public void setData(ArrayList<MsgDetail.DataList> data) {
        this.data = data;
        // setNewInstance does nothing when handed the list super already holds, so the rebind is
        // still asked for.
        setNewInstance(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgDetail.DataList dataBean) {
        lin_item = baseViewHolder.getView(R.id.lin_item);
        iv_photo = baseViewHolder.getView(R.id.iv_photo);
        tv_time = baseViewHolder.getView(R.id.tv_time);
        tv_title = baseViewHolder.getView(R.id.tv_title);
        tv_msg = baseViewHolder.getView(R.id.tv_msg);
        check_box = baseViewHolder.getView(R.id.check_box);
        tv_read = baseViewHolder.getView(R.id.tv_read);

        tv_time.setText(dataBean.getCtime());

        // Types "1" and "2" show the item's own title and content and differ only in icon. Type
        // "3" shows a fixed sender title and uses the item's title as the body. A null or other
        // type leaves the icon and texts of the recycled row unchanged.
        if (dataBean.getType() != null && dataBean.getType().equals("1")) {//问诊提醒
            Glide.with(context).load(R.mipmap.msg_d1).into(iv_photo);
            tv_title.setText(dataBean.getTitle());
            tv_msg.setText(dataBean.getContent());
        } else if (dataBean.getType() != null && dataBean.getType().equals("2")) {//订单提醒
            Glide.with(context).load(R.mipmap.msg_d3).into(iv_photo);
            tv_title.setText(dataBean.getTitle());
            tv_msg.setText(dataBean.getContent());
        } else if (dataBean.getType() != null && dataBean.getType().equals("3")) {//系统通知
            Glide.with(context).load(R.mipmap.msg_d2).into(iv_photo);
            tv_title.setText("曙光妙医助手");
            tv_msg.setText(dataBean.getTitle());
        }


        // Only readType "1" hides the unread marker. Null or any other value shows it.
        if (dataBean.getReadType() != null && dataBean.getReadType().equals("1")) {
            tv_read.setVisibility(View.GONE);
        } else {
            tv_read.setVisibility(View.VISIBLE);
        }


        // In selection mode the checkbox image is set on every bind, so a recycled row never keeps
        // another item's checked look. This adapter never changes isSelect itself.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            check_box.setVisibility(View.GONE);
        } else {
            check_box.setVisibility(View.VISIBLE);
            if (dataBean.isSelect()) {
                check_box.setImageResource(R.drawable.checkbox_pressed);
            } else {
                check_box.setImageResource(R.drawable.checkbox_normal);
            }
        }

        // Both listeners read getAdapterPosition when tapped, so the index follows the list as it
        // is then rather than at bind time. It can be -1 while the row is being removed.
        lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(baseViewHolder.getAdapterPosition(), data);
            }
        });

        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListenerChoose(baseViewHolder.getAdapterPosition(), data);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClickListener(int where, List<MsgDetail.DataList> data);

        void onItemClickListenerChoose(int where, List<MsgDetail.DataList> data);
    }

    /**
     * Answers from this class's data reference, which setData keeps the same as the base adapter's
     * list.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }
}
