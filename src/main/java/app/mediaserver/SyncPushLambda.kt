/*
 * Packs a kind code and two untyped arguments into one suspend function object, so many different
 * deferred operations can share a single class. invoke casts the arguments to whatever its kind
 * expects, so a mismatched pair fails with ClassCastException only when the block runs, not when
 * it is built. The settings kinds pass an edit block and the store's data store to nb.r0_2.L and
 * return Unit. The Trakt kinds throw IllegalStateException with a localized message when a call
 * fails, and the push kinds return the Postgrest rpc result unchanged.
 */
package app.mediaserver

import com.manitux.nuviotv.R

import com.sysalin.tv.data.local.PreferenceWriteLambda
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.BellebexStreamPreferences
import com.sysalin.tv.domain.model.nextCatalogSkip

import com.sysalin.tv.data.local.CatalogPager

import dispatch.DispatchedTask
import app.alignment.IoDispatchers

import edits.StoreEditLambda

import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

import com.sysalin.tv.data.local.PrivaViaKeys

import remote.TraktCallLambda

import settings.BellebexSettingsState
import settings.ListPreferencesViewModel
import settings.StreamSettingsViewModel

import sync.CollectionsHolder
import app.sync.CursorFetcher
import app.sync.HomeCatalogSettingsSyncService
import app.sync.KeyedStore
import sync.ServerCatalogHolder

import trakt.TraktListsRepository

/**
 * Suspend block whose [kind] selects one operation: a server request, Trakt list edits,
 * settings writes, a data store read, catalog paging or a Supabase sync push.
 * Any kind not listed pushes provider credentials.
 */
