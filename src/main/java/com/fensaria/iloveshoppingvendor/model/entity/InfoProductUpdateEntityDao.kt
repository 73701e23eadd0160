/*
 * Room DAO that stores, reads, adjusts and clears queued stock rows. These are blocking calls, so
 * Room rejects them on the main thread unless allowed.
 */
package com.fensaria.iloveshoppingvendor.model.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface InfoProductUpdateEntityDao {
    @Query("SELECT * from product_update_table")
    fun getAll(): List<InfoProductUpdate>

    /**
     * IGNORE keeps the stored row when the id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(infoProduct: InfoProductUpdate)

    /**
     * REPLACE overwrites each row that has a matching id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoProduct: List<InfoProductUpdate>)

    @Delete
    fun delete(infoProduct: InfoProductUpdate)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(infoProduct: InfoProductUpdate)

    @Query("DELETE FROM product_update_table")
    fun deleteAll()

    /**
     * Adds stockQty to every row for the SKU and returns the count of changed rows, so 0 means
     * none matched; stored 5 plus 3 gives 8.
     */
    @Query("UPDATE product_update_table SET product_stock_quality = product_stock_quality + :stockQty WHERE product_SKU = :skuID")
    fun updateStockQty(skuID: Int, stockQty:Int): Int
}
