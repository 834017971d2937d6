/*
 * A callback that flips one flag of the current MetaSettingsState and sends the negated value to
 * the view model as an event, with the flag chosen by kind, the constructor's last argument. Each
 * call reads state.getValue() afresh, so it negates the value current at call time, not the value
 * at construction. Kinds 0 to 11 each map to one flag and one event type, and any other kind
 * toggles episodesEnabled.
 */
package app.ui.settings;

import app.state.State;
import settings.Recommendation;
import settings.ToggleMoreLikeThis;
import settings.ToggleNetworks;
import settings.ToggleProductions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSettingAction implements Function0 {
    public final int kind;
    public final DefaultSettingsState viewModel;
    public final State state;

    public ToggleSettingAction(DefaultSettingsState defaultSettingsState, State state, int i) {
        this.kind = i;
        this.viewModel = defaultSettingsState;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Example: with productionsEnabled true, kind 0 sends ToggleProductions(false). A
                // second call made before the state changes sends false again, because nothing
                // here tracks what was last sent.
                this.viewModel.onEvent(new ToggleProductions(!((MetaSettingsState) this.state.getValue()).productionsEnabled));
                return unit;
            case 1:
                this.viewModel.onEvent(new ToggleMoreLikeThis(!((MetaSettingsState) this.state.getValue()).moreLikeThisEnabled));
                return unit;
            case 2:
                // Some flags map to event types with different names: contentKindEnabled to
                // ContentKind, playerHostEnabled to PlayerHost, and extraKindEnabled to
                // ToggleCollectionsAction.
                this.viewModel.onEvent(new ContentKind(!((MetaSettingsState) this.state.getValue()).contentKindEnabled));
                return unit;
            case 3:
                this.viewModel.onEvent(new ToggleDetails(!((MetaSettingsState) this.state.getValue()).detailsEnabled));
                return unit;
            case 4:
                this.viewModel.onEvent(new PlayerHost(!((MetaSettingsState) this.state.getValue()).playerHostEnabled));
                return unit;
            case 5:
                this.viewModel.onEvent(new ToggleCollectionsAction(!((MetaSettingsState) this.state.getValue()).extraKindEnabled));
                return unit;
            case 6:
                this.viewModel.onEvent(new Recommendation(!((MetaSettingsState) this.state.getValue()).recommendationEnabled));
                return unit;
            case 7:
                this.viewModel.onEvent(new ToggleEnrichContinueWatching(!((MetaSettingsState) this.state.getValue()).enrichContinueWatchingEnabled));
                return unit;
            case 8:
                this.viewModel.onEvent(new ToggleNetworks(!((MetaSettingsState) this.state.getValue()).networksEnabled));
                return unit;
            case 9:
                this.viewModel.onEvent(new ToggleModernHomeEnabled(!((MetaSettingsState) this.state.getValue()).modernHomeEnabled));
                return unit;
            case 10:
                this.viewModel.onEvent(new ToggleEnabled(!((MetaSettingsState) this.state.getValue()).enabled));
                return unit;
            case 11:
                this.viewModel.onEvent(new ToggleCreditsAction(!((MetaSettingsState) this.state.getValue()).creditsEnabled));
                return unit;
            // The default also receives negative and out-of-range kinds, and every one of them
            // toggles episodesEnabled. The state value must be a MetaSettingsState in every case,
            // or the cast throws.
            default:
                this.viewModel.onEvent(new ToggleEpisodes(!((MetaSettingsState) this.state.getValue()).episodesEnabled));
                return unit;
        }
    }
}
