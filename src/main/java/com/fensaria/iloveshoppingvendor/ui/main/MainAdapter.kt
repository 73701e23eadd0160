/*
 * Binds InfoMainItem tiles into row_main_item views and passes taps to a callback the caller
 * supplies. setItems swaps in a copy of the list and redraws every row; onBindViewHolder fills the
 * label, icon and optional count badge, then attaches the click.
 */
package com.fensaria.iloveshoppingvendor.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.pms.ui.model.InfoMainItem
import kotlinx.android.synthetic.main.row_main_item.view.*

class MainAdapter : RecyclerView.Adapter<MainAdapter.ViewHolder>() {

    // Read when a tile is tapped, not when it is bound, so a listener set after setItems still
    // gets taps; null ignores them.
    var onClickListener : ((InfoMainItem) -> Unit)? = null

    private var items: List<InfoMainItem> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.row_main_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        with(holder.itemView) {
            android_gridview_text.text = item.text
            android_gridview_image.setImageResource(item.icon)

            // Only a non-empty count sets the badge text and shows it; an empty string leaves the
            // badge as the layout defines it.
            if (item.count != "") {
                lbl_count.text = item.count
                lbl_count.visibility = View.VISIBLE
            }

            setOnClickListener {
                onClickListener?.invoke(item)
            }
        }
    }

    fun setItems(items: List<InfoMainItem>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
