/*
 * Renders one entry of a list for each call. The index picks a Pair of CollectionSection and
 * String from items, and only a HeroRow section produces output: a PosterCard built from the row's
 * item plus ratings, poster-label and affinity settings from HomeUiState. Click, focus-state and
 * row-focus callbacks are built through the composer and reused under the conditions noted at each
 * step. Other section types only make the d0 and p(false) calls.
 */
package app.home;

import java.util.List;

import app.mapping.DataStoreFactory;
import app.sort.ImageRequest;
import app.ui5.PosterCards;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ItemRowComposer implements Function4 {
    public final List items;
    public final boolean showBadges;
    public final boolean showLabels;
    public final c2.a0_2 scrollState;
    public final HomeUiState settings;
    public final h1.r1_2 layoutState;
    public final Function3 onItemClick;
    public final float spacing;
    public final h1.k1_2 focusState;
    public final h1.k1_2 expandedState;

    /**
     * Parameter order matches field order; the first boolean is showBadges and the second is
     * showLabels.
     */
    public ItemRowComposer(List list, boolean z, boolean z2, c2.a0_2 focusRequester, HomeUiState homeUiState, h1.r1_2 intState, Function3 function3, float f, h1.k1_2 mutableState, h1.k1_2 mutableState2) {
        this.items = list;
        this.showBadges = z;
        this.showLabels = z2;
        this.scrollState = focusRequester;
        this.settings = homeUiState;
        this.layoutState = intState;
        this.onItemClick = function3;
        this.spacing = f;
        this.focusState = mutableState;
        this.expandedState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        h0.l columnScope = (h0.l) obj;
        int iIntValue = ((Number) obj2).intValue();
        h1.o_2 composer = (h1.o_2) obj3;
        int iIntValue2 = ((Number) obj4).intValue();
        int i = iIntValue2;
        // Same flag scheme as other row renderers: bit 4 or 2 from f(columnScope), and bit 32 or
        // 16 from d(iIntValue), each set only when its mask bits are clear.
        if ((iIntValue2 & 6) == 0) {
            i = iIntValue2 | (((h1.l0_2) composer).f(columnScope) ? 4 : 2);
        }
        if ((iIntValue2 & 48) == 0) {
            i |= ((h1.l0_2) composer).d(iIntValue) ? 32 : 16;
        }
        // changed is false only when the bits under mask 147 equal 146, as with 128|2|16.
        boolean changed = (i & 147) != 146;
        int i2 = i & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(i2, changed)) {
            // An index outside items throws before any d0 call is made.
            Pair pair = (Pair) this.items.get(iIntValue);
            composerImpl.d0(-264836256);
            CollectionSection collectionSectionA = (CollectionSection) pair.component1();
            String str = (String) pair.component2();
            if (collectionSectionA instanceof HeroRow) {
                composerImpl.d0(-264751782);
                HeroRow heroRow = (HeroRow) collectionSectionA;
                ImageRequest cardItem = DataStoreFactory.toCardItem(heroRow.item);
                // The c2.a0_2 value is passed only when showBadges or showLabels is true; with
                // both false, PosterCard gets null.
                c2.a0_2 focusRequester = (!this.showBadges && !this.showLabels) ? null : this.scrollState;
                HomeUiState settings = this.settings;
                boolean showRatings = settings.layoutSettings.getShowRatings();
                boolean posterLabelsEnabled = settings.posterLabelsEnabled;
                List affinity = settings.affinity;
                h1.r1_2 layoutState = this.layoutState;
                // Read on every pass, so the card receives whatever h() returns for this
                // composition.
                int focusedIndex = layoutState.h();
                Function3 onItemClick = this.onItemClick;
                boolean clickChanged = composerImpl.f(onItemClick);
                Object objR = composerImpl.R();
                h1.e_2 empty = h1.n_2.a;
                // ItemClickForwarder in mode 1 is rebuilt when f(onItemClick) returns true or R
                // returned the sentinel.
                if (clickChanged || objR == empty) {
                    objR = new ItemClickForwarder(1, onItemClick);
                    composerImpl.o0(objR);
                }
                Function1 function1 = (Function1) objR;
                x1.q_2 modifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0F);
                Object objR2 = composerImpl.R();
                // Built only at the sentinel, so it keeps the focusState and expandedState from
                // the first build.
                if (objR2 == empty) {
                    objR2 = new FocusStateUpdater(this.focusState, this.expandedState, 1);
                    composerImpl.o0(objR2);
                }
                Function1 function12 = (Function1) objR2;
                // Uses non-short-circuit | so f runs for both the section and layoutState on every
                // pass; || could skip the second call.
                boolean rowChanged = composerImpl.f(collectionSectionA) | composerImpl.f(layoutState);
                Object objR3 = composerImpl.R();
                if (rowChanged || objR3 == empty) {
                    objR3 = new RowFocusHandler(heroRow, layoutState, 1);
                    composerImpl.o0(objR3);
                }
                // The three Function1 arguments go in the order click, focus-state, row-focus, and
                // spacing comes from this instance.
                PosterCards.PosterCard(cardItem, function1, function12, (Function1) objR3, focusRequester, showRatings, false, this.spacing, focusedIndex, posterLabelsEnabled, affinity, modifier, composer, 384, 48, 64);
                composerImpl.p(false);
            } else {
                // Sections other than HeroRow produce nothing but this d0 and p(false) pair.
                composerImpl.d0(-263102334);
                composerImpl.p(false);
            }
            // Closes the d0 call opened before the section check, on both branches.
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
