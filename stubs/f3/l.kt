// Stand-in for Compose's semantics actions under their shortened names: l holds the action keys (b the
// click, c the long click, e the scroll by an offset), a_2 is an accessibility action (its label and what it runs).
package f3

import androidx.compose.ui.semantics.SemanticsPropertyKey

object l {
    @JvmField val b = SemanticsPropertyKey<a_2>("OnClick")
    @JvmField val c = SemanticsPropertyKey<a_2>("OnLongClick")
    @JvmField val e = SemanticsPropertyKey<Function<*>>("ScrollByOffset")
}

class a_2(val label: String?, val action: Function<*>?)
