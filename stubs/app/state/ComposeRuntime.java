package app.state;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for Compose runtime helpers under readable copied names: each is one of h1.i_2's. */
public class ComposeRuntime extends i_2 {
    public static int updateChangedFlags(int flags) {
        return I(flags);
    }

    public static int changedFlags(int flags) {
        return I(flags);
    }

    public static void set(Composer composer, Object value, Function2 setter) {
        E(composer, value, setter);
    }

    /**
     * Here update goes to the same E as set, so the difference is lost: in Compose, Updater.set
     * applies the value both when a node is inserted and when the value changes, while
     * Updater.update skips applying on insert and applies only on a later change.
     */
    public static void update(Composer composer, Object value, Function2 setter) {
        E(composer, value, setter);
    }

    /** Runs a block on the node (Updater.update(block)). */
    public static void update(Composer composer, kotlin.jvm.functions.Function1 block) {
        y(composer, block);
    }

    public static void updateNode(Composer composer, Object value, Function2 setter) {
        E(composer, value, setter);
    }

    public static void setHash(Composer composer, int hash, Function2 setter) {
        o(composer, hash, setter);
    }

    public static void updateHash(Composer composer, int hash, Function2 setter) {
        o(composer, hash, setter);
    }

    /**
     * init, initNode, update(block), apply and reconcile all call the same y, so they behave alike
     * here; in Compose, Updater.init runs its block only while a new node is being inserted, and
     * reconcile runs it on every pass.
     */
    public static void init(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void initNode(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void runOnNode(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void apply(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void attach(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void applyDeferred(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void reconcile(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void runKeyHashCheck(Composer composer, Function1 block) {
        y(composer, block);
    }

    public static void applyKeyHash(Composer composer, Function1 block) {
        y(composer, block);
    }

    /** Sets the compound key hash on a new or changed node, then applies the block. */
    public static void setKeyHashAndInit(int hash, Composer composer, Function2 setter, Composer composer2, Function1 block) {
        // composer2 is never read: the hash setter and the block both run against the first
        // composer.
        o(composer, hash, setter);
        y(composer, block);
    }

    public static LazyState mutableStateOf(Object value) {
        return s(value);
    }

    public static LazyState mutableStateOf(Object value, androidx.compose.runtime.SnapshotMutationPolicy policy) {
        return new LazyState(value, policy);
    }

    public static LazyState stateOf(Object value) {
        return s(value);
    }

    public static kotlinx.coroutines.flow.Flow toFlow(Function0 block) {
        return F(block);
    }

    public static kotlinx.coroutines.flow.Flow observe(Function0 block) {
        return F(block);
    }

    public static kotlinx.coroutines.flow.Flow snapshotFlow(Function0 block) {
        return F(block);
    }

    public static k1_2 collectAsState(kotlinx.coroutines.flow.StateFlow flow, Composer composer) {
        return d(flow, composer);
    }

    public static void provide(ProvidedValue[] values, Function2 content, Composer composer, int changed) {
        b(values, content, composer, changed);
    }

    public static void provideValues(ProvidedValue[] values, Function2 content, Composer composer, int changed) {
        b(values, content, composer, changed);
    }

    public static int currentKeyHash(Composer composer) {
        return composer.compoundKeyHash;
    }

    public static androidx.compose.runtime.SnapshotMutationPolicy structuralEqualityPolicy() {
        return EmptyMarker.STRUCTURAL;
    }

    public static androidx.compose.runtime.SnapshotMutationPolicy referentialEqualityPolicy() {
        return EmptyMarker.REFERENTIAL;
    }

    public static androidx.compose.runtime.SnapshotMutationPolicy neverEqualPolicy() {
        return EmptyMarker.NEVER_EQUAL;
    }

    /** The value a composition-local map holds for the local, else the local's default. */
    public static Object read(h1.a2_2 map, androidx.compose.runtime.CompositionLocal local) {
        return map.values.containsKey(local) ? map.values.get(local) : local.defaultValue();
    }

    public static CompositionLocal compositionLocalOf(Function0 defaultFactory) {
        return f(defaultFactory);
    }
}
