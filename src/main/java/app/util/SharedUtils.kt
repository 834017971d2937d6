/*
 * Gathers unrelated top-level helpers into the SharedUtils JVM facade: view property setters, pipe
 * splitting, date-to-instant conversion, poster-pattern rewriting for home items and catalog
 * rails, Compose text wrappers, attribute-key validation and HTML attribute writing, a size-capped
 * response reader, history merging, and writing an event's base fields. Apart from the two private
 * constants used by readBodyLimited, no state is shared between functions. mergeByProgress depends
 * on getIdentityKey for matching entries. validKey depends on isUnquotedValueSafe and
 * isValidTagName to accept a key or its underscore-substituted form.
 */
@file:JvmName("SharedUtils")
@file:JvmMultifileClass

package app.util

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.sysalin.tv.data.remote.dto.SysalinTrCatalogDto
import com.sysalin.tv.data.remote.dto.SysalinTrCollectionDto
import com.sysalin.tv.data.remote.dto.SysalinTrPluginDto
import com.sysalin.tv.data.remote.dto.SysalinTrRepositoriesDto
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin
import com.sysalin.tv.domain.model.SysalinTrPluginSupports
import com.sysalin.tv.domain.model.SysalinTrRepositories
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.WatchProgress

import core.HistoryItem
import core.SimklTimes
import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import lookup.ExternalIds
import poster.PosterPatterns
import tmdb.TmdbEntityBrowseData

import io.sentry.ILogger
import io.sentry.SentryLevel

import java.io.IOException
import java.util.Locale
import java.util.ServiceLoader

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.time.toKotlinInstant

import okhttp3.ResponseBody
import okio.Buffer

fun LayoutInflater.applyLayoutFactory(factory: LayoutInflater.Factory2?) {
    factory2 = factory
}

fun ImageView.applyImageTintList(list: ColorStateList?) {
    imageTintList = list
}

fun ImageView.applyImageTintMode(mode: PorterDuff.Mode?) {
    imageTintMode = mode
}

/**
 * Splits on every pipe not directly preceded by a backslash, and the backslash stays in the
 * output, so "a\|b|c" gives ["a\|b", "c"]. The text after the last split is always added, so an
 * empty input yields [""] and a trailing pipe yields a final "".
 */
fun CharSequence.splitUnescapedPipes(): ArrayList<String> {
    val parts = ArrayList<String>()
    var lineStart = 0
    for (i in indices) {
        // The index is clamped to 0 so that a pipe at position 0 compares with itself, which is
        // not a backslash, and therefore splits.
        if (this[i] == '|' && this[(i - 1).coerceAtLeast(0)] != '\\') {
            parts.add(subSequence(lineStart, i).toString())
            lineStart = i + 1
        }
    }
    parts.add(subSequence(lineStart, length).toString())
    return parts
}

fun uriToUrl(uri: Uri): i6.y_2 =
    i6.o_2.j(uri.toString())

/**
 * The wrapped date-time is placed in the given zone before conversion, so the same wall-clock
 * value gives different instants in different zones.
 */
@OptIn(ExperimentalTime::class)
fun ld.u_2.localDateTimeToInstant(timeZone: ld.z_2): Instant =
    c.atZone(timeZone.a).toInstant().toKotlinInstant()

/**
 * Left and top are floored and right and bottom are ceiled, so the integer rect always covers the
 * float one. For example, (1.5, 2.2, 3.1, 4.0) becomes (1, 2, 4, 4).
 */
fun GeometryRect.toRect() = Rect(floor(left).toInt(), floor(top).toInt(), ceil(right).toInt(), ceil(bottom).toInt())

/**
 * Accepts the bare id "wn_<contentId>" or "wn_<contentId>_s<digits>e<digits>" with at least one
 * digit on each side. For contentId "42", "wn_42_s1e3" matches, but "wn_42_se3" and "wn_42_s1e" do
 * not.
 */
internal fun String?.matchesEpisodeId(contentId: String): Boolean {
    val movieId = "wn_$contentId"
    if (this == movieId) return true
    if (this == null || !startsWith("${movieId}_s")) return false
    // movieId.length + 2 is the first index after "_s", so the search for 'e' starts inside the
    // season digits.
    val eIndex = indexOf('e', startIndex = movieId.length + 2)
    // Rejects an 'e' immediately after "_s" (no season digits) and an 'e' in last position (no
    // episode digits).
    if (eIndex <= movieId.length + 2 || eIndex >= lastIndex) return false
    if ((movieId.length + 2 until eIndex).any { !this[it].isDigit() }) return false
    return (eIndex + 1..lastIndex).all { this[it].isDigit() }
}

