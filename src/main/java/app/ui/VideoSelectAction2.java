/*
 * Writes its stored Video into the stored h1.k1_2 through setValue each time it is invoked as a
 * kotlin Function0, returning Unit.INSTANCE. Every mode value takes the same action.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoSelectAction2 implements Function0 {
    public final int mode;
    public final Video video;
    public final h1.k1_2 videoState;

    public VideoSelectAction2(Video video, h1.k1_2 mutableState, int i) {
        this.mode = i;
        this.video = video;
        this.videoState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The reference stored at construction is written each time, so a later invoke
                // cannot choose a different video.
                this.videoState.setValue(this.video);
                return Unit.INSTANCE;
            default:
                this.videoState.setValue(this.video);
                return Unit.INSTANCE;
        }
    }
}
