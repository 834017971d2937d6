/*
 * Provides the content lambda for two library screen pieces, with the piece picked by the
 * constructor. Branch 0 forwards its ten captures to AppComposables.extensionIcon, and branch 1
 * builds a focus-restoring lazy list of collection items. The captures sit in shared untyped
 * fields whose meaning depends on the branch, and invoke casts them back, so each constructor's
 * field mapping and the casts in invoke must stay in step. In branch 1, the focus-restore callback
 * and the item content are cached in composer slots and rebuilt only when their keys change.
 */
package app.library.ui;

import cloud.LibraryCloudType;
import app.design.tokens.ComponentTokens;
import app.design.tokens.LayoutTokenDefaults;
import app.home2.HomeSupportKt;
import app.player2.BackgroundModifiers;
import app.search.ScreenContentLambda;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.state.EmptyMarker;
import app.state.IntState;
import app.state.MutableState;
import app.ui.LambdaDispatcher4;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui5.PosterCardStyle;
import com.sysalin.tv.domain.model.Collection;
import focus.ButtonFactory;
import focus.FocusRequester;
import layout.AlignmentHelper;
import layout.AlignmentSpec;
import layout.Arrangement;
import layout.PaddingModifiers;
import layout.PaddingValues;
import lazy.LazyListState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LibraryContentLambda implements Function2 {
    public final int branch;
    public final FocusRequester anchor;
    public final Object collection;
    public final Object entries;
    public final Object filter;
    public final Object itemMap;
    public final Object label;
    public final Object sortState;
    public final Object stateA;
    public final Object stateB;

    /**
     * Selects branch 1. The LazyListState goes in entries, the card style in filter, the three
     * MutableStates in label, stateA and stateB, the IntState in sortState and the map in itemMap.
     */
    public LibraryContentLambda(FocusRequester anchorFocusRequester, LazyListState listState, Collection collection, PosterCardStyle filterComposable, MutableState composer, MutableState availableWidth, MutableState modifier, IntState indicatorHeight, Map indicatorAlignment) {
        this.branch = 1;
        this.anchor = anchorFocusRequester;
        this.entries = listState;
        this.collection = collection;
        this.filter = filterComposable;
        this.label = composer;
        this.stateA = availableWidth;
        this.stateB = modifier;
        this.sortState = indicatorHeight;
        this.itemMap = indicatorAlignment;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.branch) {
            case 0: {
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).getClass();
                // The caller's flags are only cast as a check. extensionIcon always gets
                // updateChangedFlags(1597441).
                int changed = ComposeRuntime.updateChangedFlags(1597441);
                AppComposables.extensionIcon((List) this.entries, (List) this.collection, (String) this.filter, (LibraryCloudType) this.stateA, this.anchor, (String) this.label, (Function2) this.stateB, (Function1) this.sortState, (Function1) this.itemMap, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerValue;
                int intValue = ((Integer) changedValue).intValue();
                // z is false only when the low two bits equal 2. When U rejects the call, the body
                // is skipped through X().
                boolean z = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.U(intValue & 1, z)) {
                    composerImpl.X();
                } else {
                    LazyListState listState = (LazyListState) this.entries;
                    Collection collection = (Collection) this.collection;
                    PosterCardStyle posterCardStyle = (PosterCardStyle) this.filter;
                    MutableState labelState = (MutableState) this.label;
                    MutableState firstState = (MutableState) this.stateA;
                    MutableState secondState = (MutableState) this.stateB;
                    IntState sortState = (IntState) this.sortState;
                    Map itemMap = (Map) this.itemMap;

                    // The list is given the anchor FocusRequester so that focus can be directed to
                    // it.
                    Modifier focusModifier = ButtonFactory.focusRequester(androidx.compose.foundation.layout.b_2.f(ModifierCompanion.INSTANCE, 1.0f), this.anchor);
                    // Both f calls always run because of the non-short-circuit |, so each key
                    // keeps its own slot. The restore callback is rebuilt when the list state or
                    // the collection changes, or on first composition.
                    boolean listChanged = composerImpl.f(listState) | composerImpl.f(collection);
                    Object focusCallback = composerImpl.R();
                    EmptyMarker empty = Defaults.DEFAULT;
                    if (listChanged || focusCallback == empty) {
                        focusCallback = new LambdaDispatcher4(21, listState, sortState, collection, itemMap);
                        composerImpl.o0(focusCallback);
                    }
                    // restoreFocus receives the cached callback, and focusable then wraps the
                    // result.
                    Modifier listModifier = BackgroundModifiers.focusable(ButtonFactory.restoreFocus(focusModifier, (Function0) focusCallback));
                    ComponentTokens tokens = LayoutTokenDefaults.tokens;
                    // The padding values are derived from the shared layout tokens, and the
                    // spacing token below sets the arrangement between items.
                    PaddingValues contentPadding = PaddingModifiers.paddingValues(tokens.padding, 0.0f, 200, 0.0f, 10);
                    AlignmentHelper defaultArrangement = Arrangement.a;
                    AlignmentSpec arrangement = Arrangement.g(tokens.spacing);
                    // The keys include a null slot, the card style and the three states, but not
                    // itemMap or sortState. A new map or IntState reference on its own therefore
                    // does not rebuild the item content lambda.
                    boolean contentChanged = composerImpl.f(collection) | composerImpl.f(null) | composerImpl.f(posterCardStyle)
                            | composerImpl.f(labelState) | composerImpl.f(firstState) | composerImpl.f(secondState);
                    Object itemsContent = composerImpl.R();
                    if (contentChanged || itemsContent == empty) {
                        itemsContent = new ScreenContentLambda(collection, posterCardStyle, itemMap, sortState, labelState, firstState, secondState, 3);
                        composerImpl.o0(itemsContent);
                    }
                    // The list uses the modifier, state, padding and arrangement built above, and
                    // renders its items through the cached content lambda.
                    HomeSupportKt.LazyList(listModifier, listState, contentPadding, arrangement, null, null, false, null, (Function1) itemsContent, composer, 0, 488);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Selects branch 0. The fields hold the two lists, two strings, the cloud type, the focus
     * requester and three callbacks, in the slots from which extensionIcon reads them back.
     */
    public LibraryContentLambda(List switchLibrarySource, List sourceIndex, String resetKey, LibraryCloudType yearFilterStartFocusRequester, FocusRequester typeFilterFocusRequester, String yearFilterFocusRequester, Function2 onQueryChange, Function1 onCloseSubtitles, Function1 onSubtitleClick, int isFocused) {
        this.branch = 0;
        this.entries = switchLibrarySource;
        this.collection = sourceIndex;
        this.filter = resetKey;
        this.stateA = yearFilterStartFocusRequester;
        this.anchor = typeFilterFocusRequester;
        this.label = yearFilterFocusRequester;
        this.stateB = onQueryChange;
        this.sortState = onCloseSubtitles;
        this.itemMap = onSubtitleClick;
    }
}
