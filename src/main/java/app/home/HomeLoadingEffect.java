/*
 * Reads the current loading flag on each pass and passes it, with a single kept
 * DeferredActionThunk, to d7.a_2.a. The thunk captures the feed, catalog, search, sort, filter,
 * error, retry and dismissed holders plus the coroutine scope. Only a change of scope, or an empty
 * slot, causes a new thunk to be built and stored with o0. When the U check fails, the body is
 * skipped through X().
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Registers a handler that is enabled while {@code loading} is true and runs a
 * {@link DeferredActionThunk} when triggered.
 */
public final class HomeLoadingEffect implements Function2 {
    public final h1.e3_2 loading;
    public final CoroutineScope scope;
    public final h1.k1_2 feedState;
    public final h1.k1_2 catalogState;
    public final h1.k1_2 searchState;
    public final v1.u_2 sortOrder;
    public final v1.u_2 filterOrder;
    public final h1.k1_2 errorState;
    public final h1.k1_2 retryState;
    public final h1.r1_2 dismissed;

    public HomeLoadingEffect(h1.e3_2 loading, CoroutineScope scope, h1.k1_2 feedState, h1.k1_2 catalogState,
            h1.k1_2 searchState, v1.u_2 sortOrder, v1.u_2 filterOrder, h1.k1_2 errorState, h1.k1_2 retryState,
            h1.r1_2 dismissed) {
        this.loading = loading;
        this.scope = scope;
        this.feedState = feedState;
        this.catalogState = catalogState;
        this.searchState = searchState;
        this.sortOrder = sortOrder;
        this.filterOrder = filterOrder;
        this.errorState = errorState;
        this.retryState = retryState;
        this.dismissed = dismissed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // False only when the low two bits are exactly binary 10. For example, 2 & 3 = 2 gives
        // false, while 3 & 3 = 3 gives true.
        boolean shouldCompose = (changed & 3) != 2;
        int changedBit = changed & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(changedBit, shouldCompose)) {
            // The cast requires the holder's value to be a non-null Boolean; a null would fail on
            // unboxing.
            boolean isLoading = (Boolean) this.loading.getValue();
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composerImpl.h(scope);
            Object action = composerImpl.R();
            // Only scope is compared here, so a different feedState or any other captured holder
            // under the same scope keeps the previously stored thunk.
            if (scopeChanged || action == h1.n_2.a) {
                action = new DeferredActionThunk(this.feedState, this.catalogState, this.searchState, this.sortOrder,
                        this.filterOrder, this.errorState, this.retryState, this.dismissed, scope);
                composerImpl.o0(action);
            }
            d7.a_2.a(isLoading, (Function0) action, composer, 0, 0);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
