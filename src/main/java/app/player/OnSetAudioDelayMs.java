/*
 * Player event requesting an audio delay in milliseconds; equality and hashing depend only on
 * delayMs.
 */
package app.player;

public final class OnSetAudioDelayMs extends PlayerEvent {
    public final int delayMs;

    public OnSetAudioDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

    public final int getDelayMs() {
        return delayMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnSetAudioDelayMs)) {
            return false;
        }
        OnSetAudioDelayMs that = (OnSetAudioDelayMs) other;
        // Compares only delayMs, so two requests for the same delay are equal and hash alike,
        // whichever instances they are.
        return this.delayMs == that.delayMs;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.delayMs);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.delayMs, "OnSetAudioDelayMs(delayMs=", ")");
    }
}
