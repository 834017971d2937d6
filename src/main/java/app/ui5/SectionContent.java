/*
 * Stores every argument of one GridCellsKt.HomeRouteContent call, plus two changed words and a
 * default word. The arguments run from the image request and three callbacks through focus,
 * selection, scale, index, label flag, item list and modifier. invoke casts the Composer before
 * looking at variant. In either branch it ORs bit 0 into the first changed word, runs both changed
 * words through updateChangedFlags and repeats the call.
 */
package app.ui5;

import app.focus.FocusRequester;
import app.sort.ImageRequest;
import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
    public final int variant;
    public final ImageRequest imageRequest;
    public final Function1 onSelect;
    public final Function1 onFocus;
    public final Function1 onLongPress;
    public final FocusRequester focusRequester;
    public final boolean isSelected;
    public final boolean isFocused;
    public final float scale;
    public final int index;
    public final boolean showLabel;
    public final List items;
    public final Modifier modifier;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // The cast happens before the branch, so a non-Composer argument fails the same way for
        // every variant.
        Composer composer = (Composer) obj;
        // variant, the last constructor argument, chooses the branch; both branches make the same
        // HomeRouteContent call, so its value does not change what is rendered.
        switch (variant) {
            case 0: {
                ((Number) obj2).intValue();
                int flags = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                int flags1 = ComposeRuntime.updateChangedFlags(this.changedFlags1);
                // Order must match HomeRouteContent's parameters; onSelect, onFocus and
                // onLongPress are all Function1, and isSelected, isFocused and showLabel are all
                // boolean, so a swap would still compile.
                GridCellsKt.HomeRouteContent(this.imageRequest, this.onSelect, this.onFocus, this.onLongPress, this.focusRequester, this.isSelected, this.isFocused, this.scale, this.index, this.showLabel, this.items, this.modifier, composer, flags, flags1, this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) obj2).intValue();
                int flags2 = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                int flags3 = ComposeRuntime.updateChangedFlags(this.changedFlags1);
                GridCellsKt.HomeRouteContent(this.imageRequest, this.onSelect, this.onFocus, this.onLongPress, this.focusRequester, this.isSelected, this.isFocused, this.scale, this.index, this.showLabel, this.items, this.modifier, composer, flags2, flags3, this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The constructor only stores values; items is kept by reference, so changes its owner makes
     * to that list are seen on the next invoke.
     */
    public SectionContent(ImageRequest imageRequest, Function1 onSelect, Function1 onFocus, Function1 onLongPress, FocusRequester focusRequester, boolean isSelected, boolean isFocused, float scale, int index, boolean showLabel, List items, Modifier modifier, int changedFlags, int changedFlags1, int defaultFlags, int variant) {
        this.variant = variant;
        this.imageRequest = imageRequest;
        this.onSelect = onSelect;
        this.onFocus = onFocus;
        this.onLongPress = onLongPress;
        this.focusRequester = focusRequester;
        this.isSelected = isSelected;
        this.isFocused = isFocused;
        this.scale = scale;
        this.index = index;
        this.showLabel = showLabel;
        this.items = items;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }
}
