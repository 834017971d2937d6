package app.data

/** How a meta lookup across addons ended; [FoundResult] carries the meta. */
sealed class MetaResult

/** The title's own (catalog) addon was reached first: its catalog entry is all there is. */
data object CatalogMatch : MetaResult()

/** No addon gave the meta: those asked, why each failed, and whether every one answered 404. */
data class FailedResult(val addonNames: List<String>, val failures: List<AddonFailure>, val allMissing: Boolean) : MetaResult()

/** Why one addon gave no meta. */
data class AddonFailure(val sourceName: String, val kind: FailureKind, val detail: String)

enum class FailureKind { MISSING, REQUEST_FAILED }

/** A meta kept until [expiresAt] (epoch millis). */
data class CachedMeta(val meta: com.sysalin.tv.domain.model.Meta, val expiresAt: Long) {
    fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAt
}
