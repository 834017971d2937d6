package app.sync

import io.github.jan.supabase.postgrest.Postgrest

/** The provider credentials' sync service: the account backend's client that the credentials go through (sync_push/pull/seed_provider_credentials). */
class KeyedStore(val postgrest: Postgrest)
