/*
 * Picks one of three episode patterns by mode. Mode 1 matches forms like "S01E02" or "s1 e 2".
 * Mode 2 matches "1x02" when no digit comes before it. Any other mode matches "E12", "Ep.12" or
 * "ep 12" as whole words.
 */
package app.media;

import kotlin.text.Regex;

public final class EpisodeRegex {
    public final int mode;
    public final Regex regex;

    public EpisodeRegex(int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.regex = new Regex("(?i)(S)\\s*(\\d{1,3})\\s*(E)\\s*(\\d{1,4})");
                return;
            case 2:
                this.regex = new Regex("(?<!\\d)(\\d{1,2})[xX](\\d{1,4})");
                return;
            default:
                this.regex = new Regex("(?i)\\b(E[Pp]?)[.\\s]?(\\d{1,4})\\b");
                return;
        }
    }
}
