package com.sysalin.tv

import android.os.Bundle
import android.util.TypedValue
import app.auth.AuthManager
import app.auth.SyncSession
import app.cache.CacheFile
import app.coroutines.TypedHolder
import app.data.MemberAccessRepository
import app.di.HiltComponentActivity
import app.flow.AddonRepository
import app.media.ExternalPlaybackTracker
import app.party2.WatchPartyManager
import app.profile.ProfileManager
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
import seldaria.SeldaRia

/**
 * The app's one activity. MainActivityInjector fills its fields from the DI graph once its context
 * is available; onCreate applies the post-splash theme before the content is set.
 */
class MainActivity : HiltComponentActivity() {
    lateinit var branchSource: BranchSource
    lateinit var cardDepthStore: CardDepthStore
    lateinit var accountSnapshot: AccountSnapshot
    lateinit var memberAccessRepository: MemberAccessRepository
    lateinit var addonRepository: AddonRepository
    lateinit var syncDataStore: Any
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

    /** Set when the next tracking refresh must run INVALIDATED; the refresh task consumes it. */
    var invalidateNextRefresh = false

    fun syncRepository(): SyncRepository = syncRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        TypedHolder(this).applyPostSplashScreenTheme(theme, TypedValue())
        super.onCreate(savedInstanceState)
    }

    companion object {
        // Read for their class-initialisation only.
        const val flags = 0
        const val stateFlags = 0
    }
}
