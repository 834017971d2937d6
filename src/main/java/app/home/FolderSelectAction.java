/*
 * Handles a new item index chosen within one row of the home catalogue. It clears the pending
 * flag, records the row, item and section in the shared selection and the selected-key state,
 * fires onSelect with null, and remembers the index under the row key. When folders are enabled,
 * it also sets the hero state to a header built from the folder at that index, or to null when no
 * folder is there.
 */
package app.home;

import com.sysalin.tv.domain.model.CollectionFolder;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FolderSelectAction implements Function1 {
    public final FolderSelection selection;
    public final int index;
    public final String key;
    public final h1.k1_2 selectedKey;
    public final Function1 onSelect;
    public final Map indexByKey;
    public final HomeUiState options;
    public final CollectionRow folderSource;
    public final h1.k1_2 pending;
    public final h1.k1_2 heroState;

    public FolderSelectAction(FolderSelection selection, int index, String key, h1.k1_2 selectedKey, Function1 onSelect, Map indexByKey, HomeUiState options, CollectionRow folderSource, h1.k1_2 pending, h1.k1_2 heroState) {
        this.selection = selection;
        this.index = index;
        this.key = key;
        this.selectedKey = selectedKey;
        this.onSelect = onSelect;
        this.indexByKey = indexByKey;
        this.options = options;
        this.folderSource = folderSource;
        this.pending = pending;
        this.heroState = heroState;
    }

    public final Object invoke(Object object) {

        int newIndex = ((Number) object).intValue();
        float cardWidth = HomeCatalogRows.SmallCardWidthDp;
        h1.k1_2 pendingState = this.pending;
        // The pending state must hold a Boolean, and it is only written when it is currently true.
        if ((boolean) pendingState.getValue()) {

            pendingState.setValue(false);
        }
        this.selection.rowIndex = this.index;
        this.selection.itemIndex = newIndex;
        this.selection.sectionKey = this.key;
        this.selectedKey.setValue(this.key);

        this.onSelect.invoke(null);

        // Overwrites any earlier index for the same key, so the map keeps only the latest choice
        // per row.
        this.indexByKey.put(this.key, newIndex);
        HomeUiState uiState = this.options;
        if (uiState.foldersEnabled) {
            // getOrNull yields null for an index outside the folder list, for example 5 with three
            // folders, and that null clears the hero header below.
            CollectionFolder folder = CollectionsKt.getOrNull(this.folderSource.collection.getFolders(), newIndex);
            FolderHeader header = null;
            if (folder != null) {
                // Use the preferred artwork and fall back to the other one when it is missing.
                String imageUrl = uiState.preferHeroBackdrop ? folder.getHeroBackdropUrl() != null ? folder.getHeroBackdropUrl() : folder.getCoverImageUrl() : folder.getCoverImageUrl() != null ? folder.getCoverImageUrl() : folder.getHeroBackdropUrl();
                // For a folder with id 42 and title Movies, the key is "42|Movies".
                String headerKey = folder.getId() + "|" + folder.getTitle();
                header = new FolderHeader(imageUrl, headerKey);
            }

            this.heroState.setValue(header);
        }

        return Unit.INSTANCE;
    }
}