/**
 * A blank pattern returns the same instance. Otherwise every rail is rebuilt with its items
 * rewritten by applyPatternToPreviews.
 */
fun TmdbEntityBrowseData.applyPatternToCatalog(pattern: String): TmdbEntityBrowseData {
    if (pattern.isBlank()) return this
    return withRails(rails.map { it.copy(items = it.items.applyPatternToPreviews(pattern)) })
}

fun List<ActionTarget>.applyPatternToItems(pattern: String): List<ActionTarget> {
    if (pattern.isBlank()) return this
    return map { item ->
        if (pattern.isBlank()) {
            item
        } else {
            // Landscape art is resolved only when the pattern contains the "{shape}" placeholder.
            val wantsLandscape = pattern.contains("{shape}")
            when (item) {
                is InProgress -> {
                    val progress = item.progress
                    val keys = PosterPatterns.keys(progress.contentId, null)
                    // Only a case-insensitive "movie" maps to movie. Any other content type,
                    // including null, is resolved as "series".
                    val type = if (progress.contentType.equals("movie", ignoreCase = true)) "movie" else "series"
                    val poster = PosterPatterns.resolve(pattern, keys, type, "poster")
                    val landscape = if (wantsLandscape) PosterPatterns.resolve(pattern, keys, type, "landscape") else null
                    // If neither image resolves, the original item is returned untouched.
                    // Otherwise originalPoster keeps any value it already had, so repeated
                    // application does not overwrite the first poster recorded.
                    // customLandscapePoster is replaced even when it resolves to null.
                    if (poster == null && landscape == null) item
                    else item.copy(
                        progress = progress.copy(poster = poster ?: progress.poster),
                        originalPoster = item.originalPoster ?: progress.poster,
                        customLandscapePoster = landscape
                    )
                }

                is NextUp -> {
                    val info = item.info
                    val keys = PosterPatterns.keys(info.contentId, null)
                    val type = if (info.contentType.equals("movie", ignoreCase = true)) "movie" else "series"
                    val poster = PosterPatterns.resolve(pattern, keys, type, "poster")
                    val landscape = if (wantsLandscape) PosterPatterns.resolve(pattern, keys, type, "landscape") else null
                    if (poster == null && landscape == null) item
                    else item.copy(
                        info = info.copy(poster = poster ?: info.poster),
                        originalPoster = item.originalPoster ?: info.poster,
                        customLandscapePoster = landscape
                    )
                }
            }
        }
    }
}

@Composable
internal fun StyledText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Colour precedence is the explicit argument, then the style's own colour, then the value read
    // from r8.b_2.d.current.
    val color = if (color != Color.Unspecified) color else style.color.takeOrElse { r8.b_2.d.current.a }
    // Unspecified size and spacing arguments leave the style's values in place, because
    // TextStyle.merge ignores unspecified fields.
    val style = style.merge(TextStyle(fontSize = fontSize, letterSpacing = letterSpacing, lineHeight = lineHeight))
    // Keyed on the resolved colour, so a new producer is created only when that colour changes.
    val colorProducer = remember(color) { ColorProducer { color } }
    BasicText(text, modifier, style, overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, color = colorProducer)
}

/**
 * Resolves colour and style exactly as StyledText does, and also forwards inline content and the
 * layout callback for annotated text.
 */
@Composable
internal fun AnnotatedStyledText(
    text: AnnotatedString,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val color = if (color != Color.Unspecified) color else style.color.takeOrElse { r8.b_2.d.current.a }
    val style = style.merge(TextStyle(fontSize = fontSize, letterSpacing = letterSpacing, lineHeight = lineHeight))
    val colorProducer = remember(color) { ColorProducer { color } }
    BasicText(text, modifier, style, onTextLayout = onTextLayout, overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, inlineContent = inlineContent, color = colorProducer)
}

@Composable
fun NodeContent(
    text: String,
    root: je.a_2,
    style: TextStyle,
    taskList: @Composable (isChecked: Boolean, modifier: Modifier) -> Unit = { _, _ -> }
) {
    // The check is case-sensitive, so only a lowercase "[x]" marks the item as checked.
    val isChecked = nodeText(root, text).contains("[x]")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the task-list slot is emitted, with 4dp of end padding; the text itself is not
        // drawn here.
        taskList(isChecked, Modifier.padding(end = 4.dp))
    }
}

