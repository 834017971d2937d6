/*
 * Pairs a badge and optional label with a compiled pattern. It keeps one Matcher per thread, since
 * a Matcher holds matching state and cannot be shared.
 */
package app.streams

import com.sysalin.tv.domain.model.StreamBadge
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class BadgeRule(
    name: String,
    @JvmField
    val badge: StreamBadge,
    @JvmField
    val pattern: Pattern,
    @JvmField
    val label: String?,
) {
    /** One matcher per thread, created on first use. */
    @JvmField
    val matcherLocal: ThreadLocal<Matcher> =
        ThreadLocal.withInitial { pattern.matcher("") }
}
