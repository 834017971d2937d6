/*
 * A two-argument composable callback that stores a string, seven flags and four callbacks and
 * hands them to HomeScreenKt.PosterOptionsDialog on each invocation. Its two kinds differ only in
 * the value given to h1.i_2.I, 100663297 for kind 0 and 1 for any other kind.
 */
package app.home;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Every kind renders HomeScreenKt.PosterOptionsDialog (named PosterActionsDialog and
 * PosterActions here) with the same twelve arguments in the same order.
 */
public final class ToggleStateContent implements Function2 {
    public final int $kind;
    /**
     * The field names do not follow the dialog's parameters; what counts is the constructor order,
     * string first, then z to z7, then the four callbacks, which invoke repeats when calling the
     * dialog.
     */
    public final boolean $$default;
    public final boolean $$dirty;
    public final boolean $$dirty1;
    public final Function0 $$dirty2;
    public final boolean $anchorBounds;
    public final String $anchoredDropdownMenu;
    public final boolean $availableHeightPx;
    public final boolean $desiredWidthPx;
    public final boolean $focusedIndex;
    public final Function0 $onClose;
    public final Function0 $onPlayTrailer;
    public final Function0 $onPlayVideos;

    /**
     * i10 is not stored; i11 becomes $kind.
     */
    public ToggleStateContent(String str, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i10, int i11) {
        this.$kind = i11;
        this.$anchoredDropdownMenu = str;
        this.$anchorBounds = z;
        this.$availableHeightPx = z2;
        this.$$default = z3;
        this.$desiredWidthPx = z4;
        this.$focusedIndex = z5;
        this.$$dirty = z6;
        this.$$dirty1 = z7;
        this.$$dirty2 = function0;
        this.$onClose = function02;
        this.$onPlayVideos = function03;
        this.$onPlayTrailer = function04;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        switch (this.$kind) {
            case 0: {
                ((Integer) obj2).intValue();
                // The second argument is unboxed on the line above, so it must be a non-null
                // Integer.
                int iC = h1.i_2.I(100663297);
                HomeScreenKt.PosterOptionsDialog(this.$anchoredDropdownMenu, this.$anchorBounds, this.$availableHeightPx, this.$$default, this.$desiredWidthPx, this.$focusedIndex, this.$$dirty, this.$$dirty1, this.$$dirty2, this.$onClose, this.$onPlayVideos, this.$onPlayTrailer);
                break;
            }
            default: {
                ((Integer) obj2).intValue();
                int iC = h1.i_2.I(1);
                HomeScreenKt.PosterOptionsDialog(this.$anchoredDropdownMenu, this.$anchorBounds, this.$availableHeightPx, this.$$default, this.$desiredWidthPx, this.$focusedIndex, this.$$dirty, this.$$dirty1, this.$$dirty2, this.$onClose, this.$onPlayVideos, this.$onPlayTrailer);
                break;
            }
        }
        // Both branches break out of the switch to reach this single return.
        return Unit.INSTANCE;
    }
}
