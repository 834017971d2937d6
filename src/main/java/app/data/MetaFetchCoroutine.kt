/*
 * Fetches metadata for one content id by trying the installed addons in their set order. It
 * returns `CatalogMatch` early when an addon's base URL matches the current source, and returns
 * `FoundResult` after storing the first successful meta in both caches. Otherwise it collects one
 * failure per attempted addon into `FailedResult`. The `finally` block removes `cacheKey` from
 * `inFlight` on every exit.
 */
package app.data

import android.util.Log
import mappers.toMeta
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import java.util.concurrent.CancellationException

internal suspend fun MetaRepository.fetchMeta(
    currentSourceUrl: String?,
    installedAddons: LinkedHashSet<Pair<Addon, String>>,
    contentId: String,
    cacheKey: String
): MetaResult {
    // Both sides of the source check are normalized, so URLs that differ only in form still match;
    // a null source skips the check.
    val sourceKey = currentSourceUrl?.normalizeUrl()
    val attemptedSourceNames = mutableSetOf<String>()
    val failures = mutableListOf<AddonFailure>()
    var attemptedCount = 0
    // Cleared once an addon fails with anything other than a 404.
    var allAttemptsMissing = true

    try {
        installedAddons.forEach { (addon, type) ->
            if (sourceKey != null && addon.baseUrl.normalizeUrl() == sourceKey) {
                Log.d("MetaRepository", "Source addon matched, catalog meta is sufficient addon=${addon.name} type=$type id=$contentId")
                // This is a non-local return from the inline `forEach`, so later addons are never
                // tried and `finally` still runs.
                return CatalogMatch
            }

            val url = buildMetaUrl(
                baseUrl = addon.baseUrl,
                type = type,
                id = contentId
            )
            Log.d("MetaRepository", "Trying meta addonId=${addon.id} addonName=${addon.name} type=$type id=$contentId url=$url")
            attemptedSourceNames.add(addon.displayName)
            attemptedCount += 1
            try {
                val response = api.getMeta(url)
                
                if (response.isSuccessful) {
                    val body = response.body()
                    val metaDto = body?.meta
                    if (metaDto != null) {
                        val meta = metaDto.toMeta(context.getString(R.string.episodes_episode))
                        val ttl = cacheTtl(response.raw().headers["Cache-Control"])
                        // The expiry time is absolute: a `ttl` of 60000 ms fetched at time 1000
                        // expires at 61000.
                        val entry = CachedMeta(meta, System.currentTimeMillis() + ttl)
                        metaCache[cacheKey] = entry
                        // The same entry is cached under the caller's key and under a key for this
                        // addon, type and id.
                        addonCache[cacheKey(addon.baseUrl, type, contentId)] = entry
                        Log.d("MetaRepository", "Meta fetch success addonId=${addon.id} type=$type id=$contentId ttl=${ttl}ms")
                        return FoundResult(meta)
                    }
                    Log.d("MetaRepository", "Meta response was null addonId=${addon.id} type=$type id=$contentId")
                    // A successful response with no meta counts as a failure but leaves
                    // `allAttemptsMissing` set.
                    failures.add(noMetaFailure(addon))
                } else {
                    // Only 404 keeps the "all missing" verdict possible; any other HTTP error
                    // clears it.
                    if (response.code() != 404) allAttemptsMissing = false
                    failures.add(
                        AddonFailure(
                            sourceName = addon.displayName,
                            kind = if (response.code() == 404) FailureKind.MISSING else FailureKind.REQUEST_FAILED,
                            detail = response.message() ?: "HTTP ${response.code()}"
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops, instead of being recorded as an
                // addon failure.
                throw e
            } catch (e: Exception) {
                allAttemptsMissing = false
                Log.d("MetaRepository", "Meta fetch failed addonId=${addon.id} type=$type id=$contentId: ${e.message}")
                failures.add(
                    AddonFailure(
                        sourceName = addon.displayName,
                        kind = FailureKind.REQUEST_FAILED,
                        detail = e.message ?: context.getString(R.string.network_error_unknown)
                    )
                )
            }
        }
    } finally {
        inFlight.remove(cacheKey)
    }

    return FailedResult(
        addonNames = attemptedSourceNames.toList(),
        failures = failures,
        allMissing = attemptedCount > 0 && attemptedCount == installedAddons.size && allAttemptsMissing
    )
}
