// Stand-in for MoreType's RegisterItem (com.werb.library, not served from Maven): links a layout, a holder
// class and an optional click listener. layoutId 0 means "take it from the holder's @LayoutID".
package com.werb.library.link

import com.werb.library.MoreViewHolder
import com.werb.library.action.MoreClickListener

class RegisterItem @JvmOverloads constructor(
    val layoutId: Int,
    val clazz: Class<out MoreViewHolder<*>>,
    val clickListener: MoreClickListener? = null
)
