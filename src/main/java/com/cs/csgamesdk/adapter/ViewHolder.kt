/*
 * Holds the five text views of one gift row, so recycled rows skip repeated lookups.
 */
package com.cs.csgamesdk.adapter

import android.widget.TextView

/*
    礼包使用的ViewHolder
 */
internal class ViewHolder {
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvBottomRed: TextView
    lateinit var tvBottomDetail: TextView
    lateinit var tvGet: TextView
}
