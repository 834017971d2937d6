/*
 * Builds a table from PosterShape ordinals to switch case numbers: LANDSCAPE 1, SQUARE 2, POSTER
 * 3, and 0 for any other ordinal. Each entry is guarded, so a constant absent at run time leaves
 * its slot at 0 instead of failing class loading.
 */
package app.home;

import com.sysalin.tv.domain.model.PosterShape;

public abstract class PosterShapeSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    static {
        int[] mapping = new int[PosterShape.values().length];
        try {
            mapping[PosterShape.LANDSCAPE.ordinal()] = 1;

        } catch (NoSuchFieldError unused_ex) {
        }
        try {
            mapping[PosterShape.SQUARE.ordinal()] = 2;
        } catch (NoSuchFieldError unused_ex) {
        }
        try {
            mapping[PosterShape.POSTER.ordinal()] = 3;
        } catch (NoSuchFieldError unused_ex) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = mapping;

    }
}
