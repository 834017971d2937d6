/*
 * Maps one argument to a key, a value or a side effect, chosen by caseIndex. Several branches
 * return ids, keys or season and episode numbers from model objects. Some group an integer index
 * into fives, and others only check the argument's type or call a method on it and return Unit.
 */
package app.ui

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.PluginComment
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

class MappingLambda2(
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // These Long branches only cast, which throws ClassCastException for any other
            // argument, and then return Unit.
            0 -> { p1 as Long; return Unit }
            1 -> { p1 as Long; return Unit }
            2 -> {
                val episodeIndex = p1 as Int
                // Integer division truncates toward zero: index 7 gives -1, index 3 gives 0 and
                // index 12 gives -2. The minus is applied before dividing, which gives the same
                // result as negating the quotient.
                return -episodeIndex / 5
            }
            3 -> {
                val episodeIndex = p1 as Int
                // Groups indices in fives: 0 to 4 give 0, and 5 to 9 give 1.
                return episodeIndex / 5
            }
            4 -> {
                p1 as TraktCommentReview
                return p1.id
            }
            5 -> {
                p1 as Video
                return p1.id
            }
            6 -> {
                val episodeIndex = p1 as Int
                return episodeIndex / 5
            }
            7 -> {
                val episodeIndex = p1 as Int
                return -episodeIndex / 5
            }
            8 -> { p1 as Long; return Unit }
            9 -> { p1 as Long; return Unit }
            10 -> { p1 as Long; return Unit }
            11 -> {
                p1 as e2.t0_2
                p1.i(1)
                return Unit
            }
            12 -> {
                p1 as e2.t0_2
                p1.i(1)
                return Unit
            }
            13 -> {
                p1 as EpisodeRatingChipUi
                // Joins season and episode with a colon, so season 2, episode 5 gives "2:5".
                return "${p1.seasonNumber}:${p1.episodeNumber}"
            }
            14 -> {
                p1 as Video
                return p1.id
            }
            15 -> {
                p1 as Video
                // Returns the same constant for every Video; only the cast depends on the
                // argument.
                return "episode_card"
            }
            16 -> {
                val episodeIndex = p1 as Int
                return episodeIndex
            }
            17 -> {
                p1 as e2.t0_2
                p1.i(1)
                return Unit
            }
            18 -> { p1 as Long; return Unit }
            19 -> {
                p1 as c2.t_2
                p1.e(c2.a0_2.c)
                return Unit
            }
            20 -> {
                p1 as Video
                return p1.season
            }
            21 -> {
                p1 as Video
                return p1.episode
            }
            22 -> {
                p1 as Video
                return p1.season
            }
            23 -> {
                p1 as Video
                return p1.episode
            }
            24 -> {
                p1 as LibraryListTab
                return p1.key
            }
            25 -> { p1 as Long; return Unit }
            26 -> { p1 as Long; return Unit }
            27 -> {
                p1 as String?
                return p1?.trim()?.lowercase() ?: ""
            }
            28 -> {
                p1 as PluginComment
                return p1.id
            }
            else -> {
                // Does the same as case 19, so any caseIndex outside 0 to 28 behaves like it.
                p1 as c2.t_2
                p1.e(c2.a0_2.c)
                return Unit
            }
        }
    }
}
