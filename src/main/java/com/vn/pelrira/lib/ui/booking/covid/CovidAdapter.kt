/*
 * Lists DataNotifyCovide entries as underlined titles in a RecyclerView, and tapping a title hands
 * its url to whatever app handles ACTION_VIEW. Rows are supplied through setData, which also
 * provides the context used to start that activity.
 */
package com.vn.pelrira.lib.ui.booking.covid

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vn.pelrira.lib.R

class CovidAdapter : RecyclerView.Adapter<CovidAdapter.ViewHolder>() {
    var userList: List<DataNotifyCovide> = emptyList()
    lateinit var context: Context
    /**
     * Must be called before any row is bound, since context is lateinit and read in
     * onBindViewHolder. It replaces the whole list and redraws every row.
     */
    fun setData(userList: List<DataNotifyCovide>, context: Context) {
        this.userList = userList
        this.context = context
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_covid, parent, false);
        return ViewHolder(v);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemsViewModel = userList[position]
        holder.bindItems(itemsViewModel, context)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: DataNotifyCovide, context: Context) {
            itemView.findViewById<TextView>(R.id.tvNeme).text = user.title;

            val btnLogin = itemView.findViewById<TextView>(R.id.tvNeme)
            // OR-ing the flag keeps the text's existing paint flags and only adds the underline.
            btnLogin.paintFlags = btnLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            btnLogin.setOnClickListener {

                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(user.url)))
            }
        }
    }
}
