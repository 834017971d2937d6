/*
 * Implements a one-argument callback whose behavior is fixed by kind when the object is built.
 * Most kinds cast the argument and write it, or a value read from it, into the shared state. Some
 * write a fixed true, some only clear the state to false, and several pass both the argument and
 * the state to HashUtils.bindFocus. Kind 11 reads the state instead of writing it.
 */
package app.home

import app.party2.PartyMedia
import c2.j0_2
import c2.t_2
import com.sysalin.tv.domain.model.MetaCastMember
import app.state.k1_2
import u3.m_2
import v1.HashUtils

class TraktSettingsStore(
    private val kind: Int,
    private val state: k1_2<Any?>,
) : (Any?) -> Unit {
    /** A state under Compose's MutableState name, as StateSetterCallback's callers hand it. */
    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, state: androidx.compose.runtime.MutableState<*>) : this(kind, state as k1_2<Any?>)

        /**
         * An argument of the wrong type for its kind throws ClassCastException at the cast; any
         * kind above 28 or below 0 falls to else and sets true.
         */
        override fun invoke(p1: Any?) {
        when (kind) {
            0 -> state.value = p1 as Boolean
            1 -> state.value = p1 as String?
            2 -> state.value = p1 as ActionTarget
            3 -> state.value = (p1 as j0_2).a()
            4 -> state.value = true
            5 -> state.value = p1 as Boolean
            6 -> state.value = true
            7 -> state.value = true
            // Kinds 8 and 9 write only when b() is false, so a true b() leaves the previous value
            // in place.
            8 -> if (!(p1 as j0_2).b()) { state.value = false }
            9 -> if (!(p1 as j0_2).b()) { state.value = false }
            10 -> HashUtils.bindFocus(p1 as j0_2, state)
            // Fails with an exception if the state does not hold a Boolean.
            11 -> (p1 as t_2).c(state.value as Boolean)
            // Stores a new m_2 built from the argument's a field, not the argument itself.
            12 -> state.value = m_2((p1 as m_2).a)
            13 -> state.value = p1 as String
            14 -> state.value = true
            15 -> state.value = p1 as PartyMedia?
            16 -> state.value = p1 as Int
            17 -> HashUtils.bindFocus(p1 as j0_2, state)
            18 -> state.value = (p1 as j0_2).a()
            19 -> HashUtils.bindFocus(p1 as j0_2, state)
            20 -> state.value = (p1 as j0_2).a()
            21 -> state.value = (p1 as j0_2).a()
            22 -> state.value = p1 as MetaCastMember
            23 -> HashUtils.bindFocus(p1 as j0_2, state)
            24 -> state.value = p1 as Boolean
            25 -> state.value = true
            26 -> HashUtils.bindFocus(p1 as j0_2, state)
            27 -> HashUtils.bindFocus(p1 as j0_2, state)
            28 -> HashUtils.bindFocus(p1 as j0_2, state)
            else -> state.value = true
        }
    }
        }
