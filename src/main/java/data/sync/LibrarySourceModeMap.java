/*
 * Builds lookup tables at class load for a switch on library source modes. The one table that is
 * published is indexed by LibrarySourceMode ordinal and maps LOCAL, TRAKT, SIMKL and PRIVAVIA to 1
 * through 4.
 */
package data.sync;

import com.sysalin.tv.data.local.LocalSourceMode;
import com.sysalin.tv.domain.model.LibrarySourceMode;

public abstract class LibrarySourceModeMap {
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$LocalSourceMode;

    static {
        // Positions 0 to 3 are written directly rather than through ordinals, so the contents do
        // not depend on the order in which LocalSourceMode declares its constants.
        int[] localModes = new int[LocalSourceMode.values().length];
        try {
            localModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            io.sentry.util.h_2 companion = LocalSourceMode.Companion;
            localModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            io.sentry.util.h_2 companion = LocalSourceMode.Companion;
            localModes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            io.sentry.util.h_2 companion = LocalSourceMode.Companion;
            localModes[3] = 4;
        } catch (NoSuchFieldError e) {}
        // LOCAL, TRAKT, SIMKL and PRIVAVIA map to 1 to 4. Catching NoSuchFieldError lets loading
        // continue if one of these constants is missing at run time.
        int[] sourceModes = new int[LibrarySourceMode.values().length];
        try {
            sourceModes[LibrarySourceMode.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceModes[LibrarySourceMode.TRAKT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceModes[LibrarySourceMode.SIMKL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceModes[LibrarySourceMode.PRIVAVIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Any LibrarySourceMode constant not listed above keeps slot value 0, which matches no
        // listed case in a switch.
        $SwitchMap$com$sysalin$tv$data$local$LocalSourceMode = sourceModes;
    }
}
