package h1;

import java.util.Objects;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Effects;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose runtime helpers under an obfuscated name: node setters (E, o, y), changed
 * flags (I), state makers (s, i, D), collectAsState (d), produceState (w), snapshotFlow (F),
 * composition locals (f) and their providers (a, b).
 */
public class i_2 {
    /** Sets a node property when the value is new or changed. */
    public static void E(Composer composer, Object value, Function2 setter) {
        Object old = composer.R();
        if (old == n_2.a || !Objects.equals(old, value)) {
            composer.o0(value);
            composer.apply(value, setter);
        }
    }

    public static void o(Composer composer, int hash, Function2 setter) {
        E(composer, hash, setter);
    }

    /** Applies a block to the current node. */
    public static void y(Composer composer, Function1 block) {
        composer.apply(block);
    }

    /** updateChangedFlags: bodies are never skipped, so the flags pass as they are. */
    public static int I(int flags) {
        return flags;
    }

    /** mutableStateOf */
    public static app.state.LazyState s(Object value) {
        return new app.state.LazyState(value, app.state.EmptyMarker.STRUCTURAL);
    }

    /** derivedStateOf: the calculation runs on each read. */
    public static app.state.e3_2 i(Function0 calculation) {
        return Effects.derived(calculation);
    }

    /** rememberUpdatedState */
    public static app.state.k1_2 D(Object value, Composer composer) {
        Object slot = composer.R();
        app.state.k1_2 state;
        if (slot == n_2.a) {
            state = s(value);
            composer.o0(state);
        } else {
            state = (app.state.k1_2) slot;
            state.setValue(value);
        }
        return state;
    }

    /** collectAsState */
    public static app.state.k1_2 d(kotlinx.coroutines.flow.StateFlow flow, Composer composer) {
        return Effects.collect(flow, flow.getValue(), composer);
    }

    /** produceState */
    public static app.state.k1_2 w(Object initial, Object key, Function2 producer, Composer composer, int changed) {
        return Effects.produce(initial, new Object[]{key}, producer, composer);
    }

    /** snapshotFlow */
    public static kotlinx.coroutines.flow.Flow F(Function0 block) {
        return Effects.snapshotFlow(block);
    }

    /** compositionLocalOf */
    public static app.state.CompositionLocal f(Function0 defaultFactory) {
        return new app.state.CompositionLocal(defaultFactory);
    }

    /** CompositionLocalProvider with one value. */
    public static void a(ProvidedValue value, Function2 content, Composer composer, int changed) {
        b(new ProvidedValue[]{value}, content, composer, changed);
    }

    /** CompositionLocalProvider */
    public static void b(ProvidedValue[] values, Function2 content, Composer composer, int changed) {
        composer.provide(values, () -> content.invoke(composer, 0));
    }
}
