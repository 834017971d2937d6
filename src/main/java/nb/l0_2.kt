package nb

import app.design.tokens.LayoutTokenDefaults

/** The spacing tokens under the shortened name that the settings' scroll indicators read: i the small spacing, c the large. */
class l0_2(@JvmField val i: Float, @JvmField val c: Float) {
    /** The spacings that cards pad their logo, title and badge by: e the small one, f the medium one. */
    @JvmField val e: Float = LayoutTokenDefaults.tokens.small
    @JvmField val f: Float = LayoutTokenDefaults.tokens.medium

    companion object {
        @JvmField
        val a = l0_2(LayoutTokenDefaults.tokens.small, LayoutTokenDefaults.tokens.large)
    }
}
