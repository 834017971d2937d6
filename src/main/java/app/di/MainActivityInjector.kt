/*
 * Context-available listener that field-injects MainActivity. On its first call it sets the
 * activity's injected flag, takes the component from b(), casts it to ReflectionAllowList and
 * assigns each activity field from the matching provider in its config. Two fields are built here
 * instead of provided directly: a TrackingProgressRefreshCoordinator assembled from three
 * providers, and a CacheFile given an addon repository and a context. Later calls return at once
 * because of the flag.
 */
package app.di

import app.auth.AuthManager
import app.auth.SyncSession
import app.cache.CacheFile
import app.data.MemberAccessRepository
import app.flow.AddonRepository
import app.media.ExternalPlaybackTracker
import app.party2.WatchPartyManager
import profile.ProfileManager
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
import playback.TrailerPlayerPool
import seldaria.SeldaRia

internal class MainActivityInjector(private val activity: MainActivity) : f.b_2 {
  override fun a(context: c.j_2) {
    activity.apply {
      // The flag is set before any provider runs, so if a provider throws, later calls still skip
      // injection and the remaining fields stay unset.
      if (injected) return
      injected = true
      // b() goes through the activity's component manager; the double cast throws
      // ClassCastException unless the component is both types.
      val impl = (b() as AccountStats) as ReflectionAllowList
      branchSource = impl.config.branchSourceProvider.get() as BranchSource
      cardDepthStore = impl.config.cardDepthStoreProvider.get() as CardDepthStore
      accountSnapshot = impl.config.accountSnapshotProvider.get() as AccountSnapshot
      memberAccessRepository = impl.config.memberAccessRepositoryProvider.get() as MemberAccessRepository
      addonRepository = impl.config.addonRepositoryProvider.get() as AddonRepository
      syncDataStore = impl.config.syncDataStoreProvider.get()
      syncManager = impl.config.profileSyncScopeProvider.get() as ProfileSyncScope
      seldaRia = impl.config.seldaRiaProvider.get() as SeldaRia
      syncRepository = impl.config.syncRepositoryProvider.get() as SyncRepository
      profileManager = impl.config.profileManagerProvider.get() as ProfileManager
      authManager = impl.config.authManagerProvider.get() as AuthManager
      syncSession = impl.config.syncSessionProvider.get() as SyncSession
      authSessionNoticeDataStore = impl.config.authSessionDataStoreProvider.get() as AuthSessionDataStore
      authSessionKeys = impl.config.authSessionKeysProvider.get() as AuthSessionKeys
      avatarRepository = impl.config.avatarRepositoryProvider.get() as AvatarRepository
      profileBackgroundRepository = impl.config.profileBackgroundRepositoryProvider.get() as ProfileBackgroundRepository
      trailerPlayerPool = impl.config.trailerPlayerPoolProvider.get() as TrailerPlayerPool
      externalPlaybackTracker = impl.config.externalPlaybackTrackerProvider.get() as ExternalPlaybackTracker
      trackingProgressRefreshCoordinator = tracking.TrackingProgressRefreshCoordinator(impl.config.traktCatalogRepositoryProvider.get() as app.data.CatalogRepository, impl.config.simklProfileRepositoryProvider.get() as app.core.ProfileRepository,
        impl.config.privaViaProfileSyncProvider.get() as app.privavia.ProfileSyncCoordinator)
      cacheFile = CacheFile().also { cache ->
        cache.addonRepository = impl.config.addonRepositoryProvider.get() as AddonRepository
        cache.context = impl.config.component.a
      }
      watchPartyManager = impl.config.watchPartyManagerProvider.get() as WatchPartyManager
    }
  }
}
