/*
 * Handles the selection of an item, by index, in one of two home sections: kind 0 targets the
 * upcoming section and any other kind the continue-watching section. Each call writes the position
 * into the shared FolderSelection, puts the section key into selectedSection and the index into
 * scrollState, and then calls onClick with null. When the ui state shows a backdrop, it also sets
 * contentState to the chosen item's artwork, or to null.
 */
package app.home;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.state.IntState;
import app.state.MutableState;

public final class SectionSelectCallback implements Function1 {
    public final int kind;
    /**
     * Shared with other code and changed in place, so every holder sees the new position at once.
     */
    public final FolderSelection sectionState;
    public final MutableState selectedSection;
    public final IntState scrollState;
    public final Function1 onClick;
    public final HomeUiState content;
    public final MutableState contentState;

    public SectionSelectCallback(FolderSelection sectionState, MutableState selectedSection, IntState scrollState, Function1 onClick, HomeUiState content, MutableState contentState, int kind) {
        this.kind = kind;
        this.sectionState = sectionState;
        this.selectedSection = selectedSection;
        this.scrollState = scrollState;
        this.onClick = onClick;
        this.content = content;
        this.contentState = contentState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an Integer item index. It is unboxed before the branch, so a
        // non-Integer fails in both kinds.
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                FolderSelection selection = this.sectionState;
                // rowIndex is reset to -1 for these two sections. The position is carried by
                // itemIndex and sectionKey instead.
                selection.rowIndex = -1;
                selection.itemIndex = intValue;
                selection.sectionKey = "upcoming_section";
                // The same key string goes into sectionState and selectedSection so that the two
                // stay in agreement.
                this.selectedSection.setValue("upcoming_section");
                this.scrollState.setIntValue(intValue);
                // Called with null after the selection state is written, so the callback sees the
                // updated values.
                this.onClick.invoke(null);
                HomeUiState uiState = this.content;
                if (uiState.showsBackdrop) {
                    // getOrNull returns null for an index out of range, for example index 5 in a
                    // 3-item list. contentState is then set to null instead of throwing.
                    ActionTarget target = (ActionTarget) CollectionsKt.getOrNull(uiState.upcomingItems, intValue);
                    // Artwork is derived from the item together with the current backdrop
                    // settings, so it is recomputed on every selection.
                    this.contentState.setValue(target != null ? HomeCatalogRows.continueWatchingArtwork(target, uiState.backdropSettings) : null);
                }
                return Unit.INSTANCE;
            default:
                // Same steps as the upcoming branch, but with the continue-watching key and list.
                FolderSelection selection2 = this.sectionState;
                selection2.rowIndex = -1;
                selection2.itemIndex = intValue;
                selection2.sectionKey = "continue_watching";
                this.selectedSection.setValue("continue_watching");
                this.scrollState.setIntValue(intValue);
                this.onClick.invoke(null);
                HomeUiState uiState2 = this.content;
                if (uiState2.showsBackdrop) {
                    ActionTarget target2 = (ActionTarget) CollectionsKt.getOrNull(uiState2.continueWatchingItems, intValue);
                    this.contentState.setValue(target2 != null ? HomeCatalogRows.continueWatchingArtwork(target2, uiState2.backdropSettings) : null);
                }
                return Unit.INSTANCE;
        }
    }
}
