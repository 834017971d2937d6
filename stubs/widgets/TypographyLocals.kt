// Stand-in for the composition local of the app's copied text styles (ui.compose.TextStyles) under
// the name that ui2's workspace reads.
package widgets

object TypographyLocals {
    @JvmField val localTextStyles = y5.i2_2.a
    @JvmField val typography = y5.i2_2.a
}
