// Stand-in for Media3's TextOutput: where the player hands the cues to show.
package androidx.media3.exoplayer.text;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import java.util.List;

public interface TextOutput {
    @Deprecated
    default void onCues(List<Cue> cues) {}

    void onCues(CueGroup cueGroup);
}
