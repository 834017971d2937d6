package androidx.compose.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's composer. One object serves every name the callers use for it
 * (androidx.compose.runtime.Composer, h1.o_2, app.state.o_2, app.state.Composer, h1.l0_2,
 * app.state.l0_2, app.state.ComposerImpl, joined by inheritance). No layout, measuring or
 * drawing: composables are plain functions, and this keeps their remembered values in groups
 * found again by call order and key, so that state survives each new composition. It also keeps
 * the texts shown (see {@link #show}) and the click and key handlers handed to it.
 */
public abstract class Composer {
    /** The empty-slot marker (h1.n_2.a) as Kotlin callers name it. */
    public static final app.state.EmptyMarker Empty = app.state.Defaults.DEFAULT;

    /** The composer now composing, for source-form composables that take none. */
    public static Composer current;

    /** A group of slots: remembered values, compared inputs and child groups, in call order. */
    static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        Object node;

        Group(int key) {
            this.key = key;
        }
    }

    private static final class Frame {
        final Group group;
        final boolean inserting;
        final long hash;
        int cursor;

        Frame(Group group, boolean inserting, long hash) {
            this.group = group;
            this.inserting = inserting;
            this.hash = hash;
        }
    }

    private static final int NODE_KEY = 125;

    final Recomposer.Composition composition;
    private final ArrayList<Frame> frames = new ArrayList<>();
    private final ArrayList<Map<Object, Object>> locals = new ArrayList<>();
    final ArrayList<Function0<?>> sideEffects = new ArrayList<>();

    /** Inserting: the current group is new in this composition. */
    public boolean S;
    public boolean inserting;
    /** The compound key hash of the current group. */
    public long T;
    public int compoundKeyHash;
    public int compositeKeyHash;
    public int compoundHash;
    public int compositeKeyHashCode;
    /** The node applier (kept by no node tree here) and owner. */
    public final x2.l2_2 a_3 = new x2.l2_2();
    public app.node.NodeApplier applier = a_3;
    public Object nodeOwner;
    public Object owner;
    /** Reusing groups of an earlier item: never, every group here is found by key or made anew. */
    public boolean reusing;
    public int reusingGroup = -1;
    public long compositionKey;
    /** Where reading stands: never inside a reused group. */
    public final Reader reader = new Reader();

    public static final class Reader {
        public int parent = -1;
    }

    /** What Text showed in the last composition, in call order. */
    public final List<String> texts = new ArrayList<>();
    /** Click and key handlers handed over in the last composition, in call order: {label or null, handler}. */
    public final List<Object[]> handlers = new ArrayList<>();

    protected Composer(Recomposer.Composition composition) {
        this.composition = composition;
    }

    // ---- composition pass ----

    final void begin(Group root) {
        frames.clear();
        locals.clear();
        texts.clear();
        handlers.clear();
        sideEffects.clear();
        frames.add(new Frame(root, root.slots.isEmpty(), 0));
        setInserting(root.slots.isEmpty());
        setHash(0);
    }

    private void setHash(long hash) {
        T = hash;
        compositionKey = hash;
        compoundKeyHash = compositeKeyHash = compoundHash = compositeKeyHashCode = (int) hash;
    }

    final void finish() {
        while (frames.size() > 1) {
            endGroup();
        }
        Frame root = frames.get(0);
        forget(root.group, root.cursor);
        frames.clear();
    }

    private Frame top() {
        return frames.get(frames.size() - 1);
    }

    private void setInserting(boolean value) {
        S = value;
        inserting = value;
    }

    /** Records a text that a Text call shows. */
    public void show(String text) {
        texts.add(text);
    }

    /** Records a click or key handler so that whoever drives the screen can reach it. */
    public void handle(String label, Object handler) {
        handlers.add(new Object[]{label, handler});
    }

    // ---- groups ----

    public void startGroup(int key) {
        lastRead = false;
        Frame parent = top();
        ArrayList<Object> slots = parent.group.slots;
        Group group = null;
        boolean inserting = parent.inserting;
        if (!inserting) {
            for (int i = parent.cursor; i < slots.size(); i++) {
                Object slot = slots.get(i);
                if (slot instanceof Group && ((Group) slot).key == key) {
                    group = (Group) slot;
                    for (int j = i - 1; j >= parent.cursor; j--) {
                        forgetLater(slots.remove(j));
                    }
                    break;
                }
            }
        }
        if (group == null) {
            group = new Group(key);
            slots.add(parent.cursor, group);
            inserting = true;
        }
        parent.cursor++;
        long hash = Long.rotateLeft(parent.hash, 3) ^ key;
        frames.add(new Frame(group, inserting, hash));
        setInserting(inserting);
        setHash(hash);
    }

    /** How many groups under the current group's key come before it in its parent: with the hash, where it stands. */
    public int keyIndex() {
        Frame parent = frames.get(frames.size() - 2);
        int index = 0;
        for (int i = 0; i < parent.cursor - 1; i++) {
            Object slot = parent.group.slots.get(i);
            if (slot instanceof Group && ((Group) slot).key == top().group.key) index++;
        }
        return index;
    }

    public void endGroup(boolean isNode) {
        endGroup();
    }

    public void endGroup() {
        lastRead = false;
        Frame frame = frames.remove(frames.size() - 1);
        forget(frame.group, frame.cursor);
        Frame parent = top();
        setInserting(parent.inserting);
        setHash(parent.hash);
    }

    /** Drops the slots of a group that this pass did not reach. */
    private void forget(Group group, int from) {
        ArrayList<Object> slots = group.slots;
        for (int i = slots.size() - 1; i >= from; i--) {
            forgetLater(slots.remove(i));
        }
    }

    /** A slot left the composition: its observers hear of it once the composition is done. */
    private void forgetLater(Object slot) {
        if (slot instanceof Group || slot instanceof RememberObserver) {
            sideEffects.add(() -> {
                dispose(slot);
                return null;
            });
        }
    }

    static void dispose(Object slot) {
        if (slot instanceof Group) {
            ArrayList<Object> slots = ((Group) slot).slots;
            for (int i = slots.size() - 1; i >= 0; i--) {
                dispose(slots.get(i));
            }
        } else if (slot instanceof RememberObserver) {
            ((RememberObserver) slot).onForgotten();
        }
    }

    /** startRestartGroup */
    public app.state.ComposerImpl f0(int key) {
        startGroup(key);
        return (app.state.ComposerImpl) this;
    }

    public app.state.ComposerImpl startRestartGroup(int key) {
        return f0(key);
    }

    /** endRestartGroup: the scope that would restart this group; the whole composition reruns here. */
    public app.state.RecomposeScope u() {
        endGroup();
        return new app.state.RecomposeScope();
    }

    public app.state.RecomposeScope endRestartGroup() {
        return u();
    }

    /** startReplaceGroup */
    public void d0(int key) {
        startGroup(key);
    }

    public void startReplaceGroup(int key) {
        startGroup(key);
    }

    public void startReplaceableGroup(int key) {
        startGroup(key);
    }

    /** startReplaceableGroup under another name */
    public void e0(int key) {
        startGroup(key);
    }

    public void startReusableGroup(int key) {
        startGroup(key);
    }

    /** startReusableGroup keyed by data alone. */
    public void startReusableGroup(Object dataKey) {
        startGroup(Objects.hashCode(dataKey));
    }

    public void startReusableGroup(int key, Object dataKey) {
        b0(key, dataKey);
    }

    /** startMovableGroup: the data key joins the group key. */
    public void b0(int key, Object dataKey) {
        startGroup(31 * key + Objects.hashCode(dataKey));
    }

    public void startMovableGroup(int key, Object dataKey) {
        b0(key, dataKey);
    }

    public void skipGroup() {
        X();
    }

    /** startDefaults */
    public void Z() {
        startGroup(-127);
    }

    public void startDefaults() {
        Z();
    }

    /** endDefaults */
    public void q() {
        endGroup();
    }

    public void endDefaults() {
        endGroup();
    }

    /** getDefaultsInvalid: defaults are always worked out again. */
    public boolean D() {
        return true;
    }

    public boolean getDefaultsInvalid() {
        return true;
    }

    /** getSkipping */
    public boolean G() {
        return false;
    }

    public void endReplaceGroup() {
        endGroup();
    }

    public void endReplaceableGroup() {
        endGroup();
    }

    /** Ends a group, or a node group when isNode. */
    public void p(boolean isNode) {
        endGroup();
    }

    public void end(boolean isNode) {
        endGroup();
    }

    /** shouldExecute: bodies always run, so that each composition reaches every slot. */
    public boolean U(int forceBit, boolean parametersChanged) {
        return true;
    }

    public boolean shouldExecute(int forceBit, boolean parametersChanged) {
        return true;
    }

    /** The same in Compose's own argument order (parametersChanged, flags). */
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return true;
    }

    public boolean shouldRun(int forceBit, boolean parametersChanged) {
        return true;
    }

    public boolean shouldRender(int forceBit, boolean parametersChanged) {
        return true;
    }

    public boolean canSkip() {
        return false;
    }

    /** skipToGroupEnd: keeps the rest of the group as it stands. */
    public void X() {
        Frame frame = top();
        frame.cursor = frame.group.slots.size();
    }

    public void skipToGroupEnd() {
        X();
    }

    public boolean getSkipping() {
        return false;
    }

    // ---- nodes ----

    /** startReusableNode */
    public void h0() {
        startGroup(NODE_KEY);
    }

    public void startReusableNode() {
        h0();
    }

    public void startNode() {
        h0();
    }

    /** createNode: the node of a new node group comes from the factory. */
    public void k(Function0<?> factory) {
        top().group.node = factory.invoke();
    }

    public void createNode(Function0<?> factory) {
        k(factory);
    }

    /** useNode: the node group keeps the node it made before. */
    public void r0() {
    }

    public void useNode() {
    }

    public void reuseNode() {
    }

    public void endNode() {
        endGroup();
    }

    /** The node of the innermost node group. */
    public Object currentNode() {
        for (int i = frames.size() - 1; i >= 0; i--) {
            Object node = frames.get(i).group.node;
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    // ---- slots ----

    /** The last slot operation read a slot, so o0 replaces that slot rather than adding one. */
    private boolean lastRead;

    private Object nextSlot() {
        lastRead = true;
        Frame frame = top();
        ArrayList<Object> slots = frame.group.slots;
        if (frame.cursor < slots.size() && !(slots.get(frame.cursor) instanceof Group)) {
            return slots.get(frame.cursor++);
        }
        slots.add(frame.cursor++, h1.n_2.a);
        return h1.n_2.a;
    }

    private void setLastSlot(Object value) {
        Frame frame = top();
        if (!lastRead) {
            frame.group.slots.add(frame.cursor++, h1.n_2.a);
        }
        lastRead = false;
        Object old = frame.group.slots.set(frame.cursor - 1, value);
        if (old != value) {
            forgetLater(old);
            if (value instanceof RememberObserver) {
                sideEffects.add(() -> {
                    ((RememberObserver) value).onRemembered();
                    return null;
                });
            }
        }
    }

    /** rememberedValue */
    public Object R() {
        return nextSlot();
    }

    public Object rememberedValue() {
        return R();
    }

    /** updateRememberedValue */
    public void o0(Object value) {
        setLastSlot(value);
    }

    public void updateRememberedValue(Object value) {
        o0(value);
    }

    /** changed: compares with the value that the slot held and keeps the new one. */
    public boolean f(Object value) {
        Object old = nextSlot();
        if (old == h1.n_2.a || !Objects.equals(old, value)) {
            setLastSlot(value);
            return true;
        }
        lastRead = false;
        return false;
    }

    public boolean changed(Object value) {
        return f(value);
    }

    public boolean g(boolean value) {
        return f(value);
    }

    public boolean changed(boolean value) {
        return f(value);
    }

    public boolean changedBoolean(boolean value) {
        return f(value);
    }

    public boolean d(int value) {
        return f(value);
    }

    public boolean changed(int value) {
        return f(value);
    }

    public boolean changedInt(int value) {
        return f(value);
    }

    public boolean e(long value) {
        return f(value);
    }

    public boolean changed(long value) {
        return f(value);
    }

    public boolean changedLong(long value) {
        return f(value);
    }

    public boolean c(float value) {
        return f(value);
    }

    public boolean changed(float value) {
        return f(value);
    }

    /** changedInstance: compares by identity. */
    public boolean h(Object value) {
        Object old = nextSlot();
        if (old != value) {
            setLastSlot(value);
            return true;
        }
        lastRead = false;
        return false;
    }

    public boolean changedInstance(Object value) {
        return h(value);
    }

    public boolean hasChanged(Object value) {
        return f(value);
    }

    // ---- composition locals ----

    /** consume: the value provided nearest, else the local's default. */
    public Object j(CompositionLocal<?> local) {
        for (int i = locals.size() - 1; i >= 0; i--) {
            Map<Object, Object> map = locals.get(i);
            if (map.containsKey(local)) {
                return map.get(local);
            }
        }
        return local.defaultValue();
    }

    public Object consume(CompositionLocal<?> local) {
        return j(local);
    }

    public Object current(CompositionLocal<?> local) {
        return j(local);
    }

    /** currentCompositionLocalMap */
    public app.state.CompositionLocalMap l() {
        app.state.CompositionLocalMap map = new app.state.CompositionLocalMap();
        for (Map<Object, Object> provided : locals) {
            map.values.putAll(provided);
        }
        return map;
    }

    public app.state.CompositionLocalMap currentCompositionLocalMap() {
        return l();
    }

    /** The same, as Kotlin callers read it as a property */
    public app.state.CompositionLocalMap getCurrentCompositionLocalMap() {
        return l();
    }

    public app.state.CompositionLocalMap currentLocalMap() {
        return l();
    }

    public app.state.CompositionLocalMap currentLocals() {
        return l();
    }

    /** The context that subcompositions made here take their locals from. */
    public app.state.CompositionContext currentCompositionContext() {
        return new app.state.CompositionContext(this, l());
    }

    public app.state.CompositionContext compositionContext() {
        return currentCompositionContext();
    }

    /** Runs content with the given values provided to it. */
    public void provide(ProvidedValue<?>[] values, Function0<?> content) {
        Map<Object, Object> map = new HashMap<>();
        for (ProvidedValue<?> value : values) {
            map.put(value.getCompositionLocal(), value.getValue());
        }
        locals.add(map);
        try {
            content.invoke();
        } finally {
            locals.remove(locals.size() - 1);
        }
    }

    // ---- effects ----

    /** Queues work to run once this composition has been applied. */
    public void sideEffect(Function0<?> effect) {
        sideEffects.add(effect);
    }

    public kotlinx.coroutines.CoroutineScope effectScope() {
        return composition.scope;
    }

    /** Runs a Function2 composable as content: (composer, changed). */
    @SuppressWarnings("unchecked")
    public void content(Function2<?, ?, ?> content) {
        ((Function2<Object, Object, Object>) content).invoke(this, 0);
    }

    /** Applies a block to the current node, for node setters that are not compared. */
    @SuppressWarnings("unchecked")
    public void apply(Object value, Function2<?, ?, ?> block) {
        Object node = currentNode();
        if (node != null) {
            ((Function2<Object, Object, Object>) block).invoke(node, value);
        }
    }

    @SuppressWarnings("unchecked")
    public void apply(Function1<?, ?> block) {
        Object node = currentNode();
        if (node != null) {
            ((Function1<Object, Object>) block).invoke(node);
        }
    }
}
