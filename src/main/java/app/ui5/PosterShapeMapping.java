/*
 * Maps PosterShape ordinals to case numbers: 1 for POSTER, 2 for LANDSCAPE and 3 for SQUARE. Any
 * other constant keeps 0.
 */
package app.ui5;

import com.sysalin.tv.domain.model.PosterShape;

public abstract class PosterShapeMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    static {
        int[] mapping = new int[PosterShape.values().length];
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
        // and leaves only its own slot at 0.
        try {
            mapping[PosterShape.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = mapping;
    }
}
