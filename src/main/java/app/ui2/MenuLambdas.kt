/*
 * Bundles many single-argument callbacks behind one class, with kind choosing the branch. Several
 * branches only cast the argument and return Unit; others turn a map entry, a track or a string
 * into a key, text or flag. A cast that does not match the chosen kind throws.
 */
package app.ui2

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.upstream.Allocation
import androidx.media3.exoplayer.upstream.DefaultAllocatorNative
import app.player.PlayerUpdate
import app.player.PlayerViewModel
import app.text.TextPatterns
import app.player.Track
import app.player.TrackUtils
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f3.a0_2
import x2.k2_2
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque

// Small shared callbacks; kind selects which one runs.
class MenuLambdas(val kind: Int) : (Any?) -> Any? {

    /**
     * The view model is not stored; kind 29 matches no listed branch, so these instances run the
     * else branch and wrap the track's description in braces.
     */
    constructor(viewModel: PlayerViewModel) : this(29)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as SemanticsPropertyReceiver?
                Unit
            }
            1 -> {
                value as k2_2
                throw ClassCastException()
            }
            2 -> {
                value as k2_2
                throw ClassCastException()
            }
            3 -> value as f6.c_2
            4 -> (value as Track).id
            5 -> {
                value as Long
                Unit
            }
            6 -> {
                value as Long
                Unit
            }
            7 -> {
                value as Long
                Unit
            }
            8 -> {
                value as Long
                Unit
            }
            9 -> {
                value as Long
                Unit
            }
            // Kinds 10 and 13 lowercase the key with Locale.ROOT so the result does not change
            // with the device locale.
            10 -> {
                val entry = value as Map.Entry<*, *>
                (entry.key as String).lowercase(Locale.ROOT)
            }
            11 -> {
                val entry = value as Map.Entry<*, *>
                entry.value as Comparable<*>
            }
            // Trims both sides and joins them with a colon, so " Accept " and " text " become
            // "Accept:text".
            12 -> {
                val entry = value as Map.Entry<*, *>
                "${(entry.key as String).trim()}:${(entry.value as String).trim()}"
            }
            13 -> {
                val entry = value as Map.Entry<*, *>
                (entry.key as String).lowercase(Locale.ROOT)
            }
            14 -> {
                val entry = value as Map.Entry<*, *>
                entry.value as Comparable<*>
            }
            15 -> {
                // The order matters: escaping commas first would let the backslash step double the
                // backslash just added, turning x,y into x\\,y instead of x\,y.
                val entry = value as Map.Entry<*, *>
                // Escapes backslashes first, then commas.
                ((entry.key as String) + ": " + (entry.value as String))
                    .replace("\\", "\\\\")
                    .replace(",", "\\,")
            }
            16 -> DefaultAllocatorNative.createAllocation(value as Int)
            17 -> {
                DefaultAllocatorNative.freeAllocation(value as Allocation)
                Unit
            }
            // Kinds 18 and 22 ignore the Long after the cast and return a new, empty deque on
            // every call.
            18 -> {
                value as Long
                ConcurrentLinkedDeque<Any>()
            }
            19 -> {
                value as Uri?
                Unit
            }
            20 -> {
                value as DataSpec
                null
            }
            21 -> {
                value as PlayerUpdate?
                Unit
            }
            22 -> {
                value as Long
                ConcurrentLinkedDeque<Any>()
            }
            23 -> {
                a0_2.e(value as SemanticsPropertyReceiver, 0)
                Unit
            }
            24 -> value as String
            // Kinds 25 and 28 answer whether the string is non-empty; a null argument fails the
            // cast.
            25 -> (value as String).length > 0
            // containsMatchIn is true when the pattern matches anywhere in the string, not only
            // across the whole of it.
            26 -> TextPatterns.pattern.containsMatchIn(value as String)
            27 -> value as String
            28 -> (value as String).length > 0
            else -> "{" + TrackUtils.describe(value as Track) + "}"
        }
    }
}
