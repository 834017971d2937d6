/*
 * Playback command holding two flags, setPlayWhenReady and callPlay, with value equality, hashing
 * and a readable string.
 */
package app.player;

public final class TunneledFirstReady extends PlaybackCommand {
    public final boolean setPlayWhenReady;
    public final boolean callPlay;

    public TunneledFirstReady(boolean setPlayWhenReady, boolean callPlay) {
        this.setPlayWhenReady = setPlayWhenReady;
        this.callPlay = callPlay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TunneledFirstReady)) {
            return false;
        }
        TunneledFirstReady tunneledFirstReady = (TunneledFirstReady) obj;
        // Equal only when both flags match, so there are four distinct values.
        if (this.setPlayWhenReady != tunneledFirstReady.setPlayWhenReady) {
            return false;
        }
        if (this.callPlay != tunneledFirstReady.callPlay) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Boolean.hashCode(this.setPlayWhenReady);
        // Computed as 31 times the first flag's hash plus the second's; (true, true) gives
        // 1231*31+1231 = 39392.
        return Boolean.hashCode(this.callPlay) + (hashCode * 31);
    }

    @Override
    public String toString() {
        return "TunneledFirstReady(setPlayWhenReady=" + this.setPlayWhenReady + ", callPlay=" + this.callPlay + ")";
    }
}
