/*
 * Drives a RecyclerView whose position 0 is a fixed header with four tappable areas and whose
 * later positions each show one entry from items, shifted down by one. getItemViewType picks the
 * layout by position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it, handing up to three medicine previews to setMedicines. Every tap is forwarded to the single
 * OnButtonsClickListener, which must be registered through setOnButtonsClickListener before taps
 * do anything; entry taps pass an index into items, not the adapter position. setData replaces the
 * contents of the shared items list and rebinds every row.
 */
package com.daltevo.internet.doctor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.been.TaoyiBaoActivityBean
import com.daltevo.internet.doctor.view.CircleImageView

/**
 * items is kept by reference, so setData and getData read and change the caller's own list.
 */
class TaoYiTangAdapter(
    private val context: Context,
    private val items: ArrayList<TaoyiBaoActivityBean.Data>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType: 0 marks the header row and 1 marks an entry
     * row.
     */
    private var firstItem = 0
    private val secondItem = 1
    /**
     * Stays null until set; every call goes through ?. so taps before registration are ignored.
     */
    private var onButtonsClickListener: OnButtonsClickListener? = null
    /**
     * Any type other than firstItem gets the entry layout, so only the two codes from
     * getItemViewType are expected here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == firstItem) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_first_taoyibao_recyclerview, parent, false)
            return FirstItemViewHolder(view!!)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_second_taoyibao_recyclerview, parent, false)
            return SecondItemViewHolder(view!!)
        }

    }

    /**
     * Empties and refills the same list instance rather than swapping it, then rebinds all rows
     * including the header.
     */
    fun setData(datas: List<TaoyiBaoActivityBean.Data>) {
        this.items.clear()
        this.items.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    fun getData(): ArrayList<TaoyiBaoActivityBean.Data> {
        return this.items
    }


    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Click listeners are attached again on every bind, replacing whatever a recycled holder had
     * from its earlier position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_wdcyy).setOnClickListener {
                onButtonsClickListener?.onButtonOneClick()
            }
            holder.itemView.findViewById<LinearLayout>(R.id.ll_kscyy).setOnClickListener {
                onButtonsClickListener?.onButtonTwoClick()
            }
            holder.itemView.findViewById<LinearLayout>(R.id.ll_cycf).setOnClickListener {
                onButtonsClickListener?.onButtonThreeClick()
            }
            holder.itemView.findViewById<LinearLayout>(R.id.ll_mxyy).setOnClickListener {
                onButtonsClickListener?.onButtonFourClick()
            }
        } else if (holder is SecondItemViewHolder) {
            // Adapter position 3 reads items[2], because the header occupies position 0.
            holder.itemView.findViewById<TextView>(R.id.tv_text).text =
                items[position - 1].supplierName
            Glide.with(context)
                .load("https://www.pharmacy-host.example/media/" + items[position - 1].supplierImage)
                .placeholder(R.drawable.tdf_head_default)
                .error(R.drawable.tdf_head_default)
                .dontAnimate()
                .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_avatar_pharmacy))
            // position - 1 is the items index passed to onGoToShopClick.
            holder.itemView.findViewById<CardView>(R.id.card_item).setOnClickListener {
                onButtonsClickListener?.onGoToShopClick(position - 1)
            }
            // Recycled holders may still have views hidden by an earlier bind
            holder.itemView.findViewById<LinearLayout>(R.id.ll_medicines).visibility = View.VISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.drug_two).visibility = View.VISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.drug_three).visibility = View.VISIBLE
            // With 0 medicines the whole strip is GONE; with 1, slots two and three become
            // INVISIBLE so slot one keeps its place; with 2 only slot three is hidden; with 3 or
            // more, three slots are filled and the rest are not shown.
            when (items[position - 1].medicines.size) {
                0 -> {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_medicines).visibility =
                        View.GONE
                }
                1 -> {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.drug_two).visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<ConstraintLayout>(R.id.drug_three).visibility =
                        View.INVISIBLE
                    setMedicines(holder, position, 1)
                }
                2 -> {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.drug_three).visibility =
                        View.INVISIBLE
                    setMedicines(holder, position, 2)
                }
                else -> {
                    setMedicines(holder, position, 3)
                }
            }
        }


    }

    /**
     * Returns the first image path, or an empty string when the list is null or empty, so callers
     * always get a non-null load argument.
     */
    private fun checkNull(image: List<String>?): String {
        var s = ""
        if (!image.isNullOrEmpty()) s = image[0]
        return s
    }

    /**
     * Fills slots cumulatively: medicinesSize 2 sets price, image and click handler for slots one
     * and two only. medicinesSize must not exceed the medicines list length, or the indexing
     * throws. Each price is prefixed with the yuan sign.
     */
    private fun setMedicines(
        holder: SecondItemViewHolder,
        position: Int,
        medicinesSize: Int
    ) {
        if (medicinesSize >= 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_price1).text =
                "￥" + items[position - 1].medicines[0].medicinePrice.toString()
            checkNull(items[position - 1].medicines[0].image)
            Glide.with(context).load(checkNull(items[position - 1].medicines[0].image))
                .placeholder(R.drawable.tdf_rzh_jz)
                .error(R.drawable.tdf_rzh_jz)
                .dontAnimate()
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_drug1))
            holder.itemView.findViewById<ConstraintLayout>(R.id.drug_one).setOnClickListener {
                onButtonsClickListener?.onDrugOneDrugClick(position - 1)
            }
            // Slots past medicinesSize keep their old text, image and listener; the caller hides
            // them instead.
            if (medicinesSize >= 2) {
                holder.itemView.findViewById<TextView>(R.id.tv_price2).text =
                    "￥" + items[position - 1].medicines[1].medicinePrice.toString()
                Glide.with(context).load(checkNull(items[position - 1].medicines[1].image))
                    .placeholder(R.drawable.tdf_rzh_jz)
                    .error(R.drawable.tdf_rzh_jz)
                    .dontAnimate()
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_drug2))
                holder.itemView.findViewById<ConstraintLayout>(R.id.drug_two).setOnClickListener {
                    onButtonsClickListener?.onDrugTwoDrugClick(position - 1)
                }
                if (medicinesSize >= 3) {
                    holder.itemView.findViewById<TextView>(R.id.tv_price3).text =
                        "￥" + items[position - 1].medicines[2].medicinePrice.toString()
                    Glide.with(context).load(checkNull(items[position - 1].medicines[2].image))
                        .placeholder(R.drawable.tdf_rzh_jz)
                        .error(R.drawable.tdf_rzh_jz)
                        .dontAnimate()
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_drug3))
                    holder.itemView.findViewById<ConstraintLayout>(R.id.drug_three)
                        .setOnClickListener {
                            onButtonsClickListener?.onDrugThreeDrugClick(position - 1)
                        }
                }
            }
        }

    }

    /**
     * Only position 0 is the header; items.size entries occupy positions 1 through items.size.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            firstItem
        } else {
            secondItem
        }
    }

    /**
     * Both holders keep no view references, so binding looks up views by id on each bind.
     */
    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class SecondItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }

    /**
     * The four button methods come from the header row; the other four receive an index into
     * items.
     */
    interface OnButtonsClickListener {
        fun onButtonOneClick()
        fun onButtonTwoClick()
        fun onButtonThreeClick()
        fun onButtonFourClick()
        fun onGoToShopClick(po: Int)
        fun onDrugOneDrugClick(po: Int)
        fun onDrugTwoDrugClick(po: Int)
        fun onDrugThreeDrugClick(po: Int)
    }
}
