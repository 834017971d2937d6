/*
 * Turns a stored action index into one event sent to a view model, so each button or key handler
 * can hold a no-argument callback instead of its own lambda class. The constructor fixes the
 * target MetaDetailsViewModel and the index; each invoke looks up the matching singleton event and
 * passes it to onEvent. Nothing else is stored, and repeated calls send the same event again.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatchLambda implements Function0 {
    /**
     * Chooses the event in invoke: 0 to 15 each map to a different singleton, and every other
     * value maps to ProgressSyncJob.
     */
    public final int actionIndex;
    public final MetaDetailsViewModel callbackHost;

    public ActionDispatchLambda(MetaDetailsViewModel callbackHost, int actionIndex) {
        this.actionIndex = actionIndex;
        this.callbackHost = callbackHost;
    }

    /**
     * Makes exactly one onEvent call per invocation and always returns Unit.INSTANCE, so callers
     * expecting a Function0 result get no data back.
     */
    @Override
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                callbackHost.onEvent(ForceMode.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callbackHost.onEvent(CombineSignalLambda.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                callbackHost.onEvent(PrivaViaWatchedRecordSerializer.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                callbackHost.onEvent(OverlayTarget.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                callbackHost.onEvent(CombineTransformer.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                callbackHost.onEvent(StatusFlowCollector.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                callbackHost.onEvent(PanelTarget.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                callbackHost.onEvent(ServerConfigurationStore.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                callbackHost.onEvent(ProviderRuleSet.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                callbackHost.onEvent(SyncBatchLambda.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                callbackHost.onEvent(LibrarySyncJob.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                callbackHost.onEvent(WatchHistoryEntry.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                callbackHost.onEvent(ResumeInput.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                callbackHost.onEvent(NoActionMode.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                callbackHost.onEvent(SectionTarget.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                callbackHost.onEvent(PageTarget.INSTANCE);
                return Unit.INSTANCE;
            // Catches every index not in 0 to 15, including negatives and values such as 16 or
            // 100, so an out-of-range index still sends ProgressSyncJob rather than failing.
            default:
                callbackHost.onEvent(ProgressSyncJob.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
