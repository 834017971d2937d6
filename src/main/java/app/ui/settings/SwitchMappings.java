/*
 * Builds three int tables that map enum ordinals to case numbers, once, when the class loads. The
 * tables cover SettingsItem, TorrentProfile and TorrentCacheSize. Each table has one slot per enum
 * constant. Listed slots receive 1, 2, 3 and onward in listing order, and every other slot stays
 * 0.
 */
package app.ui.settings;

import com.sysalin.tv.core.torrent.TorrentCacheSize;
import com.sysalin.tv.core.torrent.TorrentProfile;

public abstract class SwitchMappings {
    public static final int[] $SwitchMap$app$ui$settings$SettingsItem;
    public static final int[] $SwitchMap$com$sysalin$tv$core$torrent$TorrentProfile;
    public static final int[] $SwitchMap$com$sysalin$tv$core$torrent$TorrentCacheSize;

    static {
        // The writes below use fixed indexes 24 and 25, so SettingsItem needs at least 26
        // constants. A shorter enum makes class initialisation fail, since the catch blocks only
        // handle NoSuchFieldError.
        int[] itemMapping = new int[SettingsItem.values().length];
        // Fixed ordinals; reading the constant only guards against a missing enum entry.
        try {
            SettingsItem item = SettingsItem.PLAYER_PREFERENCE;
            itemMapping[24] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsItem item = SettingsItem.PLAYER_PREFERENCE;
            itemMapping[25] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$ui$settings$SettingsItem = itemMapping;
        // TorrentProfile maps SOFT to 1, BALANCED to 2 and FAST to 3. Each write is guarded
        // separately, so one missing constant does not drop the others.
        int[] profileMapping = new int[TorrentProfile.values().length];
        try {
            profileMapping[TorrentProfile.SOFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            profileMapping[TorrentProfile.BALANCED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            profileMapping[TorrentProfile.FAST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$core$torrent$TorrentProfile = profileMapping;
        // TorrentCacheSize maps NONE to 1, GB_2 to 2, GB_5 to 3 and GB_10 to 4. Any further
        // constant keeps 0.
        int[] cacheSizeMapping = new int[TorrentCacheSize.values().length];
        try {
            cacheSizeMapping[TorrentCacheSize.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cacheSizeMapping[TorrentCacheSize.GB_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            cacheSizeMapping[TorrentCacheSize.GB_5.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            cacheSizeMapping[TorrentCacheSize.GB_10.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$core$torrent$TorrentCacheSize = cacheSizeMapping;
    }

}
