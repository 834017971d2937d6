/*
 * Holds every argument that ItemRowLayout.render needs for a details screen: meta, video,
 * next-to-watch data, flags, modifiers, ratings, cast list, the selected tab and the click,
 * toggle, retry, trailer, back and search callbacks. It does this so the call can be passed around
 * as a Function2. invoke unboxes its Integer argument without using it, computes fixed flags, and
 * forwards all fields in one call with the composer. The fields are final and set only by the
 * constructor, so each instance always renders with the same values.
 */
package app.ui;

import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.PrivaViaRatings;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.NextToWatch;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MetaDetailsScreenContent implements Function2 {
    public final Meta meta;
    public final Video video;
    public final NextToWatch nextToWatch;
    public final Function0 onPlayClick;
    public final boolean hasNextEpisode;
    public final Function0 onShuffleClick;
    public final boolean isShuffleEnabled;
    public final Function0 onToggleWatched;
    public final Function0 onMarkWatched;
    public final boolean isWatchedState;
    public final boolean isLoadingRatings;
    public final Function0 onRetry;
    public final boolean isInLibrary;
    public final Function0 onLibraryToggle;
    public final boolean isSaved;
    public final EpisodeShuffleSettings shuffleSettings;
    public final boolean isEpisodeSelected;
    public final Function0 onEpisodeSelect;
    public final int selectedTab;
    public final c2.a0_2 titleModifier;
    public final boolean showRatings;
    public final PrivaViaRatings ratings;
    public final List castMembers;
    public final boolean showCast;
    /**
     * Declared as the boxed Float, so it may hold null, unlike the primitive boolean flags around
     * it.
     */
    public final Float rating;
    public final boolean isTrailerAvailable;
    public final boolean isTrailerPlaying;
    public final c2.a0_2 trailerModifier;
    public final Function0 onSeasonSelect;
    public final Function0 onOpenTrailer;
    public final Function0 onBack;
    public final Function1 onSearch;

    /**
     * Each argument is stored as given, and the trailing flags value is not kept in a field. The
     * render call takes the fields in the same order as this constructor's parameters, so a new
     * parameter needs a matching position in both.
     */
    public MetaDetailsScreenContent(Meta meta, Video video, NextToWatch nextToWatch, Function0 onPlayClick, boolean hasNextEpisode, Function0 onShuffleClick, boolean isShuffleEnabled, Function0 onToggleWatched, Function0 onMarkWatched, boolean isWatchedState, boolean isLoadingRatings, Function0 onRetry, boolean isInLibrary, Function0 onLibraryToggle, boolean isSaved, EpisodeShuffleSettings episodeShuffleSettings, boolean isEpisodeSelected, Function0 onEpisodeSelect, c2.a0_2 titleModifier, boolean showRatings, PrivaViaRatings privaViaRatings, List list, boolean showCast, Float f, boolean isTrailerAvailable, boolean isTrailerPlaying, c2.a0_2 trailerModifier, int selectedTab, Function0 onSeasonSelect, Function0 onOpenTrailer, Function0 onBack, Function1 onSearch, int flags) {
        this.meta = meta;
        this.video = video;
        this.nextToWatch = nextToWatch;
        this.onPlayClick = onPlayClick;
        this.hasNextEpisode = hasNextEpisode;
        this.onShuffleClick = onShuffleClick;
        this.isShuffleEnabled = isShuffleEnabled;
        this.onToggleWatched = onToggleWatched;
        this.onMarkWatched = onMarkWatched;
        this.isWatchedState = isWatchedState;
        this.isLoadingRatings = isLoadingRatings;
        this.onRetry = onRetry;
        this.isInLibrary = isInLibrary;
        this.onLibraryToggle = onLibraryToggle;
        this.isSaved = isSaved;
        this.shuffleSettings = episodeShuffleSettings;
        this.isEpisodeSelected = isEpisodeSelected;
        this.onEpisodeSelect = onEpisodeSelect;
        this.titleModifier = titleModifier;
        this.showRatings = showRatings;
        this.ratings = privaViaRatings;
        this.castMembers = list;
        this.showCast = showCast;
        this.rating = f;
        this.isTrailerAvailable = isTrailerAvailable;
        this.isTrailerPlaying = isTrailerPlaying;
        this.trailerModifier = trailerModifier;
        this.selectedTab = selectedTab;
        this.onSeasonSelect = onSeasonSelect;
        this.onOpenTrailer = onOpenTrailer;
        this.onBack = onBack;
        this.onSearch = onSearch;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // The flags come from h1.i_2.I(1), a fixed argument, so the int given to invoke does not
        // affect them.
        int updatedFlags = h1.i_2.I(1);
        // The argument order must match ItemRowLayout.render exactly. Adjacent parameters of the
        // same type, such as the many Function0 callbacks or the boolean flags, would compile if
        // swapped but wire the wrong handler or state.
        ItemRowLayout.render(this.meta, this.video, this.nextToWatch, this.onPlayClick, this.hasNextEpisode, this.onShuffleClick, this.isShuffleEnabled, this.onToggleWatched, this.onMarkWatched, this.isWatchedState, this.isLoadingRatings, this.onRetry, this.isInLibrary, this.onLibraryToggle, this.isSaved, this.shuffleSettings, this.isEpisodeSelected, this.onEpisodeSelect, this.titleModifier, this.showRatings, this.ratings, this.castMembers, this.showCast, this.rating, this.isTrailerAvailable, this.isTrailerPlaying, this.trailerModifier, this.selectedTab, this.onSeasonSelect, this.onOpenTrailer, this.onBack, this.onSearch, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
