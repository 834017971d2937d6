/*
 * Two-argument content object whose invoke chooses one of three branches by kind. Each branch
 * reads AddonUiState from stateHolder. When composerImpl.U returns true, it builds or reuses
 * ActionDispatchReference callbacks bound to the holder and hands them to a dialog in
 * AddonScreenKt. When U returns false, it calls composerImpl.X instead. The three-argument
 * constructor takes kind from its caller, while the two-argument one fixes kind at 1.
 */
package app.addons.ui;

import android.graphics.Bitmap;

import app.state.e3_2;
import app.state.k1_2;

import app.ui.settings.ActionDispatchReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content selected by kind. Kind 0 and the default show PendingChangeDialog while a
 * pending action exists, and kind 1 shows QrCodeDialog.
 */
public final class AddonSectionContent implements Function2 {
    public final int kind;
    public final AddonRepositoryHolder owner;
    public final k1_2 stateHolder;

    /**
     * The argument order is state, then holder, then kind, which differs from the two-argument
     * constructor's holder-then-state order.
     */
    public AddonSectionContent(k1_2 mutableState, AddonRepositoryHolder addonRepositoryHolder, int i) {
        this.kind = i;
        this.stateHolder = mutableState;
        this.owner = addonRepositoryHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    h1.o_2 composer = (h1.o_2) obj;
                    int changed = (Integer) obj2;
                    // Only the low two bits matter here: changed 2 gives false, and 0, 1 or 3 give
                    // true.
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    h1.l0_2 composerImpl = (h1.l0_2) composer;
                    if (composerImpl.U(forceFlag, shouldCompose)) {
                        // The pending change chooses the d0 key: 601445223 when it is null and
                        // 601445224 when it is present. Each key is closed by its own p(false).
                        PendingChangeInfo pendingAction = ((AddonUiState) this.stateHolder.getValue()).getPendingChange();
                        // With no pending change, no dialog is drawn, but the d0/p pair is still
                        // called.
                        if (pendingAction == null) {
                            composerImpl.d0(601445223);
                            composerImpl.p(false);
                        } else {
                            composerImpl.d0(601445224);
                            AddonRepositoryHolder holder = this.owner;
                            // Each of the two callbacks is rebuilt only when h(holder) is true or
                            // the stored value equals h1.n_2.a. Kinds 18 and 19 choose the two
                            // dispatch actions.
                            boolean holderChanged = composerImpl.h(holder);
                            Object remembered = composerImpl.R();
                            h1.e_2 empty = h1.n_2.a;
                            if (holderChanged || remembered == empty) {
                                remembered = new ActionDispatchReference(holder, 18);
                                composerImpl.o0(remembered);
                            }
                            Function0 onConfirm = (Function0) remembered;
                            boolean holderChanged2 = composerImpl.h(holder);
                            Object remembered2 = composerImpl.R();
                            if (holderChanged2 || remembered2 == empty) {
                                remembered2 = new ActionDispatchReference(holder, 19);
                                composerImpl.o0(remembered2);
                            }
                            // The kind-18 callback fills the confirm slot and the kind-19 callback
                            // fills the next one, so swapping the kinds swaps the actions.
                            AddonScreenKt.PendingChangeDialog(pendingAction, onConfirm, (Function0) remembered2, composer, 0);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    h1.o_2 composer = (h1.o_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    h1.l0_2 composerImpl = (h1.l0_2) composer;
                    if (composerImpl.U(forceFlag, shouldCompose)) {
                        e3_2 state = this.stateHolder;
                        // The bitmap and URL are passed on as stored, nulls included. The
                        // instruction text comes from a string resource through u6.g_2.L.
                        Bitmap qrBitmap = ((AddonUiState) state.getValue()).qrBitmap;
                        String qrUrl = ((AddonUiState) state.getValue()).getQrUrl();
                        String instruction = u6.g_2.L(com.manitux.nuviotv.R.string.addon_qr_addons_only_scan_instruction, composer);
                        AddonRepositoryHolder holder = this.owner;
                        boolean holderChanged = composerImpl.h(holder);
                        Object remembered = composerImpl.R();
                        // This branch has only one callback, kind 20, under the same rebuild rule
                        // as case 0.
                        if (holderChanged || remembered == h1.n_2.a) {
                            remembered = new ActionDispatchReference(holder, 20);
                            composerImpl.o0(remembered);
                        }
                        // The fifth argument is true while a pending change exists. Alpha is
                        // passed as 0.0F, and the two trailing ints are 0 and 32.
                        AddonScreenKt.QrCodeDialog(qrBitmap, qrUrl, instruction, (Function0) remembered,
                                ((AddonUiState) state.getValue()).getPendingChange() != null, 0.0F, composer, 0, 32);
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    h1.o_2 composer = (h1.o_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    h1.l0_2 composerImpl = (h1.l0_2) composer;
                    if (composerImpl.U(forceFlag, shouldCompose)) {
                        // This branch follows case 0 step for step, but with its own d0 keys,
                        // -1877535241 and -1877535240, and dispatch kinds 21 and 22.
                        PendingChangeInfo pendingAction = ((AddonUiState) this.stateHolder.getValue()).getPendingChange();
                        if (pendingAction == null) {
                            composerImpl.d0(-1877535241);
                            composerImpl.p(false);
                        } else {
                            composerImpl.d0(-1877535240);
                            AddonRepositoryHolder holder = this.owner;
                            boolean holderChanged = composerImpl.h(holder);
                            Object remembered = composerImpl.R();
                            h1.e_2 empty = h1.n_2.a;
                            if (holderChanged || remembered == empty) {
                                remembered = new ActionDispatchReference(holder, 21);
                                composerImpl.o0(remembered);
                            }
                            Function0 onConfirm = (Function0) remembered;
                            boolean holderChanged2 = composerImpl.h(holder);
                            Object remembered2 = composerImpl.R();
                            if (holderChanged2 || remembered2 == empty) {
                                remembered2 = new ActionDispatchReference(holder, 22);
                                composerImpl.o0(remembered2);
                            }
                            AddonScreenKt.PendingChangeDialog(pendingAction, onConfirm, (Function0) remembered2, composer, 0);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.X();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixing kind at 1 means invoke on such an instance always takes the QR branch.
     */
    public AddonSectionContent(AddonRepositoryHolder addonRepositoryHolder, k1_2 mutableState) {
        this.kind = 1;
        this.owner = addonRepositoryHolder;
        this.stateHolder = mutableState;
    }
}
