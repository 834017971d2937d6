// Stand-in for Compose's text-direction detection under the name app/ui5's StyledText uses: the
// direction a text reads in, from its first strong character (as app.text.textDirectionFor).
package text

object TextDirections {
    @JvmStatic
    fun detect(text: String): unit.LayoutDir? =
        if (java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) unit.LayoutDir.Ltr else unit.LayoutDir.Rtl
}
