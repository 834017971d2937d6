/*
 * Checks that the lenient subtitle parser turns SRT and WebVTT text into timed cues, and that
 * SubtitleSources picks a subtitle's MIME type. The parser's tests feed text with CRLF endings,
 * short fractions, headers, notes, cue identifiers and cue settings. The MIME tests show that
 * content decides first and the URL only when the content says nothing.
 */
package app.player

import org.junit.Assert.assertEquals
import org.junit.Test

class LenientSubtitleParserTest {
    @Test
    fun srtFileGivesTimedCues() {
        // CRLF line ends are accepted, and a two-line cue keeps its lines joined by "\n".
        val srt = "1\r\n00:00:01,000 --> 00:00:03,500\r\nHello\r\nthere\r\n\r\n2\r\n01:02:03,4 --> 01:02:05,25\r\nLater\r\n"
        assertEquals(
            listOf(SubtitleSyncCue(1_000L, 3_500L, "Hello\nthere"), SubtitleSyncCue(3_723_400L, 3_725_250L, "Later")),
            LenientSubtitleParser.parse(srt, "https://example.invalid/a.srt"),
        )
    }

    @Test
    fun vttHeadersNotesAndSettingsArePassedOver() {
        // The header, the NOTE block, the "intro" and "2" identifier lines and the "align:start"
        // setting are all dropped. "00:05.000" has no hours and reads as 5,000 ms.
        val vtt = "WEBVTT\n\nNOTE a comment\n\nintro\n00:05.000 --> 00:07.000 align:start\nFirst\n2\n00:08.000 --> 00:09.000\nSecond\n"
        assertEquals(
            listOf(SubtitleSyncCue(5_000L, 7_000L, "First"), SubtitleSyncCue(8_000L, 9_000L, "Second")),
            LenientSubtitleParser.parse(vtt, "a.vtt"),
        )
    }
}

class SubtitleSourcesTest {
    @Test
    fun formatIsTakenFromTheContentThenTheUrl() {
        // A leading blank line before WEBVTT still counts as VTT, and it wins over the ".srt" URL.
        assertEquals("text/vtt", SubtitleSources.detectMimeType("\nWEBVTT\n", "x.srt"))
        assertEquals("text/x-ssa", SubtitleSources.detectMimeType("[Script Info]\nTitle: a\n", "x.srt"))
        // SRT content wins over a ".vtt" URL.
        assertEquals("application/x-subrip", SubtitleSources.detectMimeType("1\n00:00:01,000 --> 00:00:02,000\nHi\n", "x.vtt"))
        // With empty content, the extension decides, in upper case and with a query string after
        // it.
        assertEquals("text/vtt", SubtitleSources.detectMimeType("", "https://h/sub.VTT?token=1"))
        // A URL path with no extension gives null and not a guessed type.
        assertEquals(null, SubtitleSources.mimeTypeFromUrl("https://h/subtitles/42"))
    }
}
