/*
 * A single Function0 class that serves as many callbacks. The kind chosen at construction picks
 * the fixed value passed to onSelect when invoke runs. The values come from PlayerPreference,
 * CacheMaintenanceTask, HubType, ContributorGroup, AddonDescriptor, ProfileTab and
 * TmdbCollectionMediaType, and kind 27 passes null. Every branch returns Unit.INSTANCE.
 */
package app.ui.settings;

import app.ui.CacheMaintenanceTask;
import settings.HubType;
import app.profile.ui.ProfileTab;
import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import data.sync.AddonDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingSelectionAction implements Function0 {
    /**
     * Kinds 0 to 28 each pick a specific value. Any other number, including negatives and 29 or
     * higher, falls to default and sends TmdbCollectionMediaType.TV.
     */
    public final int kind;
    /**
     * Gets values of different types depending on kind. Each caller must pair a kind with a
     * callback that accepts that kind's value type.
     */
    public final Function1 onSelect;

    public SettingSelectionAction(int i, Function1 function1) {
        this.kind = i;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 7 pass PlayerPreference constants, and kinds 11 to 13 pass more of them.
            case 0:
                this.onSelect.invoke(PlayerPreference.INTERNAL_ENGINE);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(PlayerPreference.GLOBAL_PLAYBACK_SPEED);
                return Unit.INSTANCE;
            case 2:
                this.onSelect.invoke(PlayerPreference.SECONDARY_SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            case 3:
                this.onSelect.invoke(PlayerPreference.SUBTITLE_TEXT_COLOR);
                return Unit.INSTANCE;
            case 4:
                this.onSelect.invoke(PlayerPreference.SUBTITLE_BACKGROUND_COLOR);
                return Unit.INSTANCE;
            case 5:
                this.onSelect.invoke(PlayerPreference.SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            case 6:
                this.onSelect.invoke(PlayerPreference.SUBTITLE_OUTLINE_COLOR);
                return Unit.INSTANCE;
            case 7:
                this.onSelect.invoke(PlayerPreference.LIBASS_RENDER_TYPE);
                return Unit.INSTANCE;
            case 8:
                // Kinds 8 to 10 build a new CacheMaintenanceTask on every call. The three differ
                // only in the third argument (9, 10 or 11), and each invocation passes a fresh
                // object rather than a shared one.
                this.onSelect.invoke(new CacheMaintenanceTask(2, null, 9, false));
                return Unit.INSTANCE;
            case 9:
                this.onSelect.invoke(new CacheMaintenanceTask(2, null, 10, false));
                return Unit.INSTANCE;
            case 10:
                this.onSelect.invoke(new CacheMaintenanceTask(2, null, 11, false));
                return Unit.INSTANCE;
            case 11:
                this.onSelect.invoke(PlayerPreference.DV7_HANDLING_MODE);
                return Unit.INSTANCE;
            case 12:
                this.onSelect.invoke(PlayerPreference.FRAME_RATE_MATCHING);
                return Unit.INSTANCE;
            case 13:
                this.onSelect.invoke(PlayerPreference.MPV_HARDWARE_DECODE_MODE);
                return Unit.INSTANCE;
            // Kinds 14 to 18 pass HubType constants.
            case 14:
                this.onSelect.invoke(HubType.Hub);
                return Unit.INSTANCE;
            case 15:
                this.onSelect.invoke(HubType.AnimeSkip);
                return Unit.INSTANCE;
            case 16:
                this.onSelect.invoke(HubType.Bellebex);
                return Unit.INSTANCE;
            case 17:
                this.onSelect.invoke(HubType.PrivaVia);
                return Unit.INSTANCE;
            case 18:
                this.onSelect.invoke(HubType.Tmdb);
                return Unit.INSTANCE;
            // Kinds 19 to 21 pass ContributorGroup constants.
            case 19:
                this.onSelect.invoke(ContributorGroup.Supporters);
                return Unit.INSTANCE;
            case 20:
                this.onSelect.invoke(ContributorGroup.Sponsors);
                return Unit.INSTANCE;
            case 21:
                this.onSelect.invoke(ContributorGroup.Contributors);
                return Unit.INSTANCE;
            // Kinds 22 to 24 pass AddonDescriptor constants.
            case 22:
                this.onSelect.invoke(AddonDescriptor.TRAKT);
                return Unit.INSTANCE;
            case 23:
                this.onSelect.invoke(AddonDescriptor.SIMKL);
                return Unit.INSTANCE;
            case 24:
                this.onSelect.invoke(AddonDescriptor.PRIVAVIA);
                return Unit.INSTANCE;
            // Kinds 25 and 26 pass ProfileTab constants.
            case 25:
                this.onSelect.invoke(ProfileTab.Avatar);
                return Unit.INSTANCE;
            case 26:
                this.onSelect.invoke(ProfileTab.Background);
                return Unit.INSTANCE;
            // Kind 27 passes null, so the callback paired with it must accept null.
            case 27:
                this.onSelect.invoke(null);
                return Unit.INSTANCE;
            // Kind 28 passes MOVIE, and every unmatched kind passes TV.
            case 28:
                this.onSelect.invoke(TmdbCollectionMediaType.MOVIE);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(TmdbCollectionMediaType.TV);
                return Unit.INSTANCE;
        }
    }
}
