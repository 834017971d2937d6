package nb

import app.design.tokens.LayoutTokenDefaults

/** The spacing tokens under the shortened name that the settings' scroll indicators read: i the small spacing, c the large. */
class l0_2(@JvmField val i: Float, @JvmField val c: Float) {
    companion object {
        @JvmField
        val a = l0_2(LayoutTokenDefaults.tokens.small, LayoutTokenDefaults.tokens.large)
    }
}
