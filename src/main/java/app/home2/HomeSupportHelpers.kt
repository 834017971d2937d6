@file:JvmName("HomeSupportKtKt")
@file:JvmMultifileClass

package app.home2

import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.state.l0_2
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.StreamClientResolve
import com.sysalin.tv.domain.model.StreamClientResolveParsed
import com.sysalin.tv.domain.model.StreamClientResolveRaw
import com.sysalin.tv.domain.model.StreamClientResolveStream
import com.sysalin.tv.domain.model.Subtitle
import java.util.Collections
import java.util.Locale
import language.AppLanguage
import resolver.ResolvedStream
import kotlin.math.max
import kotlin.math.pow

// HomeSupportKt's own helpers, moved here from HomeSupportKt.kt, whose other members are library copies
// that stay out (README); the files make the one facade HomeSupportKtKt, as HomeSupportKt names the class below.

const val NO_FLAGS = 0

const val NO_STATE = 0

const val NO_OFFSET = 0

var cachedIconVector: k2.e_2? = null

var cachedSwapHoriz: k2.e_2? = null

// Keeps only string headers with non-empty trimmed names and values, and never forwards Range.
fun sanitizeHeaders(headers: Map<*, *>?): LinkedHashMap<String, String>? {
    if (headers != null && headers.isNotEmpty()) {
        // Sized to the input and insertion-ordered, so the surviving headers keep the order in
        // which the input map iterates.
        val result = LinkedHashMap<String, String>(headers.size)
        for ((key, value) in headers) {
            // A key or value that is not a String becomes empty here and is dropped by the check
            // below; names and values are stored trimmed.
            val name = (key as? String)?.trim() ?: ""
            val headerValue = (value as? String)?.trim() ?: ""
            if (name.isEmpty() || headerValue.isEmpty() || name.equals("Range", ignoreCase = true)) {
                continue
            }
            // Two keys that trim to the same name, such as "Accept" and " Accept ", leave one
            // entry, and the value met later in iteration wins.
            result[name] = headerValue
        }
        // An input whose every header was dropped gives null, not an empty map, which is the same
        // result as a null or empty input.
        if (result.isNotEmpty()) {
            return result
        }
    }
    return null
}

/**
 * Reads Resources from the composition and looks the id up; an id that is not in the resources
 * makes getString throw Resources.NotFoundException.
 */
fun stringResource(id: Int, composer: h1.o_2): String {
    val localResources = AndroidCompositionLocals_androidKt.c
    return ((composer as l0_2).j(localResources) as Resources).getString(id)
}

/**
 * Same lookup, with the array spread as the varargs that getString formats into the string.
 */
fun formatStringResource(id: Int, formatArgs: Array<Any?>, composer: h1.o_2): String {
    val localResources = AndroidCompositionLocals_androidKt.c
    return ((composer as l0_2).j(localResources) as Resources).getString(id, *formatArgs)
}

/**
 * Copies fields across level by level; each nested object (behavior hints, proxy headers, client
 * resolve, its stream, raw and parsed parts) is built only when its transfer object is present, so
 * a null level leaves everything below it null.
 */
