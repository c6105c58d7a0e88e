/*
 * Binds drug entries into rows that each have two toggle buttons, and reports every button and row
 * tap to one registered OnButtonsClickListener by adapter position. The meaning of the first
 * button depends on fromPrescription. When it is true, the button adds or removes the drug against
 * the shared SoftApplication.myApp collection, matched by dirId. When it is false, the button
 * toggles docMedicFlag. The second button always reflects docMedicFlag. The adapter never changes
 * items or myApp itself, so labels only change once the caller updates the data and rebinds, for
 * example through setData.
 */
package com.daltevo.internet.doctor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean

/**
 * fromPrescription is a var so that setData can switch the first button's mode without building a
 * new adapter.
 */
class PharmacyDrugsAdapter(
    private val context: Context,
    private var items: ArrayList<ZHYaoMainRightBean.DataBean>,
    private var fromPrescription: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOnButtonsClickListener is called, and the safe calls below drop any tap
     * made before then.
     */
    private var onButtonsClickListener: OnButtonsClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // There is only one row layout, so viewType is not read.
        return FirstItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pharmacy_drugs, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {
            // Each branch sets text, background and click listener together, because a recycled
            // row view would otherwise keep the values from the row it showed before.
            if (fromPrescription) {
                //如果是从处方笺进来的
                var isExist: Boolean = false
                // Does a linear scan of SoftApplication.myApp by dirId. For example, if myApp
                // holds dirIds 7 and 12 and this row's dirId is 12, the loop breaks at index 1 and
                // the row shows the remove state. An empty myApp leaves every row in the add
                // state.
                for (i in SoftApplication.myApp.indices) {
                    if (items[position].dirId == SoftApplication.myApp[i].dirId) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    //处方笺存在的
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text = "移除处方笺"

                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener {
                            onButtonsClickListener?.onButtonDeleteCFQPlusClick(
                                position
                            )
                        }
                } else {
                    //处方笺不存在
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text = "加入处方笺"

                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener {
                            onButtonsClickListener?.onButtonPlusCFQClick(
                                position
                            )
                        }
                }

            } else {
                // docMedicFlag is nullable. Only the value 1 selects the remove state, and null, 0
                // or any other value shows the add state.
                if (items[position].docMedicFlag != null && 1 == items[position].docMedicFlag) {
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text = "移除常用药"

                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener {
                            onButtonsClickListener?.onButtonDeleteCYYClick(
                                position
                            )
                        }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).text = "加入常用药"

                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus)
                        .setOnClickListener { onButtonsClickListener?.onButtonPlusCYYClick(position) }
                }
            }

            holder.itemView.setOnClickListener { onButtonsClickListener?.onItemClick(position) }
            holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                items[position].dirName
            holder.itemView.findViewById<TextView>(R.id.tv_specification).text =
                items[position].spec
            holder.itemView.findViewById<TextView>(R.id.tv_producer).text =
                items[position].factoryName
            //dtp 常
            when (items[position].shopType) {
                "071001" -> {
                    // Only the two listed shopType codes show the tag. Any other value, including
                    // null, hides the view so a recycled row does not keep an earlier tag.
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type).text = "dtp"
                }

                "071002" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type).text = "常"
                }

                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_des_type).visibility = View.GONE
                }
            }
            //加入常用药  1常用 0非常用
            if (items[position].docMedicFlag != null && 1 == items[position].docMedicFlag) {
                // This second button reads the same docMedicFlag and fires the same CYY callbacks
                // as the first button's non-prescription branch, so outside prescription mode both
                // buttons change state together.
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa).text = "移除药柜"

                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setOnClickListener {
                        onButtonsClickListener?.onButtonDeleteCYYClick(
                            position
                        )
                    }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa).text = "加入药柜"

                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setBackgroundResource(R.drawable.btn_background_info_2)
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa)
                    .setOnClickListener { onButtonsClickListener?.onButtonPlusCYYClick(position) }
            }

            // A null price shows "0.00". Otherwise the value's own toString is shown without fixed
            // decimal formatting.
            if (items[position].medicinePrice == null) {
                holder.itemView.findViewById<TextView>(R.id.tv_price).text = "0.00"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_price).text =
                    items[position].medicinePrice.toString()
            }

            // rxFlag is compared as a String. "1" and "0" pick the two labels, and null or any
            // other value falls through to the no-description text.
            if ("1" == items[position].rxFlag) {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "处方药"
            } else if ("0" == items[position].rxFlag) {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "非处方药"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "暂无描述"
            }
        }
    }

    /**
     * 检测list是否为null
     */
    private fun checkNull(image: List<String>?): String {
        // Returns the first entry when the list is non-null and non-empty, and otherwise returns
        // this initial value.
        var imageString: String = ""
        if (image != null && image.isNotEmpty()) {
            imageString = image[0]
        }
        return imageString
    }

    /**
     * Stores the given list reference without copying it and redraws every row. This is the way to
     * refresh the labels after myApp or docMedicFlag changes elsewhere.
     */
    fun setData(items: ArrayList<ZHYaoMainRightBean.DataBean>, fromPrescription: Boolean) {
        this.items = items
        this.fromPrescription = fromPrescription
        notifyDataSetChanged()
    }

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }

    /**
     * Each callback receives only the adapter position of the tapped row, and the receiver has to
     * look up the item itself.
     */
    interface OnButtonsClickListener {
        fun onButtonDeleteCFQPlusClick(position: Int)
        fun onButtonPlusCFQClick(position: Int)
        fun onButtonDeleteCYYClick(position: Int)
        fun onButtonPlusCYYClick(position: Int)
        fun onItemClick(position: Int)
    }

    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