fun createReplayTracker(): io.sentry.android.replay.u_2 {
    val tracker = io.sentry.android.replay.u_2()
    // postAtFrontOfQueue places the work ahead of other pending main-thread messages. It still
    // runs after the current message, so the tracker is returned before that work runs.
    Handler(Looper.getMainLooper()).postAtFrontOfQueue(androidx.core.app.a_2(tracker, 19))
    return tracker
}

/**
 * Swaps the two bytes, so 0x1234 becomes 0x3412.
 */
fun swapShortBytes(value: Short): Short = java.lang.Short.reverseBytes(value)

@Composable
internal fun RenderedContent(
    text: String,
    root: je.a_2,
    modifier: Modifier = Modifier,
    style: TextStyle,
    transformer: io.sentry.android.core.c0_2 = currentNodeTransformer()
) {
    // The style is pushed as a span around all appended content so the whole annotated string
    // inherits it, and pop closes that span.
    val annotated = buildAnnotatedString {
        pushStyle(style.toSpanStyle())
        q8.a_2.d(this, text, root, transformer)
        pop()
    }

    AnnotatedNodeText(annotated, modifier, style)
}

/**
 * A null body yields an empty string. A declared length over 64 MiB fails before reading; an
 * unknown length is reported as -1 and passes this check.
 */
fun readBodyLimited(body: ResponseBody?): String {
    body ?: return ""
    val source = body.source()
    if (body.contentLength() > MAX_RESPONSE_BYTES) throw IOException(LIMIT_ERROR)

    val buffer = Buffer()
    var total = 0L
    while (true) {
        // Each read requests at most 8 KiB and never more than one byte past the cap. Once total
        // equals the cap, the next request is for a single byte, and any byte received makes total
        // exceed the cap and throws.
        val read = source.read(buffer, minOf(8192L, MAX_RESPONSE_BYTES + 1L - total))
        // Decoding happens only at end of stream, so the whole body is buffered in memory first.
        if (read == -1L) return buffer.readString(Charsets.UTF_8)
        total += read
        if (total > MAX_RESPONSE_BYTES) throw IOException(LIMIT_ERROR)
    }
}

private const val LIMIT_ERROR = "Simkl response body exceeds limit"

/**
 * 64 MiB, used both for the declared-length check and for the streamed byte count.
 */
private const val MAX_RESPONSE_BYTES = 64L * 1024L * 1024L

/**
 * Returns null for a null receiver or for a value outside the Int range. For example,
 * 3_000_000_000 gives null instead of a wrapped negative number.
 */
fun Long?.toSafeInt(): Int? = this?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()

@OptIn(ExperimentalTime::class)
fun ld.q_2.localDateToInstant(timeZone: ld.z_2): Instant =
    c.atStartOfDay(timeZone.a).toInstant().toKotlinInstant()

/**
 * The explicit loader takes precedence, then the current thread's context loader, then the system
 * loader.
 */
fun javaClassLoaderOrSystem(classLoader: ClassLoader?): ClassLoader? {
    if (classLoader != null) return classLoader

    val contextClassLoader = Thread.currentThread().contextClassLoader
    if (contextClassLoader != null) return contextClassLoader
    return ClassLoader.getSystemClassLoader()
}

internal fun ignoreTag(tag: String)  {}

fun defaultConfig(): PoePropConfig = PoePropConfig.DEFAULT

/**
 * Tries the key as given, then the key with r7.a_2.n or r7.a_2.m matches replaced by underscores.
 * Returns null when both forms fail, for example for an empty key.
 */
fun validKey(key: String, syntax: r7.g_2): String? {
    when (syntax.ordinal) {
        0 -> {
            if (isUnquotedValueSafe(key)) return key
            val replaced = r7.a_2.n.replace(key, "_")
            if (isUnquotedValueSafe(replaced)) return replaced
        }
        1 -> {
            if (isValidTagName(key)) return key
            val replaced = r7.a_2.m.replace(key, "_")
            if (isValidTagName(replaced)) return replaced
        }
        else -> throw NoWhenBranchMatchedException()
    }
    return null
}

/**
 * The key is always written. The quoted value follows unless the attribute collapses, and a null
 * value that does not collapse is written as an empty quoted string.
 */
