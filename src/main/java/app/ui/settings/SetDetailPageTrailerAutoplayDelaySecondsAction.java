/*
 * Detail-setting action carrying the delay in seconds before a trailer starts playing on a detail
 * page, with value equality on that number.
 */
package app.ui.settings;

public final class SetDetailPageTrailerAutoplayDelaySecondsAction extends DetailSettingAction {
    public final int seconds;

    public SetDetailPageTrailerAutoplayDelaySecondsAction(int seconds) {
        this.seconds = seconds;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetDetailPageTrailerAutoplayDelaySecondsAction)) {
            return false;
        }
        SetDetailPageTrailerAutoplayDelaySecondsAction setDetailPageTrailerAutoplayDelaySecondsAction = (SetDetailPageTrailerAutoplayDelaySecondsAction) other;
        return this.seconds == setDetailPageTrailerAutoplayDelaySecondsAction.seconds;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns seconds itself, so a 10-second delay hashes to 10, and equal
        // actions share a hash as equals requires.
        return Integer.hashCode(this.seconds);
    }

    @Override
    public final String toString() {
        // The text comes from b_2.e given seconds and the literal pieces placed on each side of
        // it.
        return androidx.media3.extractor.mkv.b_2.e(this.seconds, "SetDetailPageTrailerAutoplayDelaySeconds(seconds=", ")");
    }
}
