/*
 * Feeds a grid with one cell per User, keeping each cell's views in a ViewHolder stored in the
 * view's tag so recycled cells skip the lookup. getView only sets the same female background on
 * the age label and binds no user data.
 */
package com.zalletor.datingapps.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.teendating.R

class GridViewAdapter(
    val context: Context,
    val users : List<User>
) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return users[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return users.size
    }

    override fun getView(position: Int, convertView: View?, p2: ViewGroup?): View {
        val view : View
        val holder : ViewHolder

        // A null convertView means no cell to reuse, so a new one is inflated and its holder saved
        // in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null)
            holder = ViewHolder()
            holder.textAge = view.findViewById(R.id.textAge)
            view.tag = holder
        }
        else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.textAge.setBackgroundResource(R.drawable.rounded_textview_female)
        return view
    }

    class ViewHolder {
        lateinit var textAge: TextView
    }

}
