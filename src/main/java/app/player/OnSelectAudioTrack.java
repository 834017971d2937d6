/*
 * Player event carrying the position of the chosen audio track, with value equality on that single
 * int.
 */
package app.player;

public final class OnSelectAudioTrack extends PlayerEvent {
    public final int index;

    public OnSelectAudioTrack(int n) {
        this.index = n;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OnSelectAudioTrack)) {
            return false;
        }
        OnSelectAudioTrack onSelectAudioTrack = (OnSelectAudioTrack)object;
        // Two events are equal exactly when their indices match, in line with hashCode.
        return this.index == onSelectAudioTrack.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.index, "OnSelectAudioTrack(index=", ")");
    }
}
