// Stand-in for Compose's TextUnit helpers under their shortened name (nd.c_2): the unit type in the
// high 32 bits (0x1_0000_0000 sp, 0x2_0000_0000 em) and the value's float bits in the low ones, as
// u3.p_2 packs and reads them.
package nd

object c_2 {
    /** DataStore's emptyPreferences(), under the same shortened name */
    @JvmStatic
    fun w(): androidx.datastore.preferences.core.Preferences = androidx.datastore.preferences.core.emptyPreferences()

    /** Trace.beginSection */
    @JvmStatic
    fun l(name: String) = android.os.Trace.beginSection(name)

    /** value.sp */
    @JvmStatic
    fun H(value: Int): Long = S(u3.p_2.SP, value.toFloat())

    @JvmStatic
    fun S(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xffffffffL)

    /** checkArithmetic: a text unit that can be computed with (not Unspecified) */
    @JvmStatic
    fun p(unit: Long) {
        require(unit and 0xff00000000L != 0L) { "Cannot perform operation for Unspecified type." }
    }

    /** An image's placeholder where a card has no image (app.ui.components.ArtworkPlaceholder). */
    @JvmStatic
    fun a(modifier: androidx.compose.ui.Modifier?, composer: Any?, changed: Int) = app.ui.components.ArtworkPlaceholder(modifier)
}
