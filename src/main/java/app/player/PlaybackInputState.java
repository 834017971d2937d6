/*
 * Immutable value of four playback flags with field-by-field equality, so two instances holding
 * the same flags compare equal and hash alike; toString renders them as Input(playWhenReady=...,
 * ...).
 */
package app.player;

import app.media.HashUtils;

public final class PlaybackInputState {
    public final boolean playWhenReady;
    public final boolean isManualDv81Mode2Active;
    public final boolean dv7Mode1AlreadyForced;
    public final boolean currentVideoTrackIsLikelyVc1;

    public PlaybackInputState(boolean playWhenReady, boolean isManualDv81Mode2Active, boolean dv7Mode1AlreadyForced, boolean currentVideoTrackIsLikelyVc1) {
        this.playWhenReady = playWhenReady;
        this.isManualDv81Mode2Active = isManualDv81Mode2Active;
        this.dv7Mode1AlreadyForced = dv7Mode1AlreadyForced;
        this.currentVideoTrackIsLikelyVc1 = currentVideoTrackIsLikelyVc1;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackInputState)) {
            return false;
        }
        PlaybackInputState playbackInputState = (PlaybackInputState) other;
        // Each of the four booleans must match; null fails the instanceof test and returns false.
        return this.playWhenReady == playbackInputState.playWhenReady && this.isManualDv81Mode2Active == playbackInputState.isManualDv81Mode2Active && this.dv7Mode1AlreadyForced == playbackInputState.dv7Mode1AlreadyForced && this.currentVideoTrackIsLikelyVc1 == playbackInputState.currentVideoTrackIsLikelyVc1;
    }

    public int hashCode() {
        // Starts from Boolean.hashCode(playWhenReady) times 31, folds in the next two flags
        // through HashUtils.combineHash with 31 passed in, then adds Boolean.hashCode of the last
        // flag; it reads the same four fields that equals compares, keeping the two consistent.
        return Boolean.hashCode(this.currentVideoTrackIsLikelyVc1) + HashUtils.combineHash(HashUtils.combineHash(Boolean.hashCode(this.playWhenReady) * 31, 31, this.isManualDv81Mode2Active), 31, this.dv7Mode1AlreadyForced);
    }

    @Override // java.lang.Object
    public String toString() {
        // A helper starts the text with the first two fields and the third label; the last two
        // values are appended here.
        StringBuilder builder = androidx.media3.extractor.mkv.b_2.s("Input(playWhenReady=", this.playWhenReady, ", isManualDv81Mode2Active=", this.isManualDv81Mode2Active, ", dv7Mode1AlreadyForced=");
        builder.append(this.dv7Mode1AlreadyForced);
        builder.append(", currentVideoTrackIsLikelyVc1=");
        builder.append(this.currentVideoTrackIsLikelyVc1);
        builder.append(")");
        return builder.toString();
    }
}
