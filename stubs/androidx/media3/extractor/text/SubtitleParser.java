// Stand-in for Media3's SubtitleParser: parses a whole subtitle file into timed cues.
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

public interface SubtitleParser {
    /**
     * Unlike Media3's OutputOptions, holds no start time and lacks onlyCuesAfter.
     */
    final class OutputOptions {
        private static final OutputOptions ALL_CUES = new OutputOptions();

        private OutputOptions() {}

        public static OutputOptions allCues() {
            return ALL_CUES;
        }
    }

    interface Factory {
        boolean supportsFormat(androidx.media3.common.Format format);

        SubtitleParser create(androidx.media3.common.Format format);
    }

    void parse(byte[] data, OutputOptions outputOptions, Consumer<CuesWithTiming> output);
}
