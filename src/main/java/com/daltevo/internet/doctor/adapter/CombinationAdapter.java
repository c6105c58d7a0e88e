/*
 * Shows medicine combinations in a RecyclerView, each row with an image, name, a nested grid of
 * its medicines, price and stock flags, plus an action button whose form depends on the mode
 * string given at construction. In mode "3" each row is matched against the shared
 * SoftApplication.cFjlist to show either an add button or a quantity picker, and a picker value of
 * zero edits that list directly before calling back. Clicks are not handled here but passed to the
 * OnItemClickListener, which must be set before any row is tapped. When refreshData reports no
 * more pages, one footer row is appended after the data.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.NumPicker5;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CombinationAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private LayoutInflater mLayoutInflater;

    private List<MedicineList.DataList> data;
    private String mAddDrug;
    private Context context;
    /**
     * View type ids returned by getItemViewType: 0 for a data row, 1 for the footer row, which
     * exists only when hasMore is false.
     */
    private int FIRST_AREA = 0;
    private int SECOND_AREA = 1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * True while more pages may load; it decides both whether getItemCount adds the footer and
     * what the footer shows.
     */
    private boolean hasMore = true;
    /**
     * Quantity for a mode-"3" row's picker. It is reset to "1" at each bind and then overwritten
     * from the matching cFjlist entry, so its value between binds carries no meaning.
     */
    private String number = "1";

    /**
     * mAddDrug is compared with equals on every data-row bind, so it must not be null; values
     * other than "1", "3" and "4" leave tv_add as the recycled view had it.
     */
    public CombinationAdapter(Context context, List<MedicineList.DataList> data, String mAddDrug) {
        this.context = context;
        this.data = data;
        this.mAddDrug = mAddDrug;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it and rebinds everything; passing hasMore
     * false adds the footer row in this same refresh.
     */
    public void refreshData(List<MedicineList.DataList> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Hands out the adapter's own list, creating an empty one if none was set, so rows a caller
     * adds to the returned list show up at the next rebind.
     */
    public List<MedicineList.DataList> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Any view type other than FIRST_AREA builds the footer holder.
        if (viewType == FIRST_AREA) {
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_combination, parent, false));
        } else {
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mInflater = LayoutInflater.from(context);
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).tv_name.setText(data.get(position).getName());
            // The bean's image path is appended to a fixed base URL; dontAnimate turns off Glide's
            // fade-in for the loaded image.
            Glide.with(context).load("https://images.example/" + data.get(position).getImg())
                    .dontAnimate().into(((ItemViewHolder) holder).iv_yp);
            ((ItemViewHolder) holder).tv_guige.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tv_company.setVisibility(View.GONE);

            if (data.get(position).getMedicineList() != null) {
                CombinationAdapter2 myAdapter = new CombinationAdapter2(context, data.get(position).getMedicineList());
                ((ItemViewHolder) holder).gv1.setAdapter(myAdapter);
            }

            ((ItemViewHolder) holder).itemView.setOnClickListener(v -> mOnItemClickListener.onItemistener(position, data));

            // Mode "1": the button is labelled remove when getHasMedicineCabinet is "1" and add
            // otherwise, so that value must be non-null; a click reports isNeedUpdate false with
            // the bind-time position.
            if (mAddDrug.equals("1")) {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                if (data.get(position).getHasMedicineCabinet().equals("1")) {
                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_gray);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FFFFFFFF"));
                    ((ItemViewHolder) holder).tv_add.setText("移除药柜");
                } else {
                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    ((ItemViewHolder) holder).tv_add.setText("添加药柜");
                }

                ((ItemViewHolder) holder).tv_add.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(false, position, data));

            } else if (mAddDrug.equals("3")) {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                // Reset before the search so a row not found in cFjlist does not inherit the
                // quantity of the row bound before it.
                number = "1";

                boolean isAdd = false;
                // An entry matches only when both goodsId and goodsType equal this row's; the
                // first match wins, and its medicineNumber, if non-empty, is passed through
                // StringUtils.DeleteRMBZero before becoming the picker value.
                if (SoftApplication.cFjlist.size() != 0) {
                    for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                        if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(j).getGoodsId()) &&
                                data.get(position).getGoodsType().equals(SoftApplication.cFjlist.get(j).getGoodsType())) {
                            isAdd = true;
                            if (SoftApplication.cFjlist.get(j).getMedicineNumber() != null &&
                                    !SoftApplication.cFjlist.get(j).getMedicineNumber().equals("")) {
                                number = StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(j).getMedicineNumber());
                            }
                            break;
                        }
                    }
                }

                // A row already in cFjlist shows the picker instead of the add button;
                // Float.valueOf needs number to hold numeric text.
                if (isAdd) {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).num_count.setNum(Float.valueOf(number));
                    ((ItemViewHolder) holder).num_count.setVisibility(View.VISIBLE);

                    ((ItemViewHolder) holder).num_count.setOnItemClickListener(new NumPicker5.OnItemClickListener() {
                        @Override
                        public void onItemNumListener(String num) {

                            // A picker value of "0" takes the item out: every cFjlist entry with
                            // this goodsId is removed, whatever its goodsType, walking backwards
                            // so remove(j) never shifts an unvisited entry into a slot already
                            // checked. The row then switches back to the add button in place,
                            // without a rebind.
                            if (num != null && num.equals("0")) { //删除处方笺中的药品
                                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() != 0) {
                                    for (int j = SoftApplication.cFjlist.size() - 1; j >= 0; j--) {
                                        if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(j).getGoodsId())) {
                                            SoftApplication.cFjlist.remove(j);
                                        }
                                    }
                                }

                                ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                                ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));

                                // The label depends on the stored role: "1" and "2" get their own
                                // texts, while a null or any other role leaves the text as it was.
                                if (SharedPrefHelper.getInstance(context).getIsRole() != null &&
                                        SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
                                    ((ItemViewHolder) holder).tv_add.setText("加入处方笺");
                                } else if (SharedPrefHelper.getInstance(context).getIsRole() != null &&
                                        SharedPrefHelper.getInstance(context).getIsRole().equals("2")) {
                                    ((ItemViewHolder) holder).tv_add.setText("加入购药单");
                                }
                                ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);


                                // Called after cFjlist has been edited, so the listener sees the
                                // list without this item; the add click attached next uses the
                                // same bind-time position as the original bind.
                                mOnItemClickListener.onItemUpdateCfjListener();
                                ((ItemViewHolder) holder).tv_add.setOnClickListener(v ->
                                        mOnItemClickListener.onItemAddCfjListener(position, data, data.get(position).getGoodsId()));
                            } else { //更新处方笺中药品数量
                                // Any other value, including null, goes to the listener as text
                                // together with the row's medicine list and goodsId; cFjlist
                                // itself is not changed on this path.
                                mOnItemClickListener.onItemRemoveCfjListener(position, data.get(position).getMedicineList(), num,
                                        data.get(position).getGoodsId());
                            }
                        }
                    });
                } else {
                    ((ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    // Same role-based label as the picker's zero case; the add click passes the
                    // bind-time position, the list and the row's goodsId.
                    if (SharedPrefHelper.getInstance(context).getIsRole() != null &&
                            SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
                        ((ItemViewHolder) holder).tv_add.setText("加入处方笺");
                    } else if (SharedPrefHelper.getInstance(context).getIsRole() != null &&
                            SharedPrefHelper.getInstance(context).getIsRole().equals("2")) {
                        ((ItemViewHolder) holder).tv_add.setText("加入购药单");
                    }
                    ((ItemViewHolder) holder).num_count.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).tv_add.setOnClickListener(v ->
                            mOnItemClickListener.onItemAddCfjListener(position, data, data.get(position).getGoodsId()));

                }
            } else if (mAddDrug.equals("4")) {
                ((ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
            }

            // Null or any value but "0" hides the flag, so only an explicit "0" shows it;
            // shelvesStatus below follows the same rule for tv_statue2.
            if (data.get(position).getInventoryStatus() != null && data.get(position).getInventoryStatus().equals("0")) {
                ((ItemViewHolder) holder).tv_statue.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).tv_statue.setVisibility(View.GONE);
            }

            if (data.get(position).getShelvesStatus() != null && data.get(position).getShelvesStatus().equals("0")) {
                ((ItemViewHolder) holder).tv_statue2.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).tv_statue2.setVisibility(View.GONE);
            }

            // goodsType "2" shows priceSell; other types try threePartiesPricing and fall back to
            // avgPrice, each used only if it parses above zero. For example threePartiesPricing
            // "0" with avgPrice "12.5" shows 12.5, and all missing or zero hides lin_price.
            // Non-null values must be numeric text for parseDouble.
            if (data.get(position).getGoodsType() != null && data.get(position).getGoodsType().equals("2")) {
                if (data.get(position).getPriceSell() != null && (Double.parseDouble(data.get(position).getPriceSell())) > 0) {
                    ((ItemViewHolder) holder).lin_price.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_jyj.setText("建议价￥ ");
                    ((ItemViewHolder) holder).tv_price.setText(data.get(position).getPriceSell());
                } else {
                    ((ItemViewHolder) holder).lin_price.setVisibility(View.GONE);
                }
            } else {
                if (data.get(position).getThreePartiesPricing() != null && (Double.parseDouble(data.get(position).getThreePartiesPricing())) > 0) {
                    ((ItemViewHolder) holder).lin_price.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_jyj.setText("建议价￥ ");
                    ((ItemViewHolder) holder).tv_price.setText(data.get(position).getThreePartiesPricing());
                } else if (data.get(position).getAvgPrice() != null &&
                        (Double.parseDouble(data.get(position).getAvgPrice())) > 0) {
                    ((ItemViewHolder) holder).lin_price.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_jyj.setText("建议价￥ ");
                    ((ItemViewHolder) holder).tv_price.setText(data.get(position).getAvgPrice());
                } else {
                    ((ItemViewHolder) holder).lin_price.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer is invisible rather than gone while hasMore is true; otherwise it shows
            // an empty-list prompt when data has no rows and an end-of-list message when it has
            // some.
            if (hasMore) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    /**
     * Every click and picker callback set up in onBindViewHolder calls this listener without a
     * null check, so it has to be set before the user can tap a row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only when hasMore is false. With 3 rows and hasMore
        // false, getItemCount is 4 and position 3 is SECOND_AREA, while positions 0 to 2 index
        // into data.
        if (!hasMore && position == getItemCount() - 1) {
            return SECOND_AREA;
        } else {
            return FIRST_AREA;
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null here; the constructor and refreshData are the only places that set
        // it besides getMyLiveList.
        if (hasMore) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }

    /**
     * Views of one data row, read directly by onBindViewHolder, which always hides tv_guige and
     * tv_company.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_yp;
        private TextView tv_name, tv_guige, tv_company, tv_add, tv_statue, tv_statue2, tv_price, tv_jyj;
        private MyGridView gv1;
        private LinearLayout lin_price;
        private NumPicker5 num_count; //数量

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_yp = itemView.findViewById(R.id.iv_yp);
            tv_name = itemView.findViewById(R.id.tv_name);
            gv1 = itemView.findViewById(R.id.gv1);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_statue = itemView.findViewById(R.id.tv_statue);
            tv_statue2 = itemView.findViewById(R.id.tv_statue2);
            num_count = itemView.findViewById(R.id.num_count);
            lin_price = itemView.findViewById(R.id.lin_price);
            tv_jyj = itemView.findViewById(R.id.tv_jyj);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Footer holder; bottom_tv carries the end-of-list or empty-list text.
     */
    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }

    /**
     * Row callbacks: onItemistener for a tap on the row, onItemClickListener (always with false)
     * for the cabinet button, onItemAddCfjListener for the add button, onItemRemoveCfjListener for
     * a non-zero picker value with the count as text, and onItemUpdateCfjListener after a zero
     * value removed the item from cFjlist.
     */
    public interface OnItemClickListener {
        void onItemistener(int pos, List<MedicineList.DataList> data);

        void onItemClickListener(boolean isNeedUpdate, int pos, List<MedicineList.DataList> data);

        void onItemAddCfjListener(int pos, List<MedicineList.DataList> data, String id);

        void onItemRemoveCfjListener(int pos, List<DetailList> data, String count, String id);

        void onItemUpdateCfjListener();
    }
}
