/*
 * Repeats one of two UiHelpersKt drawing calls with the stored width, height, brush and corner
 * radius. Variant 0 draws BrushBar with any Brush. Every other variant draws BrushDivider and
 * needs the brush to be a GradientBrush. The variant is the constructor's last argument and stays
 * fixed for the object's life.
 */
package app.ui5;

import app.design.tokens.UiHelpersKt;
import app.graphics.Brush;
import app.graphics.GradientBrush;
import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentActionWrapper implements Function2 {
    public final int variant;
    public final float width;
    public final float height;
    public final Brush brush;
    public final float cornerRadius;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any value other than 0, including negative ones, selects the divider branch.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                UiHelpersKt.BrushBar(this.width, this.height, this.brush, this.cornerRadius);
                return Unit.INSTANCE;
            }
            default: {
                // This cast runs first in the branch, so a brush that is not a GradientBrush
                // throws ClassCastException before BrushDivider is reached.
                GradientBrush gradientBrush = (GradientBrush) this.brush;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags2 = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                UiHelpersKt.BrushDivider(this.width, this.height, gradientBrush, this.cornerRadius);
                return Unit.INSTANCE;
            }
        }
    }

    public ContentActionWrapper(float width, float height, Brush brush, float cornerRadius, int changedFlags, int variant) {
        this.variant = variant;
        this.width = width;
        this.height = height;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.changedFlags = changedFlags;
    }
}
