/*
 * Bundles the arguments of one of three screen-drawing calls so they can be run later as a
 * two-argument function. The kind value picks the target: 0 draws HomeScreenKt.ClassicHomeLayout,
 * 1 draws HomeScreenKt.GridHomeLayout, and any other value draws
 * LibraryListDialogs.LibraryListTabsDialog. The fields are typed loosely as Object or Function so
 * that both constructors can fill the same slots. invoke casts each field back to the type its
 * branch needs.
 */
package app.home;

import java.util.List;

import app.library.ui.LibraryListDialogs;

import app.state.Composer;
import app.state.ComposeRuntime;

import app.ui5.PosterCardStyle;

import data.sync.AddonCapabilities;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The same fields hold either the home-layout argument set from the first constructor or the
 * library-dialog argument set from the second. The branch chosen by kind must match whichever
 * constructor filled them.
 */
public final class DispatchAction implements Function2 {
    /**
     * Branch selector for invoke. The second constructor always sets 2, which falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Holds a HomeViewModel for kinds 0 and 1 and the dialog's List otherwise.
     */
    public final Object sessions;
    /**
     * Holds a HomeUiState for kinds 0 and 1 and an AddonCapabilities otherwise.
     */
    public final Object store;
    /**
     * Holds a PosterCardStyle for kinds 0 and 1 and a String otherwise.
     */
    public final Object pageId;
    /**
     * Holds a Function3 for kinds 0 and 1 and a String otherwise.
     */
    public final Object title;
    /**
     * Typed Function1 in both argument sets, so every branch passes it on without a cast.
     */
    public final Function1 onSelect;
    public final Function onOpen;
    public final Function onClose;
    /**
     * Only the dialog branch reads this flag from the field. The layout branches copy it into a
     * local first.
     */
    public final boolean showHeader;
    public final Function onLoad;
    public final Function onReset;
    public final Function onNext;
    public final Function onPrevious;

    /**
     * Used for kinds 0 and 1, and the caller must pass one of those values. Any other kind reaches
     * the dialog branch, whose casts to List, AddonCapabilities and String would fail on these
     * home-layout objects.
     */
    public DispatchAction(HomeViewModel viewModel, HomeUiState uiState, PosterCardStyle posterStyle, Function3 title, Function1 onSelect, Function1 onOpen, Function1 onClose, boolean showHeader, Function3 onLoad, Function2 onReset, Function1 onNext, Function2 onPrevious, int flags, int kind) {
        this.kind = kind;
        this.sessions = viewModel;
        this.store = uiState;
        this.pageId = posterStyle;
        this.title = title;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.showHeader = showHeader;
        this.onLoad = onLoad;
        this.onReset = onReset;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the fields according to the constructor that is expected to have
        // filled them. A mismatch shows up as a ClassCastException here, not at construction.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeViewModel viewModel = (HomeViewModel) this.sessions;
                HomeUiState uiState = (HomeUiState) this.store;
                PosterCardStyle posterStyle = (PosterCardStyle) this.pageId;
                Function3 title = (Function3) this.title;
                Function1 onSelect = this.onSelect;
                Function1 onOpen = (Function1) this.onOpen;
                Function1 onClose = (Function1) this.onClose;
                boolean showHeader = this.showHeader;
                Function3 onLoad = (Function3) this.onLoad;
                Function2 onReset = (Function2) this.onReset;
                Function1 onNext = (Function1) this.onNext;
                Function2 onPrevious = (Function2) this.onPrevious;
                // Arguments go out in the same order the first constructor took them.
                HomeScreenKt.ClassicHomeLayout(viewModel, uiState, posterStyle, title, onSelect, onOpen, onClose, showHeader, onLoad, onReset, onNext, onPrevious);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeViewModel viewModel = (HomeViewModel) this.sessions;
                HomeUiState uiState = (HomeUiState) this.store;
                PosterCardStyle posterStyle = (PosterCardStyle) this.pageId;
                Function3 title = (Function3) this.title;
                Function1 onSelect = this.onSelect;
                Function1 onOpen = (Function1) this.onOpen;
                Function1 onClose = (Function1) this.onClose;
                boolean showHeader = this.showHeader;
                Function3 onLoad = (Function3) this.onLoad;
                Function2 onReset = (Function2) this.onReset;
                Function1 onNext = (Function1) this.onNext;
                Function2 onPrevious = (Function2) this.onPrevious;
                // Same argument list as the classic layout. Only the called layout differs.
                HomeScreenKt.GridHomeLayout(viewModel, uiState, posterStyle, title, onSelect, onOpen, onClose, showHeader, onLoad, onReset, onNext, onPrevious);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // These casts follow the second constructor's layout: sessions is the List, store
                // the AddonCapabilities, and pageId and title are Strings.
                List list = (List) this.sessions;
                AddonCapabilities addonCapabilities = (AddonCapabilities) this.store;
                String pageId = (String) this.pageId;
                String title = (String) this.title;
                Function0 onLoad = (Function0) this.onLoad;
                Function0 onOpen = (Function0) this.onOpen;
                Function0 onClose = (Function0) this.onClose;
                Function0 onNext = (Function0) this.onNext;
                Function0 onReset = (Function0) this.onReset;
                Function0 onPrevious = (Function0) this.onPrevious;
                // The callbacks follow the second constructor's parameter order (onLoad, onOpen,
                // onClose, onNext, onReset, onPrevious), not the order in which the fields are
                // declared.
                LibraryListDialogs.LibraryListTabsDialog(list, addonCapabilities, pageId, title, this.showHeader, this.onSelect, onLoad, onOpen, onClose, onNext, onReset, onPrevious);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind at 2 so that invoke takes the dialog branch.
     */
    public DispatchAction(List list, AddonCapabilities addonCapabilities, String pageId, String title, boolean showHeader, Function1 onSelect, Function0 onLoad, Function0 onOpen, Function0 onClose, Function0 onNext, Function0 onReset, Function0 onPrevious, int flags) {
        this.kind = 2;
        this.sessions = list;
        this.store = addonCapabilities;
        this.pageId = pageId;
        this.title = title;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
        this.onLoad = onLoad;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onNext = onNext;
        this.onReset = onReset;
        this.onPrevious = onPrevious;
    }
}
