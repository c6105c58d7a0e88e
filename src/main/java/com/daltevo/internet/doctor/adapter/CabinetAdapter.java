/*
 * Shows medicine entries as cards in a RecyclerView and, once refreshData reports no more pages,
 * adds a trailing footer row. The mode string passed to the constructor decides what each card's
 * button does: "1" toggles cabinet membership, "2" toggles template membership by matching against
 * SoftApplication.mBlist, "4" hides the button, and any other value adds to
 * SoftApplication.cFjlist, with a quantity picker for entries already in it. Button presses are
 * passed to the registered OnItemClickListener along with the position and the whole list. The
 * adapter changes cFjlist itself only when the picker reaches zero. setOnItemClickListener must be
 * called before any click, because the handlers call the listener without a null check.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.view.NumPicker5;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CabinetAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;

    private Context context;

    private List<MedicineList.DataList> data;

    private OnItemClickListener mOnItemClickListener;

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder: 0 is a medicine
     * card and 1 is the footer row.
     */
    private int FIRST_AREA = 0;//第一个选项
    private int SECOND_AREA = 1;//第二个选项

    /**
     * While true, getItemCount adds no footer row. Only refreshData changes it.
     */
    private boolean hasMore = true;//是否有更多数据

    private LayoutInflater mLayoutInflater;

    /**
     * Mode string compared with equals on every card bind, so it must not be null.
     */
    private String mAddDrug;

    /**
     * Quantity text taken from the cFjlist entry matched in the default mode and read with
     * Float.valueOf later in the same bind. It starts as "1" and keeps the last matched value
     * between binds.
     */
    private String number = "1";

    public CabinetAdapter(Context context, List<MedicineList.DataList> data, String add) {
        this.context = context;
        // The caller's list is stored by reference, so later changes to it appear at the next
        // notify.
        this.data = data;
        mAddDrug = add;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and the footer flag together and redraws every row. For example, 10 items
     * with hasMore false give 11 rows, and the last is the footer.
     */
    public void refreshData(List<MedicineList.DataList> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on demand so callers never receive null. It returns the live list, so
     * edits made through it change what is shown after the next notify.
     */
    public List<MedicineList.DataList> getMyLiveList() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than FIRST_AREA is inflated as the footer row.
        if (FIRST_AREA == viewType) {
            view = mLayoutInflater.inflate(R.layout.item_cabine, parent, false);
            return new CabinetAdapter.ItemViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false);
            return new CabinetAdapter.ItemSecondAreaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        mInflater = LayoutInflater.from(context);
        if (holder instanceof CabinetAdapter.ItemViewHolder) {
            // The image address is a fixed base with the item's img field appended. The
            // placeholder stays up until the load finishes, and dontAnimate skips the fade-in.
            Glide.with(context).load("https://media.example/" + data.get(position).getImg()).dontAnimate().placeholder(R.mipmap.static_product).into(((CabinetAdapter.ItemViewHolder) holder).iv_yp);
            ((CabinetAdapter.ItemViewHolder) holder).tv_name.setText(data.get(position).getName());
            ((CabinetAdapter.ItemViewHolder) holder).tv_guige.setText(data.get(position).getSpec());
            ((CabinetAdapter.ItemViewHolder) holder).tv_company.setText(data.get(position).getFactory());
            ((CabinetAdapter.ItemViewHolder) holder).itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemistener(position, data);
            });

            // Cabinet mode hides the picker. A null hasMedicineCabinet is treated as not in the
            // cabinet, so the card shows the add state.
            if (mAddDrug.equals("1")) { //是药柜
                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                ((CabinetAdapter.ItemViewHolder) holder).num_count.setVisibility(View.GONE);
                if ((data.get(position).getHasMedicineCabinet() != null) && (data.get(position).getHasMedicineCabinet().equals("1"))) {
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_gray);
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FFFFFFFF"));
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("移除药柜");
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemRemoveYgListener(position, data);
                    });
                } else {
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("添加药柜");
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemAddYgListener(position, data);
                    });
                }
            } else if (mAddDrug.equals("2")) {
                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                ((CabinetAdapter.ItemViewHolder) holder).num_count.setVisibility(View.GONE);
                // Template mode scans SoftApplication.mBlist for an entry whose medicineDirId
                // equals this item's goodsId and stops at the first match. If mBlist is empty the
                // loop is skipped and the card stays in the add state.
                boolean isSelectMd = false;
                if (SoftApplication.mBlist.size() != 0) {
                    for (int i = 0; i < SoftApplication.mBlist.size(); i++) {
                        if (data.get(position).getGoodsId().equals(SoftApplication.mBlist.get(i).getMedicineDirId())) {
                            isSelectMd = true;
                            break;
                        }
                    }
                }
                if (isSelectMd) {
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_gray);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FFFFFFFF"));
                    ((ItemViewHolder) holder).tv_add.setText("移除模板");
                    ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemRemoveMbListener(position, data);
                    });
                } else {
                    ((ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    ((ItemViewHolder) holder).tv_add.setText("加入模板");
                    ((ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemAddMbListener(position, data);
                    });
                }
            } else if (mAddDrug.equals("4")) {
                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
            } else {
                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                // Default mode counts an entry as selected only if both goodsId and goodsType
                // match a cFjlist element. The match also stores its name and maxNum on the picker
                // as tags under R.id.name and R.id.num.
                boolean isSelect = false;
                if (SoftApplication.cFjlist.size() != 0) {
                    for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                        if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId()) &&
                                data.get(position).getGoodsType().equals(SoftApplication.cFjlist.get(i).getGoodsType())) {
                            isSelect = true;
                            number = SoftApplication.cFjlist.get(i).getMedicineNumber();
                            ((CabinetAdapter.ItemViewHolder) holder).num_count.setTag(R.id.name, SoftApplication.cFjlist.get(i).getName());
                            ((CabinetAdapter.ItemViewHolder) holder).num_count.setTag(R.id.num, Integer.valueOf(SoftApplication.cFjlist.get(i).getMaxNum()));
                            break;
                        }
                    }
                }
                // A selected entry swaps the button for the picker, which starts at the stored
                // quantity. For example, "2" becomes 2.0f.
                if (isSelect) {
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.GONE);
                    ((CabinetAdapter.ItemViewHolder) holder).num_count.setNum(Float.valueOf(number));
                    ((CabinetAdapter.ItemViewHolder) holder).num_count.setVisibility(View.VISIBLE);
                    ((CabinetAdapter.ItemViewHolder) holder).num_count.setOnItemClickListener(new NumPicker5.OnItemClickListener() {
                        @Override
                        public void onItemNumListener(String result) {
                            // A picker result of "0" removes every cFjlist entry with this
                            // goodsId, whatever its goodsType. The loop runs backwards so
                            // remove(i) does not shift the elements still to be checked. For
                            // example, with matches at indexes 1 and 3, index 3 goes first and
                            // index 1 is still correct. The card then returns to the add state in
                            // place, without a rebind.
                            if (result != null && result.equals("0")) {
                                if (SoftApplication.cFjlist != null) {
                                    if (SoftApplication.cFjlist.size() != 0) {
                                        for (int i = SoftApplication.cFjlist.size() - 1; i >= 0; i--) {
                                            if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                                                SoftApplication.cFjlist.remove(i);
                                            }
                                        }
                                    }
                                }
                                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                                ((CabinetAdapter.ItemViewHolder) holder).num_count.setVisibility(View.GONE);
                                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                                // The add label depends on the role saved in SharedPrefHelper: "1"
                                // and "2" get different texts, and any other role leaves the
                                // existing text unchanged.
                                if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
                                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("加入处方笺");
                                } else if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("2")) {
                                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("加入购药单");
                                }
                                // Tells the host that cFjlist shrank. The add handler is attached
                                // after this call, so the card can be added again.
                                mOnItemClickListener.onItemUpdateCfjListener();
                                ((CabinetAdapter.ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                                    mOnItemClickListener.onItemAddCfjListener(position, data);
                                });
                            } else {
                                // Any non-zero result is passed to the host as the new quantity
                                // string. cFjlist is not changed here.
                                mOnItemClickListener.onItemRemoveCfjListener(position, data, result);
                            }
                        }
                    });
                } else {
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                    ((CabinetAdapter.ItemViewHolder) holder).num_count.setVisibility(View.GONE);
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setBackgroundResource(R.drawable.shape_corner_blue2);
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setTextColor(Color.parseColor("#FF3C90FD"));
                    if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
                        ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("加入处方笺");
                    } else if (SharedPrefHelper.getInstance(context).getIsRole() != null && SharedPrefHelper.getInstance(context).getIsRole().equals("2")) {
                        ((CabinetAdapter.ItemViewHolder) holder).tv_add.setText("加入购药单");
                    }
                    ((CabinetAdapter.ItemViewHolder) holder).tv_add.setOnClickListener(view -> {
                        mOnItemClickListener.onItemAddCfjListener(position, data);
                    });
                }
            }

            // The out-of-stock marker shows only when inventoryStatus is exactly "0". A null value
            // hides it.
            if ((data.get(position).getInventoryStatus() != null) && (data.get(position).getInventoryStatus().equals("0"))) {
                ((CabinetAdapter.ItemViewHolder) holder).tv_statue.setVisibility(View.VISIBLE);
            } else {
                ((CabinetAdapter.ItemViewHolder) holder).tv_statue.setVisibility(View.GONE);
            }

            // The second marker follows the same rule, using shelvesStatus.
            if ((data.get(position).getShelvesStatus() != null) && (data.get(position).getShelvesStatus().equals("0"))) {
                ((CabinetAdapter.ItemViewHolder) holder).tv_statue2.setVisibility(View.VISIBLE);
            } else {
                ((CabinetAdapter.ItemViewHolder) holder).tv_statue2.setVisibility(View.GONE);
            }

            // threePartiesPricing is used if it parses to more than zero, otherwise avgPrice,
            // otherwise the price row is hidden. For example, "0" and "12.5" show 12.5.
            // parseDouble throws on non-numeric text, so both fields must be numeric or null.
            if ((data.get(position).getThreePartiesPricing() != null) && (Double.parseDouble(data.get(position).getThreePartiesPricing()) > 0.00)) {
                ((CabinetAdapter.ItemViewHolder) holder).lin_price.setVisibility(View.VISIBLE);
                ((CabinetAdapter.ItemViewHolder) holder).tv_jyj.setText("建议价￥ ");
                ((CabinetAdapter.ItemViewHolder) holder).tv_price.setText(data.get(position).getThreePartiesPricing());
            } else {
                if ((data.get(position).getAvgPrice() != null) && (Double.parseDouble(data.get(position).getAvgPrice()) > 0.00)) {
                    ((CabinetAdapter.ItemViewHolder) holder).lin_price.setVisibility(View.VISIBLE);
                    ((CabinetAdapter.ItemViewHolder) holder).tv_jyj.setText("建议价￥ ");
                    ((CabinetAdapter.ItemViewHolder) holder).tv_price.setText(data.get(position).getAvgPrice());
                } else {
                    ((CabinetAdapter.ItemViewHolder) holder).lin_price.setVisibility(View.GONE);
                }
            }

            // The badge image shows only when specificMedicine is "1".
            if ((data.get(position).getSpecificMedicine() != null) && (data.get(position).getSpecificMedicine().equals("1"))) {
                ((CabinetAdapter.ItemViewHolder) holder).iv_xty.setVisibility(View.VISIBLE);
            } else {
                ((CabinetAdapter.ItemViewHolder) holder).iv_xty.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer text depends on whether the list is empty: an empty list gets the
            // pull-to-refresh hint and a non-empty one gets the end-of-list text.
            if (hasMore == true) {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                ((ItemSecondAreaViewHolder) holder).bottom_tv.setText(data.size() == 0 ? "暂无患者记录，下拉刷新" : "已经滑至最底部了");
            }
        }
    }

    /**
     * Looks up the card's child views once per inflated card, so rebinding only updates their
     * contents.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private NumPicker5 num_count;
        private RoundedImageView iv_yp;
        private TextView tv_name;
        private TextView tv_guige;
        private TextView tv_company;
        private TextView tv_add;
        private TextView tv_statue;
        private TextView tv_statue2;
        private LinearLayout lin_price;
        private TextView tv_jyj;
        private TextView tv_price;
        private ImageView iv_xty;

        public ItemViewHolder(View itemView) {
            super(itemView);
            num_count = itemView.findViewById(R.id.num_count);
            iv_yp = itemView.findViewById(R.id.iv_yp);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_statue = itemView.findViewById(R.id.tv_statue);
            tv_statue2 = itemView.findViewById(R.id.tv_statue2);
            lin_price = itemView.findViewById(R.id.lin_price);
            tv_jyj = itemView.findViewById(R.id.tv_jyj);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_xty = itemView.findViewById(R.id.iv_xty);
        }
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With no more pages, the last position is the footer. For example, 5 items give a count
        // of 6, and position 5 is the footer.
        if (!hasMore && position == getItemCount() - 1) {//没有更多数据时，最后一项显示底部提示
            return SECOND_AREA;
        }
        return FIRST_AREA;
    }

    @Override
    public int getItemCount() {
        // data must not be null here. The count is one more than the list size only when hasMore
        // is false.
        return hasMore ? data.size() : data.size() + 1;
    }

    public static class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView bottom_tv;

        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.bottom_tv);
        }
    }

    /**
     * Each callback gets the adapter position and the adapter's own list rather than a single
     * item, so the host looks up the entry itself. The position is the one captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemistener(int postion, List<MedicineList.DataList> data);

        void onItemAddCfjListener(int postion, List<MedicineList.DataList> data);

        void onItemRemoveCfjListener(int postion, List<MedicineList.DataList> data, String result);

        void onItemUpdateCfjListener();

        void onItemAddYgListener(int postion, List<MedicineList.DataList> data);

        void onItemRemoveYgListener(int postion, List<MedicineList.DataList> data);

        void onItemAddMbListener(int postion, List<MedicineList.DataList> data);

        void onItemRemoveMbListener(int postion, List<MedicineList.DataList> data);
    }

}