fun StreamDto.toDomain(addonName: String, addonLogo: String?): Stream {
    val behaviorHintsDto = this.behaviorHints
    val hints = if (behaviorHintsDto != null) {
        val proxyHeadersDto = behaviorHintsDto.proxyHeaders
        val proxyHeaders = if (proxyHeadersDto != null) {
            // Request and response headers are cleaned separately, so either one may come back
            // null while the other keeps entries.
            ProxyHeaders(sanitizeHeaders(proxyHeadersDto.request), sanitizeHeaders(proxyHeadersDto.response))
        } else {
            null
        }
        StreamBehaviorHints(
            behaviorHintsDto.notWebReady,
            behaviorHintsDto.bingeGroup,
            behaviorHintsDto.countryWhitelist,
            proxyHeaders,
            behaviorHintsDto.videoHash,
            behaviorHintsDto.videoSize,
            behaviorHintsDto.filename
        )
    } else {
        null
    }

    val clientResolveDto = this.clientResolve
    val resolve = if (clientResolveDto != null) {
        val streamDto = clientResolveDto.stream
        val resolveStream = if (streamDto != null) {
            val rawDto = streamDto.raw
            val raw = if (rawDto != null) {
                val parsedDto = rawDto.parsed
                val parsed = if (parsedDto != null) {
                    StreamClientResolveParsed(
                        parsedDto.rawTitle,
                        parsedDto.parsedTitle,
                        parsedDto.year,
                        parsedDto.resolution,
                        parsedDto.seasons,
                        parsedDto.episodes,
                        parsedDto.quality,
                        parsedDto.hdr,
                        parsedDto.codec,
                        parsedDto.audio,
                        parsedDto.channels,
                        parsedDto.languages,
                        parsedDto.group,
                        parsedDto.network,
                        parsedDto.edition,
                        parsedDto.duration,
                        parsedDto.bitDepth,
                        parsedDto.extended,
                        parsedDto.theatrical,
                        parsedDto.remastered,
                        parsedDto.unrated
                    )
                } else {
                    null
                }
                StreamClientResolveRaw(
                    rawDto.torrentName,
                    rawDto.filename,
                    rawDto.size,
                    rawDto.folderSize,
                    rawDto.tracker,
                    rawDto.indexer,
                    rawDto.network,
                    parsed
                )
            } else {
                null
            }
            StreamClientResolveStream(raw)
        } else {
            null
        }
        StreamClientResolve(
            clientResolveDto.type,
            clientResolveDto.infoHash,
            clientResolveDto.fileIdx,
            clientResolveDto.magnetUri,
            clientResolveDto.sources,
            clientResolveDto.torrentName,
            clientResolveDto.filename,
            clientResolveDto.mediaType,
            clientResolveDto.mediaId,
            clientResolveDto.mediaOnlyId,
            clientResolveDto.title,
            clientResolveDto.season,
            clientResolveDto.episode,
            clientResolveDto.service,
            clientResolveDto.serviceIndex,
            clientResolveDto.serviceExtension,
            clientResolveDto.isCached,
            resolveStream
        )
    } else {
        null
    }

    val subtitleList = ArrayList<Subtitle>()
    for (subtitleDto in this.subtitles ?: emptyList()) {
        // A subtitle with a blank URL is skipped entirely.
        val url = subtitleDto.url.takeUnless { it.isBlank() } ?: continue
        // A missing or blank id falls back to the URL, so a kept subtitle never has a blank id.
        val id = subtitleDto.id?.takeUnless { it.isBlank() } ?: url
        // Example: url "u", id " ", lang "" gives a subtitle with id "u" and lang "Unknown".
        val lang = subtitleDto.lang.let { if (it.isBlank()) "Unknown" else it }
        subtitleList.add(Subtitle(id, url, lang, addonName, addonLogo, true, subtitleDto.headers))
    }

    // The caller's addon name and logo are set on the stream as well as on each of its subtitles.
    return Stream(
        this.name,
        this.title,
        this.description,
        this.url,
        this.ytId,
        this.infoHash,
        this.fileIdx,
        this.externalUrl,
        hints,
        addonName,
        addonLogo,
        this.sources,
        clientResolve = resolve,
        subtitles = subtitleList
    )
}

/**
 * Lists with more than one element are copied before wrapping, so later changes to the source do
 * not show through; size 1 wraps the current first element in a singleton.
 */
fun <T> toImmutableList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

/**
 * Same scheme for maps; more than one entry is copied into a LinkedHashMap first, so the source's
 * iteration order is kept.
 */
fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

