/*
 * Bundles the inputs of one collection section render and replays them into
 * PosterShapeMap2.renderSection when invoked with a composer. These are the editor state, the
 * available catalogs, the saving flag and fourteen callbacks. The fields are passed in the exact
 * order the constructor received them, followed by the composer and the adjusted flag word. The
 * constructor's parameter order must therefore stay aligned with renderSection's.
 */
package app.collections;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CollectionSectionContent implements kotlin.jvm.functions.Function2 {
    public final CollectionEditorState $state;
    /**
     * A raw List whose element type is not checked here; the same reference is forwarded to
     * renderSection.
     */
    public final List $availableCatalogs;
    public final boolean $isSaving;
    public final Function1 $onTitleChange;
    public final Function1 $onDescriptionChange;
    public final Function1 $onAddCatalog;
    public final Function1 $onAddFolder;
    public final Function1 $onMoveCatalogUp;
    public final Function1 $onMoveCatalogDown;
    public final Function1 $onMoveFolderUp;
    /**
     * The callbacks mix Function0 and Function1 types. Because the constructor and the call are
     * purely positional, swapping two callbacks of the same type compiles but wires the wrong
     * action.
     */
    public final Function0 $onMoveFolderDown;
    public final Function0 $onRemoveFolder;
    public final Function1 $onSave;
    public final Function1 $onClose;
    public final Function0 $onPickerSelect;
    public final Function0 $onSwitchEditMode;
    public final Function0 $onDragStateChanged;
    public final int $$changed;

    public CollectionSectionContent(CollectionEditorState state, List availableCatalogs, boolean isSaving, Function1 onTitleChange, Function1 onDescriptionChange, Function1 onAddCatalog, Function1 onAddFolder, Function1 onMoveCatalogUp, Function1 onMoveCatalogDown, Function1 onMoveFolderUp, Function0 onMoveFolderDown, Function0 onRemoveFolder, Function1 onSave, Function1 onClose, Function0 onPickerSelect, Function0 onSwitchEditMode, Function0 onDragStateChanged, int changed) {
        this.$state = state;
        this.$availableCatalogs = availableCatalogs;
        this.$isSaving = isSaving;
        this.$onTitleChange = onTitleChange;
        this.$onDescriptionChange = onDescriptionChange;
        this.$onAddCatalog = onAddCatalog;
        this.$onAddFolder = onAddFolder;
        this.$onMoveCatalogUp = onMoveCatalogUp;
        this.$onMoveCatalogDown = onMoveCatalogDown;
        this.$onMoveFolderUp = onMoveFolderUp;
        this.$onMoveFolderDown = onMoveFolderDown;
        this.$onRemoveFolder = onRemoveFolder;
        this.$onSave = onSave;
        this.$onClose = onClose;
        this.$onPickerSelect = onPickerSelect;
        this.$onSwitchEditMode = onSwitchEditMode;
        this.$onDragStateChanged = onDragStateChanged;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        // The second argument must be an Integer; its value is discarded after the cast.
        h1.o_2 composer = (h1.o_2) composer1;
        ((Integer) composerImpl).getClass();
        // Only $$changed is adjusted, by setting bit 0 and then passing it through h1.i_2.I. This
        // render carries no second flag word.
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        PosterShapeMap2.renderSection(this.$state, this.$availableCatalogs, this.$isSaving, this.$onTitleChange, this.$onDescriptionChange, this.$onAddCatalog, this.$onAddFolder, this.$onMoveCatalogUp, this.$onMoveCatalogDown, this.$onMoveFolderUp, this.$onMoveFolderDown, this.$onRemoveFolder, this.$onSave, this.$onClose, this.$onPickerSelect, this.$onSwitchEditMode, this.$onDragStateChanged, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
