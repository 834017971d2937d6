/*
 * Implements one two-argument function object whose behavior is fixed by the kind value given at
 * construction, so a single class can stand in for many different callbacks. Each invoke call
 * casts both arguments to the types its branch expects and returns that branch's value: a key, a
 * grid span, a Boolean equality answer, Unit after emitting Compose content, a retry delay, or a
 * saved or restored value. The casts run on every call, so arguments of the wrong type for a kind
 * throw ClassCastException instead of yielding a fallback. Across calls, only kind 19 keeps
 * anything: it reads and writes the static icon slot ne.e_2.d.
 */
package app.ui

import app.home.CatalogRowItem
import app.home.CollectionRowItem
import app.home.DividerGridEntry
import app.home.FooterGridEntry
import app.home.HeaderGridEntry
import app.home.HomeGridEntry
import app.home.HomeRowItem
import app.home.HomeRowState
import app.home.KeyedRowItem
import app.player.SubtitleSyncCue
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.LocalPairKey
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import io.ktor.client.plugins.HttpRetryDelayContext
import kotlin.random.Random

// Two-argument lambda bodies selected by [kind]: list item keys, grid spans,
// composable content, an HTTP retry delay and state savers.
class ComposeLambdaDispatch(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored; only [kind] selects the body.
    constructor(unusedTag: Int, kind: Int) : this(kind)

    /**
     * The when is an expression, so each branch's last expression is the returned value; kinds 0
     * to 28 have their own branches and any other kind, including negative ones, takes the else
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val index = p1 as Int
            val member = p2 as MetaCastMember
            castMemberKey(index, member)
        }
        1 -> {
            val index = p1 as Int
            val member = p2 as MetaCastMember
            // Kinds 0 and 1 take the same argument types but hand them to different key builders,
            // castMemberKey and castMemberCardKey.
            castMemberCardKey(index, member)
        }
        2 -> {
            val index = p1 as Int
            val preview = p2 as MetaPreview
            // Kinds 2 and 3 are identical: the index is passed to buildCacheKey along with the
            // preview's id and name.
            buildCacheKey(index, preview.id, preview.name)
        }
        3 -> {
            val index = p1 as Int
            val preview = p2 as MetaPreview
            buildCacheKey(index, preview.id, preview.name)
        }
        4 -> {
            val index = p1 as Int
            val entry = p2 as PreviewEntry
            // Unwrapping PreviewEntry to its preview means that, for the same preview and index,
            // the key inputs match those of kinds 2 and 3.
            buildCacheKey(index, entry.preview.id, entry.preview.name)
        }
        // Stable key for a home row; collections are keyed by their id alone.
        5 -> {
            val index = p1 as Int
            // The when has no else branch, so it compiles only if these three cases cover every
            // HomeRowItem; catalog and keyed rows include the index in their key, while collection
            // rows do not.
            when (val row = p2 as HomeRowItem) {
                is CatalogRowItem -> a0.i_2.e(index, row.catalogRow.stableKey(), "_")
                is CollectionRowItem -> v1.w_2.n("collection_", row.collection.id)
                is KeyedRowItem -> a0.i_2.e(index, row.key, "_")
            }
        }
        // Header, divider and footer entries take the full line span; all others take one cell.
        6 -> {
            // The first argument is only type-checked, and only pair.first is inspected;
            // pair.second is ignored.
            p1 as h0.u_2
            val pair = p2 as Pair<*, *>
            val first = pair.first as HomeGridEntry
            var span = 1
            if (first is HeaderGridEntry || first is DividerGridEntry || first is FooterGridEntry) {
                span = h0.u_2.b
            }
            h0.c_2(a.a_2.b(span))
        }
        // Same logic as kind 6.
        7 -> {
            p1 as h0.u_2
            val pair = p2 as Pair<*, *>
            val first = pair.first as HomeGridEntry
            var span = 1
            if (first is HeaderGridEntry || first is DividerGridEntry || first is FooterGridEntry) {
                span = h0.u_2.b
            }
            h0.c_2(a.a_2.b(span))
        }
        8 -> {
            val previous = p1 as HomeLayout
            val current = p2 as HomeLayout
            // Uses referential identity rather than equals, so two equal but distinct HomeLayout
            // instances are reported as different.
            previous === current
        }
        9 -> {
            val index = p1 as Int
            val row = p2 as HomeRowState
            // The index is always part of the key inputs here, together with the row's key and an
            // underscore separator.
            a0.i_2.e(index, row.key, "_")
        }
        10 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val composerImpl = composer as h1.l0_2
            // The label is emitted only when U returns true for the masked bits of changed;
            // otherwise X is called and nothing is emitted on this call.
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                e1.d2_2.b(
                        u6.g_2.L(R.string.library_list_name_label, composer), null, 0L, 0L, 0L,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                        )
            } else {
                composerImpl.X()
            }
            Unit
        }
        11 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // Same as kind 10, but with the description label resource.
                e1.d2_2.b(
                        u6.g_2.L(R.string.library_list_description_label, composer), null, 0L,
                        0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                        )
            } else {
                composerImpl.X()
            }
            Unit
        }
        12 -> {
            p1 as h0.u_2
            p2 as d9.c_2
            // Both arguments are only type-checked; every call returns the full line span
            // h0.u_2.b, whatever the item is.
            h0.c_2(a.a_2.b(h0.u_2.b))
        }
        13 -> {
            val composer = p1 as h1.o_2
            p2 as Int
            // The Int argument is cast but never used, and content is emitted on every call with
            // no U check; kinds 21 to 23 follow the same pattern with different eb.a_2 calls.
            cb.a_2.c(h1.i_2.I(1), composer)
            Unit
        }
        14 -> {
            val first = p1 as LocalPairKey
            val second = p2 as LocalPairKey
            // Compares each component with ==, so the result depends on the components' own
            // equals, not on any equals defined by LocalPairKey.
            first.primary == second.primary && first.secondary == second.secondary
        }
        // Kinds 15 to 18 each call a different member of the same receiver with the Int argument
        // and return its result unchanged.
        15 -> (p1 as v2.t0_2).v(p2 as Int)
        16 -> (p1 as v2.t0_2).G(p2 as Int)
        17 -> (p1 as v2.t0_2).a(p2 as Int)
        18 -> (p1 as v2.t0_2).D(p2 as Int)
        // Delete icon; the Backspace vector is built once and cached.
        19 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // The icon lives in a shared static slot that stays null until the first call that
                // reaches this point builds and stores it.
                var icon = ne.e_2.d
                if (icon == null) {
                    val builder = k2.d_2("AutoMirrored.Rounded.Backspace", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            true, 96)
                    k2.h0_2.a
                    val fill = e2.y0(e2.z_2.b)
                    val pathBuilder = io.sentry.d2_2(1)
                    pathBuilder.o(22.0f, 3.0f)
                    pathBuilder.m(7.0f, 3.0f)
                    pathBuilder.g(-0.69f, 0.0f, -1.23f, 0.35f, -1.59f, 0.88f)
                    pathBuilder.m(0.37f, 11.45f)
                    pathBuilder.g(-0.22f, 0.34f, -0.22f, 0.77f, 0.0f, 1.11f)
                    pathBuilder.n(5.04f, 7.56f)
                    pathBuilder.g(0.36f, 0.52f, 0.9f, 0.88f, 1.59f, 0.88f)
                    pathBuilder.l(15.0f)
                    pathBuilder.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    pathBuilder.m(24.0f, 5.0f)
                    pathBuilder.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    pathBuilder.e()
                    pathBuilder.o(18.3f, 16.3f)
                    pathBuilder.g(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
                    pathBuilder.m(14.0f, 13.41f)
                    pathBuilder.n(-2.89f, 2.89f)
                    pathBuilder.g(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
                    pathBuilder.g(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
                    pathBuilder.m(12.59f, 12.0f)
                    pathBuilder.m(9.7f, 9.11f)
                    pathBuilder.g(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
                    pathBuilder.g(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    pathBuilder.m(14.0f, 10.59f)
                    pathBuilder.n(2.89f, -2.89f)
                    pathBuilder.g(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    pathBuilder.g(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                    pathBuilder.m(15.41f, 12.0f)
                    pathBuilder.n(2.89f, 2.89f)
                    pathBuilder.g(0.38f, 0.38f, 0.38f, 1.02f, 0.0f, 1.41f)
                    pathBuilder.e()
                    k2.d_2.a(builder, pathBuilder.b, 0, fill)
                    // b() runs only after the path has been attached to the builder, and the
                    // result is stored so later calls skip this whole block.
                    icon = builder.b()
                    ne.e_2.d = icon
                }
                y5.n0_2.b(icon, u6.g_2.L(R.string.action_delete, composer),
                        androidx.compose.foundation.layout.b_2.n(x1.n_2.b, 20), 0L, composer, 384, 8)
            } else {
                composerImpl.X()
            }
            Unit
        }
        20 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val label = u6.g_2.L(R.string.party_join_action, composer)
                val typographyLocal = y5.i2_2.a
                // The style is read from a composition local at the time of the call, so it
                // follows whatever typography the surrounding tree provides.
                val style = (composerImpl.j(typographyLocal) as y5.h2_2).h
                y5.g2_2.b(label, null, 0L, 0L, m3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                        196608, 0, 65502)
            } else {
                composerImpl.X()
            }
            Unit
        }
        21 -> {
            val composer = p1 as h1.o_2
            p2 as Int
            eb.a_2.b(h1.i_2.I(1), composer)
            Unit
        }
        22 -> {
            val composer = p1 as h1.o_2
            p2 as Int
            eb.a_2.J(h1.i_2.I(1), composer)
            Unit
        }
        23 -> {
            val composer = p1 as h1.o_2
            p2 as Int
            eb.a_2.h(h1.i_2.I(1), composer)
            Unit
        }
        24 -> {
            // The branch's value is its last expression, p2 as Int, so it returns the second
            // argument itself after checking that both arguments are Int.
            p1 as Int
            p2 as Int
        }
        // Key for a subtitle cue: index, start, end and text hash.
        25 -> {
            val index = p1 as Int
            val cue = p2 as SubtitleSyncCue
            "$index:${cue.startTimeMs}:${cue.endTimeMs}:${cue.text.hashCode()}"
        }
        // Retry delay: exponential backoff capped at 30 s, combined with Retry-After,
        // plus up to 1 s of jitter without overflowing.
        26 -> {
            val context = p1 as HttpRetryDelayContext
            val retryCount = p2 as Int
            val response = context.response
            var delay = 0L
            // The delay stays 0 when there is no response or the status check on its code fails.
            if (response != null && k9.f_2.b(response.status.value)) {
                val retryAfter = response.headers["Retry-After"]
                val now = System.currentTimeMillis()
                // nextLong(1001L) returns a value from 0 to 1000 inclusive.
                val jitter = Random.Default.nextLong(1001L)
                val baseDelay = k9.f_2.c(now,
                        (1000L shl retryCount.coerceIn(0, 5)).coerceAtMost(30000L), retryAfter)
                val boundedJitter = jitter.coerceIn(0L, 1000L)
                if (boundedJitter > 0L) {
                    // If adding the jitter would pass Long.MAX_VALUE, the delay saturates there
                    // instead of wrapping to a negative value; for example, baseDelay of
                    // Long.MAX_VALUE - 10 with a jitter of 500 yields Long.MAX_VALUE.
                    delay = Long.MAX_VALUE
                    if (baseDelay <= Long.MAX_VALUE - boundedJitter) {
                        delay = baseDelay + boundedJitter
                    }
                } else {
                    // A jitter of zero cannot overflow, so this simply returns baseDelay.
                    delay = baseDelay + boundedJitter
                }
            }
            delay
        }
        27 -> {
            val scope = p1 as u1.a_2
            val range = p2 as i3.x_2
            val start = range.a
            i3.f0_2.a
            val end = range.b
            // Returns a two-element list: the range's start unchanged, followed by its end
            // converted through i3.f0_2.a with the scope.
            arrayListOf(start, i3.f0_2.a(i3.j_2(end), i3.h0_2.b, scope))
        }
        28 -> {
            p1 as u1.a_2
            (p2 as i3.j_2).a
        }
        else -> {
            // Every unmatched kind lands here, so if the second argument is not a t3.e_2 the call
            // throws ClassCastException.
            p1 as u1.a_2
            (p2 as t3.e_2).a
        }
    }
}
