package com.zalletor.datingapps.fragments

import androidx.recyclerview.widget.RecyclerView

/** Scroll listener that MessagesFragment keeps for its list. */
class LoadMoreListener : RecyclerView.OnScrollListener()
