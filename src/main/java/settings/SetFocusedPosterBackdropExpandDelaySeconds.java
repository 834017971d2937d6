/*
 * Layout settings event carrying a delay in whole seconds, compared and hashed by that number
 * alone.
 */
package settings;

import androidx.media3.extractor.mkv.b_2;

public final class SetFocusedPosterBackdropExpandDelaySeconds extends LayoutSettingsEvent {
    /**
     * Stored as given; no range is checked here, so zero or a negative number is kept.
     */
    public final int seconds;

    public SetFocusedPosterBackdropExpandDelaySeconds(int i) {
        this.seconds = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetFocusedPosterBackdropExpandDelaySeconds)) {
            return false;
        }

        return this.seconds == ((SetFocusedPosterBackdropExpandDelaySeconds) obj).seconds;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.seconds);
    }

    @Override
    public final String toString() {
        // Unlike the boolean events, this helper call takes the value first and then the label and
        // closing text.
        return b_2.e(this.seconds, "SetFocusedPosterBackdropExpandDelaySeconds(seconds=", ")");
    }
}
