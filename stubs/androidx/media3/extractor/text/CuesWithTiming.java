// Stand-in for Media3's CuesWithTiming: cues with their start, duration and end in microseconds
// (C.TIME_UNSET when not known).
package androidx.media3.extractor.text;

import androidx.media3.common.C;
import androidx.media3.common.text.Cue;
import java.util.List;

public final class CuesWithTiming {
    public final List<Cue> cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public CuesWithTiming(List<Cue> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.endTimeUs = startTimeUs == C.TIME_UNSET || durationUs == C.TIME_UNSET ? C.TIME_UNSET : startTimeUs + durationUs;
    }
}
