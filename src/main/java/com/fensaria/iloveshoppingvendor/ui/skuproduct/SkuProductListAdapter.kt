/*
 * Binds a list of SKU products into rows that show name, SKU, stock, variant attributes, images
 * and sales price, and let the vendor change the stock count. Stock changes come from the plus and
 * minus buttons or from a typed value confirmed with the save button. Each one writes the new
 * count into the item itself, then passes that item to onItemUpdateListener, while a tap on the
 * row passes it to onClickListener. All rows share the single orderQty field as scratch space, and
 * every handler sets it before reading it. setItems swaps the backing list and redraws every row.
 */
package com.fensaria.iloveshoppingvendor.ui.skuproduct

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.model.InfoSkuProduct
import com.fensaria.iloveshoppingvendor.util.showToastMessage
import kotlinx.android.synthetic.main.row_sku_product_item.view.*

class SkuProductListAdapter : RecyclerView.Adapter<SkuProductListAdapter.ViewHolder>() {

    // Called with the bound item when the whole row is tapped.
    var onClickListener: ((InfoSkuProduct) -> Unit) ?=null
    // Receives the item after its stockQuantity has already been changed in place.
    var onItemUpdateListener: ((InfoSkuProduct) -> Unit)? = null
    var itemList: MutableList<InfoSkuProduct> = arrayListOf()
    // Shared by every row, so it holds only the value from the most recent click.
    private var  orderQty = 1
    private var priceUnit: String? = " MMK"

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sku_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    // Each position gets its own view type, so RecyclerView reuses a holder only for the same
    // position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        holder.itemView.productName.text  =item.productName
        holder.itemView.productSku.text  = "SKU : " + item.skuNo
        holder.itemView.tvOrderQty.text = item.stockQuantity.toString()

        holder.itemView.edtQty.setText(item.stockQuantity.toString())

        holder.itemView.setOnClickListener{
            onClickListener?.invoke(item)
        }

        //Add quantity or decrease qty
        holder.itemView.imgPlus.setOnClickListener {
            // Starts from the item's stored count rather than orderQty, so a click on another row
            // cannot carry over, e.g. 4 becomes 5.
            orderQty = item.stockQuantity!!
            orderQty++ //add order quantity on each click of the plus button
            holder.itemView.tvOrderQty.text = orderQty.toString()
            holder.itemView.edtQty.setText(orderQty.toString())
            item.stockQuantity = orderQty
            onItemUpdateListener?.invoke(item)
            showToastMessage("Add Stock Quality successfully!")
            holder.itemView.laySave.visibility = View.VISIBLE
        }

        holder.itemView.imgMinus.setOnClickListener {
            // A null count is treated as 0, so it is refused like 0 and the count never drops
            // below zero here, e.g. 1 goes to 0, then the next tap only shows the warning.
            if((item.stockQuantity ?: 0)>0){
                orderQty = item.stockQuantity!!
                orderQty--
                holder.itemView.tvOrderQty.text = orderQty.toString()
                holder.itemView.edtQty.setText(orderQty.toString())
                item.stockQuantity = orderQty
                onItemUpdateListener?.invoke(item)
                showToastMessage("Decrease Stock Quality successfully!")
                holder.itemView.laySave.visibility = View.VISIBLE
            } else showToastMessage("Should be minimum stock is zero!")
        }

        holder.itemView.edtQty.setOnClickListener{
            holder.itemView.edtQty.isCursorVisible =true
            holder.itemView.btnSave.visibility =View.VISIBLE
        }

        // The typed text replaces the count outright rather than adding to it. A number too large
        // for Int also parses to null and is ignored.
        holder.itemView.btnSave.setOnClickListener{
            // Empty or non-numeric text changes nothing.
            orderQty = holder.itemView.edtQty.text.toString().toIntOrNull() ?: return@setOnClickListener
            holder.itemView.tvOrderQty.text = orderQty.toString()
            item.stockQuantity = orderQty
            onItemUpdateListener?.invoke(item)
            showToastMessage("Add Stock Quality successfully!")
        }

        // Any type other than "image" or "code" is shown as plain text in tvText.
        when (item.type) {
            "image" ->{
                holder.itemView.imgOrder.visibility = View.VISIBLE
                Glide.with(VendorApp.context)
                    .load(item.data)
                    .priority(Priority.HIGH)
                    .error(R.drawable.no_image)
                    .into(holder.itemView.imgOrder)
            }
            "code"->{
                holder.itemView.viewLay.visibility = View.VISIBLE
                // data must be a colour string that Color.parseColor accepts, such as "#FF0000";
                // it throws on anything else.
                holder.itemView.viewLay.setBackgroundColor(Color.parseColor(item.data))
            }
            else ->{
                holder.itemView.tvText.visibility = View.VISIBLE
                holder.itemView.tvText.text = item.data
            }
        }

        // The SKU image is loaded for every row whatever its type, with the no_image drawable
        // shown if loading fails.
        Glide.with(VendorApp.context)
            .load(item.imgSku)
            .priority(Priority.HIGH)
            .error(R.drawable.no_image)
            .into(holder.itemView.productImg)

        // Each attribute line is made visible only when its value is not the empty string.
        if(item.size !=""){
            holder.itemView.tvSize.visibility =View.VISIBLE
            holder.itemView.tvSize.text = "Size : "+item.size
        }

        if(item.length !=""){
            holder.itemView.tvLength.visibility =View.VISIBLE
            holder.itemView.tvLength.text = "Length : " +item.length
        }

        if(item.title !=""){
                holder.itemView.tvTitle.visibility =View.VISIBLE
                holder.itemView.tvTitle.text = "Title : "+item.title
        }

        if(item.series !=""){
            holder.itemView.tvSeries.visibility =View.VISIBLE
            holder.itemView.tvSeries.text = "Series : "+item.series
        }

        // Plain string joining, e.g. "5000" becomes "5000 MMK".
        holder.itemView.tvSalesPrice.text = item.salesPrice + priceUnit

    }

    // Keeps the caller's list object, so later changes made to it by the caller show up on the
    // next bind.
    fun setItems(items: MutableList<InfoSkuProduct>) {
        this.itemList = items
        notifyDataSetChanged()
    }

}
