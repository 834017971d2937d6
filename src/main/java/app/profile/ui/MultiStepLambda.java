/*
 * One Function2 class that forwards to one of five UI functions, picked by the stage set in
 * whichever constructor ran: 0 ProfilePinOverlay, 1 ContentDiscoverySection, 2
 * BooleanToggle.ToggleRow, 3 PersonScreens.PersonContent and 4 CatalogScreens.CatalogContent. Each
 * constructor packs its arguments into the same slots (first to fourth, flag, callback, changed)
 * in its own layout, and the matching case casts them back. Any change to a constructor's slot
 * layout must be mirrored in its case, or invoke throws ClassCastException. Stages 2, 3 and 4 pass
 * the composer through to their targets; stages 0 and 1 do not.
 */
package app.profile.ui;

import com.sysalin.tv.data.local.LibraryStore;
import com.sysalin.tv.data.local.PlayerSettings;
import com.sysalin.tv.domain.model.PersonDetail;

import app.catalog.CatalogScreens;
import app.catalog.CatalogState;

import app.person.PersonScreens;

import app.poster.PosterOptions;

import app.ui.settings.BooleanToggle;
import app.ui.settings.SettingsComposablesKt;

import c2.a0_2;

import app.state.i_2;
import app.state.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui.modifier.q_2;

public final class MultiStepLambda implements Function2 {
    /**
     * The stage is fixed at construction and selects the case in invoke. Any value outside 0 to 3
     * falls to the default branch, which is the catalog call.
     */
    public final int stage;
    /**
     * The four Object slots hold different types in each stage, so read their meaning from the
     * constructor that filled them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;
    public final Object callback;
    /**
     * In stages 0, 1, 2 and 4 this is OR-ed with 1 before it goes through i_2.I. In stage 3 it
     * instead holds an int that is passed unchanged as PersonContent's sixth argument.
     */
    public final int changed;

    /**
     * Stage 0 layout: first holds the ProfileSource, second the reason string, third and fourth
     * the two Function0 values, callback the Function1 and flag the boolean.
     */
    public MultiStepLambda(ProfileSource state, boolean profile, String selectedReason, Function0 error, Function0 onSelected, Function1 onStarted, int changed) {
        this.stage = 0;
        this.first = state;
        this.flag = profile;
        this.second = selectedReason;
        this.third = error;
        this.fourth = onSelected;
        this.callback = onStarted;
        this.changed = changed;
    }

    /**
     * Stage 1 layout: third and fourth hold the first two actions, first holds the pin action,
     * second and callback hold the two a0_2 values and flag the boolean.
     */
    public MultiStepLambda(Function0 error, Function0 onSelected, Function0 pinMode, boolean profile, a0_2 mainFocusRequester, a0_2 pinFocusRequester, int changed) {
        this.stage = 1;
        this.third = error;
        this.fourth = onSelected;
        this.first = pinMode;
        this.flag = profile;
        this.second = mainFocusRequester;
        this.callback = pinFocusRequester;
        this.changed = changed;
    }

    /**
     * Stage 3 layout: first holds the PersonDetail, callback the Function1, second the Function3,
     * third the PosterOptions and fourth the second Function1, while the int parameter named error
     * is stored in changed.
     */
    public MultiStepLambda(PersonDetail itemScrollBy, boolean selectedTabIndex, Function1 state, Function3 intent, PosterOptions albumsByReleaseDate, int error, Function1 profile, int selectedReason) {
        this.stage = 3;
        this.first = itemScrollBy;
        this.flag = selectedTabIndex;
        this.callback = state;
        this.second = intent;
        this.third = albumsByReleaseDate;
        this.changed = error;
        this.fourth = profile;
    }

    /**
     * Stage 4 layout: second holds the title string, first the CatalogState, fourth the q_2,
     * callback the Function3 and third the reset action.
     */
    public MultiStepLambda(String model, boolean radii, CatalogState cells, q_2 intent, Function3 modifier, Function0 reset, int error) {
        this.stage = 4;
        this.second = model;
        this.flag = radii;
        this.first = cells;
        this.fourth = intent;
        this.callback = modifier;
        this.third = reset;
        this.changed = error;
    }

