/*
 * Keeps saved state for keyed pieces of composable content. On first composition for a key,
 * renderKeyed validates the key and remembers a RegistryEntry seeded from restoredValues. It
 * provides that entry to the content and attaches a disposable effect tied to this registry, the
 * key and the entry. unregisterKey drops a key's live entry, or its restored values when no live
 * entry exists.
 */
package ui.saveable;

import app.core.FunctionAdapter2;

import app.state.Composer;
import app.state.ComposerImpl;
import app.state.ComposeRuntime;
import app.state.EffectsKt;
import app.state.EmptyMarker;
import app.state.LibraryInfo;
import app.state.PlaybackError;
import app.state.RecomposeScope;

import app.coroutines.RegistryEffect;

import app.lambdas.SaverLambda;

import app.recompose.RestartLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Map;

import app.saver.Defaults;

import app.state.lambda.ComposableLambda;

import app.collection.SlotMap;
import app.collection.SlotMapDefaults;

import app.provider.SaverProvider;

import kotlin.time.a_2;

public final class KeyedSaveableRegistry implements KeyedSaveableContent {
    /**
     * Shared saver built from one save callback and one restore callback; it holds no per-instance
     * state.
     */
    public static final Defaults saver;
    /**
     * Called with a key and expected to return a Boolean; a false result makes renderKeyed throw
     * IllegalArgumentException before any entry is created.
     */
    public final FunctionAdapter2 keyValidator;
    public final SlotMap liveValues;
    public SaveableRegistry registry;
    /**
     * Maps each key to the Map of values restored for it; it is read once when a key's entry is
     * first created.
     */
    public final Map restoredValues;

    static {
        SaverLambda saverLambda = new SaverLambda(19);
        a_2 restoreLambda = new a_2(29);
        saver = new Defaults(saverLambda, restoreLambda);
    }

    public KeyedSaveableRegistry(Map restoredValues) {
        this.restoredValues = restoredValues;
        long[] emptyMetadata = SlotMapDefaults.EMPTY;
        this.liveValues = new SlotMap();
        this.keyValidator = new FunctionAdapter2(this, 10);
    }

    @Override
    public final void renderKeyed(Object key, ComposableLambda content, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Must be balanced by endRestartGroup further down, on both the run and the skip path.
        composerImpl.startRestartGroup(533563200);
        if ((changed & 6) == 0) {
            // The key, content and this each get two bits, set to 4/2, 32/16 and 256/128 for
            // changed or same, unless the caller already set them; with changed 0, a new key and
            // the same content and registry, dirty is 4 | 16 | 128 = 148.
            dirty = (composerImpl.changed(key) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(content) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        // Only all-unchanged skips: 2 | 16 | 128 = 146 and 146 & 147 = 146 gives false, while 148
        // & 147 = 144 lets the body run.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // Keying the group by key gives each key its own remembered slots; end(false) closes
            // it.
            composerImpl.startReusableGroup(key);
            Object remembered = composerImpl.rememberedValue();
            EmptyMarker empty = app.state.Defaults.DEFAULT;
            if (remembered == empty) {
                FunctionAdapter2 functionAdapter2 = this.keyValidator;
                if (!(Boolean) functionAdapter2.invoke(key)) {
                    throw new IllegalArgumentException(("Type of the key " + key + " is not supported. On Android you can only use types which can be stored inside the Bundle.").toString());
                }
                // Null when nothing was restored for this key, so a new entry starts empty.
                Map map = (Map) this.restoredValues.get(key);
                LibraryInfo libraryInfo = SaverDefaults.DefaultSaver;
                RegistryLambda registryLambda = new RegistryLambda(map, functionAdapter2);
                RegistryEntry registryEntry = new RegistryEntry(registryLambda);
                composerImpl.updateRememberedValue(registryEntry);
                remembered = registryEntry;
            }
            RegistryEntry registryEntry2 = (RegistryEntry) remembered;
            // The entry is provided under two providers so the content can read it from either.
            PlaybackError[] errorArr = {SaverDefaults.DefaultSaver.provides(registryEntry2), SaverProvider.INSTANCE.provides(registryEntry2)};
            int contentFlags = dirty & 112;
            // Only the content's own change bits (dirty & 112) are passed on, with 8 added.
            ComposeRuntime.provide(errorArr, content, composerImpl, contentFlags | 8);
            Unit unit = Unit.INSTANCE;
            // The non-short-circuit | makes all three comparisons run every time, so each records
            // its current value even when an earlier one already differs.
            boolean anyChanged = composerImpl.changed(this) | composerImpl.changed(key) | composerImpl.changed(registryEntry2);
            Object effect = composerImpl.rememberedValue();
            if (anyChanged || effect == empty) {
                effect = new RegistryEffect(this, key, registryEntry2, 9);
                composerImpl.updateRememberedValue(effect);
            }
            // Keyed on Unit, so the effect is set up once per group.
            EffectsKt.disposableEffect(unit, (Function1) effect, composerImpl);
            // Leave reuse mode when closing the group that started it
            if (composerImpl.reusing && composerImpl.reader.parent == composerImpl.reusingGroup) {
                composerImpl.reusingGroup = -1;
                composerImpl.reusing = false;
            }
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // A later recomposition reruns renderKeyed with the same changed, key and content.
            scope.restartBlock = new RestartLambda(changed, 4, this, key, content);
        }
    }

    @Override
    public final void unregisterKey(Object key) {
        // Restored values are dropped only when no live entry was registered; when a live entry
        // existed, its restored map is left in place.
        if (this.liveValues.remove(key) == null) {
            this.restoredValues.remove(key);
        }
    }
}
