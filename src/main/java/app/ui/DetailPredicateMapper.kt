/*
 * Packs several small lambdas into one function object. The type picks the behavior, and value is
 * the constant that behavior compares with or attaches to its argument. Some branches are
 * predicates returning Boolean. Others map a record to a tuple or to null, and branch 6 performs a
 * side effect and returns Unit.
 */
package app.ui

import com.sysalin.tv.data.remote.dto.trakt.TraktShowEpisodeProgressDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowEpisodeDto
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.formatHexColor
import app.mediaserver.InFlightLookupRequest
import app.media2.TrailerUtils
import io.ktor.websocket.Frame

class DetailPredicateMapper(value: Int, type: Int) : (Any?) -> Any? {
    val value: Int
    val type: Int

    init {
        this.value = value
        this.type = type
    }

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                p1 as v.s_2
                // Only the sign of value matters here. A positive value wraps the two pieces with
                // DollarStyleCallback2(6) and (7), a negative one uses (2) and (3), and zero
                // passes both pieces bare to v.j_2.c.
                if (value > 0) {
                    val _rawType = v.j_2.c(
                        v.r0_2.l(DollarStyleCallback2(6)).a(v.r0_2.d(null, 3)),
                        v.r0_2.o(DollarStyleCallback2(7)).a(v.r0_2.e(null, 3))
                    )
                    return _rawType
                } else if (value < 0) {
                    val _rawType = v.j_2.c(
                        v.r0_2.l(DollarStyleCallback2(2)).a(v.r0_2.d(null, 3)),
                        v.r0_2.o(DollarStyleCallback2(3)).a(v.r0_2.e(null, 3))
                    )
                    return _rawType
                } else {
                    return v.j_2.c(
                        v.r0_2.d(null, 3),
                        v.r0_2.e(null, 3)
                    )
                }
            }
            1 -> {
                val it = p1 as UserProfile
                return it.id == value
            }
            2 -> {
                val it = p1 as InFlightLookupRequest
                // True for every request except the one whose requestId equals value.
                return it.requestId != value
            }
            3 -> {
                val it = p1 as Frame?
                // The deflate extension's compressIfBiggerThan(value): a frame is compressed when it is bigger.
                return it!!.data.size > value
            }
            4 -> {
                val dto = p1 as TraktWatchedShowEpisodeDto
                val episodeNumber = dto.number
                // Null when the episode has no number; otherwise Triple(value, episode number,
                // parsed last-watched millis).
                return episodeNumber?.let {
                    val watchedAt = TrailerUtils.parseInstantMillis(dto.lastWatchedAt)
                    Triple(value, it, watchedAt)
                }
            }
            5 -> {
                val dto = p1 as TraktShowEpisodeProgressDto
                val it = dto.number
                // Null when the episode has no number; otherwise the pair of value and that
                // number.
                return it?.let { Pair(value, it) }
            }
            6 -> {
                val semantics = p1 as f3.c0_2
                val modifiedValue = formatHexColor(value)
                f3.a0_2.d(semantics, modifiedValue)
                return Unit
            }
            else -> {
                val it = p1 as WatchProgress
                // Compares against the decimal text of value, so value 42 matches progressKey "42"
                // but not "042".
                return it.progressKey == value.toString()
            }
        }
    }
}
