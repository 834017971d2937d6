/*
 * Immutable ExperienceUiState holding a single ExperienceMode, with equality and hashing based on
 * that mode alone.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.ExperienceMode;

public final class LoadedModeState implements ExperienceUiState {
    public final ExperienceMode mode;

    public LoadedModeState(ExperienceMode mode) {
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedModeState)) {
            return false;
        }
        LoadedModeState other = (LoadedModeState) obj;
        // Uses == on mode, so two instances are equal only when they hold the same ExperienceMode
        // reference or both hold null.
        return this.mode == other.mode;
    }

    @Override
    public final int hashCode() {
        ExperienceMode experienceMode = this.mode;
        // A null mode hashes to 0, which stays consistent with equals treating two null modes as
        // equal.
        if (experienceMode == null) {
            return 0;
        }
        return experienceMode.hashCode();
    }

    @Override
    public final String toString() {
        return "Loaded(mode=" + this.mode + ")";
    }
}