fun appendAttributeHtml(key: String, value: String?, accum: q7.a_2, out: r7.h_2) {
    accum.b(key)
    // In HTML output a boolean attribute without a distinct value is written as the bare key.
    val collapsed = out.g == r7.g_2.html &&
        (value == null || ((value.isEmpty() || value.equals(key, ignoreCase = true)) &&
            r7.a_2.l.binarySearch(key.lowercase(Locale.ROOT), 0, 30) >= 0))
    if (!collapsed) {
        accum.b("=\"")
        r7.r_2.c(accum, value ?: "", out, 2)
        accum.a('"')
    }
}

/**
 * Rejects empty strings, space and every character below it, the 0x7F–0x9F control range, both
 * quote characters, '=' and '/'. For example, "a=b" returns false.
 */
fun isUnquotedValueSafe(value: String): Boolean {
    if (value.isEmpty()) return false
    return value.all { ch ->
        !(ch <= ' ' || ch in '\u007F'..'\u009F' || ch == '"' || ch == '\'' || ch == '=' || ch == '/')
    }
}

/**
 * ASCII only: the first character must be a letter, '_' or ':', and later characters may also be
 * digits, '-' or '.'. So "a-1" passes but "1a" and any non-ASCII letter fail.
 */
fun isValidTagName(name: String): Boolean {
    if (name.isEmpty()) return false
    val first = name[0]
    if (!(first in 'a'..'z' || first in 'A'..'Z' || first == '_' || first == ':')) return false

    return name.substring(1).all { ch ->
        ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' ||
                ch == '-' || ch == '_' || ch == ':' || ch == '.'
    }
}

/**
 * Maps each single-bit value from 1 to 512 to its bit position, so 8 gives 3. Zero, combined bits
 * such as 3, and larger values throw.
 */
internal fun defaultIntTypeId(type: Int): Int {
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else -> throw IllegalArgumentException(
            "type needs to be >= FIRST and <= LAST, type=$type"
        )
    }
}

/**
 * The thrown ClassCastException is caught by the Throwable handler, so finding a provider leads to
 * the error log rather than the debug one. ServiceLoader failures end up there too.
 */
fun loadContinuousProfilerProvider(logger: ILogger) {
    try {
        val iterator = ServiceLoader.load(io.sentry.profiling.a_2::class.java).iterator()
        // A provider that is found cannot be used, so the no-op profiler always remains.
        if ((if (iterator.hasNext()) iterator.next() else null) != null) {
            throw ClassCastException()
        }
        logger.log(SentryLevel.DEBUG, "No continuous profiler provider found, using NoOpContinuousProfiler")
    } catch (e: Throwable) {
        logger.log(SentryLevel.ERROR, "Failed to load continuous profiler provider, using NoOpContinuousProfiler", e)
    }
}

fun loadProfileConverterProvider() {
    val logger = io.sentry.n4_2.c.l.logger
    try {
        val iterator = ServiceLoader.load(io.sentry.profiling.b_2::class.java).iterator()
        // A provider that is found cannot be used, so the no-op converter always remains.
        if ((if (iterator.hasNext()) iterator.next() else null) != null) {
            throw ClassCastException()
        }
        logger.log(SentryLevel.DEBUG, "No profile converter provider found, using NoOpProfileConverter")
    } catch (e: Throwable) {
        logger.log(SentryLevel.ERROR, "Failed to load profile converter provider, using NoOpProfileConverter", e)
    }
}

/**
 * When the hint is null, the literal "Hint" is logged in place of a class name.
 */
fun logHintTypeMismatch(expected: Class<*>, hint: Any?, logger: ILogger) {
    logger.log(
        SentryLevel.DEBUG,
        "%s is not %s",
        if (hint != null) hint.javaClass.canonicalName else "Hint",
        expected.canonicalName
    )
}

fun createMarkdownStyle(defaultsMask: Int): s8.d_2 {
    // Bit 20 of the mask selects the default checkbox component.
    val checkbox = if ((defaultsMask and 0x100000) != 0) s8.c_2.t else v8.c_2.a
    // Every argument except the last is fixed, so the mask affects only the checkbox component.
    return s8.d_2(
        s8.c_2.a,
        s8.c_2.b,
        s8.c_2.c,
        s8.c_2.d,
        s8.c_2.e,
        s8.c_2.f,
        s8.c_2.g,
        s8.c_2.h,
        s8.c_2.i,
        s8.c_2.j,
        s8.c_2.k,
        s8.c_2.l,
        s8.c_2.m,
        s8.c_2.n,
        s8.c_2.o,
        s8.c_2.p,
        s8.c_2.q,
        s8.c_2.r,
        s8.c_2.s,
        checkbox
    )
}

