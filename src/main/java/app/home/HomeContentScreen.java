/*
 * Runs one composition pass of the home screen body. It sets up a root node painted with
 * backgroundColor, then, in order, a preview of selectedMeta (only when expanded is true and the
 * value is non-null), a box layered by ColorOverlayLambda, the HomeHeader bar, and finally
 * u6.g_2.b with a HomeListContent as its item lambda. Each lambda it creates is stored with o0 and
 * read back with R on later passes. A lambda is rebuilt only when one of the f, g, h, e or c
 * checks on its inputs returns true, or when the stored slot equals h1.n_2.a. Most constructor
 * values pass straight through to HomeListContent.
 */
package app.home;

import com.sysalin.tv.domain.model.MetaPreview;

import app.home2.HomeSupportKt;
import app.ui5.PosterCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import app.ui.GraphicsLayerLambda2;
import shared.ListScrollLambda;
import shared.MutableStateLambda;

import app.design.tokens.LayoutTokenDefaults;
import ui.ListModifiers;
import app.design.tokens.ComponentTokens;

/**
 * Top-level home screen: a backdrop for the selected item, a header bar and the
 * lazy list built by {@link HomeListContent}.
 */
public final class HomeContentScreen implements Function2 {
    /**
     * Used twice: as the root node's background color and as an input to ColorOverlayLambda, whose
     * rebuild check includes it.
     */
    public final long backgroundColor;
    /**
     * Decides both whether the selectedMeta preview is emitted and whether the list gets
     * expandedTopPadding or verticalPadding at the top.
     */
    public final boolean expanded;
    /**
     * Feeds only ColorOverlayLambda, together with backgroundColor; it is not given to the list.
     */
    public final h1.e3_2 onItemClick;
    /**
     * getHeroSectionEnabled is read on every pass for HomeHeader's second argument, and the object
     * itself is passed to HomeListContent.
     */
    public final HomeUiState uiState;
    public final h1.e3_2 onPlayClick;
    public final h1.e3_2 onDetailsClick;
    /**
     * Joined only into the list's modifier chain, after the MutableStateLambda step; the root box
     * does not use it.
     */
    public final c2.a0_2 modifier;
    /**
     * The same object goes to ListScrollLambda, withListNavigation and u6.g_2.b, so all three
     * share one list state.
     */
    public final g0.e0_2 listState;
    /**
     * Used only to build ListScrollLambda; a change to it, checked with h, forces a new lambda.
     */
    public final CoroutineScope scope;
    public final boolean showPosters;
    public final boolean showTitles;
    /**
     * Must also be an app.state.r1_2 at run time, because invoke casts it to that type before
     * handing it to HomeListContent. The same rule holds for tags, hasMore, enabled, extras and
     * isEmpty.
     */
    public final h1.r1_2 progress;
    public final Function3 itemContent;
    public final Function1 onItemSelected;
    /**
     * Its value is cast to MetaPreview when expanded is true, and the holder is cast to
     * app.state.k1_2 for the list, so both casts must hold.
     */
    public final h1.k1_2 selectedMeta;
    public final g0.e0_2 scrollState;
    public final HomeFocusState sectionHeader;
    public final PosterCardStyle backdropContent;
    public final Function1 onRemove;
    public final Function4 rowContent;
    public final Function1 onLongPress;
    public final boolean isLoading;
    public final Function1 onFocusChange;
    public final com.sysalin.tv.domain.model.ContinueWatchingCardStyle cardStyle;
    public final Function1 onSeeAll;
    public final h1.r1_2 hasMore;
    public final float cardWidth;
    public final float cardHeight;
    public final i3.r0_2 textStyle;
    public final g0.e0_2 lazyState;
    public final h1.r1_2 isEmpty;
    public final List items;
    /**
     * Cast to app.state.k1_2 when HomeListContent is built, as are subtitle, emptyMessage, visible
     * and contentState; any other holder type throws ClassCastException there.
     */
    public final h1.k1_2 title;
    public final h1.k1_2 subtitle;
    public final Function3 emptyContent;
    public final PosterCardStyle selectedState;
    public final Function1 onClickMeta;
    public final Function1 onTrailer;
    public final Function1 onWatched;
    public final Function2 onSave;
    public final Function3 footerContent;
    public final Function2 onRetryAction;
    public final PosterCardStyle loadingContent;
    /**
     * Read only when expanded is true, as the one captured value of the GraphicsLayerLambda2
     * applied to the preview box.
     */
    public final h1.e3_2 headerTitle;
    /**
     * Captured by the header's ClickLambda and also passed, cast, to HomeListContent.
     */
    public final h1.k1_2 emptyMessage;
    /**
     * Captured by MutableStateLambda case 19 for the list modifier. That slot is checked only
     * against the marker, so a different holder on a later pass keeps the first lambda.
     */
    public final h1.k1_2 contentModifier;
    public final c2.a0_2 imageUrls;
    public final Map errorMessage;
    /**
     * Captured by MutableStateLambda case 20, which is built once under the same marker-only rule
     * and passed to withListNavigation.
     */
    public final h1.k1_2 errorShown;
    public final h1.r1_2 tags;
    public final Map rowModifier;
    public final c2.a0_2 label;
    public final h1.k1_2 visible;
    public final h1.r1_2 enabled;
    public final h1.r1_2 extras;
    public final Map columnModifier;
    public final c2.a0_2 progressMap;
    public final Map watchedMap;
    public final Map resumeMap;
    public final Map subtitleText;
    public final h1.k1_2 contentState;

