/*
 * Invoking it casts its arguments and adjusts the two int words. It then passes the seventeen
 * stored values to ExpandedSidebar.Panel, in the order the constructor received them, followed by
 * the composer and both adjusted words. Values reach Panel's parameters purely by position, so
 * adding or reordering a field needs the same change in the constructor, the fields and the call.
 */
package app.di;

import java.util.List;
import java.util.Map;

import app.ui.glass.GlassState;
import l0.f_2;

/**
 * Restart block that calls the sidebar's open panel (ExpandedSidebar.Panel) again with exactly the arguments captured at
 * construction.
 */
public final class CollectionEditorContent implements kotlin.jvm.functions.Function2 {
    public final List $catalogOptions;
    public final String $managerCollectionTitle;
    public final boolean $isLoading;
    public final float $newFocusRequester;
    public final boolean $showCollectionButton;
    public final boolean $showMediaTypePicker;
    public final boolean $showShelfToggle;
    public final GlassState $folderPlacementIds;
    public final f_2 $newFolderNameFocusRequester;
    public final Map $sectionEntries;
    public final kotlin.jvm.functions.Function1 $playEntry;
    public final kotlin.jvm.functions.Function1 $gridItemDefinitions;
    public final String $focusedEntry;
    public final String $interactionSource;
    public final String $collectionActionPersonImdbId;
    public final boolean $collectionActionPersonDateOfBirth;
    public final kotlin.jvm.functions.Function0 $viewAllTarget;
    public final int $$changed;
    /**
     * The second int word. In invoke it passes through h1.i_2.I without the bit-0 step applied to
     * $$changed.
     */
    public final int $$default;

    public CollectionEditorContent(List catalogOptions, String managerCollectionTitle, boolean isLoading, float newFocusRequester, boolean showCollectionButton, boolean showMediaTypePicker, boolean showShelfToggle, GlassState folderPlacementIds, f_2 newFolderNameFocusRequester, Map sectionEntries, kotlin.jvm.functions.Function1 playEntry, kotlin.jvm.functions.Function1 gridItemDefinitions, String focusedEntry, String interactionSource, String collectionActionPersonImdbId, boolean collectionActionPersonDateOfBirth, kotlin.jvm.functions.Function0 viewAllTarget, int changed, int defaults) {
        this.$catalogOptions = catalogOptions;
        this.$managerCollectionTitle = managerCollectionTitle;
        this.$isLoading = isLoading;
        this.$newFocusRequester = newFocusRequester;
        this.$showCollectionButton = showCollectionButton;
        this.$showMediaTypePicker = showMediaTypePicker;
        this.$showShelfToggle = showShelfToggle;
        this.$folderPlacementIds = folderPlacementIds;
        this.$newFolderNameFocusRequester = newFolderNameFocusRequester;
        this.$sectionEntries = sectionEntries;
        this.$playEntry = playEntry;
        this.$gridItemDefinitions = gridItemDefinitions;
        this.$focusedEntry = focusedEntry;
        this.$interactionSource = interactionSource;
        this.$collectionActionPersonImdbId = collectionActionPersonImdbId;
        this.$collectionActionPersonDateOfBirth = collectionActionPersonDateOfBirth;
        this.$viewAllTarget = viewAllTarget;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        // The second argument must be an Integer; its value is discarded after the cast.
        h1.o_2 composer = (h1.o_2) composer1;
        ((Integer) composerImpl).getClass();
        // Bit 0 of $$changed is set before h1.i_2.I; for example, 0 becomes 1. The second word
        // handed to Panel comes from $$default.
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        int updateChangedFlags2 = h1.i_2.I(this.$$default);
        ExpandedSidebar.Panel(this.$catalogOptions, this.$managerCollectionTitle, this.$isLoading, this.$newFocusRequester, this.$showCollectionButton, this.$showMediaTypePicker, this.$showShelfToggle, this.$folderPlacementIds, this.$newFolderNameFocusRequester, this.$sectionEntries, this.$playEntry, this.$gridItemDefinitions, this.$focusedEntry, this.$interactionSource, this.$collectionActionPersonImdbId, this.$collectionActionPersonDateOfBirth, this.$viewAllTarget, composer, updateChangedFlags, updateChangedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