    /**
     * Stage 2 layout: the slots follow the parameter order, with store, item id, item type and
     * PlayerSettings in first to fourth, isTracked in flag and onPlay in callback.
     */
    public MultiStepLambda(LibraryStore store, String trackedItemId, String trackedItemType, PlayerSettings playerSettings, boolean isTracked, Function1 onPlay, int changed) {
        this.stage = 2;
        this.first = store;
        this.second = trackedItemId;
        this.third = trackedItemType;
        this.fourth = playerSettings;
        this.flag = isTracked;
        this.callback = onPlay;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.stage) {
            case 0:
                o_2 c = (o_2) obj;
                ((Integer) obj2).intValue();
                int pinFlags = i_2.I(this.changed | 1);
                Function0<Unit> onSelected = (Function0) this.fourth;
                Function1<Function0<Unit>, Unit> onStarted = (Function1) this.callback;
                ProfileSource state = (ProfileSource) this.first;
                String selectedReason = (String) this.second;
                Function0<Unit> error = (Function0) this.third;
                // The second Function1 is cast back from callback, and the boolean comes straight
                // from flag.
                ProfileScreenContent.ProfilePinOverlay(state, this.flag, selectedReason, error, onSelected, (Function1) onStarted);
                return Unit.INSTANCE;
            case 1:
                o_2 composer = (o_2) obj;
                ((Integer) obj2).getClass();
                int changedBits = this.changed | 1;
                Function0<Unit> firstAction = (Function0) this.third;
                Function0<Unit> secondAction = (Function0) this.fourth;
                Function0<Unit> showPinDialog = (Function0) this.first;
                boolean enabled = this.flag;
                a0_2 focusRequester = (a0_2) this.second;
                a0_2 focusRequester2 = (a0_2) this.callback;
                int sectionFlags = i_2.I(changedBits);
                // Arguments are passed in constructor order: the two actions, the pin action, the
                // boolean and then both a0_2 values.
                SettingsComposablesKt.ContentDiscoverySection(firstAction, secondAction, showPinDialog, enabled, focusRequester, focusRequester2);
                return Unit.INSTANCE;
            case 2:
                o_2 local = (o_2) obj;
                ((Integer) obj2).intValue();
                int toggleBits = this.changed | 1;
                LibraryStore model = (LibraryStore) this.first;
                String itemId = (String) this.second;
                String itemType = (String) this.third;
                PlayerSettings itemLink = (PlayerSettings) this.fourth;
                Function1<PlayerSettings, Unit> cast = (Function1) this.callback;
                boolean actor = this.flag;
                // The composer and the converted flags go last, after the five captured values and
                // the callback.
                BooleanToggle.ToggleRow(model, itemId, itemType, itemLink, actor, (Function1) cast, local, i_2.I(toggleBits));
                return Unit.INSTANCE;
            case 3:
                o_2 cast2 = (o_2) obj;
                ((Integer) obj2).getClass();
                int genre = i_2.I(1);
                int album = this.changed;
                PersonDetail person = (PersonDetail) this.first;
                boolean albumsWithAlbumsLabel = this.flag;
                Function1<Boolean, Unit> photos = (Function1) this.callback;
                Function3 label = (Function3) this.second;
                PosterOptions posterOptions = (PosterOptions) this.third;
                Function1<PosterOptions, Unit> posterOptions2 = (Function1) this.fourth;
                // The stored int sits between posterOptions and the second Function1, and the last
                // argument is built from the constant 1 rather than from a stored value.
                PersonScreens.PersonContent(person, albumsWithAlbumsLabel, photos, label, posterOptions, album, posterOptions2, cast2, genre);
                return Unit.INSTANCE;
            default:
                o_2 model2 = (o_2) obj;
                ((Integer) obj2).getClass();
                int modifier2 = this.changed | 1;
                Function3 itemId2 = (Function3) this.callback;
                Function0<Unit> hideWatched = (Function0) this.third;
                String title = (String) this.second;
                CatalogState state2 = (CatalogState) this.first;
                q_2 type = (q_2) this.fourth;
                boolean loading = this.flag;
                int pages = i_2.I(modifier2);
                // The title comes before the boolean and the state here, which is a different
                // order from the constructor's parameters.
                CatalogScreens.CatalogContent(title, loading, state2, type, itemId2, hideWatched, model2, pages);
                return Unit.INSTANCE;
        }
    }
}