    /**
     * Stores each value unchanged and checks nothing, so a wrong holder type or a null shows up
     * only when invoke uses or casts it.
     */
    public HomeContentScreen(long backgroundColor, boolean expanded, h1.e3_2 onItemClick, HomeUiState uiState,
            h1.e3_2 onPlayClick, h1.e3_2 onDetailsClick, c2.a0_2 modifier, g0.e0_2 listState, CoroutineScope scope,
            boolean showPosters, boolean showTitles, h1.r1_2 progress, Function3 itemContent, Function1 onItemSelected,
            h1.k1_2 selectedMeta, g0.e0_2 scrollState, HomeFocusState sectionHeader, PosterCardStyle backdropContent,
            Function1 onRemove, Function4 rowContent, Function1 onLongPress, boolean isLoading, Function1 onFocusChange,
            com.sysalin.tv.domain.model.ContinueWatchingCardStyle cardStyle, Function1 onSeeAll, h1.r1_2 hasMore, float cardWidth, float cardHeight,
            i3.r0_2 textStyle, g0.e0_2 lazyState, h1.r1_2 isEmpty, List items, h1.k1_2 title, h1.k1_2 subtitle,
            Function3 emptyContent, PosterCardStyle selectedState, Function1 onClickMeta, Function1 onTrailer,
            Function1 onWatched, Function2 onSave, Function3 footerContent, Function2 onRetryAction,
            PosterCardStyle loadingContent, h1.e3_2 headerTitle, h1.k1_2 emptyMessage, h1.k1_2 contentModifier,
            c2.a0_2 imageUrls, Map errorMessage, h1.k1_2 errorShown, h1.r1_2 tags, Map rowModifier, c2.a0_2 label,
            h1.k1_2 visible, h1.r1_2 enabled, h1.r1_2 extras, Map columnModifier, c2.a0_2 progressMap, Map watchedMap,
            Map resumeMap, Map subtitleText, h1.k1_2 contentState) {
        this.backgroundColor = backgroundColor;
        this.expanded = expanded;
        this.onItemClick = onItemClick;
        this.uiState = uiState;
        this.onPlayClick = onPlayClick;
        this.onDetailsClick = onDetailsClick;
        this.modifier = modifier;
        this.listState = listState;
        this.scope = scope;
        this.showPosters = showPosters;
        this.showTitles = showTitles;
        this.progress = progress;
        this.itemContent = itemContent;
        this.onItemSelected = onItemSelected;
        this.selectedMeta = selectedMeta;
        this.scrollState = scrollState;
        this.sectionHeader = sectionHeader;
        this.backdropContent = backdropContent;
        this.onRemove = onRemove;
        this.rowContent = rowContent;
        this.onLongPress = onLongPress;
        this.isLoading = isLoading;
        this.onFocusChange = onFocusChange;
        this.cardStyle = cardStyle;
        this.onSeeAll = onSeeAll;
        this.hasMore = hasMore;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.textStyle = textStyle;
        this.lazyState = lazyState;
        this.isEmpty = isEmpty;
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.emptyContent = emptyContent;
        this.selectedState = selectedState;
        this.onClickMeta = onClickMeta;
        this.onTrailer = onTrailer;
        this.onWatched = onWatched;
        this.onSave = onSave;
        this.footerContent = footerContent;
        this.onRetryAction = onRetryAction;
        this.loadingContent = loadingContent;
        this.headerTitle = headerTitle;
        this.emptyMessage = emptyMessage;
        this.contentModifier = contentModifier;
        this.imageUrls = imageUrls;
        this.errorMessage = errorMessage;
        this.errorShown = errorShown;
        this.tags = tags;
        this.rowModifier = rowModifier;
        this.label = label;
        this.visible = visible;
        this.enabled = enabled;
        this.extras = extras;
        this.columnModifier = columnModifier;
        this.progressMap = progressMap;
        this.watchedMap = watchedMap;
        this.resumeMap = resumeMap;
        this.subtitleText = subtitleText;
        this.contentState = contentState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // False only when the low two bits are exactly binary 10. For example, changed 6 gives 6 &
        // 3 = 2, so false, while 7 gives 3, so true.
        boolean shouldCompose = (changed & 3) != 2;
        int changedBit = changed & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        x2.l2_2 applier = composerImpl.a_3;
        if (composerImpl.U(changedBit, shouldCompose)) {
            x1.n_2 modifierCompanion = x1.n_2.b;
            x1.q_2 rootFill = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
            e2.q0_2 backgroundShape = e2.g0_2.b;
            long backgroundColor = this.backgroundColor;
            x1.q_2 rootBackground = y.n_2.g(rootFill, backgroundColor, backgroundShape);
            x1.i_2 alignment = x1.b_2.a;
            v2.u0_2 rootMeasurePolicy = e0.q_2.d(alignment, false);
            // The key hash is read from T before the node is created and is handed to the node
            // later through setKeyHash and applyKeyHash.
            int rootKeyHash = Long.hashCode(composerImpl.T);
            h1.a2_2 rootLocals = composerImpl.l();
            x1.q_2 rootModifier = x1.a_2.c(composer, rootBackground);
            x2.h_2 nodeFactory = x2.i_2.b;
            // The root node follows a fixed sequence: h0, then k(nodeFactory) when S is true or
            // r0() otherwise, then the measure policy, locals, key hash and modifier setters. The
            // preview box below repeats the same sequence.
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composer, rootMeasurePolicy, setMeasurePolicy);
            x2.g_2 setLocals = x2.i_2.e;
            h1.i_2.E(composer, rootLocals, setLocals);
            Integer rootKeyHashValue = rootKeyHash;
            x2.g_2 setKeyHash = x2.i_2.g;
            h1.i_2.E(composer, rootKeyHashValue, setKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composer, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composer, rootModifier, setModifier);
            boolean expanded = this.expanded;
            h1.k1_2 selectedMeta = this.selectedMeta;
            // Each R() result below is compared with this object, together with the input checks,
            // to decide whether a new lambda is created and stored with o0.
            h1.e_2 emptyMarker = h1.n_2.a;
            // Every branch opens with d0 under its own key and closes with p(false), so each path
            // makes matching calls whichever way expanded and the preview value go.
            if (expanded) {
                composerImpl.d0(-1116109559);
                // The value may be null, which takes the empty branch; any other type than
                // MetaPreview throws ClassCastException here.
                MetaPreview metaPreview = (MetaPreview) selectedMeta.getValue();
                if (metaPreview == null) {
                    composerImpl.d0(-239657960);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-239657959);
                    x1.q_2 previewFill = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
                    h1.e3_2 headerTitle = this.headerTitle;
                    // Only a change to headerTitle, or an empty slot, creates a new
                    // GraphicsLayerLambda2 with case 1.
                    boolean headerTitleChanged = composerImpl.f(headerTitle);
                    Object layerBlock = composerImpl.R();
                    if (headerTitleChanged || layerBlock == emptyMarker) {
                        layerBlock = new GraphicsLayerLambda2(headerTitle, 1);
                        composerImpl.o0(layerBlock);
                    }
                    x1.q_2 previewLayer = b2.j_2.f(previewFill, (Function1) layerBlock);
                    v2.u0_2 previewMeasurePolicy = e0.q_2.d(alignment, false);
                    int previewKeyHash = Long.hashCode(composerImpl.T);
                    h1.a2_2 previewLocals = composerImpl.l();
                    x1.q_2 previewModifier = x1.a_2.c(composer, previewLayer);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer, previewMeasurePolicy, setMeasurePolicy);
                    h1.i_2.E(composer, previewLocals, setLocals);
                    // Passes previewKeyHash with the same setKeyHash and applyKeyHash objects used
                    // for the root node.
                    v1.w_2.v(previewKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    h1.i_2.E(composer, previewModifier, setModifier);
                    // The preview receives true and a fresh b_2.d(modifierCompanion, 1.0F)
                    // modifier rather than previewLayer, which stays on the enclosing box.
                    HomeSupportKt.MetaPreviewContent(metaPreview, true,
                            androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F));
                    // p(true) pairs with this box's h0, and the two p(false) calls that follow
                    // pair with the two d0 calls opened for the expanded branch.
                    composerImpl.p(true);
                    Unit unit = Unit.INSTANCE;
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else {
                composerImpl.d0(-239159975);
                composerImpl.p(false);
            }
            x1.q_2 overlayFill = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
            h1.e3_2 onItemClick = this.onItemClick;
            // The non-short-circuit | runs both checks on every pass, so the sequence of checks
            // stays the same whatever the first one returns. A change to either onItemClick or
            // backgroundColor builds a new ColorOverlayLambda.
            boolean overlayChanged = composerImpl.f(onItemClick) | composerImpl.e(backgroundColor);
            Object overlayBlock = composerImpl.R();
            if (overlayChanged || overlayBlock == emptyMarker) {
                overlayBlock = new ColorOverlayLambda(onItemClick, backgroundColor);
                composerImpl.o0(overlayBlock);
            }
            // The overlay box comes after the optional preview inside the root node, so its layer
            // block always follows the preview in emission order.
            e0.q_2.a(b2.j_2.d(overlayFill, (Function1) overlayBlock), composer, 0);
            Object headerClickBlock = composerImpl.R();
            h1.k1_2 emptyMessage = this.emptyMessage;
            // The marker is the only test, so the ClickLambda built on the first pass, with case
            // 10 and that pass's emptyMessage, is reused from then on.
            if (headerClickBlock == emptyMarker) {
                headerClickBlock = new ClickLambda(10, emptyMessage);
                composerImpl.o0(headerClickBlock);
            }
            Function0 onHeaderClick = (Function0) headerClickBlock;
            HomeUiState uiState = this.uiState;
            // Re-read from uiState on every pass, so HomeHeader's second argument follows the
            // state even when no lambda is rebuilt.
            boolean headerVisible = uiState.getHeroSectionEnabled();
            h1.e3_2 onPlayClick = this.onPlayClick;
            boolean playChanged = composerImpl.f(onPlayClick);
            Object playBlock = composerImpl.R();
            if (playChanged || playBlock == emptyMarker) {
                // Case 1 wraps onPlayClick and case 2 below wraps onDetailsClick. Each is rebuilt
                // only when its own holder's check returns true.
                playBlock = new ActionCallback(onPlayClick, 1);
                composerImpl.o0(playBlock);
            }
            Function0 onPlay = (Function0) playBlock;
            h1.e3_2 onDetailsClick = this.onDetailsClick;
            boolean detailsChanged = composerImpl.f(onDetailsClick);
            Object detailsBlock = composerImpl.R();
            if (detailsChanged || detailsBlock == emptyMarker) {
                detailsBlock = new ActionCallback(onDetailsClick, 2);
                composerImpl.o0(detailsBlock);
            }
            HomeHeaderKt.HomeHeader(onHeaderClick, headerVisible, onPlay, (Function0) detailsBlock,
                    androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F));
            x1.q_2 listFill = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
            Object focusChangeBlock = composerImpl.R();
            if (focusChangeBlock == emptyMarker) {
                focusChangeBlock = new MutableStateLambda(19, contentModifier);
                composerImpl.o0(focusChangeBlock);
            }
            // The chain is built from the inside out: c2.d_2.i with the MutableStateLambda on
            // listFill, then d with this.modifier, then e with c2.a0_2.b.
            x1.q_2 focusModifier = c2.d_2.e(
                    c2.d_2.d(c2.d_2.i(listFill, (Function1) focusChangeBlock), this.modifier), c2.a0_2.b);
            g0.e0_2 listState = this.listState;
            boolean listStateChanged = composerImpl.f(listState);
            CoroutineScope scope = this.scope;
            // Only listState and scope decide when ListScrollLambda (case 4) is rebuilt. A change
            // to imageUrls or errorMessage alone keeps the stored lambda with its earlier
            // captures.
            boolean scrollChanged = listStateChanged | composerImpl.h(scope);
            Object scrollBlock = composerImpl.R();
            c2.a0_2 imageUrls = this.imageUrls;
            Map errorMessage = this.errorMessage;
            if (scrollChanged || scrollBlock == emptyMarker) {
                scrollBlock = new ListScrollLambda(listState, imageUrls, errorMessage, scope, 4);
                composerImpl.o0(scrollBlock);
            }
            Function1 onListEvent = (Function1) scrollBlock;
            Object errorBlock = composerImpl.R();
            if (errorBlock == emptyMarker) {
                errorBlock = new MutableStateLambda(20, errorShown);
                composerImpl.o0(errorBlock);
            }
            x1.q_2 listModifier = ListModifiers.withListNavigation(focusModifier, listState, onListEvent,
                    (Function1) errorBlock, null, 504);
            // For example, with expandedTopPadding 48 and verticalPadding 16, an expanded screen
            // gets top 48 and bottom 16, and a collapsed one gets 16 and 16. Start and end stay 0.
            float topPadding = expanded
                    ? LayoutTokenDefaults.tokens.expandedTopPadding
                    : LayoutTokenDefaults.tokens.verticalPadding;
            ComponentTokens spacing = LayoutTokenDefaults.tokens;
            e0.o1_2 contentPadding = e0.b_2.e(0.0F, topPadding, 0.0F, spacing.verticalPadding, 5);
            e0.a_2 arrangement = e0.i_2.a;
            // The gap between list items comes from itemSpacing in the same token set that
            // supplies the paddings.
            e0.f_2 verticalArrangement = e0.i_2.g(spacing.itemSpacing);
            // The list content lambda is rebuilt whenever any captured input changes.
            boolean contentChanged = composerImpl.g(expanded) | composerImpl.f(uiState);
            boolean showPosters = this.showPosters;
            contentChanged |= composerImpl.g(showPosters);
            boolean showTitles = this.showTitles;
            contentChanged |= composerImpl.g(showTitles);
            h1.r1_2 progress = this.progress;
            contentChanged |= composerImpl.f(progress);
            Function3 itemContent = this.itemContent;
            contentChanged |= composerImpl.f(itemContent);
            Function1 onItemSelected = this.onItemSelected;
            contentChanged |= composerImpl.f(onItemSelected) | composerImpl.f(selectedMeta);
            g0.e0_2 scrollState = this.scrollState;
            contentChanged |= composerImpl.f(scrollState);
            HomeFocusState sectionHeader = this.sectionHeader;
            contentChanged |= composerImpl.f(sectionHeader);
            PosterCardStyle backdropContent = this.backdropContent;
            contentChanged |= composerImpl.f(backdropContent);
            Function1 onRemove = this.onRemove;
            contentChanged |= composerImpl.f(onRemove);
            Function4 rowContent = this.rowContent;
            contentChanged |= composerImpl.f(rowContent);
            Function1 onLongPress = this.onLongPress;
            contentChanged |= composerImpl.f(onLongPress);
            boolean isLoading = this.isLoading;
            contentChanged |= composerImpl.g(isLoading);
            Function1 onFocusChange = this.onFocusChange;
            contentChanged |= composerImpl.f(onFocusChange);
            com.sysalin.tv.domain.model.ContinueWatchingCardStyle cardStyle = this.cardStyle;
            contentChanged |= composerImpl.h(cardStyle);
            Function1 onSeeAll = this.onSeeAll;
            contentChanged |= composerImpl.f(onSeeAll);
            h1.r1_2 hasMore = this.hasMore;
            contentChanged |= composerImpl.f(hasMore);
            float cardWidth = this.cardWidth;
            // Float sizes go through c, booleans through g, scope-like objects through h and the
            // rest through f. Each result is joined with |, so every check runs on each pass.
            contentChanged |= composerImpl.c(cardWidth);
            float cardHeight = this.cardHeight;
            contentChanged |= composerImpl.c(cardHeight);
            i3.r0_2 textStyle = this.textStyle;
            contentChanged |= composerImpl.f(textStyle);
            g0.e0_2 lazyState = this.lazyState;
            contentChanged |= composerImpl.f(lazyState);
            h1.r1_2 isEmpty = this.isEmpty;
            contentChanged |= composerImpl.f(isEmpty);
            List items = this.items;
            contentChanged |= composerImpl.f(items);
            h1.k1_2 title = this.title;
            contentChanged |= composerImpl.f(title);
            h1.k1_2 subtitle = this.subtitle;
            contentChanged |= composerImpl.f(subtitle);
            Function3 emptyContent = this.emptyContent;
            contentChanged |= composerImpl.f(emptyContent);
            contentChanged = composerImpl.f(null) | contentChanged;
            PosterCardStyle selectedState = this.selectedState;
            contentChanged |= composerImpl.f(selectedState);
            Function1 onClickMeta = this.onClickMeta;
            contentChanged |= composerImpl.f(onClickMeta);
            Function1 onTrailer = this.onTrailer;
            contentChanged |= composerImpl.f(onTrailer);
            Function1 onWatched = this.onWatched;
            contentChanged |= composerImpl.f(onWatched);
            Function2 onSave = this.onSave;
            contentChanged |= composerImpl.f(onSave);
            Function3 footerContent = this.footerContent;
            contentChanged |= composerImpl.f(footerContent);
            Function2 onRetryAction = this.onRetryAction;
            contentChanged |= composerImpl.f(onRetryAction);
            PosterCardStyle loadingContent = this.loadingContent;
            contentChanged |= composerImpl.f(loadingContent);
            // The stored HomeListContent is kept unless a check above returned true or the slot is
            // empty. imageUrls, tags, rowModifier, label, visible, enabled, emptyMessage, extras,
            // columnModifier, progressMap, watchedMap, resumeMap, subtitleText, errorMessage and
            // contentState are captured but not checked, so a change only to them keeps the old
            // instance.
            Object listContent = composerImpl.R();
            if (contentChanged || listContent == emptyMarker) {
                // The app.state casts happen only inside this branch, so a holder of the wrong
                // type throws ClassCastException on the pass that rebuilds the content, not on
                // passes that reuse it.
                listContent = new HomeListContent(expanded, uiState, items, showPosters, showTitles, imageUrls,
                        (app.state.r1_2) progress, itemContent, onItemSelected, (app.state.k1_2) selectedMeta, (app.state.r1_2) tags, scrollState, sectionHeader,
                        backdropContent, onRemove, rowContent, onLongPress, isLoading, onFocusChange, cardStyle,
                        onSeeAll, rowModifier, label, (app.state.r1_2) hasMore, cardWidth, cardHeight, textStyle, (app.state.k1_2) visible, (app.state.r1_2) enabled,
                        (app.state.k1_2) emptyMessage, (app.state.r1_2) extras, lazyState, columnModifier, progressMap, (app.state.r1_2) isEmpty, watchedMap, resumeMap,
                        subtitleText, errorMessage, (app.state.k1_2) title, (app.state.k1_2) subtitle, emptyContent, selectedState, onClickMeta,
                        onTrailer, onWatched, onSave, footerContent, onRetryAction, loadingContent, (app.state.k1_2) contentState);
                composerImpl.o0(listContent);
            }
            // Receives the navigation modifier, the shared listState, the computed padding and
            // arrangement, and HomeListContent as its content lambda; the nulls and false fill the
            // positions between them.
            u6.g_2.b(listModifier, listState, contentPadding, verticalArrangement, null, null, false, null,
                    (Function1) listContent, composer, 0, 488);
            // Pairs with the root's h0, so the preview, overlay, header and list are all emitted
            // between the two.
            composerImpl.p(true);
        } else {
            // Reached when the U check at the top returns false; nothing is emitted and no lambda
            // is created or stored.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
