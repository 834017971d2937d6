package sync

import io.github.jan.supabase.postgrest.Postgrest

/** The collections' sync service: the account backend's client that the profile's collections are pushed through (sync_push_collections). */
class CollectionsHolder(val postgrest: Postgrest)
