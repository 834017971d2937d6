/*
 * Renders one tab button for each lazy-list item, taking the item's scope, its index, a Composer
 * and changed flags. The index looks up a number in seasons, and that number decides whether the
 * tab is selected, first or last, and which FocusRequester it uses. A modifier chain is built from
 * remembered lambdas: focus requester, then focus properties, then focus-change handler, then key
 * handler. A Card then shows the label with a click action. Two per-item Boolean states are
 * remembered: one is shared by the focus-change handler and the label, the other by the key
 * handler and the click action.
 */
package app.ui;

import java.util.List;
import java.util.Map;

import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;
import app.design.tokens.UiHelpersKt;
import focus.ButtonFactory;
import app.focus.FocusRequester;
import app.focus.FocusTarget;
import app.input.KeyInput;
import app.state.lambda.ComposableLambdaImpl;
import app.state.lambda.ComposableLambdas;
import g0.c_2;
import app.input.MediaKeyDispatcher;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.state.MutableState;
import app.text.TextStyle;
import app.ui.layout.BoxAlignment;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import ui.compose.ButtonDefaults2;
import ui.compose.ButtonParams;
import y5.m_2;
import androidx.tv.material3.MaterialKt;
import ui.compose.ImageRequestSpec;
import ui.compose.ImageScale;

public final class SelectorContent implements Function4 {
    /**
     * Numbers indexed by item position. Each entry is the value compared with selectedSeason and
     * with the ends of tabIndices.
     */
    public final List seasons;
    public final int selectedSeason;
    public final boolean isFirstTabVisible;
    /**
     * Only the first and last elements are read. The list must not be empty, because Kotlin's
     * first and last throw NoSuchElementException on an empty list.
     */
    public final List tabIndices;
    public final FocusRequester selectedState;
    public final boolean isExpanded;
    public final FocusRequester onSelectLeft;
    public final FocusRequester onSelectRight;
    public final Function1 onTabClick;
    public final BoxAlignment modifier;
    public final Function1 onFocus;
    public final ImageScale colors;
    public final ButtonParams textStyle;
    /**
     * Caches one FocusRequester per unselected tab value. Entries are added during composition on
     * first use and are not removed in this code.
     */
    public final Map tabStates;
    public final MutableState focusRequester;
    public final MutableState scrollRequester;
    public final MutableState hoverRequester;
    public final long contentWidth;
    public final TextStyle shape;

