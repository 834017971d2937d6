package com.sysalin.tv.data.remote.supabase

/**
 * The avatars that profiles pick, served from the account backend's storage. Stands in for that
 * sign-in service (README): a signed-out client has no storage to resolve a ref against, so no
 * avatar has an image url and profile cards show their colour.
 */
class AvatarRepository {
    fun getAvatarImageUrl(ref: String, items: List<AvatarCatalogItem>): String? = null
}
