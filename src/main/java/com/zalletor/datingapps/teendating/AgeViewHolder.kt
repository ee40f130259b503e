/*
 * Both sliders run from 0 to 72 and map to ages 18 to 90 by adding AGE_MIN. bindData first
 * detaches the old listeners, then sets the sliders from the AgeData, then attaches listeners that
 * write each move straight back into that same object. FilterActivity reads that object when it
 * saves.
 */
package com.zalletor.datingapps.teendating

import android.view.View
import android.widget.SeekBar

import com.werb.library.MoreViewHolder

import kotlinx.android.synthetic.main.item_view_filter_age.view.*

/**
 * Age range row of the filter screen (layout item_view_filter_age): two sliders that change the
 * bound AgeData in place.
 */
class AgeViewHolder(containerView: View) : MoreViewHolder<AgeData>(containerView) {

    override fun bindData(data: AgeData, payloads: List<Any>) {
        val range = containerView.txt_age_range
        val seekFrom = containerView.seek_age_from
        val seekTo = containerView.seek_age_to

        // The listeners are cleared first, so setting the progress below cannot call a listener
        // still bound to a previously bound AgeData.
        seekFrom.setOnSeekBarChangeListener(null)
        seekTo.setOnSeekBarChangeListener(null)
        // For example, an age of 25 becomes progress 7, and progress 72 gives back age 90.
        seekFrom.max = AGE_MAX - AGE_MIN
        seekTo.max = AGE_MAX - AGE_MIN
        seekFrom.progress = data.from - AGE_MIN
        seekTo.progress = data.to - AGE_MIN
        range.text = rangeText(data)

        seekFrom.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // For example, progress 12 sets from to 30, and the label updates at once.
                data.from = AGE_MIN + progress
                range.text = rangeText(data)
            }
        })
        seekTo.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                data.to = AGE_MIN + progress
                range.text = rangeText(data)
            }
        })
    }

    private fun rangeText(data: AgeData) = "${data.from} - ${data.to}"

    private abstract class SimpleSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    companion object {
        const val AGE_MIN = 18
        const val AGE_MAX = 90
    }
}
