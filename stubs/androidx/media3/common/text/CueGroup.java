// Stand-in for Media3's CueGroup: the cues shown together at one presentation time.
package androidx.media3.common.text;

import java.util.List;

public final class CueGroup {
    public final List<Cue> cues;
    public final long presentationTimeUs;

    public CueGroup(List<Cue> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
