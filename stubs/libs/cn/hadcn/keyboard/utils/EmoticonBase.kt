// Stand-in for ChatKeyboard's EmoticonBase (cn.hadcn.keyboard, not served from Maven): where a sticker set's
// images live, and how a file of the set becomes an image URI.
package cn.hadcn.keyboard.utils

class EmoticonBase {
    enum class Scheme {
        HTTP;

        /** The URI of [path] (for HTTP the path is the full URL already). */
        fun toUri(path: String): String = path
    }
}
