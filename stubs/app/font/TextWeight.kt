// Stand-in for Compose's FontWeight under a copied name that Java callers hold as a type: it carries the
// one FontWeight (m3.s_2); FontWeight's constants under another copied name (FontWeight).
package app.font

class TextWeight(@JvmField val fontWeight: m3.s_2) {
    companion object {
        /** FontWeight.SemiBold */
        @JvmField val EMPHASIS = TextWeight(m3.s_2.o)
    }
}

object FontWeight {
    /** FontWeight.Medium */
    @JvmField val medium = m3.s_2.n
}
