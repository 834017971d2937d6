/*
 * Renders one continue-watching card of a lazily built list, given an item scope, an index, a
 * Composer and a changed word. It records whether the scope and index changed, then either skips
 * the group or renders the card. To render, it fetches the ActionTarget at that index, gives it a
 * FocusRequester from the shared map, keeps click, long-click and focus handlers in composer
 * slots, sizes the card by style and calls CardComposer.ContinueWatchingCard. The focus handler
 * shares the focused-index state, and the long-click handler shares the menu-target state.
 */
package app.ui5;

import focus.ButtonFactory;
import app.focus.FocusRequester;
import app.home.ActionTarget;
import g0.c_2;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.state.IntState;
import app.state.MutableState;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.units.Dp;
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ContinueWatchingItemContent implements Function4 {
    public final List items;
    /**
     * Shared with the caller and filled here on demand, one FocusRequester per index; entries are
     * never removed here.
     */
    public final Map focusRequesters;
    public final IntState focusedIndexState;
    public final Function1 onItemFocused;
    public final ContinueWatchingCardStyle cardStyle;
    public final Dp posterWidth;
    public final Dp posterHeight;
    public final boolean showProgress;
    public final boolean showLabel;
    public final float cardScale;
    public final Function1 onItemClick;
    public final MutableState menuTargetState;

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        c_2 lazyItemScope = (c_2) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int flags;
        // Mask 6 holds the scope's state: when the caller left both bits clear, the composer is
        // asked, and 4 (changed) or 2 (same) is recorded.
        if ((changed & 6) == 0) {
            flags = (((ComposerImpl) composer).changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Mask 48 does the same for index, with 32 for changed and 16 for same, so after this both
        // fields are always filled in.
        if ((changed & 48) == 0) {
            flags |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Mask 147 keeps bits 0, 1, 4 and 7, and the body is skipped only when they read exactly
        // 146. Example: changed 0 with nothing changed gives flags 18; 18 & 147 = 18, so the body
        // still runs.
        if (composerImpl.shouldExecute(flags & 1, (flags & 147) != 146)) {
            // index must lie inside items, or IndexOutOfBoundsException is thrown before any group
            // is started.
            ActionTarget actionTarget = (ActionTarget) this.items.get(index);
            composerImpl.startReplaceGroup(-1917787725);
            Integer key = Integer.valueOf(index);
            Map map = this.focusRequesters;
            Object requesterValue = map.get(key);
            // A requester is created only on the first visit to an index and stored back into the
            // caller's map, so later passes reuse it.
            if (requesterValue == null) {
                requesterValue = new FocusRequester();
                map.put(key, requesterValue);
            }
            FocusRequester focusRequester = (FocusRequester) requesterValue;
            Modifier focusModifier = ButtonFactory.focusRequester(ModifierCompanion.INSTANCE, focusRequester);
            boolean targetChanged = composerImpl.changed(actionTarget);
            // rememberedValue takes no key, so the four slots below are told apart only by the
            // order of these reads; every read must run on each execution, in this order.
            Object clickValue = composerImpl.rememberedValue();
            EmptyMarker empty = Defaults.DEFAULT;
            // Both handlers are rebuilt when the target at this index changes, so neither keeps
            // acting on the item that used to sit there.
            if (targetChanged || clickValue == empty) {
                clickValue = new AlignmentUtils(this.onItemClick, actionTarget, 1);
                composerImpl.updateRememberedValue(clickValue);
            }
            Function0 onClick = (Function0) clickValue;
            boolean targetChanged2 = composerImpl.changed(actionTarget);
            Object longClickValue = composerImpl.rememberedValue();
            if (targetChanged2 || longClickValue == empty) {
                longClickValue = new AccountStats(actionTarget, this.menuTargetState, 1);
                composerImpl.updateRememberedValue(longClickValue);
            }
            Function0 onLongClick = (Function0) longClickValue;
            Object focusedValue = composerImpl.rememberedValue();
            // Created once with false; it is handed to FocusChangeHandler below, and its current
            // value is read on each execution.
            if (focusedValue == empty) {
                focusedValue = ComposeRuntime.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(focusedValue);
            }
            MutableState focusedState = (MutableState) focusedValue;
            boolean isFocused = ((Boolean) focusedState.getValue()).booleanValue();
            IntState intState = this.focusedIndexState;
            // Using | instead of || keeps the changed(intState) read unconditional. For index, a
            // known-same flag 16 gives 16 ^ 48 = 32, which is not above 32, so the composer is not
            // asked and the term is false. A known-changed flag 32 skips the query too and is true
            // through (flags & 48) == 32.
            boolean inputsChanged = composerImpl.changed(intState) | ((((flags & 112) ^ 48) > 32 && composerImpl.changedInt(index)) || (flags & 48) == 32);
            Function1 function1 = this.onItemFocused;
            boolean handlerChanged = inputsChanged | composerImpl.changed(function1);
            Object focusHandlerValue = composerImpl.rememberedValue();
            // Rebuilt when the focused-index state, the index or the focus callback changes, so it
            // never keeps an outdated one.
            if (handlerChanged || focusHandlerValue == empty) {
                focusHandlerValue = new FocusChangeHandler(index, function1, focusedState, intState);
                composerImpl.updateRememberedValue(focusHandlerValue);
            }
            Modifier modifier = ButtonFactory.onFocusChanged(focusModifier, (Function1) focusHandlerValue);
            int[] styleMap = ContinueWatchingCardStyleMap.$SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;
            ContinueWatchingCardStyle continueWatchingCardStyle = this.cardStyle;
            Dp widthDp = this.posterWidth;
            Dp heightDp = this.posterHeight;
            // Poster cards derive a missing dimension from the other one at a 2:3 ratio.
            float width;
            switch (styleMap[continueWatchingCardStyle.ordinal()]) {
                case 1:
                    // Example: width null and height 240 gives width 160; both null gives the 120
                    // by 180 default.
                    width = widthDp != null ? widthDp.value : heightDp != null ? heightDp.value * 0.6666667f : 120;
                    break;
                case 2:
                    width = 320;
                    break;
                case 3:
                    width = 220;
                    break;
                default:
                    // A style whose table slot is 0 reaches default and throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
            float height;
            switch (styleMap[continueWatchingCardStyle.ordinal()]) {
                case 1:
                    // Example: width 150 with height null gives height 225.
                    height = heightDp != null ? heightDp.value : widthDp != null ? widthDp.value * 1.5f : 180;
                    break;
                case 2:
                    height = 128;
                    break;
                case 3:
                    height = 124;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            CardComposer.ContinueWatchingCard(actionTarget, onClick, onLongClick, modifier, width, height, this.showProgress, this.showLabel, continueWatchingCardStyle, isFocused, this.cardScale, null, composer, 0, 0, 2048);
            composerImpl.end(false);
        } else {
            // On this path no remembered slot is read and the requester map is left untouched.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ContinueWatchingItemContent(List items, Map focusRequesters, IntState focusedIndexState, Function1 onItemFocused, ContinueWatchingCardStyle cardStyle, Dp posterWidth, Dp posterHeight, boolean showProgress, boolean showLabel, float cardScale, Function1 onItemClick, MutableState menuTargetState) {
        this.items = items;
        this.focusRequesters = focusRequesters;
        this.focusedIndexState = focusedIndexState;
        this.onItemFocused = onItemFocused;
        this.cardStyle = cardStyle;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
        this.showProgress = showProgress;
        this.showLabel = showLabel;
        this.cardScale = cardScale;
        this.onItemClick = onItemClick;
        this.menuTargetState = menuTargetState;
    }
}
