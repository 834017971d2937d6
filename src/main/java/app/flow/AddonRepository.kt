package app.flow

import app.data.LoadResult
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow

/**
 * The installed addons, in the user's order, and the changes made to them. An addon is known by
 * its base URL; its manifest is read from that URL.
 */
interface AddonRepository {
    val installedAddons: Flow<List<Addon>>

    /** Reads the manifest at url: [app.data.MetaLoaded] with the Addon, or [app.data.MetaError]. */
    suspend fun fetchAddon(url: String): LoadResult<Addon>

    /** Adds url at the end of the installed addons; an addon already there stays where it is. */
    suspend fun addAddon(url: String)

    suspend fun removeAddon(url: String)

    /** Turns the addon at url on or off; an addon that is off gives no catalogs or streams. */
    suspend fun setAddonEnabled(url: String, enabled: Boolean)

    /** Stores the installed addons in the order of urls. */
    suspend fun setAddonOrder(urls: List<String>)

    /** Reads the manifests of urls again, so changed catalogs show. */
    suspend fun refreshManifests(urls: List<String>)
}
