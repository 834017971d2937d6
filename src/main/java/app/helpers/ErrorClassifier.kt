/*
 * Groups unrelated static helpers in one object, each usable on its own: sorting errors into
 * permanent or retryable, formatting external ids, decoding a source with a custom lexer, choosing
 * the best subtitle alignment among reference tracks, resolving Android parent activities,
 * building US date formats, reading a media session token, deduplicating a sync snapshot, and
 * parsing Retry-After values. The Compose icon builders are the only members that keep state: each
 * stores its built ImageVector in one of the nullable fields and returns that same instance on
 * later calls. Apart from those fields, no member depends on another having been called first.
 */
package app.helpers

import app.auth.StatusMatcher
import app.alignment.ActivityProfile
import app.alignment.ActivityRecord
import app.alignment.AutoSyncTimelineRetimeResult
import app.alignment.Evidence
import app.alignment.Match
import app.alignment.ResolveResult
import app.alignment.TimedRange
import app.alignment.TrackOps
import app.alignment.buildProfile
import app.alignment.correlate
import app.alignment.refineOffset
import app.privavia.PrivaViaSyncSnapshot
import app.privavia.PlaybackItem
import app.privavia.toEpochMs
import data.sync.ExternalIds
import app.support.PrivaViaMediaIndex as Wrapper
import app.player.SubtitleSyncCue
import app.alignment.Alignment
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.versionedparcelable.ParcelImpl
import app.helpers.d_2
import ce.i_2
import ce.l0_2
import ce.s0_2
import com.google.common.util.concurrent.q_2
import io.github.jan.supabase.exceptions.RestException
import io.ktor.client.plugins.ClientRequestException
import io.sentry.internal.debugmeta.c_2
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.locks.LockSupport
import wd.b_2
import kotlin.math.abs
import kotlin.math.max

object ErrorClassifier {
    // Lazily built vector icons
    @JvmField var addIcon: ImageVector? = null
    @JvmField var bugReportIcon: ImageVector? = null
    @JvmField var closeIcon: ImageVector? = null
    @JvmField var iconD: ImageVector? = null
    @JvmField var extensionIcon: ImageVector? = null
    @JvmField var iconF: ImageVector? = null
    @JvmField var iconG: ImageVector? = null
    @JvmField var iconH: ImageVector? = null
    @JvmField var iconI: ImageVector? = null
    @JvmField var iconJ: ImageVector? = null
    @JvmField var iconK: ImageVector? = null
    @JvmField var iconL: ImageVector? = null
    @JvmField var iconM: ImageVector? = null
    @JvmField var viewListIcon: ImageVector? = null
    @JvmField var wifiIcon: ImageVector? = null
    @JvmField var iconP: ImageVector? = null
    @JvmField var iconQ: ImageVector? = null

    @JvmStatic
    fun isPermanentError(t: Throwable?): Boolean {
        var supabaseEx: RestException? = null
        var t1 = t
        while (t1 != null) {
            if (t1 is RestException) {
                supabaseEx = t1
                break
            }
            t1 = t1.cause
        }
        if (supabaseEx != null && StatusMatcher.matches(supabaseEx.statusCode, supabaseEx.error + " " + supabaseEx.description + " " + supabaseEx.message.orEmpty())) {
            return true
        }
        var clientEx: ClientRequestException? = null
        var t2 = t
        while (t2 != null) {
            if (t2 is ClientRequestException) {
                clientEx = t2
                break
            }
            t2 = t2.cause
        }
        if (clientEx != null && StatusMatcher.matches(clientEx.response.status.value, clientEx.message.orEmpty())) {
            return true
        }
        val parts = ArrayList<String>()
        var cause: Throwable? = t
        while (cause != null) {
            val msg = cause.message
            if (msg != null) parts.add(msg)
            cause = cause.cause
        }
        return StatusMatcher.matches(null, parts.joinToString(" "))
    }

    @JvmStatic
    fun ExternalIds.lowercaseIds(): ArrayList<String> = ArrayList(idStrings().map { it.lowercase() })

