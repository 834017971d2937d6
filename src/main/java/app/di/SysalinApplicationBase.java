package app.di;

import android.app.Application;

import com.sysalin.tv.SysalinApplication;
import com.sysalin.tv.data.local.BooleanKeys;
import com.sysalin.tv.data.local.LocalSettings;

import app.core.SettingsWatcher;
import app.hilt.ComponentSupplier;
import app.mediaserver.ServerMatcher;
import app.mediaserver.WatchStateSync;
import app.sync.ProfileSyncScope;
import seldaria.SeldaRia;

/**
 * Application base that fills the SysalinApplication fields from the singleton component once, in
 * onCreate, before Application.onCreate runs.
 */
public abstract class SysalinApplicationBase extends Application implements ec.b_2 {

    public final cc.g_2 componentManager = new cc.g_2(
        new ComponentSupplier(this, 26)
    );

    public boolean injected = false;

    /**
     * Returns whatever componentManager.b() yields; onCreate casts that result to
     * ComponentRegistry and SingletonComponentImpl.
     */
    @Override
    public final Object b() {
        return componentManager.b();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run once even if onCreate is reached again; a second pass skips
        // straight to super.onCreate().
        if (!injected) {
            injected = true;
            ComponentRegistry registry = (ComponentRegistry) componentManager.b();
            // This cast succeeds only when the running instance is a SysalinApplication; any other
            // subclass throws ClassCastException here.
            SysalinApplication app = (SysalinApplication) this;
            SingletonComponentImpl hiltComponent = (SingletonComponentImpl) registry;
            // Resolved for its side effects only; the application keeps no reference.
            ProfileSyncScope profileSyncScope = (ProfileSyncScope) hiltComponent.profileSyncScopeProvider.get();
            app.seldaRia = (SeldaRia) hiltComponent.seldaRiaProvider.get();
            app.booleanKeys = (BooleanKeys) hiltComponent.booleanKeysProvider.get();
            app.localSettings = (LocalSettings) hiltComponent.localSettingsProvider.get();
            // Resolved but not stored, like the profile sync scope above.
            SettingsWatcher settingsWatcher = (SettingsWatcher) hiltComponent.settingsWatcherProvider.get();
            app.watchStateSync = (WatchStateSync) hiltComponent.watchStateSyncProvider.get();
            app.serverMatcher = (ServerMatcher) hiltComponent.serverMatcherProvider.get();
        }
        super.onCreate();
    }
}
