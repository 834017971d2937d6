/*
 * Captures the arguments of one collection item row. When invoked with a composer, it hands them
 * unchanged, in constructor order, to PosterShapeMap2.renderItem. Only the first flag word is
 * altered before the call; the second is forwarded as stored.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import kotlin.jvm.functions.Function1;

public final class CollectionItemContent implements kotlin.jvm.functions.Function2 {
    public final TmdbCollectionMediaType $mediaType;
    public final boolean $isSaving;
    public final String $title;
    public final Function1 $onClick;
    public final Function1 $onLongClick;
    public final Function1 $onMoveUp;
    public final boolean $onMoveDown;
    public final boolean $onMoveToFolder;
    public final boolean $canMoveToFolder;
    public final boolean $isLoading;
    public final int $$changed;
    public final int $$changed1;

    public CollectionItemContent(TmdbCollectionMediaType mediaType, boolean isSaving, String title, Function1 onClick, Function1 onLongClick, Function1 onMoveUp, boolean onMoveDown, boolean onMoveToFolder, boolean canMoveToFolder, boolean isLoading, int changed, int changed1) {
        this.$mediaType = mediaType;
        this.$isSaving = isSaving;
        this.$title = title;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$onMoveUp = onMoveUp;
        this.$onMoveDown = onMoveDown;
        this.$onMoveToFolder = onMoveToFolder;
        this.$canMoveToFolder = canMoveToFolder;
        this.$isLoading = isLoading;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        // The second argument is cast to Integer only as a type check, and its value is not used;
        // a non-Integer throws ClassCastException.
        h1.o_2 composer = (h1.o_2) composer1;
        ((Integer) composerImpl).getClass();
        // Bit 0 of $$changed is set before h1.i_2.I; for example, 4 becomes 5. $$changed1 gets
        // neither step and goes to renderItem as it was passed in.
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        PosterShapeMap2.renderItem(this.$mediaType, this.$isSaving, this.$title, this.$onClick, this.$onLongClick, this.$onMoveUp, this.$onMoveDown, this.$onMoveToFolder, this.$canMoveToFolder, this.$isLoading, composer, updateChangedFlags, this.$$changed1);
        return kotlin.Unit.INSTANCE;
    }
}
