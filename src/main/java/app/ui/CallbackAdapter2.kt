/*
 * Adapts a single-argument UI callback, choosing by kind how the argument is cast, what is
 * forwarded to callback and how the shared state is updated. Depending on kind, state is cleared
 * to false or null, incremented as a counter, or set from the a() or b() flag of a focus event.
 * The order differs between kinds: some write state before calling back and others after, which
 * matters if the callback itself reads state.
 */
package app.ui

import app.cloud.CloudInfo
import app.focus.FocusStateBinding
import app.home.HomeMenuSource
import app.search.DiscoverOption
import c2.i0_2
import c2.j0_2
import com.sysalin.tv.domain.model.Video
import app.state.k1_2

/**
 * Every kind except 11 dereferences callback with !!, so a null callback only works with kind 11;
 * kinds above 14 share the last branch.
 */
class CallbackAdapter2(
    callback: Function1<Any?, Unit>?,
    state: k1_2<Any?>,
    kind: Int
) : Function1<Any?, Unit> {
    private val kind: Int = kind
    private val callback: Function1<Any?, Unit>? = callback
    private val state: k1_2<Any?> = state

    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val value: Video = p1 as Video
                state.value = false
                // state is cleared before the video is passed on, so the callback already sees
                // false.
                callback!!.invoke(value)
            }
            1 -> {
                val value2: String? = p1 as String?
                val defaultFolder: String = value2 ?: "server-catalogs"
                // A null folder reaches the callback as "server-catalogs"; afterwards state is
                // bumped by one, e.g. 3 becomes 4, so state must hold a Number.
                callback!!.invoke(defaultFolder)
                state.value = (state.value as Number).toInt() + 1
            }
            2 -> {
                val value3: HomeMenuSource = p1 as HomeMenuSource
                // Only the source id is forwarded, not the whole HomeMenuSource.
                callback!!.invoke(value3.id)
                state.value = false
            }
            3 -> {
                val value4: String? = p1 as String?
                callback!!.invoke(value4)
                // Unlike kind 1, a null string is forwarded as null before the counter is
                // incremented.
                state.value = (state.value as Number).toInt() + 1
            }
            4 -> {
                val value4: HomeMenuSource = p1 as HomeMenuSource
                callback!!.invoke(value4.id)
                state.value = false
            }
            5 -> {
                val addon: String? = p1 as String?
                callback!!.invoke(addon)
                state.value = false
            }
            6 -> {
                val value4: CloudInfo = p1 as CloudInfo
                // state is cleared to null before the callback receives the CloudInfo.
                state.value = null
                callback!!.invoke(value4)
            }
            7 -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                // Kinds 7, 12 and 13 store b() in state and pass b() on; kind 14 and every higher
                // kind do the same with a().
                val isFocused: Boolean = focusState.b()
                state.value = isFocused
                val sId: Boolean = focusState.b()
                callback!!.invoke(sId)
            }
            8 -> {
                val opt: DiscoverOption = p1 as DiscoverOption
                callback!!.invoke(opt.id)
                state.value = null
            }
            9 -> {
                val opt: DiscoverOption = p1 as DiscoverOption
                callback!!.invoke(opt.id)
                state.value = null
            }
            10 -> {
                val value4: DiscoverOption = p1 as DiscoverOption
                // The option id "__default__" becomes null for the callback; any other id is
                // passed unchanged.
                val resetValue: String? = (if (value4.id == "__default__") null else value4.id)
                callback!!.invoke(resetValue)
                state.value = null
            }
            11 -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                // FocusStateBinding performs the state update here, and this is the only kind
                // where callback may be null.
                FocusStateBinding.updateFocusState(focusState, state)
                callback?.invoke(focusState.b())
            }
            12 -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                val isFocused: Boolean = focusState.b()
                state.value = isFocused
                val sId: Boolean = focusState.b()
                callback!!.invoke(sId)
            }
            13 -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                val isFocused: Boolean = focusState.b()
                state.value = isFocused
                val sId: Boolean = focusState.b()
                callback!!.invoke(sId)
            }
            14 -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                val sOption: Boolean = focusState.a()
                state.value = sOption
                val sOption2: Boolean = focusState.a()
                callback!!.invoke(sOption2)
            }
            else -> {
                val focusEvent: i0_2 = p1 as i0_2
                val focusState: j0_2 = focusEvent as j0_2
                val hasFocus: Boolean = focusState.a()
                state.value = hasFocus
                val sId: Boolean = focusState.a()
                callback!!.invoke(sId)
            }
        }
    }
}
