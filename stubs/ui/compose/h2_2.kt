// Stand-in for the app's copy of Compose's Typography and its local: the same concept as TV
// Material's (y5.h2_2, y5.i2_2.a), whose default this is.
package ui.compose

open class h2_2 : y5.h2_2()

object i2_2 {
    /** LocalTypography */
    @JvmField
    val a = y5.i2_2.a
}
