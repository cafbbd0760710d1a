/*
 * Runs a two-tab gift dialog over one ListView: tab 0 shows every gift from GiftRequest, tab 1
 * shows gifts that carry a user code. Each fetch clears mGiftGeted, and then the reply either
 * creates the GiftAdapter or hands it new data. The reply also refills mGiftGeted with copies of
 * the gifts that have a non-empty user code. Switching tabs recolors the titles, swaps the
 * underline views, and then either fetches again or gives mGiftGeted to the same adapter.
 */
package com.cs.csgamesdk.dialog2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.cs.csgamesdk.adapter.GiftAdapter
import com.cs.csgamesdk.annotations.Click
import com.cs.csgamesdk.annotations.Content
import com.cs.csgamesdk.annotations.ViewField
import com.cs.csgamesdk.entity.GiftBean
import com.cs.csgamesdk.util.GiftRequest

@Content("cs_dialog_gift")
class Gift2Dialog(private val mContext: Context) : AbsDialog(mContext) {

    @ViewField("view_title_gift")
    private lateinit var viewGift: View

    @ViewField("view_title_get")
    private lateinit var viewGet: View

    @ViewField("tv_title_gift")
    private lateinit var tvGift: TextView

    @ViewField("tv_title_get")
    private lateinit var tvGet: TextView

    @ViewField("lv_gift")
    lateinit var lvGifts: ListView

    lateinit var mAdapter: GiftAdapter

    /**
     * Visible tab: 0 for all gifts, 1 for fetched gifts. The tab handlers ignore a tap on the tab
     * already shown.
     */
    private var mCurrentPage = 0

    private val mColorOrange = Color.parseColor("#ffff8800")

    /**
     * Rebuilt on each fetch of all gifts. Tab 1 passes this same list object to the adapter.
     */
    val mGiftGeted: MutableList<GiftBean> = ArrayList()

    override fun initViews() {
        showAllGifts()
    }

    @Click(value = ["iv_gift_back", "iv_gift_close"])
    private fun backOrClose(v: View) {
        dismiss()
    }

    @Click(value = ["layout_gift"])
    private fun gift(v: View) {
        if (mCurrentPage != 0) {
            mCurrentPage = 0
            tvGift.setTextColor(mColorOrange)
            viewGift.setVisibility(View.VISIBLE)
            tvGet.setTextColor(Color.BLACK)
            viewGet.setVisibility(View.GONE)
            showAllGifts()
        }
    }

    @Click(value = ["layout_get"])
    private fun get(v: View) {
        if (mCurrentPage != 1) {
            mCurrentPage = 1
            tvGift.setTextColor(Color.BLACK)
            viewGift.setVisibility(View.GONE)
            tvGet.setTextColor(mColorOrange)
            viewGet.setVisibility(View.VISIBLE)
            showGiftsGeted()
        }
    }

    private fun showAllGifts() {
        mGiftGeted.clear()
        GiftRequest.getAllGifts(mContext, object : GiftRequest.IGiftsCallback {
            override fun getGifts(gifts: List<GiftBean>) {
                // Only the first reply creates the adapter and registers its get-click listener.
                // Later replies just replace its data.
                if (!this@Gift2Dialog::mAdapter.isInitialized) {
                    mAdapter = GiftAdapter(mContext, gifts)
                    // A gift fetched from the list goes to the top of the fetched page
                    mAdapter.setOnGetClickListener { gift ->
                        mGiftGeted.add(0, copyGiftForGeted(gift))
                    }
                    lvGifts.setAdapter(mAdapter)
                } else {
                    mAdapter.setData(gifts)
                }

                for (gift in gifts) {
                    val userCode = gift.getUserCode()
                    if (userCode.isNotEmpty()) {
                        mGiftGeted.add(copyGiftForGeted(gift))
                    }
                }
            }
        })
    }

    /**
     * Builds a new bean from five fields of the source and marks it page 1, leaving the source
     * bean unchanged.
     */
    fun copyGiftForGeted(gift: GiftBean): GiftBean {
        return GiftBean().apply {
            description = gift.description
            updateAt = gift.updateAt
            userCode = gift.userCode
            title = gift.title
            endAt = gift.endAt
            page = 1
        }
    }

    private fun showGiftsGeted() {
        // No adapter exists until the first fetch reply arrives, so an early tap on tab 1 changes
        // the titles but not the list.
        if (this::mAdapter.isInitialized) {
            // Newest first
            mGiftGeted.sortWith(Comparator<GiftBean> { l, r ->
                -(l.updateAt - r.updateAt).toInt()
            })
            mAdapter.setData(mGiftGeted)
        }
    }
}
