/*
 * Bundles four captured objects with a kind code. When invoked with an h1.o_2 and an Integer, it
 * casts those objects to the types one screen function expects and calls that function. Kinds 0
 * through 11 each select a distinct function, and any other kind falls to the default, which calls
 * SelectableChip.render. The four constructors decide which slot, first to fourth, each argument
 * lands in. Each case reads the slots back in a fixed pattern, so the constructor used and the
 * kind must agree or the casts fail at invoke time.
 */
package app.ui;

import com.sysalin.tv.domain.model.TraktCommentReview;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui5.StateLambda;
import app.library.ui.LibraryContentKt;
import app.party2.WatchPartyManager;
import app.party.CodeEntryKt;
import app.party.PartyViewModel;
import cloud.LibraryCloudStream;
import app.player.NextEpisodeInfo;
import app.player.PlaybackCommand;
import app.profile.ui.AddProfileItem;
import app.search.SearchViewModel;
import app.search.SearchScreenKt;
import app.ui.settings.BellebexSettingsKt2;
import app.ui.settings.ContentType2;
import app.ui.settings.TrailerListState;
import app.ui.settings.LayoutSettingsViewModel;
import app.ui.settings.BooleanToggle;
import app.ui.settings.SettingsCallback;
import app.addons.ui.CatalogOrderItem;
import app.addons.ui.AddonScreenKt;
import app.collections.SelectableChip;
import app.actions.ActionLambda;
import app.slots.ContentSlot;

