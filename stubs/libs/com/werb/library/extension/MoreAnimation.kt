// Stand-in for MoreType's item animations (com.werb.library, not served from Maven): the animators that
// MoreAdapter plays on an item view when it is first bound.
package com.werb.library.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

interface MoreAnimation {
    fun getItemAnimators(view: View): Array<Animator>
}

class AlphaInAnimation @JvmOverloads constructor(private val from: Float = 0f) : MoreAnimation {
    override fun getItemAnimators(view: View): Array<Animator> = arrayOf(ObjectAnimator.ofFloat(view, "alpha", from, 1f))
}

class ScaleInAnimation @JvmOverloads constructor(private val from: Float = 0.5f) : MoreAnimation {
    override fun getItemAnimators(view: View): Array<Animator> = arrayOf(
        ObjectAnimator.ofFloat(view, "scaleX", from, 1f), ObjectAnimator.ofFloat(view, "scaleY", from, 1f))
}
