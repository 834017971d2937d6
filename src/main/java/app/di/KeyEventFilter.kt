/*
 * Key callback that turns a long press into raised flags and then consumes related key events. For
 * events whose d_2.b value matches a_2.a, a type-2 long press while enabled, nothing visible or
 * pending and key in keys sets the long-press, visible and trigger flags and clears pending. Such
 * events stay consumed until a type-1 event clears the long-press flag. Otherwise, while visible,
 * not pending and feature is on, only type-2 events with one of six key codes count as handled.
 */
package app.di

import app.state.e3_2
import app.state.k1_2
import p2.a_2
import p2.b_2
import p2.d_2

internal class KeyEventFilter(
    private val enabled: Boolean,
    private val keys: Set<String>,
    private val key: String?,
    private val longPressFlag: k1_2<Boolean>,
    private val visibleFlag: k1_2<Boolean>,
    private val pendingFlag: k1_2<Boolean>,
    private val triggerFlag: k1_2<Boolean>,
    private val feature: e3_2<Boolean>
) : (b_2) -> Boolean {
    override fun invoke(keyEvent: b_2): Boolean {
        val event = keyEvent.a
        var handled = false
        if (a_2.a(d_2.b(event), a_2.a)) {
            val type = d_2.c(event)
            val longPress = longPressFlag
            if (type == 2 && enabled) {
                // key is checked against keys, not the event's own key code.
                if (!visibleFlag.value && !pendingFlag.value && key in keys && event.isLongPress) {
                    if (!longPress.value) {
                        longPress.value = true
                        visibleFlag.value = true
                        pendingFlag.value = false
                        triggerFlag.value = true
                    }
                    // Repeated long-press events are still consumed after the flags are set.
                    return true
                }
            }
            if (longPress.value) {
                // A type-1 event ends the sequence but is itself consumed.
                if (d_2.c(event) == 1) longPress.value = false
                return true
            }
        }
        if (visibleFlag.value && !pendingFlag.value && feature.value) {
            // Non-type-2 events report unhandled here.
            if (d_2.c(event) != 2) return handled
            handled = d_2.a(event.keyCode).let {
                a_2.a(it, a_2.d) || a_2.a(it, a_2.e) || a_2.a(
                    it,
                    a_2.f
                ) || a_2.a(it, a_2.g) || a_2.a(it, a_2.h) || a_2.a(
                    it,
                    a_2.r
                )
            }
        }
        return handled
    }
}