class SyncPushLambda(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : suspend () -> Any? {

    /**
     * Only the data store read has its own constructor; it puts the store in secondArg and leaves
     * firstArg null.
     */
    constructor(dataStore: s4.b0) : this(KIND_READ_DATA_STORE, null, dataStore)

    override suspend fun invoke(): Any? = when (kind) {
        // Returns whatever execute yields for the request; no error mapping happens here.
        KIND_SERVER_REQUEST -> (firstArg as ServerRepository).execute(secondArg as ServerRequest)

        // Runs the task on the IO dispatcher, with firstArg and secondArg as its two strings, and
        // returns the task's result.
        KIND_DISPATCHED_TASK -> withContext(
            IoDispatchers.io,
            DispatchedTask(1, firstArg as String, secondArg as String, null),
        )

        KIND_TRAKT_DELETE_LIST -> {
            val repository = firstArg as TraktListsRepository
            // A null result from the call is treated as a failed request and raises request_failed
            // before any status code is checked.
            val response = repository.apiCaller.call(
                TraktCallLambda(10, repository, secondArg as String, null),
            ) as cg.w0_2<*>?
                ?: throw IllegalStateException(
                    repository.context.getString(R.string.trakt_library_error_request_failed),
                )
            val raw = response.a
            // 204 No Content also counts as a successful delete.
            if (!raw.isSuccessful && raw.code != 204) {
                val message = repository.context.getString(R.string.trakt_library_error_delete_list_failed)
                throw IllegalStateException(repository.formatHttpError(raw.code, message))
            }
            Unit
        }

        KIND_TRAKT_REORDER_LISTS -> {
            val repository = firstArg as TraktListsRepository
            val response = repository.apiCaller.call(
                TraktCallLambda(11, repository, secondArg as ArrayList<*>, null),
            ) as cg.w0_2<*>?
                ?: throw IllegalStateException(
                    repository.context.getString(R.string.trakt_library_error_request_failed),
                )
            val raw = response.a
            // Unlike delete, reorder makes no exception for 204, so any non-success code throws.
            if (!raw.isSuccessful) {
                val message = repository.context.getString(R.string.trakt_library_error_reorder_lists_failed)
                throw IllegalStateException(repository.formatHttpError(raw.code, message))
            }
            Unit
        }

        KIND_SAVE_BELLEBEX_FLAG -> {
            // Only the enabled field of the state is written; every other field in it is ignored
            // by this kind.
            val store = (firstArg as StreamSettingsViewModel).bellebexRepository
            val enabled = (secondArg as BellebexSettingsState).enabled
            nb.r0_2.L(store.dataStore, PreferenceWriteLambda(store, enabled, null, 1))
            Unit
        }

        KIND_SAVE_PRIVAVIA_KEY -> {
            val store = (firstArg as StreamSettingsViewModel).bellebexRepository
            val parsed = PrivaViaKeys.parse(secondArg as String)
            // A string that fails to parse, or parses without a key, stores an empty string
            // instead of throwing.
            val key = parsed?.key ?: ""
            nb.r0_2.L(store.dataStore, StoreEditLambda(9, store, key, null))
            Unit
        }

        KIND_SAVE_BELLEBEX_PREFERENCES -> {
            val store = (firstArg as StreamSettingsViewModel).bellebexRepository
            val preferences = secondArg as BellebexStreamPreferences
            nb.r0_2.L(store.dataStore, StoreEditLambda(10, store, preferences, null))
            Unit
        }

        KIND_SAVE_LIST -> {
            val store = (firstArg as ListPreferencesViewModel).store
            val items = secondArg as List<*>
            // This StoreEditLambda overload takes its kind, 26, as the last argument, whereas
            // kinds 9 and 10 above pass the kind first.
            nb.r0_2.L(store.dataStore, StoreEditLambda(store, items, null, 26))
            Unit
        }

        KIND_READ_DATA_STORE -> {
            val dataStore = secondArg as s4.b0
            // A failed read is reported as an error state carrying the current version.
            val state: s4.l0_2 = try {
                s4.b0.d(dataStore, true) as s4.l0_2
            } catch (e: Throwable) {
                s4.f0_2(e, dataStore.e().a())
            }
            // The state is paired with true in both the success and the error case, so callers
            // must inspect the state itself to tell them apart.
            state to true
        }

        KIND_CATALOG_LOAD_MORE -> {
            val loader = (firstArg as CatalogPager).catalogLoader
            val row = secondArg as CatalogRow
            // The skip is computed from the row before the request and handed to loadPage together
            // with the row; loadPage's result becomes invoke's result.
            val skip = row.nextCatalogSkip()
            loader.loadPage(row, skip)
        }

        // Each push kind calls a differently named Postgrest RPC, using the JSON body held in
        // secondArg.
        KIND_PUSH_ADDONS -> (firstArg as ServerCatalogHolder).postgrest.rpc("sync_push_addons", secondArg as JsonObject)

        KIND_PUSH_COLLECTIONS -> (firstArg as CollectionsHolder).postgrest.rpc("sync_push_collections", secondArg as JsonObject)

        KIND_PUSH_HOME_CATALOG -> (firstArg as HomeCatalogSettingsSyncService).postgrest.rpc("sync_push_home_catalog_settings", secondArg as JsonObject)

        KIND_PUSH_PLUGINS -> (firstArg as CursorFetcher).postgrest.rpc("sync_push_plugins", secondArg as JsonObject)

        else -> (firstArg as KeyedStore).postgrest.rpc("sync_push_provider_credentials", secondArg as JsonObject)
    }

    /**
     * The codes run from 0 to 13 without gaps. Because the companion is private, callers of the
     * primary constructor must pass the raw number, and a code outside this range, including a
     * negative one, falls through to the credentials push.
     */
    private companion object {
        const val KIND_SERVER_REQUEST = 0
        const val KIND_DISPATCHED_TASK = 1
        const val KIND_TRAKT_DELETE_LIST = 2
        const val KIND_TRAKT_REORDER_LISTS = 3
        const val KIND_SAVE_BELLEBEX_FLAG = 4
        const val KIND_SAVE_PRIVAVIA_KEY = 5
        const val KIND_SAVE_BELLEBEX_PREFERENCES = 6
        const val KIND_SAVE_LIST = 7
        const val KIND_READ_DATA_STORE = 8
        const val KIND_CATALOG_LOAD_MORE = 9
        const val KIND_PUSH_ADDONS = 10
        const val KIND_PUSH_COLLECTIONS = 11
        const val KIND_PUSH_HOME_CATALOG = 12
        const val KIND_PUSH_PLUGINS = 13
    }
}
