/*
 * Holds a table from PosterShape ordinals to branch numbers 1 to 3, built once when the class
 * loads, so code can switch on a shape by index.
 */
package app.home;

import com.sysalin.tv.domain.model.PosterShape;

public abstract class PosterShapeMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    // Maps each poster shape to its branch index in when-expressions.
    static {
        // Slots not assigned stay 0. Each NoSuchFieldError catch lets the table still build when a
        // constant is missing from the enum at run time.
        int[] mapping = new int[PosterShape.values().length];
        try {
            mapping[PosterShape.LANDSCAPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.SQUARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.POSTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = mapping;
    }
}
