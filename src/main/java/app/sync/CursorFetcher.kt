package app.sync

import io.github.jan.supabase.postgrest.Postgrest

/** The plugins' sync service: the account backend's client that the plugin list is pushed through (sync_push_plugins). */
class CursorFetcher(val postgrest: Postgrest)
