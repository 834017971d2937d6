// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import app.bellebex.ApiKeyParser
import app.bellebex.BellebexProvider
import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function4

/**
 * Combines bellebex, PrivaVia and anime-skip settings into one SyncPayload tagged with kind. It never
 * suspends.
 */
class BellebexApiKeysLambda(
    val kind: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(
    4,
    completion
), Function4<Any?, Any?, Any?, Any?, Any?> {
    var bellebexSettings: BellebexSettings? = null
    var privaViaSettings: PrivaViaSettings? = null
    var animeSkipClientId: String? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val settings = bellebexSettings
        val mdb = privaViaSettings
        val animeSkipId = animeSkipClientId
        result.getOrThrow()
        // The order is fixed: one bellebex entry per provider in ApiKeyParser.providers order, then
        // privavia, then animeskip.
        val options = buildList {
            for (p: BellebexProvider in ApiKeyParser.providers) {
                val k = "bellebex:" + p.id
                // Null settings throw here only when at least one provider exists.
                add(EpisodeOption(k, "api_key", settings!!.apiKeyFor(p.id)))
            }
            // Null PrivaVia settings always throw.
            add(EpisodeOption("privavia", "api_key", mdb!!.apiKey))
            add(EpisodeOption("animeskip", "client_id", animeSkipId))
        }
        return SyncPayload(
            kind,
            options
        )
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        val bellebex = p1 as BellebexSettings?
        val mdb = p2 as PrivaViaSettings?
        val animeSkipId = p3 as String?
        @Suppress("UNCHECKED_CAST")
        val continuation = p4 as Continuation<Any?>?
        val b = BellebexApiKeysLambda(kind, continuation)
        b.bellebexSettings = bellebex
        b.privaViaSettings = mdb
        b.animeSkipClientId = animeSkipId
        return b.invokeSuspend(Result.success(Unit))
    }
}
