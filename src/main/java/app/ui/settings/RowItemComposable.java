/*
 * Draws one item of a lazy list of settings tabs. For an item index it looks up the ChipSelection
 * at that index in tabs, then emits a row holding an optional section header and a
 * SettingsTopBarTab. The click, focus and key callbacks are kept in the composer's remembered
 * slots, so they are rebuilt only when the inputs they are checked against change. The
 * MutableState fields are shared with the caller. selectedCategoryState marks the selected tab,
 * three states go to the focus handler and two to the key handler.
 */
package app.ui.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.home.SelectionChangeHandler;
import app.library.ui.LibraryMiscActions;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.ComposeRuntime;
import app.state.CompositionContext;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.state.MutableState;
import app.ui.focus.FocusRequester;
import app.ui.graphics.TabIcon;
import app.ui.layout.Arrangement;
import app.ui.layout.MeasurePolicy;
import app.ui.layout.RowKt;
import app.ui.lazy.LazyItemScope;
import app.ui.modifier.Alignment;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.ModifierFactory;
import app.ui.node.ComposeNodeFactory;
import app.state.ComposeNodeSetters;
import app.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class RowItemComposable implements Function4 {
    public final ArrayList tabs;
    public final List headerIndices;
    /**
     * Keyed by Category. A category with no entry gives a null FocusRequester to the tab.
     */
    public final Map focusRequesters;
    public final Function1 onTabSelected;
    public final MutableState focusedState;
    public final MutableState selectedCategoryState;
    public final MutableState focusTargetState;
    public final MutableState focusRequestState;
    public final MutableState keyHandlerState;
    public final MutableState keyTargetState;

    public RowItemComposable(ArrayList arrayList, List list, Map map, Function1 function1, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.tabs = arrayList;
        this.headerIndices = list;
        this.focusRequesters = map;
        this.onTabSelected = function1;
        this.focusedState = mutableState;
        this.selectedCategoryState = mutableState2;
        this.focusTargetState = mutableState3;
        this.focusRequestState = mutableState4;
        this.keyHandlerState = mutableState5;
        this.keyTargetState = mutableState6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        // Mask 6 covers the scope bits. When the caller left them zero, the composer is asked: 4
        // means changed and 2 means unchanged. For example, intValue2 = 0 with an unchanged scope
        // gives i = 2.
        if ((intValue2 & 6) == 0) {
            i = (((ComposerImpl) composer).changed(lazyItemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Mask 48 covers the index bits: 32 means the index changed and 16 means it is unchanged.
        if ((intValue2 & 48) == 0) {
            i |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
        }
        // Mask 147 keeps bits 0, 1, 4 and 7. Skipping is possible only when the result is 146,
        // meaning both inputs are unchanged, bit 7 comes set from the caller and bit 0 is clear.
        // For example, intValue2 = 128 with nothing changed gives 128|2|16 = 146, so shouldCompose
        // is false. A changed index puts in 32 instead of 16, so the row composes again.
        boolean shouldCompose = (i & 147) != 146;
        int i2 = i & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i2, shouldCompose)) {
            // Throws IndexOutOfBoundsException if the index is past the end of tabs. The list must
            // match the lazy list's item count.
            ChipSelection chipSelection = (ChipSelection) this.tabs.get(intValue);
            // These fixed group keys identify positions in the composition. Changing a key makes
            // the composer treat that content as new.
            composerImpl.startReplaceableGroup(-60454666);
            MeasurePolicy measurePolicy = RowKt.measurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48);
            int hashCode = Long.hashCode(composerImpl.compositionKey);
            CompositionContext compositionContext = composerImpl.compositionContext();
            Modifier materialize = ModifierFactory.materialize(composer, ModifierCompanion.Instance);
            ComposeUiNode.Companion.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeNodeSetters.Constructor;
            // On first insertion a new node is created from the factory; on later passes the
            // existing node is reused. The setters below then configure whichever node is current.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(composeNodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeRuntime.set(composer, measurePolicy, ComposeNodeSetters.SetMeasurePolicy);
            ComposeRuntime.set(composer, compositionContext, ComposeNodeSetters.SetCompositionContext);
            ComposeRuntime.set(composer, hashCode, ComposeNodeSetters.SetCompositeKeyHash);
            ComposeRuntime.init(composer, ComposeNodeSetters.InitBlock);
            ComposeRuntime.set(composer, materialize, ComposeNodeSetters.SetModifier);
            // Each branch opens its own keyed group, and the branch without a header leaves it
            // empty. This keeps the two layouts in separate groups when an index moves in or out
            // of headerIndices.
            if (DialogHelpers.contains(intValue, this.headerIndices)) {
                composerImpl.startReplaceableGroup(-11608361);
                SectionHeader.render(0, composer);
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceableGroup(-11509378);
                composerImpl.endGroup(false);
            }
            String str = chipSelection.title;
            TabIcon icon = chipSelection.icon;
            Category selectedCategory = (Category) this.selectedCategoryState.getValue();
            Category category = chipSelection.category;
            // Compares by reference, so the tab is selected only when the state holds this exact
            // category object.
            boolean selected = selectedCategory == category;
            FocusRequester focusRequester = (FocusRequester) this.focusRequesters.get(category);
            Function1 onTabSelected = this.onTabSelected;
            // The non-short-circuit | makes both changed() calls run every pass, so each input is
            // checked on every composition.
            boolean changed = composerImpl.changed(onTabSelected) | composerImpl.changed(chipSelection);
            Object rememberedValue = composerImpl.rememberedValue();
            EmptyMarker emptyMarker = Defaults.DEFAULT;
            // A remembered value equal to Defaults.DEFAULT means this slot has no stored value
            // yet.
            if (changed || rememberedValue == emptyMarker) {
                rememberedValue = new CallLocalDelegateConstructor(onTabSelected, chipSelection, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            boolean changed2 = composerImpl.changed(chipSelection);
            MutableState focusedState = this.focusedState;
            boolean changed3 = changed2 | composerImpl.changed(focusedState);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed3 || rememberedValue2 == emptyMarker) {
                // Only the chip and focusedState are checked. Replacing the focusTargetState or
                // focusRequestState instances alone does not rebuild this handler.
                rememberedValue2 = new LibraryMiscActions(chipSelection, this.focusTargetState, focusedState, this.focusRequestState);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            Function0 function02 = (Function0) rememberedValue2;
            Object rememberedValue3 = composerImpl.rememberedValue();
            // No input is checked, so the key handler is made once for this slot and kept across
            // recompositions.
            if (rememberedValue3 == emptyMarker) {
                rememberedValue3 = new SelectionChangeHandler(this.keyHandlerState, this.keyTargetState, 3);
                composerImpl.updateRememberedValue(rememberedValue3);
            }
            SettingsComponents.SettingsTopBarTab(str, selected, function0, null, focusRequester, function02, icon, (Function1) rememberedValue3, composer, 100663296);
            // endGroup(true) closes the node opened by startNode, and endGroup(false) then closes
            // the replaceable group opened first.
            composerImpl.endGroup(true);
            composerImpl.endGroup(false);
        } else {
            // Skipped item: the composer keeps the output from the previous pass.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
