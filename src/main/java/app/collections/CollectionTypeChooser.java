/*
 * Draws a row of three choice chips, labelled movie, series and both, by calling
 * PosterShapeMap2.renderChip three times with localized labels. The movie and series chips are
 * marked selected only when the media type matches and isOwnList is false. The third chip's
 * selection is isOwnList itself. Each chip's click action is built from a captured callback only
 * when impl.f returns true for that callback, or when impl.R returns the h1.n_2.a marker;
 * otherwise the value from impl.R is used as is. The two variants differ only in which action
 * objects wrap the callbacks.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import app.ui.settings.SettingSelectionAction;
import kotlin.jvm.functions.Function1;

public final class CollectionTypeChooser implements kotlin.jvm.functions.Function2 {
    /**
     * Variant 0 wraps the callbacks in SettingSelectionAction with codes 28 and 29 and
     * CollectionEditorAction with code 0. Any other value uses CollectionEditorAction with codes
     * 3, 4 and 5.
     */
    public final int getValue;
    public final TmdbCollectionMediaType $mediaType;
    public final boolean $isOwnList;
    public final Function1 $onSelectMovie;
    public final Function1 $onSelectTv;

    public CollectionTypeChooser(TmdbCollectionMediaType mediaType, boolean isOwnList, Function1 onSelectMovie, Function1 onSelectTv, int variant) {
        this.getValue = variant;
        this.$mediaType = mediaType;
        this.$isOwnList = isOwnList;
        this.$onSelectMovie = onSelectMovie;
        this.$onSelectTv = onSelectTv;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        switch (this.getValue) {
            case 0: {
                h1.o_2 composer = (h1.o_2) composer1;
                int intValue = (Integer) composerImpl;
                // The low two bits of the Integer decide the mustExecute flag passed to impl.U.
                // For example, 6 (binary 110) has low bits 2, giving false, while 7 has low bits
                // 3, giving true. Bit 0 is passed on separately as forced.
                boolean mustExecute = (intValue & 3) != 2;
                int forced = intValue & 1;
                h1.l0_2 impl = (h1.l0_2) composer;
                // When impl.U returns false, the whole chip body is skipped and impl.X is called
                // instead, so no chip is drawn on that invocation.
                if (impl.U(forced, mustExecute)) {
                    String stringResource = u6.g_2.L(com.manitux.nuviotv.R.string.type_movie, composer);
                    // True only for MOVIE with isOwnList false. When isOwnList is true, the movie
                    // and series chips are both unselected and the third chip is the selected one.
                    boolean movieSelected = this.$mediaType == TmdbCollectionMediaType.MOVIE && !this.$isOwnList;
                    boolean changed = impl.f(this.$onSelectMovie);
                    // Read before the check. This value is kept when impl.f returned false and the
                    // value is not the h1.n_2.a marker.
                    Object rememberedValue = impl.R();
                    h1.e_2 emptyMarker = h1.n_2.a;
                    // A new action is built and handed to impl.o0 only on a reported change or on
                    // the marker. The cast to Function0 below relies on the value then being an
                    // action object.
                    if (changed || rememberedValue == emptyMarker) {
                        rememberedValue = new SettingSelectionAction(28, this.$onSelectMovie);
                        impl.o0(rememberedValue);
                    }
                    // The third argument false and the last argument 0 are the same for all three
                    // chips.
                    PosterShapeMap2.renderChip(stringResource, movieSelected, false, (kotlin.jvm.functions.Function0) rememberedValue, composer, 0);
                    String stringResource2 = u6.g_2.L(com.manitux.nuviotv.R.string.type_series, composer);
                    boolean seriesSelected = this.$mediaType == TmdbCollectionMediaType.TV && !this.$isOwnList;
                    boolean changed2 = impl.f(this.$onSelectMovie);
                    Object rememberedValue2 = impl.R();
                    if (changed2 || rememberedValue2 == emptyMarker) {
                        rememberedValue2 = new SettingSelectionAction(29, this.$onSelectMovie);
                        impl.o0(rememberedValue2);
                    }
                    PosterShapeMap2.renderChip(stringResource2, seriesSelected, false, (kotlin.jvm.functions.Function0) rememberedValue2, composer, 0);
                    String stringResource3 = u6.g_2.L(com.manitux.nuviotv.R.string.collection_editor_choice_both, composer);
                    boolean changed3 = impl.f(this.$onSelectTv);
                    Object rememberedValue3 = impl.R();
                    if (changed3 || rememberedValue3 == emptyMarker) {
                        rememberedValue3 = new CollectionEditorAction(0, this.$onSelectTv);
                        impl.o0(rememberedValue3);
                    }
                    // Selection here depends only on isOwnList, not on the media type, so exactly
                    // one of the three chips is selected when the media type is MOVIE or TV.
                    PosterShapeMap2.renderChip(stringResource3, this.$isOwnList, false, (kotlin.jvm.functions.Function0) rememberedValue3, composer, 0);
                } else {
                    // Skip path: impl.X runs, and Unit is still returned.
                    impl.X();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                h1.o_2 composer2 = (h1.o_2) composer1;
                int intValue2 = (Integer) composerImpl;
                boolean mustExecute2 = (intValue2 & 3) != 2;
                int forced2 = intValue2 & 1;
                h1.l0_2 impl2 = (h1.l0_2) composer2;
                // Same layout and selection rules as variant 0; only the action wrappers differ.
                if (impl2.U(forced2, mustExecute2)) {
                    String stringResource4 = u6.g_2.L(com.manitux.nuviotv.R.string.type_movie, composer2);
                    boolean movieSelected2 = this.$mediaType == TmdbCollectionMediaType.MOVIE && !this.$isOwnList;
                    boolean changed4 = impl2.f(this.$onSelectMovie);
                    Object rememberedValue4 = impl2.R();
                    h1.e_2 emptyMarker2 = h1.n_2.a;
                    if (changed4 || rememberedValue4 == emptyMarker2) {
                        rememberedValue4 = new CollectionEditorAction(3, this.$onSelectMovie);
                        impl2.o0(rememberedValue4);
                    }
                    PosterShapeMap2.renderChip(stringResource4, movieSelected2, false, (kotlin.jvm.functions.Function0) rememberedValue4, composer2, 0);
                    String stringResource5 = u6.g_2.L(com.manitux.nuviotv.R.string.type_series, composer2);
                    boolean seriesSelected2 = this.$mediaType == TmdbCollectionMediaType.TV && !this.$isOwnList;
                    boolean changed5 = impl2.f(this.$onSelectMovie);
                    Object rememberedValue5 = impl2.R();
                    if (changed5 || rememberedValue5 == emptyMarker2) {
                        rememberedValue5 = new CollectionEditorAction(4, this.$onSelectMovie);
                        impl2.o0(rememberedValue5);
                    }
                    PosterShapeMap2.renderChip(stringResource5, seriesSelected2, false, (kotlin.jvm.functions.Function0) rememberedValue5, composer2, 0);
                    String stringResource6 = u6.g_2.L(com.manitux.nuviotv.R.string.collection_editor_choice_both, composer2);
                    boolean changed6 = impl2.f(this.$onSelectTv);
                    Object rememberedValue6 = impl2.R();
                    if (changed6 || rememberedValue6 == emptyMarker2) {
                        rememberedValue6 = new CollectionEditorAction(5, this.$onSelectTv);
                        impl2.o0(rememberedValue6);
                    }
                    PosterShapeMap2.renderChip(stringResource6, this.$isOwnList, false, (kotlin.jvm.functions.Function0) rememberedValue6, composer2, 0);
                } else {
                    impl2.X();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
