/*
 * Zero-argument callback that writes into one captured state holder, with the value picked by the
 * action number. The values are false, true, a toggle, an increment, the string "servers", an
 * empty string, null or one of several BellebexSettingsSection constants. Nothing here checks that
 * the holder's value type fits the action, so callers must pair each action with a matching
 * holder.
 */
package app.profile.ui;

import app.ui.settings.BellebexSettingsSection;

import app.state.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateLambda implements Function0 {
    public final int action;
    public final k1_2 state;

    public ResetStateLambda(int action, k1_2 state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            // Actions 0, 3, 4, 5, 9, 10 and 13 all clear the flag to false.
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Actions 1 and 2 flip the current value. The holder must already hold a non-null
            // Boolean, or the cast and unboxing throw.
            case 1:
                this.state.setValue(!(Boolean) this.state.getValue());
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(!(Boolean) this.state.getValue());
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Actions 6, 7, 8, 18 and 21 set the flag to true.
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                // Actions 11 and 12 store the fixed string "servers" instead of a Boolean.
                this.state.setValue("servers");
                return Unit.INSTANCE;
            case 12:
                this.state.setValue("servers");
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                // Actions 15, 16, 17, 19 and 22 each store a different BellebexSettingsSection
                // constant.
                this.state.setValue(BellebexSettingsSection.SIZE_RANGE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(BellebexSettingsSection.MAX_PER_RESOLUTION);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(BellebexSettingsSection.MAX_PER_QUALITY);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(BellebexSettingsSection.SORT_MODE);
                return Unit.INSTANCE;
            case 20:
                {
                    // Adds one to the current number, so 4 becomes 5. The holder must hold a
                    // non-null Number, and at Integer.MAX_VALUE the sum wraps to
                    // Integer.MIN_VALUE.
                    k1_2 state = this.state;
                    state.setValue(Integer.valueOf(((Number) state.getValue()).intValue() + 1));
                    return Unit.INSTANCE;
                }
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(BellebexSettingsSection.MAX_RESULTS);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                // Action 24 stores an empty string, whereas the null actions store no value at
                // all.
                this.state.setValue("");
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Actions 14, 23 and 25 to 28 store null, and so does every action number not listed,
            // including negatives.
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
