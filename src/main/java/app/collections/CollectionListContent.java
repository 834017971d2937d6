/*
 * Stores every argument of a collection list render and replays them into
 * PosterShapeMap2.renderList when invoked with a composer. These include the editor state, the
 * navigation, removal, move, folder and save callbacks, the title and four flags. Three int words
 * travel with it: two flag words that pass through h1.i_2.I, and a defaults word that goes through
 * untouched.
 */
package app.collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CollectionListContent implements kotlin.jvm.functions.Function2 {
    public final CollectionEditorState $state;
    public final Function1 $onNavigateToDetail;
    public final Function1 $onRemoveItem;
    public final Function1 $onMoveUp;
    public final Function1 $onMoveDown;
    public final Function1 $onMoveToFolder;
    public final Function0 $onAddFolder;
    public final Function0 $onSave;
    public final String $title;
    public final boolean $isOwnList;
    public final boolean $initialized;
    public final boolean $isSaving;
    public final boolean $isLoading;
    public final int $$changed;
    public final int $$changed1;
    /**
     * A bit mask forwarded verbatim as the last renderList argument. Unlike the two flag words, it
     * never passes through h1.i_2.I.
     */
    public final int $$default;

    public CollectionListContent(CollectionEditorState state, Function1 onNavigateToDetail, Function1 onRemoveItem, Function1 onMoveUp, Function1 onMoveDown, Function1 onMoveToFolder, Function0 onAddFolder, Function0 onSave, String title, boolean isOwnList, boolean initialized, boolean isSaving, boolean isLoading, int changed, int changed1, int defaults) {
        this.$state = state;
        this.$onNavigateToDetail = onNavigateToDetail;
        this.$onRemoveItem = onRemoveItem;
        this.$onMoveUp = onMoveUp;
        this.$onMoveDown = onMoveDown;
        this.$onMoveToFolder = onMoveToFolder;
        this.$onAddFolder = onAddFolder;
        this.$onSave = onSave;
        this.$title = title;
        this.$isOwnList = isOwnList;
        this.$initialized = initialized;
        this.$isSaving = isSaving;
        this.$isLoading = isLoading;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        // The Integer second argument is cast and its value discarded; any other type throws
        // ClassCastException.
        h1.o_2 composer = (h1.o_2) composer1;
        ((Integer) composerImpl).getClass();
        // Only the first flag word gets bit 0 set; with $$changed = 4, h1.i_2.I receives 5.
        // $$changed1 goes to h1.i_2.I unmodified.
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        int updateChangedFlags2 = h1.i_2.I(this.$$changed1);
        PosterShapeMap2.renderList(this.$state, this.$onNavigateToDetail, this.$onRemoveItem, this.$onMoveUp, this.$onMoveDown, this.$onMoveToFolder, this.$onAddFolder, this.$onSave, this.$title, this.$isOwnList, this.$initialized, this.$isSaving, this.$isLoading, composer, updateChangedFlags, updateChangedFlags2, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
