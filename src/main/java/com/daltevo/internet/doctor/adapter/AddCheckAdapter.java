/*
 * Binds a list of goods to a RecyclerView, with an optional footer row, and lets each good be
 * added to a selection held in the shared SoftApplication.gList. The mAddDrug mode decides how
 * each row's add control behaves: a template flow, a hidden button, or an application-form flow.
 * In the two flows that show the button, each row looks up its goodsId in gList and shows either
 * the add button or a NumPicker2 seeded with the stored count. Only a count of zero is handled
 * here, by removing the good from gList; adds and other counts go to the OnItemClickListener.
 * refreshData swaps the list and hasMore together, and hasMore decides whether the footer row
 * exists.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Goods.Good;
import com.daltevo.internet.doctor.view.NumPicker2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加检验的的适配器
 */
public class AddCheckAdapter extends RecyclerView.Adapter {


    private Context mContext;

    private OnItemClickListener mOnItemClickListener;


    private List<Good> data;

    private LayoutInflater mLayoutInflater;
    /**
     * View type for a goods row; onCreateViewHolder treats any type other than this as the footer.
     */
    private int FIRST_AREA = 0;//第一个区域

    /**
     * View type returned by getItemViewType only for the trailing footer row.
     */
    private int SECOND_AREA = 1;//第二个区域

    /**
     * Compared with equals on every bind, so it must be non-null; "2" and "4" are special and
     * every other value takes the application-form branch.
     */
    private String mAddDrug;//2 加入诊疗模板  4 不显示添加按钮  其他 加入申请单

    /**
     * When false, getItemCount adds one extra position for the footer row.
     */
    private boolean hasMore = true;//是否有更多

    private LayoutInflater mInflater;

    /**
     * Holds the count taken from the last matching gList entry; it is shared by all rows and read
     * only right after a match has set it.
     */
    private String number = "1";

