/*
 * Lays out one section each time invoke is called with composer and an int of flags. If the flag
 * check passes, it emits an outer container with a background, an optional poster image and, when
 * not focused, a gradient layer. Inside that sits a row: first a weighted text column (label,
 * optional description with a rating logo, title, subtitle), then a column with one button per
 * entry in items. Every branch reads only the final fields set by the constructor, and isFocused
 * switches styles, line limits, padding and focus handling. Objects handed to modifiers are built
 * only when R() returns the empty sentinel or a tracked input reports a change, and each new one
 * is passed to o0.
 */
package app.ui;

import java.util.List;

import app.design.tokens.ColorScheme;
import app.design.tokens.ComponentTokens;
import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.ThemeProvider;
import app.design.tokens.UiHelpersKt;
import app.text.TextAlignUtils;
import ambient.AmbientDismissKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implements Function2 so the owner can call invoke(composer, flags). All state comes from the
 * constructor's arguments, kept in final fields that invoke only reads.
 */
public final class ActionRowSection implements Function2 {
    /**
     * Passed to AmbientDismissKt.ObserveKeyDismiss at the start of every invoke that passes the
     * flag check.
     */
    public final Function0 content;
    public final boolean isFocused;
    public final e2.v_2 borderBrush;
    /**
     * Captured by ButtonBlock, whose cache slot is checked only against empty, so sizeState itself
     * is never compared between passes.
     */
    public final h1.k1_2 sizeState;
    public final coil3.request.ImageRequest posterImage;
    public final boolean isExpanded;
    /**
     * horizontalSpacing and verticalSpacing go to e0.b_2.v on the row modifier, while spacing sets
     * the row arrangement through e0.i_2.g.
     */
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final float spacing;
    /**
     * Captured together with isExpanded by GradientBrushDrawer, which is built only on the
     * unfocused path.
     */
    public final long color;
    public final y.j2_2 scrollState;
    public final c2.a0_2 focusModifier;
    public final Function1 onSelect;
    public final boolean showProgress;
    public final CoroutineScope scope;
    /**
     * Passed with modifierCompanion to b_2.q to form actionsWidth for the actions column; nothing
     * in this class uses it as padding.
     */
    public final float contentPadding;
    public final c2.a0_2 selectedModifier;
    public final h1.k1_2 focusRequester;
    public final String title;
    public final i3.r0_2 titleStyle;
    /**
     * Tested with isBlank, so empty or whitespace-only text emits only a key pair.
     */
    public final String subtitle;
    public final i3.r0_2 subtitleStyle;
    public final String label;
    /**
     * Null skips the rating row; any non-null string, even an empty one, emits the logo and the
     * text.
     */
    public final String description;
    /**
     * Each element is cast to EpisodeOverlayAction inside invoke, so an element of any other type
     * throws ClassCastException there. An empty list leaves the actions column with no children.
     */
    public final List items;
    /**
     * Zero-based position in items. A value outside 0 to items.size() - 1, such as -1, leaves
     * every button without selectedModifier.
     */
    public final int selectedIndex;

