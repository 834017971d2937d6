/*
 * Bundles several unrelated two-argument callbacks into one Function2 whose behavior is picked by
 * the integer branch fixed at construction. Each instance stores two untyped captures plus a
 * boolean, and invoke casts the captures back to the types its branch expects, so a capture of the
 * wrong type fails with ClassCastException only when the lambda is invoked. Branches 0 and 2 to 6
 * take a Composer and an Integer and forward to a composable, passing the boolean as a flag.
 * Branch 1 forwards a String and a List to a string-values helper and returns that helper's
 * result. Branch 7 and the default branch build their UI inline and cache their callbacks in
 * composer slots.
 */
package app.library.ui;

import cloud.LibraryCloudStream;
import app.home.BackgroundAdapter;
import app.navigation.NavHostRouteLambda;
import app.player.ActionLambda;
import app.player2.BackgroundModifiers;
import app.search.SearchComposables;
import app.search.SearchViewModel;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.CompositionLocalMap;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.ui.modifier.Alignment;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.ModifierFactory;
import app.ui.settings.BooleanToggle;
import app.ui3.ContextView;
import app.ui5.CatalogRowContent;
import app.ui5.ComposeLambda;
import app.state.lambda.ComposableLambda;
import draw.BorderStyle;
import focus.ButtonFactory;
import focus.FocusRequester;
import io.ktor.util.StringValuesBuilder;
import io.ktor.util.StringValuesLambdas;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import layout.BoxComposables;
import app.measure.MeasurePolicy;
import node.ComposeNodeFactory;
import node.ComposeNodeFactory2;
import app.state.ComposeNodeSetters;

public final class DispatchingLambda implements Function2 {
    public final int branch;
    public final boolean enabled;
    public final Object primary;
    public final Object secondary;

    /**
     * dispatchValue becomes the branch as given, so any value above 7 falls into the default
     * branch.
     */
    public DispatchingLambda(int dispatchValue, Object primaryDispatchValue, Object secondaryDispatchValue, boolean flag) {
        this.branch = dispatchValue;
        this.enabled = flag;
        this.primary = primaryDispatchValue;
        this.secondary = secondaryDispatchValue;
    }

    /**
     * The branch comes from the last int argument. nodeType and pendingInvalidations become the
     * two captures, and the applier flag becomes enabled.
     */
    public DispatchingLambda(Object nodeType, boolean applier, Function pendingInvalidations, int slotIndex, int skippedMask) {
        this.branch = skippedMask;
        this.primary = nodeType;
        this.enabled = applier;
        this.secondary = pendingInvalidations;
    }

    /**
     * Always selects branch 5 and stores the label and value that ValueRow later receives.
     */
    public DispatchingLambda(String label, Double value, boolean isDialogVisible, int selectedIndex) {
        this.branch = 5;
        this.primary = label;
        this.secondary = value;
        this.enabled = isDialogVisible;
    }

