package com.zalletor.datingapps.fragments.dummy

import java.util.ArrayList
import java.util.HashMap

/**
 * Provides sample content for user interfaces.
 */
object DummyContent {

  /**
   * An array of sample (dummy) items.
   */
  val ITEMS: MutableList<DummyItem> = ArrayList<DummyItem>()

  /**
   * A map of sample (dummy) items, by ID.
   */
  val ITEM_MAP: MutableMap<String, DummyItem> = HashMap<String, DummyItem>()

  private val COUNT = 25

  init {
    // Add some sample items.
    for (i in 1..COUNT) {
      addItem(createDummyItem(i))
    }
  }

  private fun addItem(item: DummyItem) {
    ITEMS.add(item)
    ITEM_MAP.put(item.id, item)
  }

  private fun createDummyItem(position: Int): DummyItem {
    return DummyItem(position.toString(), "Item " + position, makeDetails(position))
  }

  private fun makeDetails(position: Int): String {
    val builder = StringBuilder()
    builder.append("Details about Item: ").append(position)
    for (i in 0..position - 1) {
      builder.append("\nMore details information here.")
    }
    return builder.toString()
  }

  /**
   * A dummy item representing a piece of content.
   */
  class DummyItem(val id: String, val content: String, val details: String) {
    override fun toString(): String = content
  }
}
