/*
 * Bundles many small callbacks into one class that is both a no-argument and a one-argument
 * function, with the integer kind picking the behaviour. The no-argument invoke ignores kind and
 * closes the subtitle cues on the stored host. The host is set only by the PlayerHost constructor.
 * The one-argument invoke casts its argument to the type each kind expects, then returns an id or
 * key, a filter verdict, a formatted string, or Unit after configuring a builder.
 */
package app.player

class ActionLambdas(val kind: Int) : Function1<Any?, Any?>, Function0<Any?> {
    private var host: PlayerHost? = null

    /** The player's panel actions: kind 13 closes the subtitle timing panel. */
    constructor(host: PlayerHost, kind: Int) : this(kind) {
        this.host = host
    }

    /**
     * Whatever kind was given, this runs the same call; an instance built without a host reaches
     * the !! with null and throws NullPointerException.
     */
    override fun invoke(): Any? {
        PlayerLayout.closeSubtitleCues(host!!)
        return Unit
    }

    /**
     * The state argument is not kept; this constructor only fixes kind to 19.
     */
    constructor(state: h1.f1_2) : this(19)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            19 -> {
                // This variant always fails
                arg as h1.l1_2
                throw NullPointerException()
            }
            11 -> {
                val cfg = arg as io.ktor.client.plugins.HttpCallValidatorConfig
                cfg.validateResponse(app.ui.ResponseValidatorLambda(2, 27, null) as suspend (io.ktor.client.statement.HttpResponse) -> Unit)
                Unit
            }
            3 -> {
                // Kinds 0 to 3 only check the type by casting, so a non-Long argument throws
                // ClassCastException.
                arg as Long
                Unit
            }
            18 -> {
                val track = arg as app.alignment.MatroskaSubtitleTrack;
                // A track is kept unless its codec id is "S_HDMV/PGS" in any letter case, or it is
                // excluded or unsupported; "s_hdmv/pgs" therefore yields false.
                !(track.codecId.equals("S_HDMV/PGS", true) || track.excluded || track.unsupported)
            }
            15 -> {
                // Builds "id:g<generation>:<cue count>:<last cue start>", with -1 when there are
                // no cues; id 7, generation 2 and three cues ending at 4500 give "7:g2:3:4500".
                val p = arg as app.alignment.ActivityRecord
                "${p.id}:g${p.generation}:${p.cues.size}:${(p.cues.lastOrNull() as SubtitleSyncCue?)?.startTimeMs ?: -1L}"
            }
            6 -> (arg as CatalogEntry).id
            22 -> (arg as com.sysalin.tv.domain.model.ScraperInfo).id
            21 -> (arg as com.sysalin.tv.domain.model.PluginRepository).id
            0 -> {
                arg as Long
                Unit
            }
            7 -> (arg as MenuOption).key()
            14 -> (arg as app.alignment.ReferenceProfile).key
            16 -> (arg as app.alignment.Candidate2).id
            17 -> (arg as app.alignment.Candidate2).id
            9 -> {
                val b = arg as io.ktor.client.plugins.HttpRequestRetryConfig
                // Ktor retries at most once when RetryConditionLambda(16) accepts, and delays come
                // from RetryDelayLambda(26) rather than any Retry-After header.
                b.retryIf(maxRetries = 1, block = app.RetryConditionLambda(16))
                b.delayMillis(respectRetryAfterHeader = false, block = app.ui.RetryDelayLambda(26))
                Unit
            }
            4 -> {
                val m = arg as kotlin.text.MatchResult
                // Returns the first capture group, or "" when that group did not take part in the
                // match.
                m.groups[1]?.value ?: ""
            }
            12 -> {
                val p = arg as app.alignment.ActivityRecord
                // Both limits must hold: ten cues spanning 29999 give false, as do seven cues
                // spanning any length.
                p.cues.size >= 8 && app.alignment.IoDispatchers.cueSpan(p.cues) >= 30000L
            }
            // The snapshot is taken of copy(), not of the record passed in.
            13 -> app.alignment.IoDispatchers.snapshot((arg as app.alignment.ActivityRecord).copy())
            20 -> {
                val l = arg as be.j_2
                l.c = true
                l.b = false
                l.a = true
                Unit
            }
            2 -> {
                arg as Long
                Unit
            }
            5 -> {
                val b = arg as c2.t_2
                b.c(false)
                Unit
            }
            10 -> {
                val b = arg as io.ktor.client.plugins.websocket.WebSockets.Config
                b.contentConverter = io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter(io.github.jan.supabase.supabaseJson)
                Unit
            }
            8 -> {
                val b = arg as c2.t_2
                b.c(false)
                Unit
            }
            1 -> {
                arg as Long
                Unit
            }
            else -> {
                // Every kind from 0 to 22 has its own branch, so only other values reach here.
                val b = arg as f3.c0_2
                f3.a0_2.e(b, 0)
                Unit
            }
        }
    }
}
