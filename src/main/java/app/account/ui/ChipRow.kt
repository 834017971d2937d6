package app.account.ui

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.ServerConfiguration

/** The account's names that the navigation's restart blocks call (ActionDispatcher kinds 1-3). */
object ChipRow {
    /** The sync server in use, by its address. */
    @Composable
    fun serverChip(server: ServerConfiguration) {
        Text(server.backendUrl)
    }
}

/** The account's synced totals, as the navigation's restart blocks name them. */
typealias SyncOverview = AccountStatsData

/** One profile's synced totals, likewise. */
typealias ProfileSyncEntry = AccountItems
