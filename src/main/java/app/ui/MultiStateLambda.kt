/*
 * Bundles small suspend operations chosen by mode: emptiness checks, load-result state tests,
 * preference edits, a sync-snapshot error reset and an auth-response check. Each mode casts the
 * receiver to the type it expects, so a mismatched receiver throws ClassCastException. Predicate
 * modes return a Boolean, and preference modes mutate in place and return Unit.
 */
package app.ui

import app.auth.ProtoWriteException
import app.privavia.PrivaViaSyncSnapshot
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.PreferenceKeys
import com.sysalin.tv.data.local.SearchHistoryStore
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

class MultiStateLambda(val mode: Int): suspend (Any) -> Any {
    /** The compiled form that callers use: the lambda's arity, its mode and a completion (unused). */
    constructor(arity: Int, mode: Int, completion: kotlin.coroutines.Continuation<*>?) : this(mode)

    override suspend operator fun invoke(receiver: Any): Any = when (mode) {
        0 -> (receiver as List<*>).isNotEmpty()
        // Checks the k field of the receiver, which must itself be a Collection.
        1 -> ((receiver as g0.s_2).k as Collection<*>).isNotEmpty()
        2 -> (receiver as Map<*, *>).isNotEmpty()
        // These modes accept every result except MetaLoading; the else branch returns the
        // inverse.
        3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 24, 25, 26, 28 -> receiver as LoadResult<*> !is MetaLoading
        // True only for MetaLoaded or MetaError, so any other result that is not loading gives
        // false here.
        8 -> when (receiver as LoadResult<*>) { is MetaLoaded -> true; is MetaError -> true; else -> false }
        14 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.remove(SearchHistoryStore.historyKey); Unit }
        // Removes every key, not just one, from the preferences being edited.
        15, 16, 17, 18 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.clear(); Unit }
        19 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.remove(PreferenceKeys.dataKey); Unit }
        20 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.remove(PreferenceKeys.dataKey); p.set(PreferenceKeys.versionKey, 1); Unit }
        21 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.remove(IdExpiryStore.dataKey); Unit }
        22 -> { val p = receiver as androidx.datastore.preferences.core.MutablePreferences; p.remove(IdExpiryStore.dataKey); p.set(IdExpiryStore.versionKey, 1); Unit }
        // Clears only the library's error and keeps the rest of the snapshot. A null library stays
        // null, and the new snapshot is returned paired with Unit.
        23 -> { val s = receiver as PrivaViaSyncSnapshot; s.copy(library = s.library?.copy(error = null)) to Unit }
        27 -> {
            val r = receiver as HttpResponse
            val u = r.request.url
            val status = r.status.value
            // Timeouts, rate limits and Cloudflare blocks on a token refresh are reported as transient.
            if (u.encodedPath.contains("/auth/v1/token") && u.parameters["grant_type"] == "refresh_token") {
                val ray = r.headers["CF-Ray"]
                val server = r.headers["Server"]
                // mt matches 408 or 429. ft matches 403 only when a CF-Ray header is non-blank or
                // the Server header names cloudflare.
                val mt = status == 0x198 || status == 0x1ad
                val ft = status == 0x193 && (ray != null && ray.isNotBlank() || server != null && server.contains("cloudflare", ignoreCase = true))
                if (mt || ft) throw ProtoWriteException("Transient Supabase auth refresh response: HTTP ${r.status.value}", 0)
            }
            // Every other response passes through without error, including those for other paths
            // or grant types.
            Unit
        }
        else -> receiver as LoadResult<*> is MetaLoading
    }
}
