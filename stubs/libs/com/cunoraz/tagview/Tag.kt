// Stand-in for Cutta/TagView's Tag (com.cunoraz.tagview, not served from Maven): one tag's text, id and
// whether it shows a delete mark.
package com.cunoraz.tagview

class Tag(var text: String) {
    var id: Int = 0
    var isDeletable: Boolean = false
}
