/*
 * Decides whether a key event on the hero carousel is consumed, returning true in one of three
 * cases and false otherwise. Every case requires enabled and a non-null startValue. The first two
 * compare endValue with the key of the first or last carousel row. The third needs allowEdge, an
 * indexState of zero and a key that depends on the layout direction.
 */
package app.home

import android.view.KeyEvent
import carousel.HeroCarouselSection

internal class DpadFocusPredicate(
    private val focusState: HeroCarouselSection,
    private val enabled: Boolean,
    private val startValue: h1.e3_2<*>,
    private val endValue: h1.e3_2<*>,
    private val layoutDirection: u3.n_2,
    private val allowEdge: Boolean,
    private val indexState: h1.e3_2<*>,
) : Function1<Any, Boolean> {
    override fun invoke(p1: Any): Boolean {
        val event: KeyEvent = (p1 as p2.b_2).a
        val currentList: List<HeroCarouselRow?> = this.focusState.items
        // When the items list is empty, both ids are null, so the first two cases match only while
        // endValue also holds null.
        val firstId: String? = (currentList.firstOrNull() as HeroCarouselRow?)?.key
        val lastId: String? = (currentList.lastOrNull() as HeroCarouselRow?)?.key
        val keyEvent = event
        val keyCode = p2.d_2.a(keyEvent.keyCode)
        if (p2.d_2.c(keyEvent) == 2 &&
            p2.a_2.a(keyCode, p2.a_2.d) &&
            this.enabled &&
            this.startValue.value != null &&
            this.endValue.value == firstId
        ) {
            return true
        }
        val keyEvent_1 = event
        val keyCode_1 = p2.d_2.a(keyEvent_1.keyCode)
        if (p2.d_2.c(keyEvent_1) == 2 &&
            p2.a_2.a(keyCode_1, p2.a_2.e) &&
            this.enabled &&
            this.startValue.value != null &&
            this.endValue.value == lastId
        ) {
            return true
        }
        // The backward key depends on the layout direction.
        val backwardKey: Long =
            if (this.layoutDirection == u3.n_2.Rtl) {
                p2.a_2.g
            } else {
                p2.a_2.f
            }
        // Third case: the key is caught only at index 0, whichever row endValue names.
        return if (this.allowEdge &&
            p2.d_2.c(event) == 2 &&
            p2.a_2.a(p2.d_2.a(event.keyCode), backwardKey) &&
            this.enabled &&
            this.startValue.value != null &&
            (this.indexState.value as Number).toInt() == 0
        ) {
            true
        } else {
            false
        }
    }
}
