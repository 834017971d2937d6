// Stand-in for Compose text's direction of a string under the shortened name that ui2's consent
// dialog calls: the same as app.text.StringEncoder.encode (the text direction of its first strong character).
package gd

object StringEncoder {
    @JvmStatic
    fun textDirection(text: String): Int = app.text.StringEncoder.encode(text)
}