    public SelectorContent(List seasons, int selectedSeason, boolean isFirstTabVisible, List tabIndices, FocusRequester selectedState, boolean isExpanded, FocusRequester onSelectLeft, FocusRequester onSelectRight, Function1 onTabClick, BoxAlignment modifier, Function1 onFocus, ImageScale colors, ButtonParams textStyle, Map tabStates, MutableState focusRequester, MutableState scrollRequester, MutableState hoverRequester, long contentWidth, TextStyle shape) {
        this.seasons = seasons;
        this.selectedSeason = selectedSeason;
        this.isFirstTabVisible = isFirstTabVisible;
        this.tabIndices = tabIndices;
        this.selectedState = selectedState;
        this.isExpanded = isExpanded;
        this.onSelectLeft = onSelectLeft;
        this.onSelectRight = onSelectRight;
        this.onTabClick = onTabClick;
        this.modifier = modifier;
        this.onFocus = onFocus;
        this.colors = colors;
        this.textStyle = textStyle;
        this.tabStates = tabStates;
        this.focusRequester = focusRequester;
        this.scrollRequester = scrollRequester;
        this.hoverRequester = hoverRequester;
        this.contentWidth = contentWidth;
        this.shape = shape;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        c_2 lazyItemScope = (c_2) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int updateChangedFlags;
        // The flag values under mask 6 describe the item scope. When the caller left them clear,
        // the composer is asked, and 4 (changed) or 2 (unchanged) is ORed in.
        if ((intValue2 & 6) == 0) {
            updateChangedFlags = (composerImpl.changed(lazyItemScope) ? 4 : 2) | intValue2;
        } else {
            updateChangedFlags = intValue2;
        }
        // The flag values under 0x30 do the same for the index, adding 32 if it changed and 16 if
        // not.
        if ((intValue2 & 0x30) == 0) {
            updateChangedFlags |= composerImpl.changed(intValue) ? 32 : 16;
        }
        // The mask 0x93 keeps the values 1, 2, 16 and 128. Skipping is possible only when the
        // result is 146, meaning scope unchanged, index unchanged, 128 set and 1 clear. Example:
        // incoming 128 with nothing changed gives 128|2|16 = 146, so z is false. Incoming 0 gives
        // 18, so z is true and the tab is composed.
        boolean z = (updateChangedFlags & 0x93) != 146;
        if (composerImpl.shouldExecute(updateChangedFlags & 1, z)) {
            // get throws if the index is out of range, so seasons needs at least as many entries
            // as the lazy list has items.
            int intValue3 = ((Number) this.seasons.get(intValue)).intValue();
            composerImpl.startReplaceableGroup(380973601);
            boolean z2 = intValue3 == this.selectedSeason;
            // When isFirstTabVisible is false the two ends swap. With tabIndices [1, 2, 3] and the
            // flag true, value 1 sets z3 and value 3 sets z4; with the flag false, it is the other
            // way round.
            boolean z3 = this.isFirstTabVisible ? intValue3 == ((Number) CollectionsKt.first(this.tabIndices)).intValue() : intValue3 == ((Number) CollectionsKt.last(this.tabIndices)).intValue();
            boolean z4 = this.isFirstTabVisible ? intValue3 == ((Number) CollectionsKt.last(this.tabIndices)).intValue() : intValue3 == ((Number) CollectionsKt.first(this.tabIndices)).intValue();
            // Remembered slots are read in a fixed order on every pass and matched by position.
            // Adding or moving a remember call ahead of these would shift every later slot.
            Object rememberedValue = composerImpl.rememberedValue();
            EmptyMarker emptyMarker = Defaults.DEFAULT;
            if (rememberedValue == emptyMarker) {
                rememberedValue = ComposeRuntime.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            MutableState mutableState = (MutableState) rememberedValue;
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (rememberedValue2 == emptyMarker) {
                rememberedValue2 = ComposeRuntime.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            MutableState mutableState2 = (MutableState) rememberedValue2;
            MediaKeyDispatcher rememberTracker = UiHelpersKt.rememberTracker(composer);
            FocusRequester focusRequester2;
            // The selected and unselected branches use separate replaceable groups, which keeps
            // their slot contents apart when a tab switches between the two.
            if (z2) {
                composerImpl.startReplaceableGroup(381353226);
                composerImpl.endGroup(false);
                // The selected tab always uses the shared selectedState requester, so focusing
                // that requester reaches whichever tab is currently selected.
                focusRequester2 = this.selectedState;
            } else {
                composerImpl.startReplaceableGroup(381417427);
                boolean changed = composerImpl.changed(intValue3);
                Object rememberedValue3 = composerImpl.rememberedValue();
                // Rebuilt when the tab's value changes. The map returns the same requester for a
                // value already seen, so a value keeps its requester as long as the same map is
                // passed in.
                if (changed || rememberedValue3 == emptyMarker) {
                    Integer key = intValue3;
                    Object obj6 = this.tabStates.get(key);
                    if (obj6 == null) {
                        obj6 = new FocusRequester();
                        this.tabStates.put(key, obj6);
                    }
                    rememberedValue3 = (FocusRequester) obj6;
                    composerImpl.updateRememberedValue(rememberedValue3);
                }
                focusRequester2 = (FocusRequester) rememberedValue3;
                composerImpl.endGroup(false);
            }
            Modifier focusRequester5 = ButtonFactory.focusRequester(ModifierCompanion.INSTANCE, focusRequester2);
            // Every captured input is checked, so a change in expansion, end position, selection
            // or either left/right target builds a new focus-properties lambda.
            boolean changed2 = composerImpl.changed(this.isExpanded) | composerImpl.changed(z3) | composerImpl.changed(z4) | composerImpl.changed(z2) | composerImpl.changed(this.onSelectLeft) | composerImpl.changed(this.onSelectRight);
            Object rememberedValue4 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue4 == emptyMarker) {
                // onSelectLeft and onSelectRight are cast to FocusTarget, so they must implement
                // it.
                rememberedValue4 = new FocusPropertiesFunction(this.isExpanded, z3, z4, z2, (FocusTarget) this.onSelectLeft, (FocusTarget) this.onSelectRight);
                composerImpl.updateRememberedValue(rememberedValue4);
            }
            Modifier focusProperties = ButtonFactory.focusProperties(focusRequester5, (Function1) rememberedValue4);
            boolean changed3 = composerImpl.changed(intValue3) | composerImpl.changed(z2);
            Object rememberedValue5 = composerImpl.rememberedValue();
            if (changed3 || rememberedValue5 == emptyMarker) {
                // The focus-change handler gets the same first state later given to the label,
                // plus the three outer MutableStates. It is rebuilt only when the value or the
                // selection changes, so passing new outer state objects alone does not replace it.
                rememberedValue5 = new VisibilityStateLambda(intValue3, z2, mutableState, this.focusRequester, this.scrollRequester, this.hoverRequester);
                composerImpl.updateRememberedValue(rememberedValue5);
            }
            Modifier onFocusChanged = ButtonFactory.onFocusChanged(focusProperties, (Function1) rememberedValue5);
            boolean changed4 = composerImpl.changed(this.onTabClick) | composerImpl.changed(intValue3) | composerImpl.changedInstance(rememberTracker);
            Object rememberedValue6 = composerImpl.rememberedValue();
            if (changed4 || rememberedValue6 == emptyMarker) {
                // The key handler and the click action below both receive the second remembered
                // state, so they share one per-tab flag.
                rememberedValue6 = new MenuKeyHandler(this.onTabClick, intValue3, rememberTracker, mutableState2);
                composerImpl.updateRememberedValue(rememberedValue6);
            }
            Modifier onKeyEvent = KeyInput.onKeyEvent(onFocusChanged, (Function1) rememberedValue6);
            BoxAlignment f = ButtonDefaults2.DEFAULT_ALIGNMENT;
            ImageRequestSpec imageRequest = ButtonDefaults2.imageRequest(this.modifier, 6);
            long receiver;
            // Selected tabs pass the palette's primary colour as the first colour, and other tabs
            // pass its secondary. surface is the second colour in both cases.
            if (z2) {
                composerImpl.startReplaceableGroup(-957430195);
                receiver = ((ColorScheme) composerImpl.consume(ThemeProvider.LocalPalette)).primary;
            } else {
                composerImpl.startReplaceableGroup(-957428979);
                receiver = ((ColorScheme) composerImpl.consume(ThemeProvider.LocalPalette)).secondary;
            }
            // This single endGroup closes whichever of the two colour groups was started above.
            composerImpl.endGroup(false);
            m_2 buttonColors = ButtonDefaults2.buttonColors(receiver, ((ColorScheme) composerImpl.consume(ThemeProvider.LocalPalette)).surface, composer, 0, 58);
            boolean changed5 = composerImpl.changed(this.onFocus) | composerImpl.changed(intValue3);
            Object rememberedValue7 = composerImpl.rememberedValue();
            if (changed5 || rememberedValue7 == emptyMarker) {
                rememberedValue7 = new ToggleAction2(this.onFocus, intValue3, mutableState2, 1);
                composerImpl.updateRememberedValue(rememberedValue7);
            }
            Function0 function0 = (Function0) rememberedValue7;
            // The label shares the first remembered state with the focus-change handler, along
            // with the value, the selection, contentWidth and shape.
            ComposableLambdaImpl composableLambdaImpl = ComposableLambdas.composableLambda(-1435396459, new TabLabelContent(intValue3, z2, this.contentWidth, this.shape, mutableState), composer);
            MaterialKt.Card(function0, onKeyEvent, null, imageRequest, buttonColors, this.colors, this.textStyle, null, null, (Function1) composableLambdaImpl);
            composerImpl.endGroup(false);
        } else {
            // Reached when the flags show nothing changed and the composer allows skipping, so the
            // item's earlier output is kept.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
