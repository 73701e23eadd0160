/*
 * Binds products into grid rows that show the name, sale price and image, and for discounted items
 * the struck-through original price. Rows are only ever appended through setItems, and a tap
 * passes the bound product to onClickListener.
 */
package com.fensaria.iloveshoppingvendor.ui.product

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.model.InfoProduct

class ProductListAdapter : RecyclerView.Adapter<ProductListAdapter.ViewHolder>() {

    var onClickListener: ((InfoProduct) -> Unit)? = null
    private val itemList: MutableList<InfoProduct> = mutableListOf()
    private var defaultIcon: Int = R.drawable.icon_default
    /**
     * Built once and reused as every row's thumbnail, so the default icon shows while the real
     * image loads.
     */
    private val thumbnailRequest: RequestBuilder<Drawable> =
        Glide.with(VendorApp.context).load(defaultIcon)
    private val currencyUnit = " MMK"


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val infoProduct = itemList[position]

        val tvPrice: TextView = viewHolder.itemView.findViewById(R.id.price_sale)
        // Prices arrive as strings and are displayed with the currency unit appended.
        tvPrice.text = infoProduct.salesPrice + currencyUnit

        val tvProductName: TextView = viewHolder.itemView.findViewById(R.id.product_name)
        tvProductName.text = infoProduct.productNameEng

        viewHolder.itemView.setOnClickListener {
            onClickListener?.invoke(infoProduct)
        }

        // The original price is shown only when the sale amount is lower, and both amounts must be
        // non-null.
        if (infoProduct.salesAmount!! < infoProduct.originalAmount!!) {
            val tvOriginalPrice: TextView =
                viewHolder.itemView.findViewById(R.id.tvOriginalPrice)
            tvOriginalPrice.text = infoProduct.originalPrice + currencyUnit
            tvOriginalPrice.visibility = View.VISIBLE
            tvOriginalPrice.paintFlags =
                tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Loads the product's first image, so imageList must be non-empty. A failed load shows
        // no_image instead.
        Glide.with(VendorApp.context)
            .load(infoProduct.imageList!![0])
            .thumbnail(thumbnailRequest)
            .priority(Priority.HIGH)
            .error(R.drawable.no_image)
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.product_img))

    }

    /**
     * Appends after the current rows and notifies only the inserted range. For example, 10
     * existing rows plus a page of 10 inserts positions 10 to 19.
     */
    fun setItems(items: List<InfoProduct>) {
        val first = itemList.size
        itemList.addAll(first, items)
        notifyItemRangeInserted(first, items.size)
    }

    fun clearList() {
        itemList.clear()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position reports its own view type, so a recycled holder is only rebound at the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
