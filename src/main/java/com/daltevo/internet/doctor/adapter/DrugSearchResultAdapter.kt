/*
 * Shows drug search results as list rows and sends each row's taps to one listener, using the
 * row's index. onBindViewHolder fills the name, specification, producer, a shop-type tag, a
 * prescription label and a price for each row from items. It also sets two toggle buttons whose
 * label, background and callback depend on docMedicFlag, or on membership in SoftApplication.myApp
 * when mAddDrug is set. The setData overloads replace the list and the mode flags, then redraw
 * every row. The listener must be registered through setOnGoPharmacyClickListener before rows can
 * report clicks.
 */
package com.daltevo.internet.doctor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean

/**
 * The constructor parameters seed the fields below; the boolean picks which of the two button
 * modes onBindViewHolder uses for tv_aplus_minus.
 */
class DrugSearchResultAdapter(items: ArrayList<ZHYaoMainRightBean.DataBean>, mAddDrug: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = items
    /**
     * Starts as false but is overwritten in init, so the constructor argument is what counts until
     * a setData call changes it.
     */
    private var mAddDrug = false
    private var onGoPharmacyClickListener: OnGoPharmacyClickListener? = null
    // Controls whether the cabinet button (tv_aplus_minusa) is shown
    private var flag = true

    /**
     * Copies the constructor flag into the field declared above, since that field is declared with
     * its own default.
     */
    init {
        this.mAddDrug = mAddDrug
    }

    /**
     * Every callback receives the adapter position that was current when the row was last bound,
     * which the caller can use as an index into the list it passed in.
     */
    interface OnGoPharmacyClickListener {
        fun onGoPharmacyClick(position: Int)
        fun onButtonPlusCYYClick(position: Int)
        fun onButtonDeleteCYYClick(position: Int)
        fun onButtonPlusCFQClick(position: Int)
        fun onButtonDeleteCFQPlusClick(position: Int)
        fun onItemClick(position: Int)

    }

    /**
     * Every row uses the same layout and holder type, because getItemViewType is not overridden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FirstItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_drug_search_result, parent, false)
        )


    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holds no cached views, so onBindViewHolder looks up each child with findViewById on every
     * bind.
     */
    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {

            holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                items[position].dirName
            holder.itemView.findViewById<TextView>(R.id.tv_specification).text =
                items[position].spec
            holder.itemView.findViewById<TextView>(R.id.tv_producer).text =
                items[position].factoryName
            // Only the three-argument setData changes flag, so the constructor and the
            // two-argument setData leave this button visible.
            holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                .visibility = if (flag) View.VISIBLE else View.GONE

            // Two shopType codes show the tv_des_type_sult tag with a fixed text, and any other
            // value, including null, hides it. The else branch matters because a recycled row
            // would otherwise keep the tag from an earlier item.
            when (items[position].shopType) {
                "071001" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type_sult)
                        .visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type_sult).text =
                        "dtp"
                }
                "071002" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type_sult)
                        .visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type_sult).text =
                        "常"
                }
                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type_sult)
                        .visibility =
                        View.GONE

                }
            }

            // The comparison puts the literal first, so a null rxFlag falls to the else label
            // without a null check.
            if ("1" == items[position].rxFlag) {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text =
                    "处方药"


            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text =
                    "非处方药"
            }

            // A null price is shown as the zero amount; otherwise the value is appended as its own
            // toString output, with no rounding or padding applied here.
            if (items[position].medicinePrice==null){
                holder.itemView.findViewById<TextView>(R.id.tv_price).text ="￥0.00"
            }
            else{
                holder.itemView.findViewById<TextView>(R.id.tv_price).text ="￥"+items[position].medicinePrice.toString()

            }




            // A null docMedicFlag and any value other than 1 both take this add branch; only
            // exactly 1 shows the remove state.
            if (items[position].docMedicFlag == null || items[position].docMedicFlag != 1) {
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa).text =
                    "加入药柜"
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setBackgroundResource(R.drawable.btn_background_info_2)
                // The cabinet button sends the same add and remove callbacks as tv_aplus_minus
                // does when mAddDrug is false, so the listener cannot tell which of the two
                // buttons was tapped.
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setOnClickListener {

                        if (onGoPharmacyClickListener != null) {
                            onGoPharmacyClickListener?.onButtonPlusCYYClick(position)
                        }

                    }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa).text =
                    "移除药柜"
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setOnClickListener {
                        if (onGoPharmacyClickListener != null) {
                            onGoPharmacyClickListener?.onButtonDeleteCYYClick(position)
                        }
                    }
            }

            // Forwards a tap on the supplier name to onGoPharmacyClick with this row's position.
            holder.itemView.findViewById<TextView>(R.id.tv_supplier_name)
                .setOnClickListener {
                    onGoPharmacyClickListener!!.onGoPharmacyClick(position)
                }

            // When mAddDrug is true, the second button reflects whether the drug is in the shared
            // SoftApplication.myApp collection, not docMedicFlag.
            if (mAddDrug) {

                var isExist = false
                // Linear scan that stops at the first entry with the same dirId. For example, if
                // myApp holds dirIds 5 and 9 and this item has 9, isExist becomes true on the
                // second step.
                for (i in SoftApplication.myApp.indices) {
                    if (items[position].dirId == SoftApplication.myApp[i].dirId) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text =
                        "移除处方笺"
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    // Both branches set a new listener, so a recycled row never keeps the callback
                    // from the item it showed before.
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener(View.OnClickListener {
                            if (onGoPharmacyClickListener != null) {
                                onGoPharmacyClickListener?.onButtonDeleteCFQPlusClick(
                                    position
                                )
                            }

                        })

                } else {

                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text =
                        "加入处方笺"
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener(View.OnClickListener {

                            if (onGoPharmacyClickListener != null) {
                                onGoPharmacyClickListener?.onButtonPlusCFQClick(position)
                            }

                        })
                }

            } else {
                // When not adding, the second button mirrors the docMedicFlag rule used for
                // tv_aplus_minusa above.
                if (items[position].docMedicFlag == null || items[position].docMedicFlag != 1) {
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text =
                        "加入常用药"
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener {
                            if (onGoPharmacyClickListener != null) {
                                onGoPharmacyClickListener?.onButtonPlusCYYClick(position)
                            }
                        }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text =
                        "移除常用药"
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener {
                            if (onGoPharmacyClickListener != null) {
                                onGoPharmacyClickListener?.onButtonDeleteCYYClick(position)
                            }
                        }
                }

            }

            // A tap anywhere else on the row is reported through onItemClick; taps on the buttons
            // are handled by their own listeners first.
            holder.itemView.setOnClickListener {
                if (onGoPharmacyClickListener != null) {
                    onGoPharmacyClickListener?.onItemClick(position)
                }
            }

        }

    }


    /**
     * Stores the list reference itself, so later in-place changes to the caller's list appear
     * after the next redraw. The flag field keeps its current value.
     */
    fun setData(items: ArrayList<ZHYaoMainRightBean.DataBean>, mAddDrug: Boolean) {
        this.items = items
        this.mAddDrug = mAddDrug
        notifyDataSetChanged()
    }

    /**
     * Same as the two-argument overload but also sets whether the cabinet button is shown.
     */
    fun setData(
        items: ArrayList<ZHYaoMainRightBean.DataBean>,
        mAddDrug: Boolean,
        flag: Boolean
    ) {
        this.items = items
        this.mAddDrug = mAddDrug
        this.flag = flag
        notifyDataSetChanged()
    }
    /**
     * Redraws all rows from the current list and flags, so changes made to that list or to
     * SoftApplication.myApp since the last bind show up.
     */
    fun setDataNo(

    ) {

        notifyDataSetChanged()
    }


    /**
     * Replaces any earlier listener; rows bound before this call reach the new listener, because
     * their click lambdas read the field when clicked.
     */
    fun setOnGoPharmacyClickListener(onGoPharmacyClickListener: OnGoPharmacyClickListener) {
        this.onGoPharmacyClickListener = onGoPharmacyClickListener
    }


}
