// Stand-in for Media3's SubtitleView: a plain view that keeps the cues it is given to show.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.media3.common.text.Cue;
import java.util.Collections;
import java.util.List;

public class SubtitleView extends FrameLayout {
    private List<Cue> cues = Collections.emptyList();
    private float bottomPaddingFraction = 0.08f;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.emptyList() : cues;
    }

    public List<Cue> getCues() {
        return cues;
    }

    public void setBottomPaddingFraction(float fraction) {
        bottomPaddingFraction = fraction;
    }
}
