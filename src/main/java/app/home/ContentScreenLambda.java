/*
 * Stores the arguments of one of two composable bodies in shared Object fields and replays them
 * when called with a composer and a changed mask. Kind 0 reads a catalog row, a page index and a
 * page id from state holders, registers three keyed effects built from them, and then writes the
 * row into flagA. Kind 1 forwards its captured lists state, maps and callbacks to
 * ContentBlock.render. The field names fit kind 0, and the second constructor stores other types
 * in the same fields, so invoke casts them back for each kind.
 */
package app.home;

import java.util.Map;

import c2.a0_2;
import g0.e0_2;
import app.state.e3_2;
import app.state.e_2;
import app.state.f0_2;
import app.state.i_2;
import app.state.k1_2;
import app.state.l0_2;
import app.state.o_2;
import app.state.r1_2;
import app.state.s1_2;
import app.ui.settings.ContentBlock;
import app.ui.settings.SettingsListsState;
import app.ui.modifier.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentScreenLambda implements Function2 {
    /**
     * Set only by the constructors, 0 for the first and 1 for the second; any value other than 0
     * takes the ContentBlock branch.
     */
    public final int kind;
    public final Object titleState;
    public final Object indexState;
    public final Object idState;
    public final Object session;
    public final Object scope;
    public final Object flagA;
    public final Object flagB;
    public final Object repo;
    public final Object callback;
    public final Object stateB;
    public final Object flagC;
    public final Object flagD;
    public final Object stateC;
    public final Object flagE;

    public ContentScreenLambda(e3_2 titleState, e3_2 indexState, e3_2 idState, IndexHolder session,
                               e0_2 scope, k1_2 flagA, Map repo, r1_2 callback,
                               k1_2 flagB, s1_2 stateB, k1_2 flagC,
                               k1_2 flagD, s1_2 stateC, k1_2 flagE) {
        this.kind = 0;
        this.titleState = titleState;
        this.indexState = indexState;
        this.idState = idState;
        this.session = session;
        this.scope = scope;
        this.flagA = flagA;
        this.repo = repo;
        this.callback = callback;
        this.flagB = flagB;
        this.stateB = stateB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.stateC = stateC;
        this.flagE = flagE;
    }

    /**
     * Under kind 1, titleState holds the lists state, idState through flagA hold four maps, flagB,
     * repo, callback and stateB hold one-argument callbacks, flagC, flagD and flagE hold
     * no-argument callbacks, and stateC holds the modifier.
     */
    public ContentScreenLambda(SettingsListsState state, a0_2 indexState, Map idState,
                               Map session, Map scope, Map flagA,
                               Function1 flagB, Function0 flagC, Function0 flagD,
                               Function0 flagE, Function1 repo, Function1 callback,
                               Function1 stateB, q_2 stateC, int changed) {
        this.kind = 1;
        this.titleState = state;
        this.indexState = indexState;
        this.idState = idState;
        this.session = session;
        this.scope = scope;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.repo = repo;
        this.callback = callback;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                o_2 composer = (o_2) composerObj;
                int changed = (Integer) changedObj;
                // Example: changed 2 or 6 has low bits 2, so shouldCompose is false, while 0, 1 or
                // 3 gives true; masked keeps only bit 0, and the result of U alone decides whether
                // the body runs or X is called.
                boolean shouldCompose = (changed & 3) != 2;
                int masked = changed & 1;
                l0_2 composerImpl = (l0_2) composer;
                if (composerImpl.U(masked, shouldCompose)) {
                    CatalogRowState2 row = (CatalogRowState2) ((e3_2) titleState).getValue();
                    int pageIndex = ((Number) ((e3_2) indexState).getValue()).intValue();
                    String pageId = (String) ((e3_2) idState).getValue();

                    // Both itemCount and title stay null when there is no row, and itemCount also
                    // stays null when the row has no paging.
                    Integer itemCount = null;
                    String title = row != null ? row.title : null;
                    if (row != null) {
                        ob.n_2 paging = row.paging;
                        if (paging != null) {
                            itemCount = paging.c.size();
                        }
                    }

                    boolean changedA = composerImpl.f(row);
                    boolean changedB = composerImpl.h((IndexHolder) session);
                    // The value from R is compared with the marker h1.n_2.a, so the first pass
                    // always builds the lambda and stores it through o0.
                    Object rowEffectLambda = composerImpl.R();
                    e_2 marker = h1.n_2.a;
                    // Effect lambdas are remembered and only recreated when their keys change
                    if (changedA | changedB || rowEffectLambda == marker) {
                        // Keyed on the row and the session only, so a new page id by itself does
                        // not rebuild this effect.
                        rowEffectLambda = new ProviderRuleSet(row, (Map) repo, (IndexHolder) session, (r1_2) callback, null, 1);
                        composerImpl.o0(rowEffectLambda);
                    }
                    f0_2.f(title, itemCount, (Function2) rowEffectLambda, composer);

                    boolean changedC = composerImpl.f(pageId);
                    Object pagerEffectLambda = composerImpl.R();
                    if (changedC || pagerEffectLambda == marker) {
                        // Keyed only on pageId, so changes to the flags and states it captures do
                        // not rebuild it while the id stays the same.
                        pagerEffectLambda = new SuspendTask(pageId, (k1_2) flagB, (s1_2) stateB, (k1_2) flagC, (k1_2) flagD, (s1_2) stateC, null);
                        composerImpl.o0(pagerEffectLambda);
                    }
                    f0_2.d(composer, pageId, (Function2) pagerEffectLambda);

                    // The pagination effect gets these k1_2 references instead of the raw row and
                    // index, and the references also serve as two of its four keys.
                    k1_2 rowRef = i_2.D(row, composer);
                    k1_2 pageIndexRef = i_2.D(pageIndex, composer);
                    boolean changedD = composerImpl.f(scope);
                    boolean changedE = composerImpl.f(pageId);
                    boolean changedF = composerImpl.f(rowRef);
                    boolean changedG = composerImpl.f(pageIndexRef);
                    Object paginationEffectLambda = composerImpl.R();
                    if (changedD | changedE | changedF | changedG || paginationEffectLambda == marker) {
                        paginationEffectLambda = new NetworkSwitchMap((e0_2) scope, pageId, (s1_2) stateC, (s1_2) stateB, (k1_2) flagE, rowRef, pageIndexRef, null);
                        composerImpl.o0(paginationEffectLambda);
                    }
                    f0_2.f(pageId, scope, (Function2) paginationEffectLambda, composer);

                    ((k1_2) flagA).setValue(row);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).intValue();
                // The caller's changed value is unboxed and then replaced by i_2.I(224641), which
                // goes to render along with the composer; a changedObj that is not an Integer
                // throws ClassCastException.
                int changed = i_2.I(224641);
                ContentBlock.render((SettingsListsState) titleState, (a0_2) indexState,
                        (Map) idState, (Map) session, (Map) scope, (Map) flagA,
                        (Function1) flagB, (Function0) flagC, (Function0) flagD, (Function0) flagE,
                        (Function1) repo, (Function1) callback, (Function1) stateB,
                        (q_2) stateC, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
