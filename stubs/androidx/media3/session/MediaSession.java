// Stand-in for Media3's media session (the system's media controls, a device here): the player
// keeps the one it opened; the session holds its player and the activity that its controls open.
package androidx.media3.session;

import android.app.PendingIntent;
import android.content.Context;
import androidx.media3.common.Player;

public final class MediaSession {
    private final Player player;
    private PendingIntent sessionActivity;

    private MediaSession(Player player) {
        this.player = player;
    }

    public void setSessionActivity(PendingIntent activity) {
        this.sessionActivity = activity;
    }

    /** Takes the session off the system's controls (there are none on this device). */
    public void release() {
        sessionActivity = null;
    }

    public static final class Builder {
        private final Player player;

        public Builder(Context context, Player player) {
            this.player = player;
        }

        public MediaSession build() {
            return new MediaSession(player);
        }
    }
}
