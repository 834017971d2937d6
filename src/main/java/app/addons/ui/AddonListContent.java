/*
 * Four-argument item function that draws the addon at a given index of the stored list. invoke
 * builds a bitmask from the incoming flags and its two arguments. Only when composerImpl.U returns
 * true does it build or reuse four callbacks (open, remove, configure, toggle) and call
 * AddonScreenKt.AddonListItem; otherwise it calls composerImpl.X. Each callback is read back with
 * composerImpl.R and replaced through composerImpl.o0 when needed. Whether a row can move up or
 * down comes from its index and from the addon list held in catalogState.
 */
package app.addons.ui;

import actions.AddonStateCallback;

import com.sysalin.tv.domain.model.Addon;

import app.state.k1_2;

import app.ui.settings.AddonSelectLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

public final class AddonListContent implements Function4 {
    public final List addons;
    public final AddonRepositoryHolder owner;
    public final CoroutineScope scope;
    public final boolean readOnly;
    public final c2.a0_2 lazyState;
    public final k1_2 catalogState;
    public final k1_2 uiState;

    public AddonListContent(List list, AddonRepositoryHolder addonRepositoryHolder, CoroutineScope coroutineScope, boolean z, c2.a0_2 focusRequester, k1_2 mutableState, k1_2 mutableState2) {
        this.addons = list;
        this.owner = addonRepositoryHolder;
        this.scope = coroutineScope;
        this.readOnly = z;
        this.lazyState = focusRequester;
        this.catalogState = mutableState;
        this.uiState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        g0.c_2 itemScope = (g0.c_2) obj;
        int intValue = ((Number) obj2).intValue();
        h1.o_2 composer = (h1.o_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int dirty;
        // If bits 6 of the incoming flags are clear, bit 4 or bit 2 is set from
        // composerImpl.f(itemScope). Otherwise the incoming flags are kept as they are. Example:
        // flags 0 with f true gives dirty 4.
        if ((intValue2 & 6) == 0) {
            dirty = (((h1.l0_2) composer).f(itemScope) ? 4 : 2) | intValue2;
        } else {
            dirty = intValue2;
        }
        // Bits 48 are handled the same way, with 32 or 16 from composerImpl.d(index) OR-ed in.
        // Example: flags 0, f false and d true give 2|32 = 34.
        if ((intValue2 & 48) == 0) {
            dirty |= ((h1.l0_2) composer).d(intValue) ? 32 : 16;
        }
        boolean canMoveUp = false;
        boolean canMoveDown = true;
        // 147 is 128|16|2|1 and 146 is 128|16|2. The test is false only when bits 128, 16 and 2
        // are set and bit 1 is clear. Example: dirty 146 gives false, while 147 or 34 give true.
        boolean shouldCompose = (dirty & 147) != 146;
        int forceFlag = dirty & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            // get throws IndexOutOfBoundsException when intValue lies outside addons.
            Addon addon = (Addon) this.addons.get(intValue);
            composerImpl.d0(-1013457759);
            // When the value read back equals h1.n_2.a, a new j0.c_2 is made and stored; otherwise
            // the object read back is reused as stateHolder.
            Object rememberedValue = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            if (rememberedValue == empty) {
                rememberedValue = new j0.c_2();
                composerImpl.o0(rememberedValue);
            }
            j0.c_2 stateHolder = (j0.c_2) rememberedValue;
            x1.q_2 cardModifier = j0.d_2.a(x1.n_2.b, stateHolder);
            // canMoveUp is true for every index above 0.
            if (intValue > 0) {
                canMoveUp = true;
            }
            // The bound is the last index of the addons held in catalogState. For an empty list
            // getLastIndex is -1, so every index clears canMoveDown. Example: with 3 addons the
            // last index is 2, so index 1 keeps true and index 2 turns false.
            if (intValue >= CollectionsKt.getLastIndex(((AddonUiState) this.catalogState.getValue()).addons)) {
                canMoveDown = false;
            }
            AddonRepositoryHolder holder = this.owner;
            // The non-short-circuit | runs every h/f check even after one returns true. The open
            // callback is rebuilt when any check is true or the stored value equals h1.n_2.a.
            boolean invalidate = composerImpl.h(holder) | composerImpl.f(addon);
            CoroutineScope coroutineScope = this.scope;
            invalidate = invalidate | composerImpl.h(coroutineScope) | composerImpl.h(stateHolder);
            Object openValue = composerImpl.R();
            if (invalidate || openValue == empty) {
                openValue = new AddonActionLambda(holder, addon, coroutineScope, stateHolder, 0);
                composerImpl.o0(openValue);
            }
            Function0 onOpen = (Function0) openValue;

            // Remove depends on the same four inputs as open and differs only in the
            // AddonActionLambda kind, 1 instead of 0.
            invalidate = composerImpl.h(holder) | composerImpl.f(addon) | composerImpl.h(coroutineScope) | composerImpl.h(stateHolder);
            Object removeValue = composerImpl.R();
            if (invalidate || removeValue == empty) {
                removeValue = new AddonActionLambda(holder, addon, coroutineScope, stateHolder, 1);
                composerImpl.o0(removeValue);
            }
            Function0 onRemove = (Function0) removeValue;

            // Configure is rebuilt only when f(addon) is true or nothing has been stored yet. It
            // is an AddonStateCallback of kind 23 holding uiState.
            invalidate = composerImpl.f(addon);
            Object configureValue = composerImpl.R();
            if (invalidate || configureValue == empty) {
                configureValue = new AddonStateCallback(addon, this.uiState, 23);
                composerImpl.o0(configureValue);
            }
            Function0 onConfigure = (Function0) configureValue;

            // Toggle is an AddonSelectLambda of kind 15 that depends on holder and addon.
            invalidate = composerImpl.h(holder) | composerImpl.f(addon);
            Object toggleValue = composerImpl.R();
            if (invalidate || toggleValue == empty) {
                toggleValue = new AddonSelectLambda(holder, addon, 15);
                composerImpl.o0(toggleValue);
            }
            Function1 onToggleInstalled = (Function1) toggleValue;

            // only the first item receives the list's focus requester
            c2.a0_2 focusRequester = null;
            if (intValue == 0) {
                focusRequester = this.lazyState;
            }

            // Positional arguments are: the move flags third and fourth, holder.isEditMode()
            // ninth, !readOnly tenth, the focus requester eleventh, then composer and 0.
            AddonScreenKt.AddonListItem(cardModifier, addon, canMoveUp, canMoveDown, onOpen, onRemove, onConfigure, onToggleInstalled, holder.isEditMode(), !this.readOnly, focusRequester, composer, 0);
            // This p(false) closes the d0(-1013457759) opened above; both calls happen only in the
            // true branch.
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
