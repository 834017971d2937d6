/*
 * Builds static int tables that map FolderViewMode, PosterShape and HomeLayout constants to case
 * numbers 1 to 3, for switches that branch on table[constant.ordinal()]. The tables are filled
 * once, in the static initializer, when the class is first used. Any slot not written holds 0.
 */
package app.collections;

import com.sysalin.tv.domain.model.FolderViewMode;
import com.sysalin.tv.domain.model.HomeLayout;
import com.sysalin.tv.domain.model.PosterShape;

public abstract class ViewModeSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$FolderViewMode;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$HomeLayout;

    static {
        // The table is sized by values().length, so every ordinal has a slot.
        int[] folderViewModes = new int[FolderViewMode.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught. Its slot stays
        // 0, and the switch takes its default branch.
        try {
            folderViewModes[FolderViewMode.TABBED_GRID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            folderViewModes[FolderViewMode.ROWS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            folderViewModes[FolderViewMode.FOLLOW_LAYOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$FolderViewMode = folderViewModes;
        int[] posterShapes = new int[PosterShape.values().length];
        try {
            // Worked example: POSTER reads 1, LANDSCAPE reads 2 and SQUARE reads 3.
            posterShapes[PosterShape.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            posterShapes[PosterShape.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            posterShapes[PosterShape.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = posterShapes;
        int[] homeLayouts = new int[HomeLayout.values().length];
        try {
            homeLayouts[HomeLayout.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            homeLayouts[HomeLayout.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            homeLayouts[HomeLayout.MODERN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all three writes have been tried.
        $SwitchMap$com$sysalin$tv$domain$model$HomeLayout = homeLayouts;
    }
}