    @JvmStatic
    fun ExternalIds.idStrings(): List<String> {
        return listOfNotNull(
            imdb,
            tmdb?.let { "tmdb:$it" },
            tvdb?.let { "tvdb:$it" },
            kitsu?.let { "kitsu:$it" },
            mal?.let { "mal:$it" },
            anilist?.let { "anilist:$it" },
            anidb?.let { "anidb:$it" },
            trakt?.let { "trakt:$it" },
            simkl?.let { "simkl:$it" },
        )
    }

    @JvmStatic
    fun <T> be.d_2.decodeFromSource(deserializer: b_2<T>, source: q_2_source): T {
        val reader = c_2(source)
        val lexer = io.sentry.config.a_2.a(this, reader, i_2.c.z(16_384))
        try {
            val decoder = l0_2(this, s0_2.OBJ, lexer, deserializer.descriptor, null)
            return decoder.A(deserializer).also { lexer.s() }
        } finally {
            lexer.H()
        }
    }

    @JvmStatic
    fun parseEpochDay(value: String): Long? =
        runCatching { LocalDate.parse(value.take(10)).toEpochDay() }.getOrNull()

    @JvmStatic
    internal fun resolveMatches(
        referenceTracks: List<ActivityRecord>,
        target: List<SubtitleSyncCue>,
        referenceActivityCache: Map<String, ActivityProfile>,
        targetProfile: ActivityProfile?,
        progress: () -> Unit,
    ): ResolveResult {
        // An explicit targetProfile takes precedence. When neither it nor a built profile exists,
        // the result has no match and no evidence.
        val targetActivity = targetProfile ?: buildProfile(target) ?: return ResolveResult(null, emptyMap())
        val evidence = LinkedHashMap<String?, Evidence>()
        var best: Match? = null
        for (item in referenceTracks) {
            progress()
            val itemActivity = TrackOps.referenceActivity(item, referenceActivityCache)
            val trackId = item.trackId
            if (itemActivity == null) continue
            val shortProfile = correlate(itemActivity, targetActivity, progress) ?: continue
            // The flag passed to refineOffset is true for movies or when the reference has at
            // least 1.5 times as many cues as the target. The products are taken in Long so large
            // counts cannot overflow. For example, 30 reference cues against 20 target cues gives
            // 60 >= 60, so the flag is true.
            val skipStretch = (TrackOps.isMovie(item) || item.cues.size * 2L >= target.size * 3L).let { p ->
                refineOffset(
                    itemActivity, targetActivity, target.size, p, shortProfile.peak, false, progress,
                )?.let(::Alignment)
            }
            evidence[trackId] = Evidence(shortProfile, skipStretch)
            if (skipStretch != null) {
                val candidate = Match(trackId, skipStretch)
                val winner = best
                // Ranks by higher score, then higher coverage, then higher residual. A full tie
                // keeps the track seen earlier, so list order decides equal results.
                if (winner == null ||
                    skipStretch.score > winner.alignment.score ||
                    (skipStretch.score == winner.alignment.score &&
                        skipStretch.coverage > winner.alignment.coverage) ||
                    (skipStretch.score == winner.alignment.score &&
                        skipStretch.coverage == winner.alignment.coverage &&
                        skipStretch.residual > winner.alignment.residual)
                ) {
                    best = candidate
                }
            }
        }
        return ResolveResult(best, evidence)
    }

