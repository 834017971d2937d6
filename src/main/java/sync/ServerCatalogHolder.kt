package sync

import io.github.jan.supabase.postgrest.Postgrest

/** The addons' sync service: the account backend's client that the installed addons are pushed through (sync_push_addons). */
open class ServerCatalogHolder(val postgrest: Postgrest)
