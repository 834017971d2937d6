// Stand-in for Media3's PlayerView: a plain view that holds the player it shows, its resize mode and
// its subtitle view (no video surface).
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode;
    private final SubtitleView subtitleView;

    public PlayerView(Context context) {
        super(context);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /** How the video fits the view (0 fit, 4 zoom): kept only, as nothing is drawn. */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /** The view the video is drawn on: none in the stand-in, which draws no video. */
    public android.view.View getVideoSurfaceView() {
        return null;
    }
}