    /**
     * Branch 8 has no case of its own, so these instances run the default branch with the two
     * views and the placeholder flag.
     */
    public DispatchingLambda(ContextView primary, boolean shouldShowPlaceholder, ContextView secondary) {
        this.branch = 8;
        this.primary = primary;
        this.enabled = shouldShowPlaceholder;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object componentTree, Object conversionFailedEvent) {
        // The branch is chosen by the constructor that created this lambda.
        switch (this.branch) {
            case 0: {
                LibraryCloudStream cloudFileList = (LibraryCloudStream) this.primary;
                Function0 isRefreshing = (Function0) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                // The incoming Integer is only cast as a check, so a null or non-Integer fails on
                // the line above. The composable always receives updateChangedFlags(1) instead of
                // the caller's flags, and the later composable branches do the same.
                int changed = ComposeRuntime.updateChangedFlags(1);
                AppComposables.bugReportIcon(cloudFileList, this.enabled, isRefreshing, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                StringValuesBuilder stringValuesBuilder = (StringValuesBuilder) this.primary;
                Function2 valueHandler = (Function2) this.secondary;
                String str = (String) componentTree;
                List list = (List) conversionFailedEvent;
                // Unlike the composable branches, this branch returns the helper's result instead
                // of Unit, and it passes enabled as the first argument.
                return StringValuesLambdas.a(this.enabled, stringValuesBuilder, valueHandler, str, list);
            }
            case 2: {
                SearchViewModel searchViewModel = (SearchViewModel) this.primary;
                Function3 content = (Function3) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                SearchComposables.renderSearch(searchViewModel, this.enabled, content, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                String title = (String) this.primary;
                Function2 onChange = (Function2) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                BooleanToggle.ToggleRow(this.enabled, title, onChange, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                String title = (String) this.primary;
                Function1 onChange = (Function1) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                BooleanToggle.ToggleField(this.enabled, title, onChange, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                String summaryTitle = (String) this.primary;
                Double summaryValue = (Double) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                BooleanToggle.ValueRow(summaryTitle, summaryValue, this.enabled, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                String title = (String) this.primary;
                Function0 onClick = (Function0) this.secondary;
                Composer composer = (Composer) componentTree;
                ((Integer) conversionFailedEvent).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                CatalogRowContent.TabButton(title, this.enabled, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                ComposableLambda contentTemplate = (ComposableLambda) this.primary;
                ContextView state = (ContextView) this.secondary;
                Composer composer = (Composer) componentTree;
                int changed = (Integer) conversionFailedEvent;
                // shouldRun is false only when the low two bits equal 2: changed 2 gives false and
                // changed 3 gives true. When U returns false, the branch calls X() and emits
                // nothing.
                boolean shouldRun = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.U(changed & 1, shouldRun)) {
                    Modifier fillModifier = androidx.compose.foundation.layout.b_2.d(ModifierCompanion.INSTANCE, 1.0f);
                    boolean isEnabled = this.enabled;

                    // drawCallback is rebuilt only when enabled changed or the slot still holds
                    // the Defaults.DEFAULT marker. Otherwise the stored instance is reused, so
                    // the draw modifier gets the same function object on every recomposition.
                    boolean drawChanged = composerImpl.g(isEnabled);
                    Object drawCallback = composerImpl.R();
                    EmptyMarker empty = Defaults.DEFAULT;
                    if (drawChanged || drawCallback == empty) {
                        drawCallback = new BackgroundAdapter(isEnabled, 28);
                        composerImpl.o0(drawCallback);
                    }
                    // The modifiers are applied in this order: draw callback, then focus handling
                    // with FocusRequester.b, then focusable. The second cached callback is read
                    // afterwards, so the slot reads happen in the same order on every pass.
                    Modifier decorated = BackgroundModifiers.focusable(ButtonFactory.applyFocus(BorderStyle.drawWith(fillModifier, (Function1) drawCallback), FocusRequester.b));

                    // Follows the same rebuild rule as drawCallback, but in its own slot, with
                    // BackgroundAdapter variant 29, and observeFocus attaches it.
                    boolean focusChanged = composerImpl.g(isEnabled);
                    Object focusCallback = composerImpl.R();
                    if (focusChanged || focusCallback == empty) {
                        focusCallback = new BackgroundAdapter(isEnabled, 29);
                        composerImpl.o0(focusCallback);
                    }
                    Modifier focusModifier = ButtonFactory.observeFocus(decorated, (Function1) focusCallback);

                    MeasurePolicy measurePolicy = BoxComposables.measurePolicy(Alignment.a, false);

                    // keyHash is taken from the composer's T value and is written to the node
                    // below through SET_KEY_HASH.
                    int keyHash = Long.hashCode(composerImpl.T);

                    CompositionLocalMap locals = composerImpl.l();
                    Modifier materialized = ModifierFactory.materialize(composer, focusModifier);
                    ComposeNodeFactory2.COMPANION.getClass();
                    ComposeNodeFactory factory = ComposeNodeSetters.CONSTRUCTOR;
                    // h0 opens the node. When S is true, the composer creates a new node from
                    // factory; otherwise r0 reuses the existing one. The update calls that follow
                    // apply to whichever node is current.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    ComposeRuntime.updateNode(composer, measurePolicy, ComposeNodeSetters.SET_MEASURE_POLICY);
                    ComposeRuntime.updateNode(composer, locals, ComposeNodeSetters.SET_LOCALS);
                    ComposeRuntime.updateNode(composer, keyHash, ComposeNodeSetters.SET_KEY_HASH);
                    // initNode runs the initializer after the key hash update and before the
                    // modifier update.
                    ComposeRuntime.initNode(composer, ComposeNodeSetters.INITIALIZER);
                    ComposeRuntime.updateNode(composer, materialized, ComposeNodeSetters.SET_MODIFIER);
                    // Content composes after the node is opened and before p(true) closes it, so
                    // anything it emits belongs under this box. It receives the captured state and
                    // flags 0.
                    contentTemplate.invoke(state, composer, 0);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                ContextView primaryView = (ContextView) this.primary;
                ContextView secondaryView = (ContextView) this.secondary;
                Composer composer = (Composer) componentTree;
                int changed = (Integer) conversionFailedEvent;
                boolean shouldRun = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.U(changed & 1, shouldRun)) {
                    ModifierCompanion base = ModifierCompanion.INSTANCE;
                    // enabled picks the size modifier passed on below: b_2.d with 1.0f when true,
                    // or b_2.n with 0 when false.
                    Modifier sizeModifier = this.enabled ? androidx.compose.foundation.layout.b_2.d(base, 1.0f) : androidx.compose.foundation.layout.b_2.n(base, 0);

                    // The four callbacks below have no keys. Each is created once, while its slot
                    // still holds Defaults.DEFAULT, and is reused on every later recomposition.
                    // They must be read in this fixed order because each R() call consumes the
                    // next slot.
                    Object first = composerImpl.R();
                    EmptyMarker empty = Defaults.DEFAULT;
                    if (first == empty) {
                        first = new ComposeLambda(28);
                        composerImpl.o0(first);
                    }
                    Function1 firstCallback = (Function1) first;

                    Object second = composerImpl.R();
                    if (second == empty) {
                        second = new ComposeLambda(29);
                        composerImpl.o0(second);
                    }
                    Function1 secondCallback = (Function1) second;

                    Object third = composerImpl.R();
                    if (third == empty) {
                        third = new NavHostRouteLambda(0);
                        composerImpl.o0(third);
                    }
                    Function1 thirdCallback = (Function1) third;

                    Object fourth = composerImpl.R();
                    if (fourth == empty) {
                        fourth = new NavHostRouteLambda(1);
                        composerImpl.o0(fourth);
                    }
                    Function1 fourthCallback = (Function1) fourth;

                    // The non-short-circuit | makes both h calls run every time, so both
                    // comparison slots are consumed even when the first view changed. action is
                    // rebuilt when either view changed or on first composition.
                    boolean viewsChanged = composerImpl.h(primaryView) | composerImpl.h(secondaryView);
                    Object action = composerImpl.R();
                    if (viewsChanged || action == empty) {
                        action = new ActionLambda(primaryView, secondaryView, 28);
                        composerImpl.o0(action);
                    }

                    // Passes primaryView, the fixed label, the size modifier, the four cached
                    // callbacks and the action. secondaryView reaches this call only through the
                    // action.
                    io.sentry.transport.t_2.d(primaryView, "detail_child_idle", sizeModifier, null, firstCallback, secondCallback, thirdCallback, fourthCallback, (Function1) action, composer, 115015728, 536);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Like the first constructor, this one takes the branch directly from dispatchValue. Here the
     * boolean comes first in the argument list and becomes enabled.
     */
    public DispatchingLambda(boolean isDialogVisible, String initialModel, Function initialValue, int appContext, int dispatchValue) {
        this.branch = dispatchValue;
        this.enabled = isDialogVisible;
        this.primary = initialModel;
        this.secondary = initialValue;
    }
}
