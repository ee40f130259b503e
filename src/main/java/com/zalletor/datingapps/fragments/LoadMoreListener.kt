package com.zalletor.datingapps.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a list with a LinearLayoutManager (or a GridLayoutManager): once the last item
 * becomes visible it calls onLoadMore, one time for each length of the list.
 */
class LoadMoreListener : RecyclerView.OnScrollListener() {

    var onLoadMore: (() -> Unit)? = null

    private var requestedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            requestedAtCount = -1
            return
        }
        if (layoutManager.findLastVisibleItemPosition() == itemCount - 1 && itemCount != requestedAtCount) {
            requestedAtCount = itemCount
            onLoadMore?.invoke()
        }
    }
}
