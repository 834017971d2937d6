/*
 * Captures meta, shuffle settings, an episode function, selected ids, a progress map, two flags
 * and four callbacks so that a two-argument function can later show the episode shuffle dialog
 * with them. Invoking it casts the first argument, ignores the second, passes the eleven captured
 * values to EpisodeShuffleDialog in constructor order and returns Unit. The kind only chooses
 * between two branches that make the same call.
 */
package app.ui;

import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.Meta;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SlotContent implements Function2 {
    public final int kind;
    public final Meta $meta;
    public final EpisodeShuffleSettings $settings;
    public final Function2 $episodes;
    public final Set $selectedIds;
    public final Map $episodeProgressMap;
    public final Function0 $onDismiss;
    public final Function1 $onSelect;
    public final boolean $isRolling;
    public final boolean $isLoading;
    public final Function1 $onPlay;
    public final Function1 $onSave;
    public final int $$changed;

    /**
     * Takes the eleven dialog values in the order EpisodeShuffleDialog receives them, followed by
     * changed and kind.
     */
    public SlotContent(Meta meta, EpisodeShuffleSettings episodeShuffleSettings, Function2 episodes, Set selectedIds, Map episodeProgressMap, Function0 onDismiss, Function1 onSelect, boolean isRolling, boolean isLoading, Function1 onPlay, Function1 onSave, int changed, int kind) {
        this.kind = kind;
        this.$meta = meta;
        this.$settings = episodeShuffleSettings;
        this.$episodes = episodes;
        this.$selectedIds = selectedIds;
        this.$episodeProgressMap = episodeProgressMap;
        this.$onDismiss = onDismiss;
        this.$onSelect = onSelect;
        this.$isRolling = isRolling;
        this.$isLoading = isLoading;
        this.$onPlay = onPlay;
        this.$onSave = onSave;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A null first argument passes this cast, since casting null never throws.
                h1.o_2 composer = (h1.o_2) obj;
                // The first argument must be an h1.o_2, or the cast throws. The source-form dialog
                // takes no composer or change flags.
                DetailComponentsKt.EpisodeShuffleDialog(this.$meta, this.$settings, this.$episodes, this.$selectedIds, this.$episodeProgressMap, this.$onDismiss, this.$onSelect, this.$isRolling, this.$isLoading, this.$onPlay, this.$onSave);
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 lands here and makes the same call as case 0, so the kind
                // has no effect on what the dialog receives.
                h1.o_2 composer2 = (h1.o_2) obj;
                DetailComponentsKt.EpisodeShuffleDialog(this.$meta, this.$settings, this.$episodes, this.$selectedIds, this.$episodeProgressMap, this.$onDismiss, this.$onSelect, this.$isRolling, this.$isLoading, this.$onPlay, this.$onSave);
                return Unit.INSTANCE;
        }
    }
}
