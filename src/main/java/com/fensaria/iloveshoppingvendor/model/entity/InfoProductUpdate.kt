/*
 * Room row that queues a stock quantity for one SKU; when id is left null, Room generates it on
 * insert.
 */
package com.fensaria.iloveshoppingvendor.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_update_table")
data class InfoProductUpdate(
        @PrimaryKey(autoGenerate = true) val id: Int? = null,
        @ColumnInfo(name = "product_SKU") var skuID: Int,
        @ColumnInfo(name = "product_stock_quality") var stockQuantity: Int
)
