/*
 * One function object whose behaviour depends on kind, with target and flag as its captured data.
 * Kind 0 forwards a player event unless flag is set, and kind 1 builds slide-and-fade enter and
 * exit transitions for switching tabs. Kind 2 writes a node into a builder, and any other kind
 * binds an ExoPlayer to a PlayerView. Each branch casts target and the argument to the types it
 * expects and throws on a mismatch, so kind must match what is passed.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import shared.BooleanSwitchLambda
import tabs.TabItem

class MultiLambda : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewModel = target as PlayerHost
                val event = p0 as PlayerEvent
                // When flag is set, the event is dropped instead of being dispatched.
                if (!flag) {
                    viewModel.dispatch(event)
                }
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val tabs = target as ArrayList<TabItem>
                val scope = p0 as w.Segment
                val keys: List<Any?> = tabs.map { it.key }
                // indexOf returns -1 for a key that is not in the tab list, so an unknown state
                // sorts before every known tab.
                val targetIndex = keys.indexOf(scope.targetState)
                val initialIndex = keys.indexOf(scope.initialState)
                // The slide direction flips when the index order disagrees with the flag
                val isTabIndexIncreasing = (targetIndex >= initialIndex) != flag
                val easing = w.w_2.a
                val enterSpec = w.d_2.n(200, 0, easing, 2)
                val fadeInSettings = v.r0_2.k(BooleanSwitchLambda(isTabIndexIncreasing, 18), enterSpec)
                    .a(v.r0_2.d(w.d_2.n(200, 0, null, 6), 2))
                val exitSpec = w.d_2.n(180, 0, easing, 2)
                val fadeOutSettings = v.r0_2.n(BooleanSwitchLambda(isTabIndexIncreasing, 19), exitSpec)
                    .a(v.r0_2.e(w.d_2.n(180, 0, null, 6), 2))
                // The enter and exit transitions are combined into the single value this branch
                // returns.
                v.j_2.c(fadeInSettings, fadeOutSettings)
            }
            2 -> {
                val node = target as md.s2_2
                val builder = p0 as md.y_2
                if (flag) {
                    // The ':' character is passed to the builder only when flag is set, before the
                    // node is written.
                    io.sentry.android.core.internal.util.l.l(builder, ':')
                }
                md.y_2.p(builder)
                md.o2_2.a(builder, node, BooleanSwitchLambda(flag, 22))
                Unit
            }
            else -> {
                val player = target as ExoPlayer
                val playerView = p0 as PlayerView
                // setPlayer is skipped when the view already holds this player, so calling this
                // again does not rebind it.
                if (playerView.getPlayer() != player) {
                    playerView.setPlayer(player)
                }
                // Media3 resize mode 4 is zoom and 0 is fit, so flag picks zoom.
                playerView.setResizeMode(if (flag) 4 else 0)
                Unit
            }
        }
    }
    constructor(target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }
    /**
     * This constructor sets the same three fields as the first one, with flag taking the first
     * argument position.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) {
        this.flag = flag
        this.target = target
        this.kind = kind
    }
    @JvmField
    val flag: Boolean
    @JvmField
    val target: Any?
    @JvmField
    val kind: Int
}
