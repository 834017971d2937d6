/*
 * Settings action switching the player statistics overlay on or off, equal to another such action
 * exactly when their enabled flags match.
 */
package app.ui.settings;

public final class SetPlayerStatsHudEnabledAction extends Participant {
    public final boolean enabled;

    public SetPlayerStatsHudEnabledAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetPlayerStatsHudEnabledAction)) {
            return false;
        }
        SetPlayerStatsHudEnabledAction setPlayerStatsHudEnabledAction = (SetPlayerStatsHudEnabledAction) other;
        return this.enabled == setPlayerStatsHudEnabledAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, in step with equals comparing
        // only enabled.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The description comes from a_2.g given the literal pieces and enabled.
        return kotlinx.coroutines.internal.a_2.g("SetPlayerStatsHudEnabled(enabled=", ")", this.enabled);
    }
}
