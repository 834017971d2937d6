/*
 * Adapts two composable calls to a Function2 that takes a composer and a changed value. Each
 * constructor fixes kind and stores its arguments in shared fields, and invoke casts them back,
 * makes the call and returns Unit. Both branches unbox the changed value they receive and then set
 * it aside.
 */
package app.home;

import app.state.i_2;
import app.state.o_2;
import app.ui.modifier.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable body that switches on kind. Kind 0 renders ModernHomeLayout; kind 1 forwards to f_2.e. The
 * field names fit kind 0 only. Under kind 1, viewModel and uiState hold title and subtitle, and
 * onPosterClick, onLongPress, onToggle and onOpen hold year, season, imdbId and episode.
 */
public final class DetailsLambda implements Function2 {
    public final int kind;
    public final Object viewModel;
    public final Object uiState;
    public final Object onPosterClick;
    public final Object onLongPress;
    public final Object onToggle;
    public final Object onOpen;
    /**
     * As a primitive it reaches either call without a cast.
     */
    public final boolean enabled;
    public final Object onSearch;
    public final Object onRetry;
    public final Object onMore;

    public DetailsLambda(HomeViewModel viewModel, HomeUiState uiState, Function3 onPosterClick,
                         Function1 onLongPress, Function1 onToggle, Function1 onOpen,
                         boolean enabled, Function2 onSearch, Function1 onRetry,
                         Function2 onMore, int changed) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.onPosterClick = onPosterClick;
        this.onLongPress = onLongPress;
        this.onToggle = onToggle;
        this.onOpen = onOpen;
        this.enabled = enabled;
        this.onSearch = onSearch;
        this.onRetry = onRetry;
        this.onMore = onMore;
    }

    /**
     * extra1 goes into onRetry and extra2 into onSearch; invoke passes onRetry before onSearch, so
     * the two strings reach f_2.e in constructor order, and sizeModifier comes last through
     * onMore.
     */
    public DetailsLambda(String title, String subtitle, boolean enabled, Integer year,
                         Integer season, String imdbId, Integer episode, String extra1,
                         String extra2, q_2 sizeModifier, int changed) {
        this.kind = 1;
        this.viewModel = title;
        this.uiState = subtitle;
        this.enabled = enabled;
        this.onPosterClick = year;
        this.onLongPress = season;
        this.onToggle = imdbId;
        this.onOpen = episode;
        this.onRetry = extra1;
        this.onSearch = extra2;
        this.onMore = sizeModifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).intValue();
                // Unboxing changedObj throws if the value is null or is not an Integer, before any
                // call is made.
                int changed = i_2.I(905969665);
                HomeScreenKt.ModernHomeLayout((HomeViewModel) viewModel, (HomeUiState) uiState,
                               (Function3) onPosterClick, (Function1) onLongPress,
                               (Function1) onToggle, (Function1) onOpen,
                               enabled,
                               (Function2) onSearch, (Function1) onRetry,
                               (Function2) onMore);
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).intValue();
                // The constant 1 replaces the caller's changed value, and the composer is passed
                // just before it as the second-to-last argument.
                int changed = i_2.I(1);
                io.sentry.android.core.internal.util.f_2.e(
                        (String) viewModel, (String) uiState, enabled,
                        (Integer) onPosterClick, (Integer) onLongPress,
                        (String) onToggle, (Integer) onOpen,
                        (String) onRetry, (String) onSearch,
                        (q_2) onMore, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