    public ActionRowSection(Function0 content, boolean isFocused, e2.v_2 borderBrush, h1.k1_2 sizeState, coil3.request.ImageRequest posterImage, boolean isExpanded, float horizontalSpacing, float verticalSpacing, float spacing, long color, y.j2_2 scrollState, c2.a0_2 focusModifier, Function1 onSelect, boolean showProgress, CoroutineScope scope, float contentPadding, c2.a0_2 selectedModifier, h1.k1_2 focusRequester, String title, i3.r0_2 titleStyle, String subtitle, i3.r0_2 subtitleStyle, String label, String description, List items, int selectedIndex) {
        this.content = content;
        this.isFocused = isFocused;
        this.borderBrush = borderBrush;
        this.sizeState = sizeState;
        this.posterImage = posterImage;
        this.isExpanded = isExpanded;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
        this.color = color;
        this.scrollState = scrollState;
        this.focusModifier = focusModifier;
        this.onSelect = onSelect;
        this.showProgress = showProgress;
        this.scope = scope;
        this.contentPadding = contentPadding;
        this.selectedModifier = selectedModifier;
        this.focusRequester = focusRequester;
        this.title = title;

        this.titleStyle = titleStyle;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.label = label;
        this.description = description;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int intValue = (Integer) obj2;
        // Only the low two bits decide shouldCompose. Flags 2 or 6 give false, while 0, 1 and 3
        // give true; forceFlag keeps bit 0 alone. Both go to U, and a false result skips straight
        // to X() with nothing emitted.
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        x2.l2_2 applier = composerImpl.a_3;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            AmbientDismissKt.ObserveKeyDismiss(this.content);
            x1.n_2 modifierCompanion = x1.n_2.b;
            x1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
            // Read once here, focused drives every later branch: background, gradient layer,
            // column modifiers and arrangement, title and subtitle styles and line limits, and
            // per-button focus properties.
            boolean focused = isFocused;
            // Gradient border brush while focused, solid dark fill otherwise.
            x1.q_2 background = fillWidth.d(focused ? y.n_2.f(modifierCompanion, borderBrush, null, 6) : y.n_2.g(modifierCompanion, e2.g0_2.e(4278519045L), e2.g0_2.b));
            Object sizeCallback = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // This guard only compares with empty. The later cached objects also rebuild when a g,
            // f or h call on their inputs returns true, and those calls are joined with | rather
            // than || so every check runs on each pass.
            if (sizeCallback == empty) {
                sizeCallback = new ButtonBlock(1, sizeState);
                composerImpl.o0(sizeCallback);
            }
            x1.q_2 boxModifier = p2.d_2.e(background, (Function1) sizeCallback);
            v2.u0_2 boxPolicy = e0.q_2.d(x1.b_2.a, false);
            // The same emission sequence repeats for every container below: hash from T, locals
            // from l(), materialized modifier, h0, then k(nodeConstructor) when S is true or r0
            // otherwise, then the measure policy, locals, hash and modifier setters. The setter
            // objects taken here are reused by all later containers.
            int boxHash = Long.hashCode(composerImpl.T);
            h1.a2_2 boxLocals = composerImpl.l();
            x1.q_2 boxMaterialized = x1.a_2.c(composer, boxModifier);
            x2.j_2.d.getClass();
            x2.h_2 nodeConstructor = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composer, boxPolicy, setMeasurePolicy);
            x2.g_2 setLocals = x2.i_2.e;
            h1.i_2.E(composer, boxLocals, setLocals);
            Integer boxHashKey = boxHash;
            x2.g_2 setHash = x2.i_2.g;
            h1.i_2.E(composer, boxHashKey, setHash);
            x2.d_2 applyHash = x2.i_2.h;
            h1.i_2.y(composer, applyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composer, boxMaterialized, setModifier);
            coil3.request.ImageRequest poster = this.posterImage;
            // A null poster emits only a d0/p(false) pair. Every conditional block here passes its
            // own number to d0 and closes with p(false), even when nothing else is emitted.
            if (poster != null) {
                composerImpl.d0(858884800);
                x1.q_2 posterModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
                Object posterLayer = composerImpl.R();
                if (posterLayer == empty) {
                    posterLayer = new MappingLambda2(11);
                    composerImpl.o0(posterLayer);
                }
                io.sentry.android.core.internal.util.f_2.a(poster, null, e2.g0_2.q(posterModifier, (Function1) posterLayer), x1.b_2.e, v2.l.a,
                        0.0F, composer, 1769904, 1432);
                composerImpl.p(false);
            } else {
                composerImpl.d0(859336904);
                composerImpl.p(false);
            }
            boolean expanded = isExpanded;
            // The gradient layer exists only when not focused. drawGradient is rebuilt when
            // g(expanded) returns true or the slot is empty; color is not checked, so a new color
            // alone reuses the old drawer.
            if (!focused) {
                composerImpl.d0(859417194);
                x1.q_2 gradientModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F);
                Object gradientLayer = composerImpl.R();
                if (gradientLayer == empty) {
                    gradientLayer = new MappingLambda2(12);
                    composerImpl.o0(gradientLayer);
                }
                x1.q_2 layered = e2.g0_2.q(gradientModifier, (Function1) gradientLayer);
                boolean expandedChanged = composerImpl.g(expanded);
                Object drawGradient = composerImpl.R();
                if (expandedChanged || drawGradient == empty) {
                    drawGradient = new GradientBrushDrawer(color, expanded);
                    composerImpl.o0(drawGradient);
                }
                e0.q_2.a(b2.j_2.e(layered, (Function1) drawGradient), composer, 0);
                composerImpl.p(false);
            } else {
                composerImpl.d0(860952872);
                composerImpl.p(false);
            }
            // The row fills the width, uses horizontalSpacing and verticalSpacing through
            // e0.b_2.v, and centers its children vertically with spacing between them.
            x1.q_2 rowModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0F), this.horizontalSpacing, verticalSpacing);
            e0.f_2 rowArrangement = e0.i_2.g(spacing);
            x1.h_2 centerVertically = x1.b_2.k;
            e0.x1_2 rowPolicy = e0.v1_2.a(rowArrangement, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composerImpl.T);
            h1.a2_2 rowLocals = composerImpl.l();
            x1.q_2 rowMaterialized = x1.a_2.c(composer, rowModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, rowPolicy, setMeasurePolicy);
            h1.i_2.E(composer, rowLocals, setLocals);
            v1.w_2.v(rowHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            // 1.0F is below Float.MAX_VALUE, so coerceAtMost leaves it at 1.0. The result goes in
            // front of columnModifier to form contentModifier for the text column.
            x1.q_2 weight = new e0.c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            c2.a0_2 focusModifier = this.focusModifier;
            Function1 onSelect = this.onSelect;
            c2.a0_2 selectedModifier = this.selectedModifier;
            x1.q_2 columnModifier;
            boolean expandedForActions;
            // When focused, the column gets only the e0.b_2.y call and no scrolling, focus
            // properties or handlers. When not focused, it chains fillHeight, scrolling over
            // scrollState, focusModifier, a FocusPropertiesBlock, a FocusChangeHandler holding
            // focusRequester, and a KeyEventHandler.
            if (focused) {
                composerImpl.d0(2056727911);
                composerImpl.p(false);
                columnModifier = e0.b_2.y(modifierCompanion, 0.0F, 0.0F, 24, 0.0F, 11);
                expandedForActions = expanded;
            } else {
                composerImpl.d0(2056910346);
                x1.q_2 fillHeight = androidx.compose.foundation.layout.b_2.c(modifierCompanion, 1.0F);
                y.j2_2 scroll = scrollState;
                x1.q_2 scrollable = c2.d_2.d(y.n_2.s(fillHeight, scroll, true), focusModifier);
                boolean expandedChanged = composerImpl.g(expanded);
                Object focusProperties = composerImpl.R();
                if (expandedChanged || focusProperties == empty) {
                    focusProperties = new FocusPropertiesBlock(expanded, selectedModifier, 0);
                    composerImpl.o0(focusProperties);
                }
                x1.q_2 withProperties = y.n_2.o(c2.d_2.b(scrollable, (Function1) focusProperties), false, null, 3);
                Object focusChanged = composerImpl.R();
                if (focusChanged == empty) {
                    focusChanged = new FocusChangeHandler(3, this.focusRequester);
                    composerImpl.o0(focusChanged);
                }
                x1.q_2 withFocusListener = c2.d_2.i(withProperties, (Function1) focusChanged);
                // The KeyEventHandler is rebuilt when any of expanded, onSelect, showProgress,
                // scrollState or scope reports a change, or when the slot is empty.
                boolean changed = composerImpl.g(expanded) | composerImpl.f(onSelect);
                boolean progress = showProgress;
                boolean changedWithScroll = changed | composerImpl.g(progress) | composerImpl.f(scroll);
                CoroutineScope scope = this.scope;
                boolean changedWithScope = changedWithScroll | composerImpl.h(scope);
                Object positionHandler = composerImpl.R();
                if (!changedWithScope && positionHandler != empty) {
                    expandedForActions = expanded;
                } else {
                    // expandedForActions is set to expanded here, in the reuse branch and on the
                    // focused path, so it equals expanded wherever it is read later.
                    KeyEventHandler handler = new KeyEventHandler(expandedForActions = expanded, onSelect, progress, scroll, scope);
                    composerImpl.o0(handler);
                    positionHandler = handler;
                }
                columnModifier = p2.d_2.e(withFocusListener, (Function1) positionHandler);
                composerImpl.p(false);
            }
            x1.q_2 contentModifier = weight.d(columnModifier);
            e0.f_2 columnArrangement;
            // Both arrangements use tokens.sectionSpacing. The unfocused one is built directly as
            // an e0.f_2 with an extra androidx.media.a_2 argument instead of through e0.i_2.g.
            if (focused) {
                columnArrangement = e0.i_2.g(LayoutTokenDefaults.tokens.sectionSpacing);
            } else {
                float sectionSpacing = LayoutTokenDefaults.tokens.sectionSpacing;
                columnArrangement = new e0.f_2(sectionSpacing, false, new androidx.media.a_2(13));
            }
            x1.g_2 start = x1.b_2.m;
            e0.a0_2 columnPolicy = e0.y_2.a(columnArrangement, start, composer, 0);
            int columnHash = Long.hashCode(composerImpl.T);
            h1.a2_2 columnLocals = composerImpl.l();
            x1.q_2 columnMaterialized = x1.a_2.c(composer, contentModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy);
            h1.i_2.E(composer, columnLocals, setLocals);
            v1.w_2.v(columnHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, columnMaterialized, setModifier);
            ComponentTokens tokens = LayoutTokenDefaults.tokens;
            // The label row has no modifier of its own. It centers its children vertically and
            // spaces them by titleRowSpacing.
            e0.x1_2 labelRowPolicy = e0.v1_2.a(e0.i_2.g(tokens.titleRowSpacing), centerVertically, composer, 48);
            h1.l0_2 composerImpl2 = (h1.l0_2) composer;
            int labelRowHash = Long.hashCode(composerImpl2.T);
            h1.a2_2 labelRowLocals = composerImpl.l();
            x1.q_2 labelRowMaterialized = x1.a_2.c(composer, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, labelRowPolicy, setMeasurePolicy);
            h1.i_2.E(composer, labelRowLocals, setLocals);
            v1.w_2.v(labelRowHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, labelRowMaterialized, setModifier);
            h1.f3_2 localTextStyles = y5.i2_2.a;
            i3.r0_2 labelStyle = i3.r0_2.a(((y5.h2_2) composerImpl2.j(localTextStyles)).h, 0L, 0L, m3.s_2.o, null, 0L, 0L, null, 0, 0, 0L, null,
                    null, 16777211);
            // labelStyle is style h from the local text styles, with only the m3.s_2.o field
            // replaced. labelColor is textColor from the LocalPalette scheme.
            long labelColor = ((ColorScheme) composerImpl2.j(ThemeProvider.LocalPalette)).textColor;
            y5.g2_2.b(label, null, labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530);

            String descriptionText = description;
            if (descriptionText == null) {
                composerImpl.d0(936392652);
                composerImpl.p(false);
            } else {
                composerImpl.d0(936392653);
                // The rating row is only built for a non-null description. It holds RatingLogo
                // sized through n(modifierCompanion, 30) and the description text; both take white
                // passed through e2.z_2.b with 0.72F.
                e0.x1_2 ratingRowPolicy = e0.v1_2.a(e0.i_2.g(tokens.ratingRowSpacing), centerVertically, composer, 48);
                int ratingRowHash = Long.hashCode(composerImpl2.T);
                h1.a2_2 ratingRowLocals = composerImpl.l();
                x1.q_2 ratingRowMaterialized = x1.a_2.c(composer, modifierCompanion);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composer, ratingRowPolicy, setMeasurePolicy);
                h1.i_2.E(composer, ratingRowLocals, setLocals);
                v1.w_2.v(ratingRowHash, composer, setHash, composer, applyHash);
                h1.i_2.E(composer, ratingRowMaterialized, setModifier);
                x1.q_2 logoModifier = androidx.compose.foundation.layout.b_2.n(modifierCompanion, 30);
                i3.r0_2 logoStyle = ((y5.h2_2) composerImpl2.j(localTextStyles)).h;
                int colorIndex = e2.z_2.m;
                long white = e2.z_2.d;
                UiHelpersKt.RatingLogo(logoModifier, logoStyle, e2.z_2.b(white, 0.72F), null, composer, 390);
                i3.r0_2 descriptionStyle = ((y5.h2_2) composerImpl2.j(localTextStyles)).h;
                y5.g2_2.b(descriptionText, null, e2.z_2.b(white, 0.72F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer,
                        384, 0, 65530);
                composerImpl.p(true);
                Unit unit = Unit.INSTANCE;
                composerImpl.p(false);
            }

            // This p(true) closes the label row. The one after the subtitle closes the text
            // column, so the actions column opens as the row's next child, beside the text column
            // rather than inside it.
            composerImpl.p(true);
            String titleText = title;
            // Alignment comes from TextAlignUtils.textAlignFor(titleText), converted to a
            // horizontal alignment, so the title block follows the text's own direction.
            x1.e_2 titleAlignment = TextAlignUtils.toHorizontalAlignment(TextAlignUtils.textAlignFor(titleText));
            e0.t0_2 alignModifier = new e0.t0_2(titleAlignment);
            i3.r0_2 resolvedTitleStyle;
            if (focused) {
                composerImpl.d0(428795968);
                resolvedTitleStyle = ((y5.h2_2) composerImpl2.j(localTextStyles)).a;
                composerImpl.p(false);
            } else {
                composerImpl.d0(428796542);
                composerImpl.p(false);
                resolvedTitleStyle = titleStyle;
            }
            int colorIndex = e2.z_2.m;
            long white = e2.z_2.d;
            int unlimitedLines = Integer.MAX_VALUE;
            // When focused, the title uses style a from the local text styles and a limit of 3;
            // otherwise it uses the titleStyle field and Integer.MAX_VALUE. The subtitle below
            // does the same with 8 and unlimitedLines.
            y5.g2_2.b(titleText, alignModifier, white, 0L, null, null, 0L, null, 0L, 2, false, focused ? 3 : Integer.MAX_VALUE, 0, null, resolvedTitleStyle, composer,
                    384, 48, 55288);
            String subtitleText = subtitle;
            if (!StringsKt.isBlank(subtitleText)) {
                composerImpl.d0(408094747);
                i3.r0_2 baseSubtitleStyle;
                if (focused) {
                    composerImpl.d0(408186786);
                    baseSubtitleStyle = i3.r0_2.a(((y5.h2_2) composerImpl2.j(localTextStyles)).e, 0L, 0L, m3.s_2.m, null, 0L, 0L, null, 0, 0, 0L, null,
                            null, 16777211);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(408329758);
                    composerImpl.p(false);
                    baseSubtitleStyle = subtitleStyle;
                }
                // Whatever base style is chosen, its text alignment is replaced with
                // TextAlignUtils.textAlignFor(subtitleText), so each subtitle aligns by its own
                // content.
                i3.r0_2 alignedSubtitleStyle = i3.r0_2.a(baseSubtitleStyle, 0L, 0L, null, null, 0L, 0L, null, 0, TextAlignUtils.textAlignFor(subtitleText), 0L, null, null,
                        16711679);
                y5.g2_2.b(subtitleText, null, e2.z_2.b(white, 0.72F), 0L, null, null, 0L, null, 0L, 2, false, focused ? 8 : unlimitedLines, 0, null,
                        alignedSubtitleStyle, composer, 384, 48, 55290);
                composerImpl.p(false);
            } else {
                composerImpl.d0(408719118);
                composerImpl.p(false);
            }

            composerImpl.p(true);
            x1.q_2 actionsWidth = androidx.compose.foundation.layout.b_2.q(modifierCompanion, contentPadding);
            // ActionListPositionHandler is rebuilt when onSelect, expandedForActions or focused
            // reports a change, or the slot is empty. The actions column stacks its buttons from
            // the start edge, spaced by tokens.actionSpacing.
            boolean actionsChanged = composerImpl.f(onSelect) | composerImpl.g(expandedForActions) | composerImpl.g(focused);
            Object actionsPosition = composerImpl.R();
            if (actionsChanged || actionsPosition == empty) {
                actionsPosition = new ActionListPositionHandler(expandedForActions, focused, onSelect);
                composerImpl.o0(actionsPosition);
            }
            x1.q_2 actionsModifier = y.n_2.m(p2.d_2.e(actionsWidth, (Function1) actionsPosition));
            e0.a0_2 actionsPolicy = e0.y_2.a(e0.i_2.g(tokens.actionSpacing), start, composer, 0);
            int actionsHash = Long.hashCode(composerImpl2.T);
            h1.a2_2 actionsLocals = composerImpl.l();
            x1.q_2 actionsMaterialized = x1.a_2.c(composer, actionsModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, actionsPolicy, setMeasurePolicy);
            h1.i_2.E(composer, actionsLocals, setLocals);
            v1.w_2.v(actionsHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, actionsMaterialized, setModifier);
            composerImpl.d0(-1794497439);
            int index = 0;
            // index counts from 0 and reaches selectedIndex at that element's position.
            for (Object item : items) {
                int nextIndex = index + 1;
                // index can only go negative after an int overflow past Integer.MAX_VALUE
                // elements, which throwIndexOverflow reports.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                EpisodeOverlayAction action = (EpisodeOverlayAction) item;
                Function0 onClick = action.getOnClick();
                boolean enabled = action.getEnabled();
                x1.q_2 buttonWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0F);
                x1.q_2 buttonFocus;
                c2.a0_2 itemFocusModifier;
                // When focused, buttons get no focus properties. Otherwise each one gets a
                // FocusPropertiesBlock with 1 as its last argument, rebuilt only when
                // g(expandedForActions) returns true or the slot is empty. itemFocusModifier
                // equals focusModifier on both paths.
                if (focused) {
                    composerImpl.d0(522173651);
                    composerImpl.p(false);
                    buttonFocus = modifierCompanion;
                    itemFocusModifier = focusModifier;
                } else {
                    composerImpl.d0(522278400);
                    boolean expandedChanged = composerImpl.g(expandedForActions);
                    Object itemProperties = composerImpl.R();
                    if (!expandedChanged && itemProperties != empty) {
                        itemFocusModifier = focusModifier;
                    } else {
                        itemProperties = new FocusPropertiesBlock(expandedForActions, itemFocusModifier = focusModifier, 1);
                        composerImpl.o0(itemProperties);
                    }
                    buttonFocus = c2.d_2.b(modifierCompanion, (Function1) itemProperties);
                    composerImpl.p(false);
                }
                x1.q_2 withFocus = buttonWidth.d(buttonFocus);
                x1.q_2 selection;
                // The action at the selected index takes the selection focus requester.
                if (index == selectedIndex) {
                    selection = c2.d_2.d(modifierCompanion, selectedModifier);
                } else {
                    selection = modifierCompanion;
                }
                x1.q_2 buttonModifier = withFocus.d(selection);
                l0.f_2 buttonShape = y5.g_2.a;
                androidx.compose.runtime.CompositionLocal<?> localColors = ThemeProvider.LocalPalette;
                long containerColor = ((ColorScheme) composerImpl2.j(localColors)).containerColor;
                long contentColor = ((ColorScheme) composerImpl2.j(localColors)).contentColor;
                focusModifier = itemFocusModifier;
                // Button colors are containerColor and contentColor from the LocalPalette scheme.
                // The button content is an ActionButtonContent for this action, passed through
                // r1.x_2.d.
                y5.i1_2.a(onClick, buttonModifier, enabled, null, null, y5.g_2.b(containerColor, contentColor, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        r1.x_2.d(-993689337, new ActionButtonContent(action, 1), composer), composer, 0, 384, 3956);
                index = nextIndex;
            }
            // p(false) closes the d0 group opened before the loop. The three p(true) calls then
            // close the actions column, the row and the outer container, in that order.
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            // Reached when U returns false; nothing is emitted on this pass.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
