/*
 * Keeps every argument of a multi-select settings dialog and draws it through
 * SettingsComponents.SettingsMultiSelectDialog whenever the Composer-and-Integer function runs.
 * The constructor stores the two list references as given without copying them, so later changes
 * made to those lists by their owner show up on the next draw.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsSectionComposable implements Function2 {
    public final int changedBits;
    public final int flags;
    public final float itemSpacing;
    public final float itemWidth;
    public final Integer iconRes;
    public final Function1 onSelect;
    public final Function0 onLongPress;
    public final String subtitle;
    /**
     * Passed to the dialog before items; the two lists share a position-dependent call, so their
     * order must not be swapped.
     */
    public final ArrayList subtitles;
    public final String title;
    public final List items;

    /**
     * Parameter order matches the dialog call exactly, except that composer and the computed
     * changed value are inserted before flags.
     */
    public SettingsSectionComposable(String title, ArrayList subtitles, List items, Function1 onSelect, Function0 onLongPress, String subtitle, float itemWidth, float itemSpacing, Integer iconRes, int changedBits, int flags) {
        this.title = title;
        this.subtitles = subtitles;
        this.items = items;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.subtitle = subtitle;
        this.itemWidth = itemWidth;
        this.itemSpacing = itemSpacing;
        this.iconRes = iconRes;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedBits is ORed with 1 before updateChangedFlags (for example 2 becomes 3), and
        // flags is passed as given in the last position.
        SettingsComponents.SettingsMultiSelectDialog(title, subtitles, items, onSelect, onLongPress, subtitle, itemWidth, itemSpacing, iconRes, composer, ComposeRuntime.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
