/*
 * Builds, once at class load, a table from PosterShape ordinals to the case numbers a switch on
 * PosterShape uses. It maps POSTER to 1, LANDSCAPE to 2 and SQUARE to 3.
 */
package app.collections;

import com.sysalin.tv.domain.model.PosterShape;

public abstract class PosterShapeMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    static {
        // Sized by the current constant count, so any unlisted constant keeps 0. A listed constant
        // missing at run time is skipped through NoSuchFieldError.
        int[] shapes = new int[PosterShape.values().length];
        try {
            shapes[PosterShape.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            shapes[PosterShape.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            shapes[PosterShape.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = shapes;
    }
}
