package com.sysalin.tv

import android.os.Bundle
import androidx.activity.compose.setContent
import app.auth.AuthManager
import app.auth.SyncSession
import app.cache.CacheFile
import app.data.MemberAccessRepository
import app.di.HiltComponentActivity
import app.flow.AddonRepository
import app.media.ExternalPlaybackTracker
import app.party2.WatchPartyManager
import app.sync.ProfileSyncScope
import app.sync.SyncRepository
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionKeys
import com.sysalin.tv.data.local.BranchSource
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import playback.TrailerPlayerPool
import profile.ProfileManager
import seldaria.SeldaRia

/**
 * The main activity. MainActivityInjector fills its fields when its context becomes available;
 * onCreate sets the content.
 */
class MainActivity : HiltComponentActivity() {
    lateinit var branchSource: BranchSource
    lateinit var cardDepthStore: CardDepthStore
    lateinit var accountSnapshot: AccountSnapshot
    lateinit var memberAccessRepository: MemberAccessRepository
    lateinit var addonRepository: AddonRepository
    var syncDataStore: Any? = null
    lateinit var syncManager: ProfileSyncScope
    lateinit var seldaRia: SeldaRia
    lateinit var syncRepository: SyncRepository
    lateinit var profileManager: ProfileManager
    lateinit var authManager: AuthManager
    lateinit var syncSession: SyncSession
    lateinit var authSessionNoticeDataStore: AuthSessionDataStore
    lateinit var authSessionKeys: AuthSessionKeys
    lateinit var avatarRepository: AvatarRepository
    lateinit var profileBackgroundRepository: ProfileBackgroundRepository
    lateinit var trailerPlayerPool: TrailerPlayerPool
    lateinit var externalPlaybackTracker: ExternalPlaybackTracker
    lateinit var cacheFile: CacheFile
    lateinit var watchPartyManager: WatchPartyManager

    /** Set when the next progress refresh must run INVALIDATED (read and cleared by player2.SuspendTask). */
    var invalidateNextRefresh = false

    /** The activity's services, provided to its content as ActivityLocals.LocalActivityServices. */
    var activityServices: Any? = null

    fun syncRepository(): SyncRepository = syncRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { }
    }

    companion object {
        @JvmField
        var flags = 0

        @JvmField
        var stateFlags = 0
    }
}
