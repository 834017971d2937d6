package text

/** The shrinker's string helper: [parts] joined in order (a card's "type:id" key). */
object HashUtils {
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}

/** The direction [text] reads in, packed as a TextDirection's value (app.text.StringEncoder). */
fun textDirectionOf(text: String): Int = app.text.StringEncoder.encode(text)
