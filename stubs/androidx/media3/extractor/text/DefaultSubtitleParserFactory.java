// Stand-in for Media3's DefaultSubtitleParserFactory. The device's subtitle parsers are not here:
// it admits the text formats the player shows (SubRip, WebVTT, SSA, TTML), and its parsers throw,
// so callers fall back to their own parser (app.player.LenientSubtitleParser).
package androidx.media3.extractor.text;

import androidx.media3.common.Format;
import java.util.Arrays;
import java.util.List;

public final class DefaultSubtitleParserFactory implements SubtitleParser.Factory {
    private static final List<String> TEXT_TYPES =
            Arrays.asList("application/x-subrip", "text/vtt", "text/x-ssa", "application/ttml+xml");

    @Override
    public boolean supportsFormat(Format format) {
        return TEXT_TYPES.contains(format.sampleMimeType);
    }

    @Override
    public SubtitleParser create(Format format) {
        return (data, outputOptions, output) -> {
            throw new IllegalStateException("no device subtitle parser for " + format.sampleMimeType);
        };
    }
}
