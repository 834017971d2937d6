/*
 * Turns a single-argument callback into a typed event dispatcher: the integer kind fixed at
 * construction picks which event type wraps each incoming value before it is handed to the
 * delegate. Several kinds share an event type and differ only in a constant passed alongside the
 * value. The argument is cast to the type each kind expects, so a value of the wrong type, or null
 * where a non-null type is cast, throws instead of reaching the delegate.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import kotlinx.coroutines.internal.ExceptionsConstructorCopy as ExceptionsConstructorKt
import settings.SetFocusedPosterBackdropExpandDelaySeconds

class EventWrapper(
    private val kind: Int,
    private val delegate: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Wraps the value in the event for this kind and forwards it to the delegate.
        when (kind) {
            0 -> delegate(SeasonGroup(p1 as Int));

            1 -> delegate(SetFocusedPosterBackdropExpandDelaySeconds(p1 as Int));

            2 -> delegate(Launcher(p1 as FocusedPosterTrailerPlaybackTarget));

            3 -> delegate(SelectedIndex(p1 as Int));

            4 -> delegate(HistoryItem(p1 as Int));

            5 -> delegate(MemberAccessStore(p1 as Boolean));

            6 -> delegate(PlayerOverlay(p1 as Int));

            7 -> delegate(RefreshOwner(p1 as Int));

            // Kinds 4 and 8, 6 and 9, and 7 and 10 build the same event types from the same Int,
            // so either kind of each pair produces the same wrapping.
            8 -> delegate(HistoryItem(p1 as Int));

            9 -> delegate(PlayerOverlay(p1 as Int));

            10 -> delegate(RefreshOwner(p1 as Int));

            11 -> delegate(WatchlistFetchAction(p1 as Int));

            12 -> delegate(LocationSelection(p1 as DiscoverLocation));

            // Kinds 13 to 28 that use IntUpdate pass a fixed second value that is not in kind
            // order; for example kind 22 with argument 5 sends IntUpdate(5, 13, null), while kind
            // 23 sends 12.
            13 -> delegate(IntUpdate(p1 as Int, 2, null));

            14 -> delegate(IntUpdate(p1 as Int, 3, null));

            15 -> delegate(IntUpdate(p1 as Int, 4, null));

            16 -> delegate(IntUpdate(p1 as Int, 5, null));

            17 -> delegate(IntUpdate(p1 as Int, 6, null));

            // Kinds 18 and 19 both wrap a Set and differ only in the trailing 0 or 1.
            18 -> delegate(PlayerErrorHandler(p1 as Set<*>, null, 0));

            19 -> delegate(PlayerErrorHandler(p1 as Set<*>, null, 1));

            20 -> delegate(IntUpdate(p1 as Int, 10, null));

            21 -> delegate(IntUpdate(p1 as Int, 11, null));

            22 -> delegate(IntUpdate(p1 as Int, 13, null));

            23 -> delegate(IntUpdate(p1 as Int, 12, null));

            24 -> delegate(IntUpdate(p1 as Int, 7, null));

            25 -> delegate(IntUpdate(p1 as Int, 8, null));

            26 -> delegate(IntUpdate(p1 as Int, 9, null));

            27 -> delegate(IntUpdate(p1 as Int, 15, null));

            28 -> delegate(IntUpdate(p1 as Int, 16, null));
            else -> return ExceptionsConstructorKt.e(this.delegate, p1 as Throwable)
        }
        // Only kinds 0 to 28 reach this line, and they discard whatever the delegate returns; any
        // other kind casts the argument to Throwable and returns the result of
        // ExceptionsConstructorKt.e instead.
        return Unit
    }
}
