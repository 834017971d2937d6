/*
 * Stores the height, modifier, text, optional resource id and flag words for one
 * CatalogRowContent.BrandWordmark call. Each invoke repeats that call with the given Composer,
 * ORing bit 0 into the changed word first and passing the default word as stored.
 */
package app.ui5;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatalogWrapperAction implements Function2 {
    public final float height;
    public final Modifier modifier;
    public final String text;
    /**
     * Boxed Integer, so unlike the primitive height it may be null.
     */
    public final Integer resId;
    public final int changedFlags;
    public final int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        CatalogRowContent.BrandWordmark(this.height, this.modifier, this.text, this.resId, composer, ComposeRuntime.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public CatalogWrapperAction(float height, Modifier modifier, String text, Integer resId, int changedFlags, int defaultFlags) {
        this.height = height;
        this.modifier = modifier;
        this.text = text;
        this.resId = resId;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
