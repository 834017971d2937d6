/*
 * Holds the inputs and finding of one display diagnostic and renders them as a single key=value
 * log line.
 */
package app.home

import java.util.Locale

data class SimklCwDisplayDiagnosticRecord (
    val key: String,
    val kind: DisplayKind,
    val origin: RecordOrigin,
    val seed: WatchPosition?,
    val displayed: WatchPosition?,
    val exactWatchedCount: Int,
    val furthest: WatchPosition?,
    val seedInExactHistory: Boolean?,
    val displayedInExactHistory: Boolean,
    val finding: DiagnosticFinding,
) {
    /**
     * The kind and origin enum names are lowercased with the root locale, while finding keeps its
     * enum name unchanged. Null positions print "none", and a null seedInExactHistory prints
     * "unknown".
     */
    fun describe(): String {
        return "display key=$key item=${this.kind.name.lowercase(locale = Locale.ROOT)} origin=${this.origin.name.lowercase(locale = Locale.ROOT)} seed=${
            this.seed?.formatLabel() ?: "none"
        } shown=${
            this.displayed?.formatLabel() ?: "none"
        } exact=${this.exactWatchedCount} furthest=${
            this.furthest?.formatLabel() ?: "none"
        } seedInExact=${
            this.seedInExactHistory?: "unknown"
        } shownInExact=${this.displayedInExactHistory} finding=${this.finding.name}"
    }
}
