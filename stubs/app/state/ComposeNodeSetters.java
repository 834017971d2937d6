/*
 * Gives each Compose UI node setter several alias fields, so callers that use different names all
 * reach the same x2.i_2 field.
 */
package app.state;

/**
 * Stand-in for Compose UI's node setters (ComposeUiNode) under the names the copied callers use:
 * each is one of x2.i_2's (factory, modifier, locals, measure policy, key hash, apply). The
 * updater calls (set, update ...) are ComposeRuntime's.
 */
public class ComposeNodeSetters extends ComposeRuntime {
    public static final x2.g_2 SetModifier = x2.i_2.d;
    public static final x2.g_2 setModifier = x2.i_2.d;
    public static final x2.g_2 SET_MODIFIER = x2.i_2.d;
    public static final x2.g_2 SetCompositionLocals = x2.i_2.e;
    public static final x2.g_2 setLocals = x2.i_2.e;
    public static final x2.g_2 SET_LOCALS = x2.i_2.e;
    public static final x2.g_2 SetCompositionLocalMap = x2.i_2.e;
    public static final x2.g_2 setCompositionLocals = x2.i_2.e;
    public static final x2.g_2 setCompositionLocalMap = x2.i_2.e;
    public static final x2.g_2 setLocalMap = x2.i_2.e;
    public static final x2.g_2 SetMeasurePolicy = x2.i_2.f;
    public static final x2.g_2 setMeasurePolicy = x2.i_2.f;
    public static final x2.g_2 SET_MEASURE_POLICY = x2.i_2.f;
    public static final x2.g_2 setPolicy = x2.i_2.f;
    public static final x2.g_2 SetCompositeKeyHash = x2.i_2.g;
    public static final x2.g_2 setKeyHash = x2.i_2.g;
    public static final x2.g_2 SET_KEY_HASH = x2.i_2.g;
    public static final x2.g_2 setCompositeKeyHash = x2.i_2.g;
    public static final x2.h_2 Constructor = x2.i_2.b;
    public static final x2.h_2 nodeConstructor = x2.i_2.b;
    public static final x2.h_2 CONSTRUCTOR = x2.i_2.b;
    public static final x2.h_2 constructor = x2.i_2.b;
    public static final x2.h_2 factory = x2.i_2.b;
    public static final x2.d_2 InitNode = x2.i_2.h;
    public static final x2.d_2 InitBlock = x2.i_2.h;
    public static final x2.d_2 INITIALIZER = x2.i_2.h;
    public static final x2.d_2 ApplyNode = x2.i_2.h;
    public static final x2.d_2 UpdateNode = x2.i_2.h;
    public static final x2.d_2 applyKeyHash = x2.i_2.h;
    public static final x2.d_2 keyHashApplier = x2.i_2.h;
    public static final x2.d_2 nodeInitializer = x2.i_2.h;
    public static final x2.d_2 deferredUpdate = x2.i_2.h;
    public static final x2.d_2 onAttach = x2.i_2.h;
    public static final x2.d_2 OnInit = x2.i_2.h;
    /** The composition context is not kept on a node. */
    public static final x2.g_2 SetCompositionContext = new x2.g_2((node, value) -> kotlin.Unit.INSTANCE);
}
