/*
 * Supplier that reads from the shared DecisionInput on each call: the search state's selected
 * value for kind 0, the settings state's current value for kind 1 and the stored fallback for any
 * other kind. State is read at call time, so each call sees the latest value.
 */
package settings;

import kotlin.jvm.functions.Function0;

public final class ProfileSyncer implements Function0 {

    public final int kind;

    public final DecisionInput input;

    public ProfileSyncer(DecisionInput decisionInput, int i) {
        this.kind = i;
        this.input = decisionInput;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((SearchUiState) this.input.searchUiState.getValue()).selectedValue;
            case 1:
                return ((SettingsUiState) this.input.settingsUiState.getValue()).currentValue;
            default:
                return this.input.fallback;
        }
    }
}
