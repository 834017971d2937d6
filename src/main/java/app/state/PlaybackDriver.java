/*
 * Abstract contract for a composition driver. Subclasses must supply initial and paused
 * composition, recomposition, invalidation, content insertion and removal, state resolution, and
 * flags for which parameter, source and call info is collected. startComposing, doneComposing,
 * registerComposer and unregisterComposer are no-ops by default, and getLocalScope returns
 * DefaultHolder.EMPTY unless overridden.
 */
package app.state;

import app.slots.SlotTable;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class PlaybackDriver {
    public abstract void composeInitial(ActiveState state, Function2 content);

    /**
     * The paused variants take a Predicate and return a SlotTable; recomposePaused also receives
     * an existing table.
     */
    public abstract SlotTable composeInitialPaused(ActiveState state, Predicate predicate, Function2 content);

    public abstract boolean collectsParameterInfo();

    public abstract boolean collectsSourceInfo();

    public abstract boolean collectsCallInfo();

    public abstract long getHashKey();

    public abstract UpdatePreferences getComposition();

    public abstract CoroutineContext getEffectContext();

    public abstract boolean isActive();

    public abstract void invalidate(ActiveState state);

    public abstract CollectionsDataStore resolveState(BellebexToggleAction action);

    public abstract SlotTable recomposePaused(ActiveState state, Predicate predicate, SlotTable table);

    public abstract void recordTables(Set set);

    public abstract void invalidateScope(RecomposeScope scope);

    public abstract void insertContent(UpdateRepository repository);

    public abstract ActivitySet obtainSet(io.sentry.android.replay.w_2 source);

    public abstract void removeContent(UpdateRepository repository);

    /**
     * These hooks do nothing unless overridden, so calling them on an implementation that keeps
     * the defaults has no effect.
     */
    public void doneComposing() {
    }

    public app.persistent.LocalMap getLocalScope() {
        return DefaultHolder.EMPTY;
    }

    public void registerComposer(ComposerImpl composerImpl) {
    }

    public void startComposing() {
    }

    public void unregisterComposer(ComposerImpl composerImpl) {
    }
}
