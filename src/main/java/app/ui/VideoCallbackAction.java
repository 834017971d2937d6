/*
 * Passes a captured Video to a one-argument callback. Kind 2 passes the Video's id instead, so its
 * callback must accept that id; kinds 0, 1 and any other value pass the Video itself.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoCallbackAction implements Function0 {
    public final int kind;
    public final Function1 $callback;
    public final Video $video;

    public VideoCallbackAction(Function1 callback, Video video, int kind) {
        this.kind = kind;
        this.$callback = callback;
        this.$video = video;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.$callback.invoke(this.$video);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(this.$video);
                return Unit.INSTANCE;
            case 2:
                // A null Video throws NullPointerException here, whereas the other kinds pass null
                // on to the callback.
                String videoId = this.$video.getId();
                this.$callback.invoke(videoId);
                return Unit.INSTANCE;
            default:
                this.$callback.invoke(this.$video);
                return Unit.INSTANCE;
        }
    }
}
