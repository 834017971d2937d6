// Stand-in for Compose text's direction of a string under the shortened name that ui2's consent
// dialog calls: the same as app.text.StringEncoder.encode (the text direction of its first strong character); and
// the markdown renderer's text element under the same name.
package gd

object StringEncoder {
    @JvmStatic
    fun textDirection(text: String): Int = app.text.StringEncoder.encode(text)

    /** The markdown renderer's text element (ui2.ConsentDialogLambda kind 9): [text] in [style]; the node and its type pick its look. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun EncodedText(text: String, node: je.a_2, style: i3.r0_2, type: markdown.TokenType, composer: h1.o_2?, changed: Int, defaults: Int) =
        androidx.tv.material3.Text(text, style = style)
}
