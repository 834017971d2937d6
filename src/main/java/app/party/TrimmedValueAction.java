/*
 * Callback that removes the last character of the code held in the code state and hands the
 * shorter code to CodeEntryKt.onCodeChanged. It passes along all six captured state holders, the
 * coroutine scope, the watch party manager, the focus requester and the animatable. This action
 * writes no state itself; any update to the code happens through onCodeChanged.
 */
package app.party;

import app.party2.WatchPartyManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class TrimmedValueAction implements Function0 {
    public final h1.k1_2 $code$delegate;
    public final h1.k1_2 $localError$delegate;
    public final h1.k1_2 $localMessage$delegate;
    public final h1.k1_2 $pendingGoalState$delegate;
    public final h1.k1_2 $pendingShotMakerIdState$delegate;
    public final h1.k1_2 $pendingShotTypeState$delegate;
    public final CoroutineScope $scope;
    public final WatchPartyManager $watchParty;
    public final c2.a0_2 $watchPartyActionsFocus;
    public final w.c_2 $watchPartyActionsScrollToTopSignal;

    public TrimmedValueAction(h1.k1_2 mutableState, h1.k1_2 mutableState2, h1.k1_2 mutableState3, h1.k1_2 mutableState4, h1.k1_2 mutableState5, h1.k1_2 mutableState6, CoroutineScope coroutineScope, WatchPartyManager watchPartyManager, c2.a0_2 focusRequester, w.c_2 animatable) {
        this.$code$delegate = mutableState;
        this.$pendingGoalState$delegate = mutableState2;
        this.$pendingShotTypeState$delegate = mutableState3;
        this.$pendingShotMakerIdState$delegate = mutableState4;
        this.$localError$delegate = mutableState5;
        this.$localMessage$delegate = mutableState6;
        this.$scope = coroutineScope;
        this.$watchParty = watchPartyManager;
        this.$watchPartyActionsFocus = focusRequester;
        this.$watchPartyActionsScrollToTopSignal = animatable;
    }

    @Override
    public final Object invoke() {
        // dropLast on an empty code returns an empty string instead of failing. For example, 123
        // becomes 12.
        String dropLast = StringsKt.dropLast((String) this.$code$delegate.getValue(), 1);
        // The argument order differs from the field order: the pending goal state comes first,
        // then the code state, and the trimmed string comes last.
        CodeEntryKt.onCodeChanged(this.$pendingGoalState$delegate, this.$code$delegate, this.$pendingShotTypeState$delegate, this.$pendingShotMakerIdState$delegate, this.$localError$delegate, this.$localMessage$delegate, this.$scope, this.$watchParty, this.$watchPartyActionsFocus, this.$watchPartyActionsScrollToTopSignal, dropLast);
        return Unit.INSTANCE;
    }
}
