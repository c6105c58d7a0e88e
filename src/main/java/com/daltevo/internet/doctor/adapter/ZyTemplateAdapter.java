/*
 * Lists prescription templates in a RecyclerView. Each row shows the diagnosis, a name or date, a
 * nested grid of prescription details, and two buttons whose labels depend on the type passed to
 * the constructor. The visive flag set through refreshData chooses between showing the template
 * name with its date or only the date. Button taps hand the row position and its template object
 * to the listener: the detail button to onItemClickListener and the choose button to
 * onItemClickListenerD. Lists can be replaced or appended through notifyAdapter, or replaced along
 * with both flags through refreshData.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ZyTemplateAdapter extends RecyclerView.Adapter {
    /**
     * 正常模式 编辑模式  标记位
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    private Context context;
    private List<ZyTemplateObj> objlist;
    private static final int MYLIVE_MODE_CHECK = 0;
    private OnItemClickListener mOnItemClickListener;
    private int FIRST_AREA = 0;
    private boolean hasMore = true;
    /**
     * Overwritten by the constructor's from argument, then compared with "1" during binding to
     * pick the button labels.
     */
    private String type = "1";
    private LayoutInflater mLayoutInflater;
    /**
     * True shows the template name and the date field. False shows only the prescription date,
     * placed in the name field. Set through refreshData.
     */
    private boolean visive = true;

    public ZyTemplateAdapter(Context context, List<ZyTemplateObj> myLiveList,String from) {
        this.context = context;
        this.objlist = myLiveList;
        this.type = from;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新适配器数据
     */
    public void notifyAdapter(List<ZyTemplateObj> liveBeans, boolean isAdd) {
        // isAdd false adopts liveBeans. True appends into the list already held, which is the
        // caller's own object and must be non-null.
        if (!isAdd) {
            objlist = liveBeans;
        } else {
            objlist.addAll(liveBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Turns a null list into a kept empty one, so callers always get a non-null list that is the
     * adapter's own.
     */
    public List<ZyTemplateObj> getMyLiveList() {
        if (objlist == null) {
            objlist = new ArrayList<>();
        }

        return objlist;
    }


    /**
     * Replaces the list and both flags at once, then rebinds every row.
     */
    public void refreshData(List<ZyTemplateObj> bean, boolean hasMore,boolean visive) {
        objlist = bean;
        this.hasMore = hasMore;
        this.visive = visive;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so every position reports type 0, which equals
        // FIRST_AREA.
        if (viewType == FIRST_AREA) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_commonside, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_diagnose, tv_templateName, tv_detail, tv_choose,tv_date,tv_name;
        MyGridView gv_rp;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_diagnose = (TextView) itemView.findViewById(R.id.tv_diagnose);
            tv_templateName = (TextView) itemView.findViewById(R.id.tv_templateName);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
            gv_rp = (MyGridView) itemView.findViewById(R.id.gv_rp);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            // Row objects are read by position. getItemCount returns 0 for a null list, so binding
            // never runs without one.
            final ZyTemplateObj obj = objlist.get(position);

            // Diagnosis parts joined by "&&" are shown comma-separated, e.g. "A&&B" becomes "A,B".
            // "&&" has no special meaning in a regex, so replaceAll matches it literally.
            if (obj.getDiagnosis() != null && !obj.getDiagnosis().equals("")) {
                ((ViewHolder) holder).tv_diagnose.setText(obj.getDiagnosis().replaceAll("&&", ","));
            } else {
                ((ViewHolder) holder).tv_diagnose.setText("");
            }

            // Binding writes into the model: a non-empty rxName overwrites templateName. The name
            // shown below, and any later reader of obj, then see the rxName.
            if (obj.getRxName() != null && !obj.getRxName().equals("")) {
                obj.setTemplateName(obj.getRxName());
            }

            // visive false relabels the row as a date, hides tv_date and puts rxDate in the name
            // field. True labels it as a name and shows the template name alongside tv_date.
            if (visive == false) {
                ((ViewHolder) holder).tv_name.setText("处方日期:");
                ((ViewHolder) holder).tv_date.setVisibility(View.GONE);
                // A null or empty rxDate clears tv_templateName.
                if (obj.getRxDate() != null && !obj.getRxDate().equals("")) {
                    ((ViewHolder) holder).tv_templateName.setText(obj.getRxDate());
                } else {
                    ((ViewHolder) holder).tv_templateName.setText("");
                }
            }else{
                ((ViewHolder) holder).tv_name.setText("处方名称:");
                ((ViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                // A null or empty template name clears tv_templateName.
                if (obj.getTemplateName() != null && !obj.getTemplateName().equals("")) {
                    ((ViewHolder) holder).tv_templateName.setText(obj.getTemplateName());
                } else {
                    ((ViewHolder) holder).tv_templateName.setText("");
                }
            }



            ((ViewHolder) holder).gv_rp.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((ViewHolder) holder).gv_rp.setFocusable(false);
            ((ViewHolder) holder).gv_rp.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Only the exact string "1" picks the view-details and choose labels; any other type,
            // including a differently cased one, picks the delete and edit labels.
            if (type.equals("1")) {
                ((ViewHolder) holder).tv_detail.setText("查看详情");
                ((ViewHolder) holder).tv_choose.setText("选用处方");
            } else {
                ((ViewHolder) holder).tv_detail.setText("删除常用方");
                ((ViewHolder) holder).tv_choose.setText("编辑常用方");
            }

            // A null or empty rxDate clears tv_date.
            if (obj.getRxDate() != null && !obj.getRxDate().equals("")) {
                ((ViewHolder) holder).tv_date.setText(obj.getRxDate());
            } else {
                ((ViewHolder) holder).tv_date.setText("");
            }

            // A new RpAdapter is built on each bind from the row's detail list, so a recycled grid
            // always shows the object just bound.
            RpAdapter adapter = new RpAdapter(context, obj.getDetailList());
            ((ViewHolder) holder).gv_rp.setAdapter(adapter);

            ((ViewHolder) holder).tv_detail.setOnClickListener(view -> {
                // The detail button reports the bound object to onItemClickListener; the listener
                // must be set before any tap.
                mOnItemClickListener.onItemClickListener(position, obj);
            });

            ((ViewHolder) holder).tv_choose.setOnClickListener(view -> {
                // The choose button reports the same object to onItemClickListenerD.
                mOnItemClickListener.onItemClickListenerD(position, obj);
            });

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            if (!hasMore) {
                ItemSecondAreaViewHolder holder1 = (ItemSecondAreaViewHolder) holder;
                holder1.itemView.setVisibility(View.INVISIBLE);
                holder1.bottom_tv.setText(objlist.size() == 0 ? "暂无记录，下拉刷新" : "已经滑至最底部了");
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty both count as 0 rows, and no footer position is added whatever hasMore
        // holds.
        if (objlist == null || objlist.isEmpty()) {
            return 0;
        }
        return objlist.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the tapped row's template object, not the whole list.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, ZyTemplateObj data);

        void onItemClickListenerD(int position, ZyTemplateObj data);
    }

}
