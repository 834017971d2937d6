package app.di

import app.auth.AuthManager
import app.auth.SyncSession
import app.cache.CacheFile
import app.data.MemberAccessRepository
import app.flow.AddonRepository
import app.media.ExternalPlaybackTracker
import app.media.FrameRateViewModel
import app.party2.WatchPartyManager
import app.profile.ProfileManager
import app.sync.ProfileSyncScope
import app.sync.SyncRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionKeys
import com.sysalin.tv.data.local.BranchSource
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import seldaria.SeldaRia

/**
 * Fills MainActivity's fields from the singleton component when the activity's context becomes
 * available.
 */
internal class MainActivityInjector(private val activity: MainActivity) : f.b_2 {
  override fun a(context: c.j_2) {
    activity.apply {
      // Repeated calls return here, so each field is assigned only once per activity instance.
      if (injected) return
      injected = true
      // The double cast assumes the object returned by b() implements both interfaces; otherwise
      // this throws ClassCastException.
      val impl = (b() as AccountStats) as AppComposables
      branchSource = impl.singletonComponent.branchSourceProvider.get() as BranchSource
      cardDepthStore = impl.singletonComponent.cardDepthStoreProvider.get() as CardDepthStore
      accountSnapshot = impl.singletonComponent.accountSnapshotProvider.get() as AccountSnapshot
      memberAccessRepository = impl.singletonComponent.memberAccessRepositoryProvider.get() as MemberAccessRepository
      addonRepository = impl.singletonComponent.addonRepositoryProvider.get() as AddonRepository
      syncDataStore = impl.singletonComponent.syncDataStoreProvider.get()
      profileSyncScope = impl.singletonComponent.profileSyncScopeProvider.get() as ProfileSyncScope
      seldaRia = impl.singletonComponent.seldaRiaProvider.get() as SeldaRia
      syncRepository = impl.singletonComponent.syncRepositoryProvider.get() as SyncRepository
      profileManager = impl.singletonComponent.profileManagerProvider.get() as ProfileManager
      authManager = impl.singletonComponent.authManagerProvider.get() as AuthManager
      syncSession = impl.singletonComponent.syncSessionProvider.get() as SyncSession
      authSessionDataStore = impl.singletonComponent.authSessionDataStoreProvider.get() as AuthSessionDataStore
      authSessionKeys = impl.singletonComponent.authSessionKeysProvider.get() as AuthSessionKeys
      avatarRepository = impl.singletonComponent.avatarRepositoryProvider.get() as AvatarRepository
      profileBackgroundRepository = impl.singletonComponent.profileBackgroundRepositoryProvider.get() as ProfileBackgroundRepository
      trailerPlayerPool = impl.singletonComponent.frameRateViewModelProvider.get() as FrameRateViewModel
      externalPlaybackTracker = impl.singletonComponent.externalPlaybackTrackerProvider.get() as ExternalPlaybackTracker
      // CacheFile is built here rather than taken from a provider. Its addonRepository comes from
      // a second get() call, so it shares the instance from above only if that provider is scoped.
      cacheFile = CacheFile().also { cache ->
        cache.addonRepository = impl.singletonComponent.addonRepositoryProvider.get() as AddonRepository
        // Holds the application context from the module, not this activity, so the cache does not
        // keep the activity alive.
        cache.context = impl.singletonComponent.applicationContextModule.a
      }
      watchPartyManager = impl.singletonComponent.watchPartyManagerProvider.get() as WatchPartyManager
    }
  }
}