fun mergeByProgress(
    fetched: List<HistoryItem>,
    pending: List<HistoryItem>
): List<HistoryItem> {
    if (pending.isEmpty()) return fetched
    // Pending entries that are newer than the fetched entry with the same identity replace it.
    val resolved = fetched.mapNotNull { entry -> getIdentityKey(entry)?.let { it to entry } }.toMap()
    val dropSet = mutableListOf<HistoryItem>()
    for (event in pending) {
        val match = resolved[getIdentityKey(event) ?: continue] ?: continue
        // Times prefer watchedAt, fall back to updatedAt, and default to 0 when neither parses. A
        // pending entry must be strictly newer: 200 against 100 replaces, but 100 against 100
        // keeps the fetched entry.
        val intMediaData = (SimklTimes.parseMillis(event.watchedAt) ?: SimklTimes.parseMillis(event.updatedAt)) ?: 0L
        val intFetched = (SimklTimes.parseMillis(match.watchedAt) ?: SimklTimes.parseMillis(match.updatedAt)) ?: 0L
        if (intMediaData > intFetched) dropSet.add(event)
    }
    if (dropSet.isEmpty()) return fetched
    val dropIdentities = dropSet.mapNotNullTo(mutableSetOf()) { getIdentityKey(it) }

    // Every fetched entry with a replaced key is removed, including duplicates, and the newer
    // pending entries are appended at the end, so they lose their original position.
    return fetched.filter { getIdentityKey(it) !in dropIdentities } + dropSet
}

fun scanParentsForHint(connection: InputConnection?, info: EditorInfo, view: TextView) {
    if (connection != null && info.hintText == null) {
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Builds "<id>:<season>:<episode>", using -1 for missing parts; an item without an episode gives
 * "<id>:-1:-1". The id falls back from the preferred id to the imdb id, then the tvdb id, then the
 * slug, and the function returns null if none exists or there is no media.
 */
fun getIdentityKey(item: HistoryItem): String? {
    val show = item.media() ?: return null
    val ep = item.episode
    val family = ExternalIds.preferredId(show.ids)
        ?: ExternalIds.idFor("imdb", show.ids)
        ?: ExternalIds.idFor("tvdb", show.ids)
        ?: show.slug
        ?: return null
    // The season and episode fields are each preferred over their *Number alternatives.
    val season = ep?.season ?: ep?.seasonNumber ?: -1
    val number = ep?.episode ?: ep?.episodeNumber ?: -1
    return "$family:$season:$number"
}

@Throws(IOException::class)
fun serializeBaseEvent(event: io.sentry.q4_2, writer: v0.m_2, logger: ILogger) {
    // Fields are written in a fixed order, each only when non-null. Tags, breadcrumbs and extra
    // are also skipped when empty.
    if (event.c != null) {
        writer.H("event_id")
        writer.U(logger, event.c)
    }
    // Contexts is the only key written unconditionally.
    writer.H("contexts")
    writer.U(logger, event.e)
    if (event.i != null) {
        writer.H("sdk")
        writer.U(logger, event.i)
    }
    if (event.l != null) {
        writer.H("request")
        writer.U(logger, event.l)
    }
    val tags = event.m
    if (tags != null && !tags.isEmpty()) {
        writer.H("tags")
        writer.U(logger, event.m)
    }
    if (event.n != null) {
        writer.H("release")
        writer.X(event.n)
    }
    if (event.o != null) {
        writer.H("environment")
        writer.X(event.o)
    }
    if (event.p != null) {
        writer.H("platform")
        writer.X(event.p)
    }
    if (event.q != null) {
        writer.H("user")
        writer.U(logger, event.q)
    }
    if (event.s != null) {
        writer.H("server_name")
        writer.X(event.s)
    }
    if (event.t != null) {
        writer.H("dist")
        writer.X(event.t)
    }
    val breadcrumbs = event.u
    if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
        writer.H("breadcrumbs")
        writer.U(logger, event.u)
    }
    if (event.v != null) {
        writer.H("debug_meta")
        writer.U(logger, event.v)
    }
    val extra = event.w
    if (extra != null && !extra.isEmpty()) {
        writer.H("extra")
        writer.U(logger, event.w)
    }
}
