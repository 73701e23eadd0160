/*
 * Shows the stored vendor's details and a three-column grid of menu tiles, and offers a logout.
 * onCreate sets the layout and calls initialize, which reads the "vendor_user" record from Paper,
 * fills the header and gives the tiles to MainAdapter with a click handler. Only the "Product"
 * tile opens another screen; the logout menu item leads through a confirmation dialog to exitApp's
 * callback.
 */
package com.fensaria.iloveshoppingvendor.ui.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.ui.product.ProductActivity
import com.fensaria.iloveshoppingvendor.util.MessageBox
import com.fensaria.iloveshoppingvendor.util.SpaceItemDecoration
import com.fensaria.iloveshoppingvendor.util.showToastMessage
import com.fensaria.pms.ui.model.InfoMainItem
import io.paperdb.Paper
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {
    private var lLayout: GridLayoutManager? = null
    private var userName: String = ""
    private val mainAdapter: MainAdapter by lazy { MainAdapter() }

    /**
     * Tiles in display order; with a span of 3, these four entries fill one row plus one tile of
     * the next.
     */
    private val itemList: MutableList<InfoMainItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.title = "Vendor Information"
        initialize()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.logout_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so any selection is reported as handled, not just logout.
        if(item.itemId == R.id.item_logout){
            exitApp()
        }
        return true
    }

    private fun initialize() {
        // Paper returns the supplied empty InfoMemberUser when no "vendor_user" key is stored, so
        // the header then shows whatever that default object holds.
        val user: InfoMemberUser? =Paper.book().read("vendor_user",InfoMemberUser())
        if(user != null){
            tvVendorName.text = user.userName
            tvVendorPhone.text = user.phoneNo
            tvVendorEmail.text = user.email
        }
        lLayout = GridLayoutManager(this, 3)

        rec_view.layoutManager = lLayout
        rec_view.isNestedScrollingEnabled = false
        rec_view.setHasFixedSize(true)
        rec_view.clipToPadding = false
        rec_view.addItemDecoration(SpaceItemDecoration(8))

        itemList.add(InfoMainItem(R.mipmap.icon_1, "Product", false, ""))
        itemList.add(InfoMainItem(R.mipmap.icon_1, "Order List", false, ""))
        itemList.add(InfoMainItem(R.mipmap.icon_1, "History", false, ""))

        itemList.add(InfoMainItem(R.mipmap.icon_1, "Activity", false, ""))

        rec_view.adapter = mainAdapter
        // Tiles are routed by their label text, so renaming "Product" in the list above without
        // changing this check sends that tile to the toast.
        mainAdapter.onClickListener = {
            if(it.text == "Product")
                onChange()
            else
                showToastMessage("Coming Soon !!")
        }
        // setItems copies the list, so later changes to itemList only show up after calling it
        // again.
        mainAdapter.setItems(itemList)
    }

    private fun exitApp(){
        MessageBox.showConfirmDialog(this,
            "Are you sure you want to logout?",
            DialogInterface.OnClickListener { dialog, which ->
                Paper.book().delete("vendor_user")
                // With the stored vendor removed, the next start finds no record; exitProcess then
                // ends the whole process, not just this activity.
                finish()
                exitProcess(0)
            },null)
    }

    private  fun onChange() {

        startActivity(ProductActivity.getLauncherIntent(this))
    }

    companion object {
        fun getLauncherIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
