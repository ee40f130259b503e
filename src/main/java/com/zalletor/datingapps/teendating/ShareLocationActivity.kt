/*
 * Sets up a screen with a vertical RecyclerView and a MoreAdapter that binds item_view_location
 * rows through SearchTagViewHolder. onCreate configures the adapter with a click listener whose
 * handler is empty and an animation start position of 1.
 */
package com.zalletor.datingapps.teendating

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalletor.datingapps.teendating.Profile.SearchTagViewHolder
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem

class ShareLocationActivity : AppCompatActivity() {

    val animDataList = ArrayList<Any>()
    private val adapter = MoreAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_location)
        findViewById<RecyclerView>(R.id.locationList).layoutManager = LinearLayoutManager(this)

        adapter.register(RegisterItem(R.layout.item_view_location, SearchTagViewHolder::class.java, oneClick))

        adapter.startAnimPosition(1)

    }
    /**
     * Initialized during construction, before onCreate runs, so it is already non-null when
     * register reads it even though it is declared later.
     */
    private val oneClick = object : MoreClickListener {

        override fun onItemClick(view: View, position: Int) {

        }
    }
    fun initData(){

    }

}
