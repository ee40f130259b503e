// Stand-in for MoreType's MoreClickListener (com.werb.library, not served from Maven). An interface with
// default methods, so `object : MoreClickListener { ... }` works and either method may be left out.
package com.werb.library.action

import android.view.View

interface MoreClickListener {
    fun onItemClick(view: View, position: Int) {}
    fun onItemLongClick(view: View, position: Int): Boolean = false
}
