/*
 * Adapts two large composables to a two-argument content lambda. Branch 0 calls
 * AppComposables.iconCacheK for the library screen. Branch 1 calls DialogHelpers.render with
 * connection, provider, auth and page status. Each constructor fixes the branch and stores its
 * arguments into the same set of fields, and invoke casts each field back to the type its branch
 * stored. Neither branch uses the caller's change flags beyond checking that they are an Integer;
 * each passes its own fixed updateChangedFlags value instead.
 */
package app.library.ui;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.settings.AuthStatus;
import app.ui.settings.ConnectionStatus;
import app.ui.settings.DialogHelpers;
import app.ui.settings.PrivaViaLibraryListsUiState;
import app.ui.settings.PageResult;
import app.ui.settings.ProviderStatus;
import focus.FocusRequester;

import com.sysalin.tv.domain.model.LibrarySourceMode;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Both branches share the captured fields; what a field holds depends on the branch.
public final class LibraryScreenContent implements Function2 {
    public final int branch;
    /**
     * Holds the LibrarySourceMode in branch 0 and the ConnectionStatus in branch 1.
     */
    public final Object sourceMode;
    /**
     * The five list fields hold lists in branch 0. In branch 1, the first three carry provider,
     * auth and page status, and the last two hold focus requesters.
     */
    public final Object firstList;
    public final Object secondList;
    public final Object thirdList;
    public final Object fourthList;
    public final Object fifthList;
    /**
     * In branch 1, firstText, secondText and thirdText hold focus requesters, and fourthText holds
     * the first callback.
     */
    public final Object firstText;
    /**
     * In branch 1, typeTab, sortOption and filterSpec hold callbacks.
     */
    public final Object typeTab;
    public final Object sortOption;
    public final Object secondText;
    public final Object thirdText;
    public final Object filterSpec;
    /**
     * Both focus requester fields hold a FocusRequester in both branches and are passed on without
     * a cast.
     */
    public final FocusRequester firstFocusRequester;
    public final FocusRequester secondFocusRequester;
    public final Object fourthText;
    /**
     * contentCallback is a Function2 in branch 0 and a Function0 in branch 1.
     */
    public final Function contentCallback;
    /**
     * The only callback field with a fixed Function1 type. It is passed uncast to both
     * composables.
     */
    public final Function1 changeCallback;
    public final Function firstAction;
    public final Function secondAction;
    public final Function thirdAction;
    /**
     * Typed Object because branch 1 stores the lists UI state here rather than a callback.
     */
    public final Object fourthAction;
    public final Function fifthAction;

    /**
     * Selects branch 0 and fills the fields in the order in which iconCacheK takes its parameters.
     */
    public LibraryScreenContent(LibrarySourceMode sourceMode, List firstList, List secondList, List thirdList, List fourthList, List fifthList, String firstText, LibraryTypeTab typeTab, LibrarySortOption sortOption, String secondText, String thirdText, LibraryQuickFilter filterSpec, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, String fourthText, Function2 contentCallback, Function1 changeCallback, Function1 firstAction, Function1 secondAction, Function1 thirdAction, Function1 fourthAction, Function1 fifthAction, int flags) {
        this.branch = 0;
        this.sourceMode = sourceMode;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.firstText = firstText;
        this.typeTab = typeTab;
        this.sortOption = sortOption;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.filterSpec = filterSpec;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.fourthText = fourthText;
        this.contentCallback = contentCallback;
        this.changeCallback = changeCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        switch (this.branch) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) changedValue).getClass();
                // iconCacheK always receives updateChangedFlags(1), not the caller's value.
                int changed = ComposeRuntime.updateChangedFlags(1);
                AppComposables.iconCacheK((LibrarySourceMode) this.sourceMode, (List) this.firstList, (List) this.secondList, (List) this.thirdList, (List) this.fourthList, (List) this.fifthList, (String) this.firstText, (LibraryTypeTab) this.typeTab, (LibrarySortOption) this.sortOption, (String) this.secondText, (String) this.thirdText, (LibraryQuickFilter) this.filterSpec, this.firstFocusRequester, this.secondFocusRequester, (String) this.fourthText, (Function2) this.contentCallback, this.changeCallback, (Function1) this.firstAction, (Function1) this.secondAction, (Function1) this.thirdAction, (Function1) this.fourthAction, (Function1) this.fifthAction, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) changedValue).getClass();
                // render receives updateChangedFlags(920322049). Its arguments are read from the
                // fields in the same order the branch 1 constructor filled them, so changing that
                // mapping on one side breaks the casts on the other.
                int changed = ComposeRuntime.updateChangedFlags(920322049);
                DialogHelpers.render((ConnectionStatus) this.sourceMode, (ProviderStatus) this.firstList, (AuthStatus) this.secondList, (PageResult) this.thirdList, this.firstFocusRequester, this.secondFocusRequester, (FocusRequester) this.fourthList, (FocusRequester) this.fifthList, (FocusRequester) this.firstText, (FocusRequester) this.secondText, (FocusRequester) this.thirdText, (Function0) this.fourthText, (Function0) this.typeTab, (Function0) this.sortOption, (Function0) this.filterSpec, (Function0) this.contentCallback, (Function0) this.firstAction, this.changeCallback, (Function0) this.secondAction, (Function0) this.thirdAction, (PrivaViaLibraryListsUiState) this.fourthAction, (Function0) this.fifthAction, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Selects branch 1 and reuses the branch 0 fields for dialog status, focus requesters and
     * callbacks. The lists state goes into fourthAction.
     */
    public LibraryScreenContent(ConnectionStatus connectionStatus, ProviderStatus providerStatus, AuthStatus authStatus, PageResult pageResult, FocusRequester firstFocusRequester, FocusRequester secondFocusRequester, FocusRequester thirdFocusRequester, FocusRequester fourthFocusRequester, FocusRequester fifthFocusRequester, FocusRequester sixthFocusRequester, FocusRequester seventhFocusRequester, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, Function0 fifthCallback, Function0 sixthCallback, Function1 changeCallback, Function0 seventhCallback, Function0 eighthCallback, PrivaViaLibraryListsUiState listsState, Function0 ninthCallback, int flags) {
        this.branch = 1;
        this.sourceMode = connectionStatus;
        this.firstList = providerStatus;
        this.secondList = authStatus;
        this.thirdList = pageResult;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.fourthList = thirdFocusRequester;
        this.fifthList = fourthFocusRequester;
        this.firstText = fifthFocusRequester;
        this.secondText = sixthFocusRequester;
        this.thirdText = seventhFocusRequester;
        this.fourthText = firstCallback;
        this.typeTab = secondCallback;
        this.sortOption = thirdCallback;
        this.filterSpec = fourthCallback;
        this.contentCallback = fifthCallback;
        this.firstAction = sixthCallback;
        this.changeCallback = changeCallback;
        this.secondAction = seventhCallback;
        this.thirdAction = eighthCallback;
        this.fourthAction = listsState;
        this.fifthAction = ninthCallback;
    }
}
