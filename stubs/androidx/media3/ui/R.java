// Stand-in for Media3 UI's resource ids: the player view's content frame, under the app's own id.
package androidx.media3.ui;

public final class R {
    public static final class id {
        public static final int exo_content_frame = com.manitux.nuviotv.R.id.exo_content_frame;
    }
}