public final class ReceiptPayload implements Function2 {
    /**
     * Slots are typed Object because their meaning depends on kind. Kind 1, for example, expects a
     * cloud stream, a container id string, a close callback and a browse callback in first through
     * fourth.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: the four objects fill first through fourth in argument order.
     */
    public ReceiptPayload(Object obj, Object obj2, Object obj3, Object obj4, int changed, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind is fixed at construction, so an instance always runs the same branch. An unknown
        // kind is not rejected; it runs the default branch.
        switch (this.kind) {
            case 0:
                TraktCommentReview trackCommentReview = (TraktCommentReview) this.first;
                l0.f_2 boxMeasurePolicy2 = (l0.f_2) this.second;
                Function0 onAction = (Function0) this.third;
                x1.q_2 modifier = (x1.q_2) this.fourth;
                h1.o_2 p = (h1.o_2) obj;
                int $changed = h1.i_2.I(1);
                DetailComponentsKt.commentReviewCard(trackCommentReview, boxMeasurePolicy2, onAction, modifier);
                return Unit.INSTANCE;
            case 1:
                LibraryCloudStream cloudFiles = (LibraryCloudStream) this.first;
                String containerId = (String) this.second;
                // Slots are not read positionally here: the browse callback comes from fourth and
                // the close callback from third. Kinds 6, 7, 8 and the default read the same
                // layout.
                Function1 onBrowse = (Function1) this.fourth;
                Function0 onClose = (Function0) this.third;
                h1.o_2 composer = (h1.o_2) obj;
                int $changed2 = h1.i_2.I(3073);
                LibraryContentKt.render(cloudFiles, containerId, onBrowse, onClose, composer, $changed2);
                return Unit.INSTANCE;
            case 2:
                WatchPartyManager manager = (WatchPartyManager) this.first;
                String id = (String) this.second;
                Function1 onDismiss = (Function1) this.third;
                Function1 onConfirm = (Function1) this.fourth;
                h1.o_2 composer2 = (h1.o_2) obj;
                int $changed3 = h1.i_2.I(3457);
                CodeEntryKt.showJoinPreview(manager, id, onDismiss, onConfirm, composer2, $changed3);
                return Unit.INSTANCE;
            case 3:
                String str11 = (String) this.first;
                Function0 onBack3 = (Function0) this.third;
                // The Function1 comes from second and the Function0 from third. Kinds 4 and 11
                // also read a function from second and a Function0 from third.
                Function1 onJump = (Function1) this.second;
                PartyViewModel viewModel2 = (PartyViewModel) this.fourth;
                h1.o_2 composer3 = (h1.o_2) obj;
                int $changed4 = h1.i_2.I(1);
                CodeEntryKt.codeEntryScreen(str11, onBack3, onJump, viewModel2, composer3, $changed4);
                return Unit.INSTANCE;
            case 4:
                NextEpisodeInfo nextEpisode = (NextEpisodeInfo) this.first;
                Function0 onSelectNext = (Function0) this.third;
                Function0 onToggleControls = (Function0) this.second;
                x1.q_2 modifier2 = (x1.q_2) this.fourth;
                h1.o_2 composer4 = (h1.o_2) obj;
                int $changed5 = h1.i_2.I(1);
                PlaybackCommand.show(nextEpisode, onSelectNext, onToggleControls, modifier2, composer4, $changed5);
                return Unit.INSTANCE;
            case 5:
                String displayName = (String) this.first;
                Function1 onDisplayNameChange = (Function1) this.second;
                c2.a0_2 fieldFocusRequester = (c2.a0_2) this.third;
                x1.q_2 focusModifier = (x1.q_2) this.fourth;
                h1.o_2 composer5 = (h1.o_2) obj;
                int $changed6 = h1.i_2.I(433);
                AddProfileItem.ProfileNameField(displayName, onDisplayNameChange, fieldFocusRequester, focusModifier, composer5, $changed6);
                return Unit.INSTANCE;
            case 6:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                Function3 content = (Function3) this.second;
                Function3 contentHorizontalPadding = (Function3) this.fourth;
                Function0 onSuggestionsVisibilityChanged = (Function0) this.third;
                h1.o_2 composer6 = (h1.o_2) obj;
                int $changed7 = h1.i_2.I(1);
                SearchScreenKt.searchScreen(searchViewModel, content, contentHorizontalPadding, onSuggestionsVisibilityChanged, composer6, $changed7);
                return Unit.INSTANCE;
            case 7:
                ArrayList options = (ArrayList) this.first;
                String heading = (String) this.second;
                Function1 onResolve = (Function1) this.fourth;
                Function0 onDismiss2 = (Function0) this.third;
                h1.o_2 composer7 = (h1.o_2) obj;
                int $changed8 = h1.i_2.I(3073);
                BellebexSettingsKt2.ResolveWithSelector(options, heading, onResolve, onDismiss2, composer7, $changed8);
                return Unit.INSTANCE;
            case 8:
                String str7 = (String) this.first;
                List list = (List) this.second;
                Function1 onGroupSelected = (Function1) this.fourth;
                Function0 onRulesToggled = (Function0) this.third;
                h1.o_2 composer8 = (h1.o_2) obj;
                int $changed9 = h1.i_2.I(3073);
                BellebexSettingsKt2.ReleaseGroupsSetting(str7, list, onGroupSelected, onRulesToggled, composer8, $changed9);
                return Unit.INSTANCE;
            case 9:
                ContentType2 activeContent = (ContentType2) this.first;
                TrailerListState trailerListState = (TrailerListState) this.second;
                SettingsCallback onAction2 = (SettingsCallback) this.third;
                LayoutSettingsViewModel depthController = (LayoutSettingsViewModel) this.fourth;
                h1.o_2 composer9 = (h1.o_2) obj;
                int $changed10 = h1.i_2.I(1);
                BooleanToggle.render(activeContent, trailerListState, onAction2, depthController, composer9, $changed10);
                return Unit.INSTANCE;
            case 10:
                // Emits a box node around the children, then the slot content
                x1.q_2 modifier3 = (x1.q_2) this.fourth;
                // Existing box case: all four slots are used, and unlike the other cases the
                // second invoke argument is read as flags.
                h1.k1_2 state = (h1.k1_2) this.first;
                r1.s_2 children = (r1.s_2) this.second;
                ContentSlot animatedVisibility = (ContentSlot) this.third;
                h1.o_2 composer10 = (h1.o_2) obj;
                int changedFlags = (Integer) obj2;
                // Worked flags: changedFlags 2 gives (2 & 3) == 2, so shouldRun is false, while 0,
                // 1 and 3 make it true. forceFlag keeps only the lowest bit, so 3 gives 1 and 2
                // gives 0.
                boolean shouldRun = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                h1.l0_2 composerImpl = (h1.l0_2) composer10;
                // When this check returns false, the else branch calls X and nothing below runs,
                // so neither the children nor the slot are invoked on that pass.
                if (composerImpl.U(forceFlag, shouldRun)) {
                    Object rememberedCallback = composerImpl.R();
                    h1.e_2 empty = h1.n_2.a;
                    // A new StateLambda over the same state is built only when the value read
                    // equals the sentinel h1.n_2.a, and it is then passed to o0. Any other value
                    // is used as it was read.
                    if (rememberedCallback == empty) {
                        rememberedCallback = new StateLambda(5, state);
                        composerImpl.o0(rememberedCallback);
                    }
                    // The callback is attached to the captured modifier, and that combined
                    // modifier is what x1.a_2.c materializes two lines below.
                    x1.q_2 withCallback = v2.d0_2.l(modifier3, (Function1) rememberedCallback);
                    v2.u0_2 measurePolicy = e0.q_2.d(x1.b_2.a, true);
                    int hashCode = Long.hashCode(composerImpl.T);
                    h1.a2_2 localMap = composerImpl.l();
                    x1.q_2 materialize = x1.a_2.c(composer10, withCallback);
                    x2.h_2 nodeFactory = x2.i_2.b;
                    composerImpl.h0();
                    // The S flag chooses between k with the node factory and r0. Either way, the
                    // five property calls that follow run in the same order.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer10, measurePolicy, x2.i_2.f);
                    h1.i_2.E(composer10, localMap, x2.i_2.e);
                    h1.i_2.E(composer10, hashCode, x2.i_2.g);
                    h1.i_2.y(composer10, x2.i_2.h);
                    h1.i_2.E(composer10, materialize, x2.i_2.d);
                    // Children run with 0 only after every property call, and before the slot
                    // content and p(true).
                    children.invoke(composer10, Integer.valueOf(0));
                    Object rememberedAction = composerImpl.R();
                    // Uses the same sentinel check as above, so a new ActionLambda is built only
                    // when R returns h1.n_2.a. The slot then receives it together with the
                    // constant 6.
                    if (rememberedAction == empty) {
                        rememberedAction = new ActionLambda(3, state);
                        composerImpl.o0(rememberedAction);
                    }
                    animatedVisibility.show((Function0) rememberedAction, composer10, 6);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            case 11:
                CatalogOrderItem item = (CatalogOrderItem) this.first;
                Function0 onEdit2 = (Function0) this.third;
                Function0 onRemove = (Function0) this.second;
                Function0 onDismiss3 = (Function0) this.fourth;
                h1.o_2 composer11 = (h1.o_2) obj;
                int $changed11 = h1.i_2.I(1);
                AddonScreenKt.AddonSheet(item, onEdit2, onRemove, onDismiss3, composer11, $changed11);
                return Unit.INSTANCE;
            default:
                List comments = (List) this.first;
                List replies = (List) this.second;
                Function1 onUndo = (Function1) this.fourth;
                Function0 onReport = (Function0) this.third;
                h1.o_2 composer12 = (h1.o_2) obj;
                int $changed12 = h1.i_2.I(1);
                SelectableChip.render(comments, replies, onUndo, onReport, composer12, $changed12);
                return Unit.INSTANCE;
        }
    }

    /**
     * Puts function in fourth and callback in third, the layout that kinds 1, 6, 7, 8 and the
     * default read: a Function0 from third and a Function from fourth.
     */
    public ReceiptPayload(Object obj, Object obj2, Function function, Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.fourth = function;
        this.third = callback;
    }

    /**
     * Puts the Function0 in third and the other function in second, the layout that kinds 3, 4 and
     * 11 read.
     */
    public ReceiptPayload(Object obj, Function0 function, Function function2, Object obj3, int changed, int kind) {
        this.kind = kind;
        this.first = obj;
        this.third = function;
        this.second = function2;
        this.fourth = obj3;
    }

    /**
     * Kind is fixed at 10. The modifier goes to fourth, the state to first, the children to second
     * and the slot to third, exactly where case 10 reads them.
     */
    public ReceiptPayload(x1.q_2 modifier, h1.k1_2 state, r1.s_2 children, ContentSlot animatedVisibility) {
        this.kind = 10;
        this.fourth = modifier;
        this.first = state;
        this.second = children;
        this.third = animatedVisibility;
    }
}
