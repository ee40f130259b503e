// Stand-in for ChatKeyboard's StickerEntity (cn.hadcn.keyboard, not served from Maven): one sticker set. An
// image's URL is baseUrl + its file name (through the scheme).
package cn.hadcn.keyboard

import cn.hadcn.keyboard.utils.EmoticonBase

class StickerEntity(
    val path: String,          // local folder name of the set
    val baseUrl: String,       // where the set's files are fetched from
    val scheme: EmoticonBase.Scheme,
    val color: String,         // the set's colour, e.g. "#FFC107"
    val name: String,          // the set's name
    val iconUri: String,       // file name of the set's icon
    val data: List<String>     // file names of the stickers
) {
    fun urlOf(fileName: String): String = scheme.toUri(baseUrl + fileName)
}