// Rounds half up to one decimal place.
fun formatToOneDecimal(value: Float): String {
    // NaN and both infinities return fixed text before scaling, because toInt would turn them into
    // 0 or the Int bounds.
    if (value.isNaN()) {
        return "NaN"
    }
    if (value.isInfinite()) {
        if (value < 0.0f) {
            return "-Infinity"
        }
        return "Infinity"
    }
    // decimals evaluates to 1, so factor is 10.
    val decimals = max(1, 0)
    val factor = 10.0.pow(decimals).toFloat()
    val scaled = value * factor
    val truncated = scaled.toInt()
    // Example: 3.25f scales to 32.5 and truncates to 32; the fraction 0.5 rounds it up to 33,
    // giving "3.3". toInt truncates toward zero, so -3.25f gives -32 with fraction -0.5 and stays
    // -3.2.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
    if (decimals > 0) {
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

fun requirePositivePx(px: Int) {
    if (px <= 0) {
        throw IllegalArgumentException("px must be > 0.")
    }
}

/**
 * Example: " base " becomes "base/"; a blank url returns fallback as given, without trimming it or
 * adding a slash.
 */
fun ensureTrailingSlash(url: String, fallback: String): String {
    val trimmed = url.trim()
    if (trimmed.isBlank()) {
        return fallback
    }
    if (trimmed.endsWith('/')) {
        return trimmed
    }
    return "$trimmed/"
}

/**
 * A 64-bit polynomial hash: each step multiplies by 31 and adds the character code, overflow
 * wraps, and the result is printed as unsigned hexadecimal, so it carries no minus sign. The same
 * text gives the same output on every run.
 */
fun stableHash(text: String): String {
    var hash = 1125899906842597L
    for (index in text.indices) {
        hash = hash * 31L + text[index].code
    }
    return hash.toULong().toString(16)
}

/**
 * Joins addon id, API type, catalog id and preview id with "|" before String.hashCode, so the same
 * title under another catalog hashes a different key string.
 */
fun itemKeyHash(row: CatalogRow, preview: MetaPreview): Int {
    return "${row.addonId}|${row.apiType}|${row.catalogId}|${preview.id}".hashCode()
}

/**
 * Folds the high 32 bits into the low ones, as Long.hashCode does: 4294967296 (1 shl 32) xor 1
 * keeps only low bit 1, so it maps to 1.
 */
fun hashLong(value: Long): Int {
    return (value xor (value ushr 32)).toInt()
}

/**
 * The base of home's focus keys and items (CatalogFocusKey, ContinueWatchingItem), which the
 * screens hold as one type; its companion gives callers that name HomeSupportKt the string helpers.
 */
abstract class HomeSupportKt {
    /**
     * Each member forwards to the top-level function of the same name, so calls through
     * HomeSupportKt give the same results.
     */
    companion object {
        @JvmStatic
        fun stringResource(id: Int, composer: h1.o_2): String = app.home2.stringResource(id, composer)

        @JvmStatic
        fun formatStringResource(id: Int, formatArgs: Array<Any?>, composer: h1.o_2): String =
            app.home2.formatStringResource(id, formatArgs, composer)

        @JvmStatic
        fun <T> toImmutableList(list: List<T>): List<T> = app.home2.toImmutableList(list)

        /** The classic home's preview of the selected title (HomeContentScreen, expanded): its name and description. */
        @JvmStatic
        fun MetaPreviewContent(meta: MetaPreview, expanded: Boolean, modifier: x1.q_2) {
            androidx.tv.material3.Text(meta.name)
            // The name always shows; the description shows only when expanded and non-null.
            if (expanded) meta.description?.let { androidx.tv.material3.Text(it) }
        }

        /** LazyColumn in its compiled form: composes every item that [content] gives. */
        @JvmStatic
        fun LazyList(modifier: Any?, state: Any?, contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
            userScrollEnabled: Boolean, overscroll: Any?, content: Function1<*, *>, composer: h1.o_2, changed: Int, defaults: Int) =
            g0.LazyList.compose(modifier as app.ui.modifier.Modifier?, state as g0.e0_2?, content, composer)
    }
}

// Preferred language tag, with English as a lower-weighted fallback.
fun acceptLanguageHeader(): String {
    // A stored "__UNSET__" counts as no choice, like a blank tag, so the device locale is used.
    val stored = AppLanguage.selectedTag
    val preferred = if (stored.isBlank() || stored == "__UNSET__") null else stored
    val tag = preferred ?: Locale.getDefault().toLanguageTag()
    // "und" is the tag Locale gives for an undetermined language; it and a blank tag fall back to
    // "en".
    val language = if (!tag.isBlank() && tag != "und") tag else "en"
    // Example: "de-DE" gives "de-DE,en;q=0.7", while "en" or "en-GB", in any letter case, is
    // returned alone.
    if (!language.equals("en", ignoreCase = true) && !language.startsWith("en-", ignoreCase = true)) {
        return "$language,en;q=0.7"
    }
    return language
}

/**
 * Puts the resolver's URL in place and drops externalUrl. The resolved filename and size win over
 * existing hints, and the other hint fields are kept; with no hints, a new set holds only the
 * resolved filename and size.
 */
fun applyResolvedStream(stream: Stream, resolved: ResolvedStream): Stream {
    val url = resolved.url
    val behaviorHints = stream.behaviorHints
    val hints = if (behaviorHints != null) {
        val filename = resolved.filename ?: behaviorHints.filename
        val videoSize = resolved.videoSize
        behaviorHints.copy(
            videoSize = videoSize ?: behaviorHints.videoSize,
            filename = filename
        )
    } else {
        StreamBehaviorHints(
            notWebReady = null,
            bingeGroup = null,
            countryWhitelist = null,
            proxyHeaders = null,
            videoSize = resolved.videoSize,
            filename = resolved.filename
        )
    }
    return stream.copy(url = url, externalUrl = null, behaviorHints = hints)
}
