// Stand-in for ChatKeyboard's MediaBean (cn.hadcn.keyboard, not served from Maven): one button of the
// keyboard's media row (an id, an icon drawable resource, a label and who hears the click).
package cn.hadcn.keyboard.media

class MediaBean(val id: Int, val drawableId: Int, val text: String, val listener: MediaListener?) {
    interface MediaListener { fun onMediaClick(id: Int) }
}
