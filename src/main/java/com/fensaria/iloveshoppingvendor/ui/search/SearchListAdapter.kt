/*
 * Lists products by English name and filters them in memory. itemList holds the full set given to
 * setItems, and tempList holds the rows shown; getItemCount and onBindViewHolder read only
 * tempList. filterOnText rebuilds tempList from itemList by case-insensitive substring match and
 * redraws the whole list. A row tap passes the bound product to onClickListener.
 */
package com.fensaria.iloveshoppingvendor.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.model.InfoProduct

import kotlinx.android.synthetic.main.row_search_item.view.*

class SearchListAdapter: RecyclerView.Adapter<SearchListAdapter.ViewHolder>(){

    var itemList:MutableList<InfoProduct> = mutableListOf()
    private var currentFilterQuery: String? = null
    var onClickListener:((InfoProduct) -> Unit)? = null
    // After setItems, or after a blank filter, this is the same list object as itemList, not a
    // copy.
    var tempList:MutableList<InfoProduct> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_search_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return tempList.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tempList[position]
        holder.itemView.tvProductName.text = item.productNameEng

        holder.itemView.setOnClickListener {
            onClickListener?.invoke(item)
        }
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view)

    fun setItems(items:MutableList<InfoProduct>) {
        itemList = items
        tempList = items
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()

    // Each position gets its own view type, so a holder is reused only for the same position.
    override fun getItemViewType(position: Int): Int = position

    fun filterOnText(query: String) {
        val filteredLists: MutableList<InfoProduct>
        currentFilterQuery = query

        // For example, the query "ab" keeps "Crab Cake" and "ABC", while a blank query such as "
        // " shows every item. A null productNameEng throws.
        if (query.isNotBlank()) {
            filteredLists = mutableListOf()

            itemList.forEach {
                if (it.productNameEng!!.contains(query, ignoreCase = true)
                    || it.productNameEng!!.contains(query, ignoreCase = true)
                ) {
                    filteredLists.add(it)
                }
            }
        } else {
            // This shares the full list object rather than copying it.
            filteredLists = itemList
        }

        tempList = filteredLists

        notifyDataSetChanged()
    }
}
