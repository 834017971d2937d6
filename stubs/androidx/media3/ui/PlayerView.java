// Stand-in for Media3's PlayerView: a plain view that holds the player it shows, its resize mode, its
// content frame with the video's surface view (nothing is drawn on it) and its subtitle view.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode;
    private final SubtitleView subtitleView;
    private final android.view.SurfaceView surfaceView;

    public PlayerView(Context context) {
        super(context);
        FrameLayout contentFrame = new FrameLayout(context);
        contentFrame.setId(R.id.exo_content_frame);
        surfaceView = new android.view.SurfaceView(context);
        contentFrame.addView(surfaceView);
        addView(contentFrame);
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

    /** The view the video is drawn on. */
    public android.view.View getVideoSurfaceView() {
        return surfaceView;
    }
}
