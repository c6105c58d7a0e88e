/*
 * Binds a list of pharmacy drugs to rows that show the name, specification, maker, price,
 * prescription status and first image, plus one toggle button. Each row runs in one of two modes,
 * chosen by fromPrescription. In the first, the button adds or removes the drug from the
 * prescription, depending on whether its dirId is already in the shared SoftApplication.myApp
 * list. In the second, the button adds or removes it from the common-drug list, based on
 * docMedicFlag. The adapter never changes its own data on a click; it only reports the position to
 * the registered listener, and the caller must push fresh data through setData for labels to
 * change.
 */
package com.daltevo.internet.doctor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.PharmacyDrugsBean
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen

/**
 * The items list and the fromPrescription mode are read on every bind, so they must stay in step
 * with what the caller last passed in.
 */
class NewPharmacyDrugsAdapter(private val context: Context, private var items: ArrayList<PharmacyDrugsBean.Data>,
                              private var fromPrescription: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnButtonsClickListener is called; every click goes through a safe call,
     * so clicks before then are ignored.
     */
    private var onButtonsClickListener: OnButtonsClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pharmacy_drugs, parent, false)
        // There is only one view type, so every row uses item_pharmacy_drugs.
        return FirstItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {

            if (fromPrescription) {
                // 从处方笺进入时需要区分是否为已加入处方笺的药品
                var isExist = false
                // Scans the whole shared list and compares dirId with the current drug's, stopping
                // at the first match. For example, if myApp holds dirIds 5 and 9 and this drug has
                // dirId 9, isExist becomes true. The work grows with the size of myApp on every
                // bind.
                for (i in 0 until SoftApplication.myApp.size) {
                    if (items[position].dirId == SoftApplication.myApp[i].dirId) {
                        isExist = true
                        break
                    }
                }

                // In prescription mode the secondary button is hidden and only tv_aplus_minus is
                // used.
                holder.itemView.findViewById<TextView>(R.id.tv_aplus_minusa).visibility = View.GONE

                if (isExist) {
                    // 显示：移除处方笺
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setText("移除处方笺")
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // Passes the position this row was bound at. The caller is expected to
                            // update myApp and rebind, because the label here does not change by
                            // itself.
                            onButtonsClickListener?.onButtonDeleteCFQPlusClick(position)
                        }
                    })
                } else {
                    // 显示：加入处方笺
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setText("加入处方笺")
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(p0: View?) {
                            onButtonsClickListener?.onButtonPlusCFQClick(position)
                        }
                    })
                }
            } else {
                // 否则需要区分是否是常用药
                if (1 == items[position].docMedicFlag) {
                    // 显示：移除常用药
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setText("移除常用药")
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setBackgroundResource(R.drawable.btn_selector_deleted_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(p0: View?) {
                            onButtonsClickListener?.onButtonDeleteCYYClick(position)
                        }
                    })
                } else {
                    // 显示：加入常用药
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setText("加入常用药")
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setBackgroundResource(R.drawable.btn_selector_add_drug)
                    holder.itemView.findViewById<TextView>(R.id.tv_aplus_minus).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(p0: View?) {
                            onButtonsClickListener?.onButtonPlusCYYClick(position)
                        }
                    })
                }
            }

            // A click on the whole row is reported on its own, separate from the button callbacks.
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    onButtonsClickListener?.onItemClick(position)
                }
            })

            holder.itemView.findViewById<TextView>(R.id.tv_name).text = items[position].usualName
            holder.itemView.findViewById<TextView>(R.id.tv_specification).text = items[position].spec
            holder.itemView.findViewById<TextView>(R.id.tv_producer).text = items[position].factoryName
            // The price is shown with plain toString, with no currency or decimal formatting
            // applied.
            holder.itemView.findViewById<TextView>(R.id.tv_price).text = items[position].medicinePrice.toString()

            // This is a string comparison, so "1" and "0" give the two status labels. Null or any
            // other value falls through to the no-description text.
            if ("1" == items[position].rxFlag) {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "处方药"
            } else if ("0" == items[position].rxFlag){
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "非处方药"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_des).text = "暂无描述"
            }

            // Loads only the first image URL. The same drawable serves as the placeholder while
            // loading and as the fallback on error, and dontAnimate turns off the crossfade
            // between them.
            Glide.with(context)
                .load((checkNull(items[position].image)))
                .placeholder(R.drawable.tdf_rzh_jz)
                .error(R.drawable.tdf_rzh_jz)
                .dontAnimate()
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_drug_pic))
        }
    }

    /**
     * Gives the first element or an empty string. For example, ["a.jpg","b.jpg"] returns "a.jpg",
     * while null or an empty list returns "".
     */
    private fun checkNull(image: List<String>?): String {
        var result = ""
        if (null != image && image.isNotEmpty()) {
            result = image.get(0)
        }
        return result
    }

    class FirstItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Each callback receives the adapter position. The CYY pair belongs to the common-drug mode,
     * the CFQ pair to the prescription mode, and onItemClick to the whole row.
     */
    interface OnButtonsClickListener {
        fun onButtonPlusCYYClick(position: Int)
        fun onButtonDeleteCYYClick(position: Int)
        fun onButtonPlusCFQClick(position: Int)
        fun onButtonDeleteCFQPlusClick(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * Keeps the passed list itself and the new mode, then rebinds every row, so the button labels
     * and callbacks are chosen again.
     */
    fun setData(items: ArrayList<PharmacyDrugsBean.Data>, fromPrescription: Boolean) {
        this.items = items
        this.fromPrescription = fromPrescription
        notifyDataSetChanged()
    }

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }

}
