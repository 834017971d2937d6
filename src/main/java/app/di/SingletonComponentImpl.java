package app.di;

import android.content.Context;

import app.core.SettingsWatcher;
import app.sync.ProfileSyncScope;

import cancel.CancelCheck;
import com.sysalin.tv.data.local.AuthSessionDataStore;
import com.sysalin.tv.data.local.AuthSessionKeys;
import com.sysalin.tv.data.local.CardDepthStore;
import com.sysalin.tv.data.local.SettingsStoreFactory;
import profile.ProfileManager;

/**
 * The singleton component's named bindings, read by SysalinApplicationBase and
 * MainActivityInjector. Each is built once, on first get(), from the application context that the
 * registry holds. A binding whose class the app does not have yet fails clearly when asked.
 */
public abstract class SingletonComponentImpl implements ec.a_2 {

    /** The application context, from the registry's application-context module. */
    final Context context() {
        return ((ComponentRegistry) this).component.a;
    }

    private static fc.c_2 unbound(String name) {
        return () -> {
            throw new IllegalStateException("No binding for " + name + " in the singleton component");
        };
    }

    /** One settings store factory for the whole app: two would open one file twice. */
    public final fc.c_2 settingsStoreFactoryProvider = fc.a_2.a(() -> new SettingsStoreFactory(context()));
    public final fc.c_2 profileManagerProvider = fc.a_2.a(ProfileManager::new);
    public final fc.c_2 cardDepthStoreProvider = fc.a_2.a(() -> new CardDepthStore(
        (SettingsStoreFactory) settingsStoreFactoryProvider.get(), (ProfileManager) profileManagerProvider.get()));
    public final fc.c_2 authSessionDataStoreProvider = fc.a_2.a(() -> new AuthSessionDataStore(context()));
    public final fc.c_2 authSessionKeysProvider = fc.a_2.a(AuthSessionKeys::new);

    public final fc.c_2 profileSyncScopeProvider = fc.a_2.a(ProfileSyncScope::new);
    public final fc.c_2 seldaRiaProvider = unbound("SeldaRia");
    public final fc.c_2 booleanKeysProvider = unbound("BooleanKeys");
    public final fc.c_2 localSettingsProvider = unbound("LocalSettings");
    public final fc.c_2 settingsWatcherProvider = fc.a_2.a(SettingsWatcher::new);
    public final fc.c_2 watchStateSyncProvider = unbound("WatchStateSync");
    public final fc.c_2 serverMatcherProvider = unbound("ServerMatcher");
    public final fc.c_2 branchSourceProvider = unbound("BranchSource");
    public final fc.c_2 accountSnapshotProvider = unbound("AccountSnapshot");
    public final fc.c_2 memberAccessRepositoryProvider = unbound("MemberAccessRepository");
    public final fc.c_2 addonRepositoryProvider = unbound("AddonRepository");
    public final fc.c_2 syncDataStoreProvider = unbound("SyncDataStore");
    public final fc.c_2 syncRepositoryProvider = unbound("SyncRepository");
    public final fc.c_2 authManagerProvider = unbound("AuthManager");
    public final fc.c_2 syncSessionProvider = unbound("SyncSession");
    public final fc.c_2 avatarRepositoryProvider = unbound("AvatarRepository");
    public final fc.c_2 profileBackgroundRepositoryProvider = unbound("ProfileBackgroundRepository");
    public final fc.c_2 trailerPlayerPoolProvider = unbound("TrailerPlayerPool");
    public final fc.c_2 externalPlaybackTrackerProvider = unbound("ExternalPlaybackTracker");
    public final fc.c_2 watchPartyManagerProvider = unbound("WatchPartyManager");

    /** The context that a refresh job asks for (BaseRefreshJobService). */
    public abstract CancelCheck newContext();
}
