/*
 * Holds two key handlers, and caseIndex picks one; each handler casts the constructor fields to
 * different types. Case 0 records D-pad key-downs and detects a DPAD_DOWN double tap; on a double
 * tap it launches PositionSettleJob in the scope passed as handler, and it never consumes the
 * event. The other branch first swallows a flagged ENTER key-up. It then routes Escape and Back to
 * the callback and turns the captions key into a PlayPauseAction or a MenuAction on the
 * PlayerViewModel, returning true for the keys it claims.
 */
package app.ui

import android.os.SystemClock
import android.view.KeyEvent
import app.player.AddonSyncState
import app.player.MenuAction
import app.player.PlayPauseAction
import app.player.PlayerUiState
import app.player.PlayerViewModel
import app.player.handleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each field's type depends on caseIndex. In case 0, callback is a Repository and handler a
 * CoroutineScope; in the other branch, callback is the back action and handler a PlayerViewModel.
 * A field of the wrong type throws ClassCastException.
 */
class KeyEventLambda(
    @JvmField val callback: Any,
    @JvmField val handler: Any,
    @JvmField val handled: h1.k1_2<Any?>,
    @JvmField val holder: Any,
    @JvmField val holderB: Any,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val event = (p1 as p2.b_2).a
                val fetchCallback = callback as Repository
                // Only action 0 (ACTION_DOWN) is examined, so key-ups leave the recorded state
                // unchanged.
                if (event.action == 0) {
                    when (event.keyCode) {
                        // Keycodes 19 to 22 are DPAD_UP, DOWN, LEFT and RIGHT. Each one is passed
                        // to handled.i and stored as lastKeyCode.
                        19, 20, 21, 22 -> {
                            (handled as h1.r1_2).i(event.keyCode)
                            fetchCallback.lastKeyCode = event.keyCode
                        }
                    }
                    // Two DPAD_DOWN presses within 280 ms count as a double tap
                    if (event.keyCode == 20 && event.repeatCount == 0) {
                        val now = SystemClock.uptimeMillis()
                        fetchCallback.doubleTap = (now - fetchCallback.lastPressTime) <= 280
                        fetchCallback.lastPressTime = now
                        if (fetchCallback.doubleTap) {
                            val scope = handler as CoroutineScope
                            scope.launch(block = PositionSettleJob(holder as g0.e0_2, holderB as u3.c_2, null))
                        }
                    } else if (event.keyCode != 20) {
                        // Only the flag is cleared; lastPressTime is kept, so whether the next
                        // DPAD_DOWN counts depends on timing alone.
                        fetchCallback.doubleTap = false
                    }
                }
                // Returns false on every path, so the event is reported as not consumed.
                return false
            }
            else -> {
                val event = (p1 as p2.b_2).a
                val viewModel = handler as PlayerViewModel
                val addonState = holder as h1.k1_2<*>
                val playerState = holderB as h1.k1_2<*>
                val onBack = callback as () -> Unit

                // Consumes ENTER key-up if flagged to prevent double actions
                if (handled.value as Boolean && event.action == KeyEvent.ACTION_UP &&
                    (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == 160)) {
                    handled.value = false
                    return true
                }

                val addon = addonState.value as AddonSyncState
                val isGuarded = addon.isSyncing || addon.hasError || addon.hasPending

                // Escape, or Back while none of the addon flags is set, triggers the back action on key-up
                if ((event.keyCode == KeyEvent.KEYCODE_ESCAPE) || (event.keyCode == KeyEvent.KEYCODE_BACK && !isGuarded)) {
                    if (event.action == KeyEvent.ACTION_UP) onBack.invoke()
                    return true
                }
                // Captions key: on key-up, sends an action chosen by the current player state
                if (event.keyCode == KeyEvent.KEYCODE_CAPTIONS) {
                    // Key-down is claimed without any action, so only the key-up sends an event.
                    if (event.action != KeyEvent.ACTION_UP) return true
                    val current = playerState.value as PlayerUiState
                    if (current.showControls) {
                        viewModel.handleEvent(PlayPauseAction)
                    } else if (!current.showAudioDialog && !current.showSubtitleDialog &&
                        !current.showSourcesPanel && !current.showEpisodesPanel && !current.showSpeedPanel &&
                        !current.showAspectRatioPanel && !current.showSubtitleStylePanel && !current.showMoreOptionsPanel) {
                        viewModel.handleEvent(MenuAction)
                    }
                    return true
                }
                return false
            }
        }
    }
}