    @JvmStatic
    fun filledAdd(): ImageVector {
        return addIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.Add", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(19.0f, 13.0f); horizontalLineToRelative(-6.0f); verticalLineToRelative(6.0f); horizontalLineToRelative(-2.0f); verticalLineToRelative(-6.0f); horizontalLineTo(5.0f); verticalLineToRelative(-2.0f); horizontalLineToRelative(6.0f); verticalLineTo(5.0f); horizontalLineToRelative(2.0f); verticalLineToRelative(6.0f); horizontalLineToRelative(6.0f); verticalLineToRelative(2.0f); close()
            }
        }.build().also { addIcon = it }
    }

    @JvmStatic
    fun filledBugReport(): ImageVector {
        return bugReportIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.BugReport", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20.0f, 8.0f); horizontalLineToRelative(-2.81f); curveToRelative(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f); lineTo(17.0f, 4.41f); lineTo(15.59f, 3.0f); lineToRelative(-2.17f, 2.17f); curveTo(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f); curveToRelative(-0.49f, 0.0f, -0.96f, 0.06f, -1.41f, 0.17f); lineTo(8.41f, 3.0f); lineTo(7.0f, 4.41f); lineToRelative(1.62f, 1.63f); curveTo(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f); lineTo(4.0f, 8.0f); verticalLineToRelative(2.0f); horizontalLineToRelative(2.09f); curveToRelative(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f); verticalLineToRelative(1.0f); lineTo(4.0f, 12.0f); verticalLineToRelative(2.0f); horizontalLineToRelative(2.0f); verticalLineToRelative(1.0f); curveToRelative(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f); lineTo(4.0f, 16.0f); verticalLineToRelative(2.0f); horizontalLineToRelative(2.81f); curveToRelative(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f); reflectiveCurveToRelative(4.15f, -1.21f, 5.19f, -3.0f); lineTo(20.0f, 18.0f); verticalLineToRelative(-2.0f); horizontalLineToRelative(-2.09f); curveToRelative(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f); verticalLineToRelative(-1.0f); horizontalLineToRelative(2.0f); verticalLineToRelative(-2.0f); horizontalLineToRelative(-2.0f); verticalLineToRelative(-1.0f); curveToRelative(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f); lineTo(20.0f, 10.0f); lineTo(20.0f, 8.0f); close()
                moveTo(14.0f, 16.0f); horizontalLineToRelative(-4.0f); verticalLineToRelative(-2.0f); horizontalLineToRelative(4.0f); verticalLineToRelative(2.0f); close()
                moveTo(14.0f, 12.0f); horizontalLineToRelative(-4.0f); verticalLineToRelative(-2.0f); horizontalLineToRelative(4.0f); verticalLineToRelative(2.0f); close()
            }
        }.build().also { bugReportIcon = it }
    }

    @JvmStatic
    fun filledClose(): ImageVector {
        return closeIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.Close", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(19.0f, 6.41f); lineTo(17.59f, 5.0f); lineTo(12.0f, 10.59f); lineTo(6.41f, 5.0f); lineTo(5.0f, 6.41f); lineTo(10.59f, 12.0f); lineTo(5.0f, 17.59f); lineTo(6.41f, 19.0f); lineTo(12.0f, 13.41f); lineTo(17.59f, 19.0f); lineTo(19.0f, 17.59f); lineTo(13.41f, 12.0f); close()
            }
        }.build().also { closeIcon = it }
    }

    @JvmStatic
    fun filledExtension(): ImageVector {
        return extensionIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.Extension", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20.5f, 11.0f); horizontalLineTo(19.0f); verticalLineTo(7.0f); curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f); horizontalLineToRelative(-4.0f); verticalLineTo(3.5f); curveTo(13.0f, 2.12f, 11.88f, 1.0f, 10.5f, 1.0f); reflectiveCurveTo(8.0f, 2.12f, 8.0f, 3.5f); verticalLineTo(5.0f); horizontalLineTo(4.0f); curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f); verticalLineToRelative(3.8f); horizontalLineTo(3.5f); curveToRelative(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f); reflectiveCurveToRelative(-1.21f, 2.7f, -2.7f, 2.7f); horizontalLineTo(2.0f); verticalLineTo(20.0f); curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f); horizontalLineToRelative(3.8f); verticalLineToRelative(-1.5f); curveToRelative(0.0f, -1.49f, 1.21f, -2.7f, 2.7f, -2.7f); curveToRelative(1.49f, 0.0f, 2.7f, 1.21f, 2.7f, 2.7f); verticalLineTo(22.0f); horizontalLineTo(17.0f); curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f); verticalLineToRelative(-4.0f); horizontalLineToRelative(1.5f); curveToRelative(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f); reflectiveCurveTo(21.88f, 11.0f, 20.5f, 11.0f); close()
            }
        }.build().also { extensionIcon = it }
    }

    @JvmStatic
    fun externalMediaDirs(context: Context): Array<File> {
        return context.externalMediaDirs
    }

    @JvmStatic
    fun layoutIdOf(measurable: v2.t0_2): Any? {
        val idData = measurable.p() as? v2.e0_2
        if (idData != null) {
            return idData.w
        }
        return null
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun parentActivityIntent(context: Context, componentName: ComponentName): Intent? {
        val parentName = parentActivityName(context, componentName) ?: return null
        val target = ComponentName(componentName.packageName, parentName)
        if (parentActivityName(context, target) == null) {
            return Intent.makeMainActivity(target)
        }
        return Intent().setComponent(target)
    }

    @JvmStatic
    fun parentActivityName(activity: Activity): String? {
        // Turns the checked lookup failure into an unchecked IllegalArgumentException, for callers
        // holding a live Activity whose component should always be resolvable.
        try {
            return parentActivityName(activity, activity.componentName)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException(e)
        }
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun parentActivityName(context: Context, componentName: ComponentName): String? {
        // The manifest parentActivityName attribute takes precedence. The PARENT_ACTIVITY
        // meta-data entry is read only when that attribute is absent, and a missing bundle or key
        // gives null.
        val activityInfo: ActivityInfo = context.packageManager
            .getActivityInfo(componentName, if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072)
        val parentName = activityInfo.parentActivityName
        if (parentName != null) {
            return parentName
        }
        val metaData: BaseBundle = activityInfo.metaData ?: return null
        val declared = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
        // A leading dot means the name is relative to the app's package
        if (declared[0] == '.') {
            // For example, ".Settings" in package "a.b" becomes "a.b.Settings".
            return context.packageName + declared
        }
        return declared
    }

    @JvmStatic
    fun usDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val builder = StringBuilder()
        val datePattern = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }
        builder.append(datePattern).append(" ")
        val timePattern = when (timeStyle) {
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
        builder.append(timePattern)
        return SimpleDateFormat(builder.toString(), Locale.US)
    }

    @JvmStatic
    fun sessionTokenFrom(bundle: Bundle): d_2? {
        try {
            val tokenBundle = bundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
            if (tokenBundle != null) {
                // Sets this class's loader on the nested bundle before it is read, so the inner
                // parcelable can be rebuilt with the app's classes.
                tokenBundle.classLoader = ErrorClassifier::class.java.classLoader
                val parcel = tokenBundle.getParcelable<Parcelable>("a")
                if (parcel !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                return parcel.c as d_2
            }
        } catch (e: RuntimeException) {
        }
        return null
    }

    @JvmStatic
    fun filledViewList(): ImageVector {
        return viewListIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.ViewList", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(3.0f, 14.0f); horizontalLineToRelative(4.0f); verticalLineToRelative(-4.0f); horizontalLineTo(3.0f); verticalLineTo(14.0f); close()
                moveTo(3.0f, 19.0f); horizontalLineToRelative(4.0f); verticalLineToRelative(-4.0f); horizontalLineTo(3.0f); verticalLineTo(19.0f); close()
                moveTo(3.0f, 9.0f); horizontalLineToRelative(4.0f); verticalLineTo(5.0f); horizontalLineTo(3.0f); verticalLineTo(9.0f); close()
                moveTo(8.0f, 14.0f); horizontalLineToRelative(13.0f); verticalLineToRelative(-4.0f); horizontalLineTo(8.0f); verticalLineTo(14.0f); close()
                moveTo(8.0f, 19.0f); horizontalLineToRelative(13.0f); verticalLineToRelative(-4.0f); horizontalLineTo(8.0f); verticalLineTo(19.0f); close()
                moveTo(8.0f, 5.0f); verticalLineToRelative(4.0f); horizontalLineToRelative(13.0f); verticalLineTo(5.0f); horizontalLineTo(8.0f); close()
            }
        }.build().also { viewListIcon = it }
    }

    @JvmStatic
    fun filledWifi(): ImageVector {
        return wifiIcon ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.Wifi", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(1.0f, 9.0f); lineToRelative(2.0f, 2.0f); curveToRelative(4.97f, -4.97f, 13.03f, -4.97f, 18.0f, 0.0f); lineToRelative(2.0f, -2.0f); curveTo(16.93f, 2.93f, 7.08f, 2.93f, 1.0f, 9.0f); close()
                moveTo(9.0f, 17.0f); lineToRelative(3.0f, 3.0f); lineToRelative(3.0f, -3.0f); curveToRelative(-1.65f, -1.66f, -4.34f, -1.66f, -6.0f, 0.0f); close()
                moveTo(5.0f, 13.0f); lineToRelative(2.0f, 2.0f); curveToRelative(2.76f, -2.76f, 7.24f, -2.76f, 10.0f, 0.0f); lineToRelative(2.0f, -2.0f); curveTo(15.14f, 9.14f, 8.87f, 9.14f, 5.0f, 13.0f); close()
            }
        }.build().also { wifiIcon = it }
    }

    @JvmStatic
    fun maxResidual(result: AutoSyncTimelineRetimeResult): Double {
        val cues = result.cues
        val scale = result.alignmentScale
        val intercept = result.alignmentInterceptMs
        val first = cues.firstOrNull()
        if (first != null) {
            return max(
                abs((scale - 1.0) * first.startMs + intercept),
                abs((scale - 1.0) * result.cues.last().startMs + intercept),
            )
        }
        return abs(intercept)
    }

    @JvmStatic
    fun normalizeSnapshot(local: PrivaViaSyncSnapshot): PrivaViaSyncSnapshot {
        val normalizer = Wrapper(local)
        val watched = local.watched
            .map { item ->
                val media = normalizer.findMedia(item.type, item.media.ids)
                item.copy(media = media)
            }
            .groupBy { it.buildKey() }
            .values
            .map { matches ->
                matches.maxBy { it.watchedAt.toEpochMs() }
            }
        val playback = local.playback
            .map { item ->
                val media = normalizer.findMedia(item.type, item.media.ids)
                PlaybackItem(
                    id = item.id,
                    type = item.type,
                    media = media,
                    progress = item.progress,
                    updatedAt = item.updatedAt,
                    season = item.season,
                    episode = item.episode,
                    title = item.title,
                    tmdbId = item.tmdbId,
                    tvdbId = item.tvdbId,
                    runtime = item.runtime,
                )
            }
            .groupBy { item ->
                item.id?.let { "id:$it" }
                    ?: "${item.type}:${item.media.ids.key()}:${item.season}:${item.episode}"
            }
            .values
            .map { matches ->
                matches.maxBy { it.updatedAt.toEpochMs() }
            }

        return local.copy(watched = watched, playback = playback)
    }

    @JvmStatic
    fun savePackage(blocker: q_2, nanos: Long) {
        // Caps the wait so it can't overflow inside LockSupport
        LockSupport.parkNanos(blocker, minOf(nanos, 2147483647999999999L))
    }

    @JvmStatic
    fun parseRetryAfter(nowMs: Long, value: String): Long? {
        val seconds = value.trim().toLongOrNull()
        if (seconds != null) {
            // Rejects negative values, and values whose conversion to milliseconds plus nowMs
            // would pass Long.MAX_VALUE, by turning them into null.
            val cappedSeconds = seconds.takeIf { it >= 0L && it <= (Long.MAX_VALUE - nowMs) / 1000L }
            return cappedSeconds?.let { it * 1000L + nowMs }
        }
        return runCatching {
            ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli()
        }.getOrNull()
    }

    @JvmStatic
    fun saturatingSub(a: Int, b: Int): Int {
        return if (a == Int.MAX_VALUE) a else (a - b).coerceAtLeast(0)
    }
}

/**
 * Gives decodeFromSource a distinct name for sd.q_2, separate from the imported q_2 used by
 * savePackage.
 */
private typealias q_2_source = sd.q_2
