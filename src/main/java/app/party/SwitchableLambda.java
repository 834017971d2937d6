/*
 * Packs two different composable calls into one Function2 class, picked by kind: the first
 * constructor sets kind 0 and leads invoke to CodeEntryKt.PlayerPanel, the second sets kind 1 and
 * leads to SelectableChip.ChipGroup. Shared fields typed as Object or Function hold different
 * types per kind, and invoke casts them back according to kind, so a field's real type depends on
 * which constructor ran.
 */
package app.party;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.collections.CollectionEditorState;
import app.collections.SelectableChip;
import app.party2.ActiveParty;
import app.party2.PartyMedia;
import app.state.ComposeRuntime;
import app.state.Composer;

public final class SwitchableLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats any value other than 0 as the
     * ChipGroup case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Function0 onA;
    public final Function0 onB;
    public final Function0 onC;
    public final Function fourth;
    public final Function fifth;
    public final Function1 onD;
    public final Function1 onE;
    public final Function1 onF;
    public final int flags;

    /**
     * Argument order matches PlayerPanel's, which invoke follows: activeParty, partyMedia,
     * enabled, timeout, then onA, onB, onC, fourth, fifth, onD, onE, onF.
     */
    public SwitchableLambda(ActiveParty activeParty, PartyMedia partyMedia, boolean enabled, Long timeout, Function0 onA, Function0 onB, Function0 onC, Function0 fourth, Function0 fifth, Function1 onD, Function1 onE, Function1 onF, int flags) {
        this.kind = 0;
        this.first = activeParty;
        this.second = partyMedia;
        this.enabled = enabled;
        this.third = timeout;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.fourth = fourth;
        this.fifth = fifth;
        this.onD = onD;
        this.onE = onE;
        this.onF = onF;
        this.flags = flags;
    }

    /**
     * Argument order matches ChipGroup's as invoke passes them, so the parameter named second ends
     * up sixth in that call, after onF.
     */
    public SwitchableLambda(CollectionEditorState collectionEditorState, boolean enabled, Function1 onD, Function1 onE, Function1 onF, Function1 second, Function1 third, Function1 fourth, Function0 onA, Function0 onB, Function1 fifth, Function0 onC, int flags) {
        this.kind = 1;
        this.first = collectionEditorState;
        this.enabled = enabled;
        this.onD = onD;
        this.onE = onE;
        this.onF = onF;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.onA = onA;
        this.onB = onB;
        this.fifth = fifth;
        this.onC = onC;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                ActiveParty activeParty = (ActiveParty) this.first;
                PartyMedia partyMedia = (PartyMedia) this.second;
                Long timeout = (Long) this.third;
                // The first constructor stored fourth and fifth as Function0 values, so these
                // casts succeed only for kind 0.
                Function0 fourthAction = (Function0) this.fourth;
                Function0 fifthAction = (Function0) this.fifth;
                Composer composer = (Composer) o;
                ((Number) o2).intValue();
                // ORs in 1 before updateChangedFlags, so flags 6 becomes 7 and flags 7 stays 7.
                int changed = ComposeRuntime.updateChangedFlags(flags | 1);
                CodeEntryKt.PlayerPanel(activeParty, partyMedia, enabled, timeout, onA, onB, onC, fourthAction, fifthAction, onD, onE, onF, composer, changed);
                return Unit.INSTANCE;
            default:
                CollectionEditorState collectionEditorState = (CollectionEditorState) this.first;
                // In kind 1 the shared fields second to fifth hold Function1 values, matching the
                // second constructor's parameter types.
                Function1 secondCallback = (Function1) this.second;
                Function1 thirdCallback = (Function1) this.third;
                Function1 fourthCallback = (Function1) this.fourth;
                Function1 fifthCallback = (Function1) this.fifth;
                Composer composer2 = (Composer) o;
                ((Number) o2).intValue();
                int changed2 = ComposeRuntime.updateChangedFlags(flags | 1);
                SelectableChip.ChipGroup(collectionEditorState, enabled, onD, onE, onF, secondCallback, thirdCallback, fourthCallback, onA, onB, fifthCallback, onC, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
