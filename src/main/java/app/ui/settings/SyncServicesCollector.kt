/*
 * Collects the sync services that are authenticated for one profile, checking Trakt, Simkl and
 * PrivaVia sign-in states.
 */
package app.ui.settings

import app.core.SimklAuthState
import app.privavia.PrivaViaAuthState
import com.sysalin.tv.data.local.SavedLibraryEntry
import data.sync.AddonDescriptor

class SyncServicesCollector :
    suspend (SavedLibraryEntry, SimklAuthState, PrivaViaAuthState, Int) -> Set<AddonDescriptor>? {
    override suspend fun invoke(
        traktAuth: SavedLibraryEntry,
        simklAuth: SimklAuthState,
        settings: PrivaViaAuthState,
        profileId: Int
    ): Set<AddonDescriptor>? {
        // Settings of another profile yield no result.
        if (settings.scope.id != profileId) return null
        // A matching profile with nothing signed in gives an empty set, not null, and buildSet
        // keeps the insertion order TRAKT, SIMKL, PRIVAVIA.
        return buildSet {
            if (traktAuth.isAuthenticated()) add(AddonDescriptor.TRAKT)
            if (simklAuth.isAuthenticated) add(AddonDescriptor.SIMKL)
            if (settings.isAuthenticated) add(AddonDescriptor.PRIVAVIA)
        }
    }
}