    public AddCheckAdapter(Context context, List<Good> data, String mAddDrug) {
        this.mContext = context;
        this.data = data;
        this.mAddDrug = mAddDrug;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * 刷新数据
     */
    public void refreshData(List<Good> data, boolean hasMore) {
        // Stores the caller's list reference and rebinds every row, so the footer's presence and
        // text follow the new hasMore at once.
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }


    /**
     * 得到数据集合
     *
     * @return
     */
    public List<Good> getMyLiveList() {
        // Replaces a null list with an empty one, so callers never receive null from this getter.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }


    /**
     * FIRST_AREA inflates the goods row; anything else inflates the bottom footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_addcheck, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mInflater = LayoutInflater.from(mContext);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_name.setText(data.get(position).getGoodsName());
            ((ItemViewHolder) holder).tv_company.setText(data.get(position).getOrgName());
            // Prices are stored in hundredths: "1250" is parsed, divided by 100 and shown as
            // "12.50". A non-numeric price makes Double.parseDouble throw.
            DecimalFormat df = new DecimalFormat("0.00");
            ((ItemViewHolder) holder).tv_price.setText(df.format((Double.parseDouble(data.get(position).getSellingPrice())) / 100) + "");

            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the bound position and the whole list rather than the
                    // single good.
                    mOnItemClickListener.onItemistener(position, data);
                }
            });

            // Mode "2" uses the template label and the Mb callbacks.
            if (mAddDrug.equals("2")) {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);

                boolean b = false;

                // Calling size() requires gList to be non-null; the loop stops at the first entry
                // whose goodsId equals this row's.
                if (SoftApplication.gList.size() != 0) {
                    for (int i = 0; i < SoftApplication.gList.size(); i++) {
                        if (data.get(position).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                            b = true;
                            number = SoftApplication.gList.get(i).getNum() + "";
                            break;
                        }
                    }
                }

                // Goods already in gList show the picker with their stored count in place of the
                // add button. Example: a stored num of 3 gives number "3", and the picker is set
                // to 3.0.
                if (b) {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).num_count.setNum(Float.valueOf(number));
                    ((ItemViewHolder) holder).num_count.setVisibility(View.VISIBLE);

                    ((ItemViewHolder) holder).num_count.setOnItemClickListener(new NumPicker2.OnItemClickListener() {
                        @Override
                        public void onItemNumListener(String s) {
                            // A count of "0" means the good is taken out of the selection; null or
                            // any other value goes to the else branch.
                            if (s != null && s.equals("0")) {
                                if (SoftApplication.gList != null && SoftApplication.gList.size() != 0) {
                                    // Walks backward so that removing index i does not shift
                                    // entries not yet checked; every entry with this goodsId is
                                    // removed, not just the first.
                                    for (int i = SoftApplication.gList.size() - 1; i >= 0; i--) {
                                        if (data.get(position).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                                            SoftApplication.gList.remove(i);
                                        }
                                    }
                                }

                                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);

                                ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                                ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                                ((ItemViewHolder) holder).tv_add.setText("加入诊疗模板");
                                // Called after gList has changed, so the listener sees the list
                                // without this good.
                                mOnItemClickListener.onItemUpdateCfjListener();

                                ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> mOnItemClickListener.onItemAddMbListener(position, data));
                            } else {
                                // Non-zero counts are not stored here; the listener receives the
                                // position, the list and the new count string.
                                mOnItemClickListener.onItemRemoveMbListener(position, data, s);
                            }
                        }
                    });
                } else {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);

                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    ((ItemViewHolder) holder).tv_add.setText("加入诊疗模板");

                    ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> mOnItemClickListener.onItemAddMbListener(position, data));
                }

            } else if (mAddDrug.equals("4")) {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);

                // Any mode other than "2" and "4" lands here; this flow mirrors the template
                // branch but uses the application-form label and the Cfj callbacks.
                boolean b2 = false;

                if (SoftApplication.gList.size() != 0) {
                    for (int i = 0; i < SoftApplication.gList.size(); i++) {
                        if (data.get(position).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())
                                && data.get(position).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                            b2 = true;
                            number = SoftApplication.gList.get(i).getNum() + "";
                            break;
                        }
                    }
                }

                // Same swap as the template branch: the picker replaces the button and is seeded
                // with the count found in gList.
                if (b2) {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).num_count.setNum(Float.valueOf(number));
                    ((ItemViewHolder) holder).num_count.setVisibility(View.VISIBLE);

                    ((ItemViewHolder) holder).num_count.setOnItemClickListener(new NumPicker2.OnItemClickListener() {
                        @Override
                        public void onItemNumListener(String s) {
                            if (s != null && s.equals("0")) {
                                if (SoftApplication.gList != null && SoftApplication.gList.size() != 0) {
                                    // Backward scan removes every gList entry with this goodsId
                                    // without skipping any after a removal.
                                    for (int i = SoftApplication.gList.size() - 1; i >= 0; i--) {
                                        if (data.get(position).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                                            SoftApplication.gList.remove(i);
                                        }
                                    }
                                }

                                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);

                                ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                                ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                                ((ItemViewHolder) holder).tv_add.setText("加入申请单");
                                // Fired after the removal and the button reset, so the listener
                                // sees the updated gList.
                                mOnItemClickListener.onItemUpdateCfjListener();

                                ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> mOnItemClickListener.onItemAddCfjListener(position, data));
                            } else {
                                // The new non-zero count string is forwarded unchanged with the
                                // row position and the list.
                                mOnItemClickListener.onItemRemoveCfjListener(position, data, s);
                            }
                        }
                    });
                } else {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);

                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    ((ItemViewHolder) holder).tv_add.setText("加入申请单");

                    ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> mOnItemClickListener.onItemAddCfjListener(position, data));
                }

            }

        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer is hidden while hasMore is true and visible with a message otherwise. It
            // shows the empty-list text when data has no items and the end-of-list text when it
            // has some.
            if (hasMore) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }


    /**
     * Every click and picker handler calls this listener directly, so it must be set before the
     * user interacts with any row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks the adapter uses to hand row clicks, adds, count changes and removal notices to
     * its owner.
     */
    public interface OnItemClickListener {

        void onItemAddMbListener(int position, List<Good> data);

        void onItemUpdateCfjListener();

        void onItemAddCfjListener(int position, List<Good> data);

        void onItemAddYgListener(int position, List<Good> data);

        void onItemRemoveMbListener(int position, List<Good> data, String s);

        void onItemRemoveCfjListener(int position, List<Good> data, String s);

        void onItemRemoveYgListener(int position, List<Good> data);

        void onItemistener(int position, List<Good> data);


    }


    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only when hasMore is false. Example: 3 goods with
        // hasMore false give 4 positions, and position 3 is SECOND_AREA.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        } else {
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {

        // The extra position here is the footer row that getItemViewType places last.
        return hasMore ? data.size() : data.size() + 1;

    }

    /**
     * Holds the row's name, company, price, add button and count picker.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private NumPicker2 num_count;
        private TextView tv_name;
        private TextView tv_company;
        private TextView tv_add;
        private TextView tv_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            num_count = itemView.findViewById(R.id.num_count);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }


    /**
     * Holds the footer's single text view, which onBindViewHolder fills only when there is no more
     * data.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }


}
