/*
 * No-argument callback whose mode, fixed at construction, picks what a single invoke does to the
 * stored PlayerHost. Modes 0 to 3 and 6 to 15 each pass one singleton action or event to dispatch;
 * mode 4 works on the host's view model and mode 5 closes the overlay. Any mode outside 0 to 15
 * falls to the default branch and dispatches ClosePanelEvent, so an unexpected value still
 * performs an action instead of failing. Each call returns Unit.INSTANCE.
 */
package app.player;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerEventDispatcher implements Function0<Unit> {
    public final int mode;
    public final PlayerHost dispatcher;

    public PlayerEventDispatcher(PlayerHost playerHost, int n) {
        this.mode = n;
        this.dispatcher = playerHost;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                this.dispatcher.dispatch(ActionSourceFlow.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                // Only this mode writes a log line, under the tag PlayerScreen, before its
                // dispatch.
                Log.d("PlayerScreen", "onToggleAspectRatio called - dispatching event");
                PrivaViaWatchedRecordSerializer event = PrivaViaWatchedRecordSerializer.INSTANCE;
                this.dispatcher.dispatch(event);
                return Unit.INSTANCE;
            }
            case 2: {
                this.dispatcher.dispatch(StatusFlowCollector.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.dispatcher.dispatch(NextUpFlowCollector.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                PlayerViewModel viewModel = this.dispatcher.getViewModel();
                // The session is reset before it is reloaded; both calls receive the same view
                // model, fetched once from the host.
                PlayerSessionOps.resetSession(viewModel);
                PlayerSessionOps.reloadSession(viewModel);
                return Unit.INSTANCE;
            }
            case 5: {
                // Unlike the other modes, this calls the host directly instead of going through
                // dispatch.
                this.dispatcher.closeOverlay();
                return Unit.INSTANCE;
            }
            case 6: {
                this.dispatcher.dispatch(VideoNavigationAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                this.dispatcher.dispatch(VideoSwitchAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 8: {
                this.dispatcher.dispatch(SearchQueryCoroutine.INSTANCE);
                return Unit.INSTANCE;
            }
            case 9: {
                this.dispatcher.dispatch(ReceiptItem.INSTANCE);
                return Unit.INSTANCE;
            }
            case 10: {
                this.dispatcher.dispatch(SubtitleSwitchAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 11: {
                this.dispatcher.dispatch(SyncResult.INSTANCE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.dispatcher.dispatch(AudioSwitchAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 13: {
                this.dispatcher.dispatch(DebounceTimeProvider.INSTANCE);
                return Unit.INSTANCE;
            }
            case 14: {
                this.dispatcher.dispatch(AddonSwitchAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 15: {
                this.dispatcher.dispatch(AuthSyncCoordinator.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                this.dispatcher.dispatch(ClosePanelEvent.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
