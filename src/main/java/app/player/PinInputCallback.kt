package app.player

import androidx.compose.runtime.MutableState

/**
 * The result of the player's handover to an external player (CapturedAction kind 1): whether a player app took the
 * stream, kept in [handedOver]. No line tells what the other captured values are for; they are kept as given.
 */
class PinInputCallback(
    val nearEnd: Boolean,
    val enabled: Boolean,
    val started: MutableState<Boolean>,
    private val handedOver: MutableState<*>,
    val third: MutableState<*>,
    val fourth: MutableState<*>,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(launched: Boolean) {
        (handedOver as MutableState<Any?>).value = launched
    }
}
