package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The search screen's three plain clicks: maps action to one event for viewModel: 0 sends
 * SaveRecentSearch (a result opened), 1 sends ClearRecentSearches and 2 sends RetrySearch.
 */
public final class DismissCallback implements Function0 {
    public final int action;
    public final SearchViewModel viewModel;

    public DismissCallback(SearchViewModel catalogViewModel, int i) {
        this.action = i;
        this.viewModel = catalogViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.action;
        SearchViewModel catalogViewModel = this.viewModel;
        switch (i) {
            case 0:
                catalogViewModel.onEvent(SearchEvent.SaveRecentSearch.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                catalogViewModel.onEvent(SearchEvent.ClearRecentSearches.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                catalogViewModel.onEvent(SearchEvent.RetrySearch.INSTANCE);
                return Unit.INSTANCE;
            // Any action outside 0 to 2, negatives included, also sends SearchEvent.
            default:
                catalogViewModel.onEvent(SearchEvent.RetrySearch.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
