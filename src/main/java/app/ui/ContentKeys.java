/*
 * Bundles a video, a coroutine scope, three state holders and two callbacks into a no-argument
 * action. When invoked, it calls selectEpisode with them and returns Unit. All three branches make
 * exactly the same call, so the kind has no effect on behavior. The same captured objects are
 * passed on every invocation.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ContentKeys implements Function0 {
    public final int kind;
    public final Function2 $onAction;
    public final Function1 $onSelect;
    public final CoroutineScope $scope;
    public final h1.k1_2 $selectedEpisodeKey$delegate;
    public final h1.k1_2 $selectedSeriesKey$delegate;
    public final h1.k1_2 $selectedSeriesSeason$delegate;
    public final Video $video;

    /**
     * The constructor takes onSelect first and kind last, but selectEpisode receives onSelect
     * last, after the season holder. Keep the two orders straight when adding parameters.
     */
    public ContentKeys(Function1 onSelect, Video video, CoroutineScope scope, h1.k1_2 selectedEpisodeKey, h1.k1_2 selectedSeriesKey, Function2 onAction, h1.k1_2 selectedSeriesSeason, int kind) {
        this.kind = kind;
        this.$onSelect = onSelect;
        this.$video = video;
        this.$scope = scope;
        this.$selectedEpisodeKey$delegate = selectedEpisodeKey;
        this.$selectedSeriesKey$delegate = selectedSeriesKey;
        this.$onAction = onAction;
        this.$selectedSeriesSeason$delegate = selectedSeriesSeason;
    }

    @Override
    public final Object invoke() {
        // Kind 0, kind 1 and any other value run the identical call. A new kind value needs no new
        // case unless it must behave differently.
        switch (this.kind) {
            case 0:
                DetailComponentsKt.selectEpisode(this.$video, this.$scope, this.$selectedEpisodeKey$delegate, this.$selectedSeriesKey$delegate, this.$onAction, this.$selectedSeriesSeason$delegate, this.$onSelect);
                return Unit.INSTANCE;
            case 1:
                DetailComponentsKt.selectEpisode(this.$video, this.$scope, this.$selectedEpisodeKey$delegate, this.$selectedSeriesKey$delegate, this.$onAction, this.$selectedSeriesSeason$delegate, this.$onSelect);
                return Unit.INSTANCE;
            default:
                DetailComponentsKt.selectEpisode(this.$video, this.$scope, this.$selectedEpisodeKey$delegate, this.$selectedSeriesKey$delegate, this.$onAction, this.$selectedSeriesSeason$delegate, this.$onSelect);
                return Unit.INSTANCE;
        }
    }
}
