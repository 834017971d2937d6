// Stand-in for Compose's semantics actions under their shortened names: l holds the action keys (b the
// click, c the long click), a_2 is an accessibility action (its label and what it runs).
package f3

import androidx.compose.ui.semantics.SemanticsPropertyKey

object l {
    @JvmField val b = SemanticsPropertyKey<a_2>("OnClick")
    @JvmField val c = SemanticsPropertyKey<a_2>("OnLongClick")
}

class a_2(val label: String?, val action: Function<*>?)
