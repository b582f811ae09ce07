/*
 * Backs a list view with map input tips, showing each tip's name, district and address and marking
 * one row as selected. setList replaces the whole backing list and triggers a redraw. getView
 * reuses recycled rows through a Holder kept in the view tag, so the child views are looked up
 * only once per inflated row. selectedPos is read only in getView, so a change to it shows only
 * after the list is redrawn.
 */
package com.zenvivo.bzcommunity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.amap.api.services.help.Tip
import com.zenvivo.bzcommunity.R

class InputTipsAdapter(private val context: Context) : BaseAdapter() {
    private val list = ArrayList<Tip>()
    /**
     * Minus one matches no position, so no row shows the selected mark.
     */
    var selectedPos = -1

    fun setList(list: List<Tip>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Tip {
        return list[position]
    }

    /**
     * The position doubles as the id, so ids are not stable across setList calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        var holder: Holder? = null
        if (view == null) {
            holder = Holder()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_inputtips, null)
            holder.mName = view.findViewById(R.id.name)
            holder.mAddress = view.findViewById(R.id.address)
            holder.mDistrict = view.findViewById(R.id.district)
            holder.mSelected = view.findViewById(R.id.selected)
            view.tag = holder
        } else {
            holder = view.tag as Holder?
        }
        if (list.isEmpty()) return view!!
        if (holder != null) {
            holder.mName.text = list[position].name
            holder.mDistrict.text = list[position].district
            val address = list[position].address
            // A null or empty address hides the field, so a recycled row never keeps the address
            // text of an earlier tip.
            if (address == null || address.isEmpty())
                holder.mAddress.visibility = View.GONE
            else {
                // Needed because a recycled row may arrive with the address hidden.
                holder.mAddress.visibility = View.VISIBLE
                holder.mAddress.text = address
            }

            holder.mSelected.visibility = if (selectedPos == position) View.VISIBLE else View.GONE
        }
        return view!!
    }

    class Holder {
        lateinit var mName: TextView
        lateinit var mAddress: TextView
        lateinit var mDistrict: TextView
        lateinit var mSelected: TextView

    }
}
