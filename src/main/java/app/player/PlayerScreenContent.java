/*
 * Composable body that feeds SubtitleSelectionOverlay. On each run it reads the title, label,
 * detail and count states, then builds seven callbacks, each stored in the composer's remembered
 * slots and rebuilt only when one of the objects it is keyed on reports a change. Several
 * callbacks capture the same MutableState objects, such as selectionState, editState and
 * dialogState. Remembered slots are read by position, so the seven remember blocks must keep
 * running in this order on every composition.
 */
package app.player;

import g0.e0_2;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.state.MutableState;
import app.ui.ClosureDispatcher;
import app.ui.LazyScreenLambda;
import app.ui.StateResetLambda;
import com.sysalin.tv.data.local.LocalSettingsStore;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class PlayerScreenContent implements Function2 {
    /**
     * Constructor arguments kept for the body; the lists, maps, flags and states are passed to the
     * overlay or captured by the callbacks built below.
     */
    public final List items;
    public final boolean enabled;
    public final e0_2 listState;
    public final Map itemsByKey;
    public final MutableState labelState;
    public final MutableState detailState;
    public final MutableState selectionState;
    public final MutableState titleState;
    public final MutableState focusState;
    public final MutableState panelState;
    public final MutableState editState;
    public final MutableState pendingState;
    public final List railItems;
    public final MutableState railIndexState;
    public final MutableState railFocusState;
    public final MutableState railVisibleState;
    public final boolean autoSelect;
    public final MutableState activeItemState;
    public final MutableState dialogState;
    public final LocalSettingsStore settingsStore;
    public final Map settingsByKey;
    public final MutableState savedState;
    public final MutableState resultState;
    public final String currentKey;
    public final Function1 onPrimaryAction;
    public final Function1 onSecondaryAction;
    public final Function0 onDismiss;
    public final MutableState countState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int $changed = (Integer) p2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Bit 0 of $changed and whether its low two bits differ from 2 go to shouldExecute; when
        // it returns false the body is skipped and skipToGroupEnd keeps the earlier output.
        if (composerImpl.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            String title = (String) this.titleState.getValue();
            String label = (String) this.labelState.getValue();
            String detail = (String) this.detailState.getValue();
            // countState must hold a Number, since its value is cast before intValue.
            int count = ((Number) this.countState.getValue()).intValue();
            // Each callback is remembered and only re-created when one of the values it captures changed.
            boolean changed = composerImpl.changed(this.labelState) | composerImpl.changed(this.detailState);
            Object rememberedValue = composerImpl.rememberedValue();
            // DEFAULT marks a slot with nothing remembered yet, so the first composition always
            // builds the callback.
            EmptyMarker empty = Defaults.DEFAULT;
            if (changed || rememberedValue == empty) {
                // Both states are cast to k1_2 to match the lambda's parameters; the trailing 8 is
                // passed as given.
                rememberedValue = new StateResetLambda((app.state.k1_2) this.labelState, (app.state.k1_2) this.detailState, 8);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function0 resetHandler = (Function0) rememberedValue;
            // Six states key the selection handler, the same six it captures, so this key list and
            // the constructor call below must stay in step.
            boolean changed2 = composerImpl.changed(this.selectionState) | composerImpl.changed(this.titleState)
                    | composerImpl.changed(this.focusState) | composerImpl.changed(this.panelState)
                    | composerImpl.changed(this.editState) | composerImpl.changed(this.pendingState);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                // The argument order here matches the key order above.
                rememberedValue2 = new LazyScreenLambda((app.state.k1_2) this.selectionState, (app.state.k1_2) this.titleState, (app.state.k1_2) this.focusState, (app.state.k1_2) this.panelState, (app.state.k1_2) this.editState, (app.state.k1_2) this.pendingState);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            Function1 selectionHandler = (Function1) rememberedValue2;
            boolean changed3 = composerImpl.changed(this.railItems) | composerImpl.changed(this.railIndexState)
                    | composerImpl.changed(this.railFocusState) | composerImpl.changed(this.railVisibleState);
            Object rememberedValue3 = composerImpl.rememberedValue();
            if (changed3 || rememberedValue3 == empty) {
                // Rebuilt when the rail list or any of its three states changes; the argument
                // order differs from the key order, with railVisibleState first.
                rememberedValue3 = new MoveFocusToLanguageRail(this.railVisibleState, this.railItems, this.railIndexState, this.railFocusState);
                composerImpl.updateRememberedValue(rememberedValue3);
            }
            // The remembered value is cast through KFunction before Function0; applyHandler below
            // uses the same pattern.
            Function0 moveFocusHandler = (Function0) (KFunction) rememberedValue3;
            // The boolean autoSelect goes through changedBoolean while objects use changed;
            // fourteen inputs key this callback, the same fourteen passed to ApplySelectionAction.
            boolean changed4 = composerImpl.changedBoolean(this.autoSelect) | composerImpl.changed(this.focusState)
                    | composerImpl.changed(this.selectionState) | composerImpl.changed(this.titleState)
                    | composerImpl.changed(this.items) | composerImpl.changed(this.activeItemState)
                    | composerImpl.changed(this.dialogState) | composerImpl.changed(this.settingsStore)
                    | composerImpl.changed(this.settingsByKey) | composerImpl.changed(this.savedState)
                    | composerImpl.changed(this.editState) | composerImpl.changed(this.pendingState)
                    | composerImpl.changed(this.resultState) | composerImpl.changed(this.currentKey);
            Object rememberedValue4 = composerImpl.rememberedValue();
            if (changed4 || rememberedValue4 == empty) {
                // ApplySelectionAction takes those inputs in its own order, starting with
                // autoSelect, items and currentKey.
                rememberedValue4 = new ApplySelectionAction(this.autoSelect, this.items, this.currentKey, this.selectionState, this.titleState, this.activeItemState, this.focusState, this.dialogState, this.settingsStore, this.settingsByKey, this.savedState, this.editState, this.pendingState, this.resultState);
                composerImpl.updateRememberedValue(rememberedValue4);
            }
            Function0 applyHandler = (Function0) (KFunction) rememberedValue4;
            boolean changed5 = composerImpl.changed(this.activeItemState) | composerImpl.changed(this.selectionState)
                    | composerImpl.changed(this.titleState) | composerImpl.changed(this.focusState)
                    | composerImpl.changed(this.panelState) | composerImpl.changed(this.editState)
                    | composerImpl.changed(this.onPrimaryAction) | composerImpl.changed(this.dialogState);
            Object rememberedValue5 = composerImpl.rememberedValue();
            if (changed5 || rememberedValue5 == empty) {
                // The trailing 0 marks this SelectionCallback as the primary one; the secondary
                // block below differs only in onSecondaryAction and 1.
                rememberedValue5 = new SelectionCallback(this.onPrimaryAction, this.activeItemState, this.selectionState, this.titleState, this.focusState, this.panelState, this.editState, this.dialogState, 0);
                composerImpl.updateRememberedValue(rememberedValue5);
            }
            Function2 primaryHandler = (Function2) rememberedValue5;
            // Keyed on the same seven states as the primary handler plus onSecondaryAction, so a
            // new secondary action rebuilds only this callback.
            boolean changed6 = composerImpl.changed(this.activeItemState) | composerImpl.changed(this.selectionState)
                    | composerImpl.changed(this.titleState) | composerImpl.changed(this.focusState)
                    | composerImpl.changed(this.panelState) | composerImpl.changed(this.editState)
                    | composerImpl.changed(this.onSecondaryAction) | composerImpl.changed(this.dialogState);
            Object rememberedValue6 = composerImpl.rememberedValue();
            if (changed6 || rememberedValue6 == empty) {
                rememberedValue6 = new SelectionCallback(this.onSecondaryAction, this.activeItemState, this.selectionState, this.titleState, this.focusState, this.panelState, this.editState, this.dialogState, 1);
                composerImpl.updateRememberedValue(rememberedValue6);
            }
            Function2 secondaryHandler = (Function2) rememberedValue6;
            boolean changed7 = composerImpl.changed(this.panelState) | composerImpl.changed(this.editState)
                    | composerImpl.changed(this.activeItemState) | composerImpl.changed(this.dialogState)
                    | composerImpl.changed(this.onDismiss);
            Object rememberedValue7 = composerImpl.rememberedValue();
            if (changed7 || rememberedValue7 == empty) {
                // Rebuilt when panelState, editState, activeItemState, dialogState or onDismiss
                // changes; these are also the five values it captures.
                rememberedValue7 = new ClosureDispatcher(this.onDismiss, this.panelState, this.editState, this.activeItemState, this.dialogState);
                composerImpl.updateRememberedValue(rememberedValue7);
            }
            Function1 closeHandler = (Function1) rememberedValue7;
            // Passes the states' current values, the fixed lists and maps and the seven callbacks,
            // with 0 as the overlay's changed mask; the composer is handed on uncast.
            SubtitleSelectionOverlayKt.SubtitleSelectionOverlay(title, this.items, this.enabled, this.listState, this.itemsByKey, label, detail, count, resetHandler, selectionHandler, moveFocusHandler, applyHandler, primaryHandler, secondaryHandler, closeHandler, composer, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores the arguments as given; the lists, maps and states are held by reference.
     */
    public PlayerScreenContent(List items, boolean enabled, e0_2 listState, Map itemsByKey, MutableState labelState, MutableState detailState, MutableState selectionState, MutableState titleState, MutableState focusState, MutableState panelState, MutableState editState, MutableState pendingState, List railItems, MutableState railIndexState, MutableState railFocusState, MutableState railVisibleState, boolean autoSelect, MutableState activeItemState, MutableState dialogState, LocalSettingsStore settingsStore, Map settingsByKey, MutableState savedState, MutableState resultState, String currentKey, Function1 onPrimaryAction, Function1 onSecondaryAction, Function0 onDismiss, MutableState countState) {
        this.items = items;
        this.enabled = enabled;
        this.listState = listState;
        this.itemsByKey = itemsByKey;
        this.labelState = labelState;
        this.detailState = detailState;
        this.selectionState = selectionState;
        this.titleState = titleState;
        this.focusState = focusState;
        this.panelState = panelState;
        this.editState = editState;
        this.pendingState = pendingState;
        this.railItems = railItems;
        this.railIndexState = railIndexState;
        this.railFocusState = railFocusState;
        this.railVisibleState = railVisibleState;
        this.autoSelect = autoSelect;
        this.activeItemState = activeItemState;
        this.dialogState = dialogState;
        this.settingsStore = settingsStore;
        this.settingsByKey = settingsByKey;
        this.savedState = savedState;
        this.resultState = resultState;
        this.currentKey = currentKey;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onDismiss = onDismiss;
        this.countState = countState;
    }
}
