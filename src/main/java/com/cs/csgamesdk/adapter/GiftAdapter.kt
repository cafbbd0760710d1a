/*
 * Binds a list of gift entries into list rows, reusing inflated rows through a ViewHolder kept in
 * each view's tag. Rows whose page is 0 can be claimed. An unclaimed gift shows an orange claim
 * button. Depending on giftType, it may first check real-name or phone-binding flags stored in
 * shared preferences, then request a code through GiftRequest. The result goes to the registered
 * listener as a new bean, and the row is marked claimed. Other rows show the stored activation
 * code with a copy button.
 */
package com.cs.csgamesdk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.cs.csgamesdk.entity.GiftBean
import com.cs.csgamesdk.util.CommonUtil
import com.cs.csgamesdk.util.DevicesUtil
import com.cs.csgamesdk.util.GiftRequest
import com.cs.csgamesdk.util.ResourceUtil
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.widget.BindPhoneDialog
import com.cs.csgamesdk.widget.CertificationDialog

/**
 * 礼包列表
 */
class GiftAdapter(private val mContext: Context, private var mGifts: List<GiftBean>) :
    BaseAdapter() {

    /**
     * The inflater is built once from the adapter's context and reused for every new row.
     */
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val mColorOrange = Color.parseColor("#ffff8800")

    /**
     * Starts as a no-op, so claims still complete when no listener has been set.
     */
    private var onGetClickListener: ((GiftBean) -> Unit) = {}

    /**
     * Replaces the list reference as given rather than merging, then asks the list view to rebind
     * all visible rows.
     */
    fun setData(datas: List<GiftBean>) {
        mGifts = datas
        notifyDataSetChanged()
    }

    fun setOnGetClickListener(listener: ((GiftBean) -> Unit)) {
        onGetClickListener = listener
    }

    override fun getCount(): Int {
        return mGifts.size
    }

    override fun getItem(position: Int): GiftBean {
        return mGifts[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cView: View
        val holder: ViewHolder
        // A null convertView means there is no row to recycle, so the row is inflated by resource
        // name and its five text views are cached in a holder stored as the tag. Otherwise the tag
        // is cast back, so only views created here may be passed in.
        if (convertView == null) {
            cView = mLayoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_gift"), parent, false)
            holder = ViewHolder()
            holder.tvTitle = cView.findViewById(ResourceUtil.getId(mContext, "tv_gift_title"))
            holder.tvContent = cView.findViewById(ResourceUtil.getId(mContext, "tv_gift_details"))
            holder.tvBottomRed = cView.findViewById(ResourceUtil.getId(mContext, "tv_bottom_title"))
            holder.tvBottomDetail = cView.findViewById(ResourceUtil.getId(mContext, "tv_bottom_detail"))
            holder.tvGet = cView.findViewById(ResourceUtil.getId(mContext, "tv_gift_get"))
            cView.tag = holder
        } else {
            cView = convertView
            holder = cView.tag as ViewHolder
        }

        val data = this.getItem(position)
        holder.tvTitle.text = data.title
        holder.tvContent.text = data.description

        // page selects the mode: 0 means a claimable listing, and any other value means an owned
        // code that can be copied.
        if (data.page == 0) {
            val userCode = data.userCode
            val tvGet = holder.tvGet
            // A null or empty userCode means the gift is not yet claimed.
            if (userCode.isNullOrEmpty()) {
                tvGet.text = "领取"
                tvGet.setTextColor(Color.WHITE)
                tvGet.setBackgroundColor(mColorOrange)
                tvGet.setOnClickListener {
                    //实名信息
                    if (data.giftType == 1) {
                        // giftType 1 blocks the claim until the stored flag is exactly "1". Any
                        // other value, including the empty default, opens the certification dialog
                        // instead of claiming.
                        val realName = SharedPreferenceUtil.getPreference(
                            tvGet.context,
                            "is_real_name",
                            ""
                        ) as String
                        if ("1" != realName) {
                            val certificationDialog = CertificationDialog(
                                mContext,
                                0f,
                                ""
                            )
                            certificationDialog.setParams(-1, false, 0)
                            certificationDialog.show()
                            return@setOnClickListener
                        }
                    }
                    //绑定手机
                    if (data.giftType == 2) {
                        //手机信息
                        val bindMobile = SharedPreferenceUtil.getPreference(
                            tvGet.context,
                            "is_bind_mobile",
                            ""
                        ) as String
                        // The same gate applies to giftType 2, using the phone-binding flag; other
                        // gift types skip both checks.
                        if ("1" != bindMobile) {
                            val bindPhoneDialog =
                                BindPhoneDialog(
                                    mContext,
                                    false,
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                            bindPhoneDialog.show()
                            return@setOnClickListener
                        }
                    }

                    // The callback hands the listener a separate bean carrying only the code,
                    // title and end date, not the row's own bean.
                    GiftRequest.giftGet(mContext, data.id, object : GiftRequest.IGiftCodeCallback {
                        override fun onGiftCode(code: String?) {
                            val claimedGift = GiftBean()
                            claimedGift.userCode = code
                            claimedGift.title = data.title
                            claimedGift.endAt = data.endAt
                            onGetClickListener(claimedGift)

                            // The claimed bean keeps its code; rebinding styles whichever row now shows it.
                            data.userCode = code
                            notifyDataSetChanged()
                        }
                    })
                }
            } else {
                tvGet.text = "已领"
                tvGet.setTextColor(Color.WHITE)
                tvGet.setBackgroundColor(Color.GRAY)
                // A recycled view may still carry the listener of another row
                tvGet.setOnClickListener(null)
            }

            val tvBottomRed = holder.tvBottomRed
            tvBottomRed.text = "剩余礼包："
            tvBottomRed.visibility = View.VISIBLE
            // Shows the remaining count and characters 0 through 10 of endAt, eleven in all. slice
            // throws if endAt is shorter than eleven characters.
            holder.tvBottomDetail.text =
                "${data.last}（有效期：${data.endAt.slice(IntRange(0, 10))}）"
        } else {
            val tvGet = holder.tvGet
            tvGet.text = "复制"
            tvGet.setTextColor(mColorOrange)
            tvGet.setBackgroundColor(Color.WHITE)
            // Copies the row's userCode to the clipboard and shows a confirmation message. Each
            // bind sets a fresh listener, replacing any left on a recycled view.
            tvGet.setOnClickListener {
                DevicesUtil.copyTextToClipboard(tvGet.context, data.userCode)
                CommonUtil.showMessage(tvGet.context, "已复制激活码")
            }

            val tvBottomRed = holder.tvBottomRed
            tvBottomRed.text = "激活码："
            tvBottomRed.visibility = View.VISIBLE
            // Uses the same eleven-character trimming of endAt as the claim branch, here paired
            // with the code itself.
            holder.tvBottomDetail.text =
                "${data.userCode}（有效期：${data.endAt.slice(IntRange(0, 10))}）"
        }
        return cView
    }

}
