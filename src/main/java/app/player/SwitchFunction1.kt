/*
 * Maps an integer id, chosen at construction, to one of many small single-argument functions. Each
 * function casts its argument to the type it expects and throws ClassCastException if the caller
 * passes another type. Several ids share the same body: 0 and 1; 3, 4, 11 and 13; 7 and 8; 9 and
 * 10; 16, 18 and 22; 17, 19 and 23; and 2 with 24 to 28. Any id outside 0 to 28 falls to the else
 * branch.
 */
package app.player

import android.os.Process
import androidx.media3.ui.SubtitleView
import app.theme.AppMotion
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import java.util.Locale

/**
 * Shared single-argument callbacks (focus properties, transitions, content keys, ...),
 * the behaviour being picked by [id].
 */
class SwitchFunction1(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val properties = value as c2.t_2
                properties.c(false)
                return Unit
            }
            1 -> {
                val properties = value as c2.t_2
                properties.c(false)
                return Unit
            }
            2 -> {
                value as Long
                return Unit
            }
            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
            3 -> return (value as Int) / 2
            4 -> return (value as Int) / 2
            5 -> {
                val text = value as String
                val trimmed = androidx.media3.extractor.mkv.b_2.D(text, "it", text)
                // Passing Locale.US gives the same result whatever the device locale is, including
                // locales with special casing rules such as Turkish.
                val locale = Locale.US
                return androidx.media3.extractor.mkv.b_2.p(locale, "US", trimmed, locale, "toLowerCase(...)")
            }
            6 -> {
                val scope = value as h1.d0_2
                val tid = Process.myTid()
                // If reading the priority fails, 0 is kept as the value to go back to.
                val previousPriority = runCatching { Process.getThreadPriority(tid) }.getOrDefault(0)
                // Raise the current thread's priority while the effect is active; the result restores it.
                runCatching { Process.setThreadPriority(tid, -4) }
                // The effect gets the thread id and the old priority. By this point the priority
                // -4 has been applied, or skipped without error if setThreadPriority threw.
                return ThreadPriorityEffect(scope, tid, previousPriority)
            }
            // Negating Int.MIN_VALUE overflows, so that input comes back as Int.MIN_VALUE.
            7 -> return -(value as Int)
            8 -> return -(value as Int)
            9 -> {
                val view = value as SubtitleView
                // The tag is cleared before the cues, leaving the view with no generation tag and
                // an empty cue list.
                view.setTag(R.id.player_view_sidecar_generation_tag, null)
                view.setCues(emptyList())
                return Unit
            }
            10 -> {
                val view = value as SubtitleView
                view.setTag(R.id.player_view_sidecar_generation_tag, null)
                view.setCues(emptyList())
                return Unit
            }
            11 -> return (value as Int) / 2
            12 -> {
                // Returns the panel's runtime class, or null for a null panel, so two panels of
                // the same class give equal results.
                val panel = value as OverlayPanel?
                return panel?.let { it::class }
            }
            13 -> return (value as Int) / 2
            14 -> {
                value as v.s_2
                AppMotion.instance.tokens
                // Builds a pair of transitions from the values 180 and 120. Cases 20 and 21 build
                // the same shape with 600/240 and 140/100.
                return v.j_2.c(v.r0_2.d(w.d_2.n(180, 0, null, 6), 2), v.r0_2.e(w.d_2.n(120, 0, null, 6), 2))
            }
            15 -> {
                val preview = value as MetaPreview
                // Both parts of the pair go through PostPlayShared.keyOf, one for apiType and one
                // for id.
                return PostPlayShared.keyOf(preview.apiType) to PostPlayShared.keyOf(preview.id)
            }
            16 -> {
                value as v.s_2
                val transform = v.j_2.c(v.r0_2.d(AppMotion.fadeSpec(), 2), v.r0_2.e(AppMotion.fadeSpec(), 2))
                // Field d of the built transform is set to null after construction, the same way
                // in cases 16, 18 and 22.
                transform.d = null
                return transform
            }
            17 -> {
                val recommendation = value as PostPlayRecommendation
                return recommendation.id
            }
            18 -> {
                value as v.s_2
                val transform = v.j_2.c(v.r0_2.d(AppMotion.fadeSpec(), 2), v.r0_2.e(AppMotion.fadeSpec(), 2))
                transform.d = null
                return transform
            }
            19 -> {
                val recommendation = value as PostPlayRecommendation
                return recommendation.id
            }
            20 -> {
                value as v.s_2
                return v.j_2.c(v.r0_2.d(w.d_2.n(600, 0, null, 6), 2), v.r0_2.e(w.d_2.n(240, 0, null, 6), 2))
            }
            21 -> {
                value as v.s_2
                return v.j_2.c(v.r0_2.d(w.d_2.n(140, 0, null, 6), 2), v.r0_2.e(w.d_2.n(100, 0, null, 6), 2))
            }
            22 -> {
                value as v.s_2
                val transform = v.j_2.c(v.r0_2.d(AppMotion.fadeSpec(), 2), v.r0_2.e(AppMotion.fadeSpec(), 2))
                transform.d = null
                return transform
            }
            23 -> {
                val recommendation = value as PostPlayRecommendation
                return recommendation.id
            }
            24 -> {
                value as Long
                return Unit
            }
            25 -> {
                value as Long
                return Unit
            }
            26 -> {
                value as Long
                return Unit
            }
            27 -> {
                value as Long
                return Unit
            }
            28 -> {
                value as Long
                return Unit
            }
            else -> {
                // As the fallback, the same target c2.a0_2.c is written through four setters on
                // the properties object.
                val properties = value as c2.t_2
                val target = c2.a0_2.c
                properties.e(target)
                properties.b(target)
                properties.f(target)
                properties.h(target)
                return Unit
            }
        }
    }
}
