/*
 * Lookup tables that turn an enum's ordinal into a small case number for switch statements. Each
 * write sits in its own try block, so a NoSuchFieldError for one constant skips only that entry
 * and the others are still set.
 */
package app.media;

import com.sysalin.tv.data.local.SelectionMode;
import com.sysalin.tv.data.local.SourceScope;
import com.sysalin.tv.domain.model.StreamBellebexCacheState;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$StreamBellebexCacheState;

    static {
        // Maps each StreamBellebexCacheState ordinal to case number 1 to 4; any ordinal not listed
        // stays 0.
        int[] iArr = new int[StreamBellebexCacheState.values().length];
        try {
            iArr[StreamBellebexCacheState.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StreamBellebexCacheState.NOT_CACHED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[StreamBellebexCacheState.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[StreamBellebexCacheState.CACHED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // Stored only after all four writes. A lookup that yields 0 matches none of cases 1 to 4.
        $SwitchMap$com$sysalin$tv$domain$model$StreamBellebexCacheState = iArr;
        // the two mappings below are built but never stored
        int[] iArr2 = new int[SourceScope.values().length];
        // Indexes 0 to 2 are written directly, so SourceScope needs at least three constants; the
        // catch covers only NoSuchFieldError.
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        // Sized by SelectionMode's own values(), with the same three fixed indexes as above.
        int[] iArr3 = new int[SelectionMode.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr3[1] = 2;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr3[2] = 3;
        } catch (NoSuchFieldError unused10) {
        }
    }
}
