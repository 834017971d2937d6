/*
 * Holds eleven spacing steps in dp, from none to huge, each copied into a group of alias names,
 * plus the button, input and five panel token groups passed in. The constructor first hands lg, md
 * and sm to the app.theme.Spacing parent, then fills each final field once through chained
 * assignments. itemShape and sidebar are fixed at construction and do not follow the scale
 * arguments. Nothing checks that the steps grow from none to huge; that order rests on the caller.
 */
package app.design.tokens;

/**
 * The spacing scale (dp) that screens lay out with, LayoutTokenDefaults.tokens: eleven steps from
 * none to huge, read under the names below, with the button, input and panel groups built from it.
 */
public final class ComponentTokens extends app.theme.Spacing {
    public final float none, baseOffset;
    /**
     * The border widths read hairline, so thin borders change with it.
     */
    public final float hairline, borderThin, borderWidth, border;
    /**
     * The focus and selection border widths share xxs, the step after hairline.
     */
    public final float xxs, borderThick, focusedBorderWidth, focusBorderWidth, selectedBorderWidth, focusOffset, tonalElevation;
    public final float xs, extraSmall, tiny, tinyPaddingDp, textSpacing, lineSpacing, separatorDotSize, xSmall,
            minGap, lineGap, inlineSpacing;
    public final float sm, titleRowSpacing, ratingRowSpacing, small, spaceS, spacingSmall, smallPaddingDp, itemSpacing, itemSpacingDp, iconGap, gap, buttonSpacing,
            actionSpacing, listItemSpacing, cardGap, contentGap, shadowElevation, spacing,
            inset, itemInset, cardContentSpacing, cardRowSpacing, rowSpacing, columnSpacing, blockGap, itemGap;
    /**
     * This group mixes paddings with cornerRadius and cardCornerRadius, so changing md moves both
     * paddings and card corners.
     */
    public final float md, medium, spaceM, spacingMedium, mediumPaddingDp, compactPadding, verticalPadding, rowVerticalPadding,
            fieldPadding, fieldStartPadding, menuItemPadding, buttonVerticalPadding, contentSpacing, headerSpacing, paneSpacing,
            cornerRadius, cardCornerRadius, padding, cardPadding, cardVerticalPadding, topPadding, bottomPadding, startPadding,
            endPadding, headerPadding, verticalInset, edgeInset;
    public final float lg, large, spaceL, spacingLarge, spaceLarge, SpaceLg, rowHorizontalPadding, rowPadding, contentPadding,
            contentPaddingVertical, dialogPadding, cardHorizontalPadding, bodyPaddingDp, sectionGap, wideGap, contentInset,
            horizontalInset, horizontalPadding, panel;
    /**
     * iconSize and lineHeight are xl too; LabelSection sizes its placeholder bar from lineHeight.
     */
    public final float xl, extraLarge, sectionSpacing, contentPaddingHorizontal, iconSize, lineHeight, expandedTopPadding,
            contentTopPadding, OverlayTopPadding, bottomSpacing, xLarge, largeGap, sectionBottomPadding;
    /**
     * This chipHeight is the xxl step; ItemSizes has its own chipHeight.
     */
    public final float xxl, screenPadding, listBottomPadding, chipHeight, xxLarge;
    public final float xxxl, blockHeight, logoHeight, HiddenFieldSize, contentHorizontal, xxxLarge, inputHeight, itemSize;
    public final float huge, previewSize, shelfMaxHeight;
    public final ButtonTokens button;
    public final InputTokens input;
    public final PanelSpacing sidebarPanel, dialogPanel, settingsPanel, playerPanel, detailPanel;

    /** A list item's shape (the sidebar's items). */
    public final l0.f_2 itemShape = l0.g_2.b(12f);
    /** The sidebar's measures: the legacy drawer's widths, the panel's, its items' and its corner. */
    public final SidebarComponentTokens sidebar = new SidebarComponentTokens(72f, 262f, 52f, 262f, 52f, 230f, 22f, 34f, 24f, 8f);

    /**
     * The eleven steps are positional floats, so swapping two (say sm and md) still compiles and
     * trades every alias in those two groups.
     */
    public ComponentTokens(float none, float hairline, float xxs, float xs, float sm, float md, float lg, float xl, float xxl,
                           float xxxl, float huge, ButtonTokens button, InputTokens input, PanelSpacing sidebarPanel,
                           PanelSpacing dialogPanel, PanelSpacing settingsPanel, PanelSpacing playerPanel, PanelSpacing detailPanel) {
        // A panel's padding is lg, the gap under its title md, between its items (itemGap) and above its list sm.
        super(lg, md, sm, sm);
        // Each chain assigns right to left, so with none at 0 every name here reads 0. The step's
        // own field needs this. because the parameter shares its name.
        this.none = baseOffset = none;
        this.hairline = borderThin = borderWidth = border = hairline;
        this.xxs = borderThick = focusedBorderWidth = focusBorderWidth = selectedBorderWidth = focusOffset = tonalElevation = xxs;
        this.xs = extraSmall = tiny = tinyPaddingDp = textSpacing = lineSpacing = separatorDotSize = xSmall = minGap = lineGap =
                inlineSpacing = xs;
        // With sm at 8, itemSpacing, gap, cardGap, shadowElevation and itemGap all read 8;
        // shadowElevation is a spacing step here.
        this.sm = titleRowSpacing = ratingRowSpacing = small = spaceS = spacingSmall = smallPaddingDp = itemSpacing = itemSpacingDp = iconGap = gap = buttonSpacing =
                actionSpacing = listItemSpacing = cardGap = contentGap = shadowElevation = spacing = inset = itemInset =
                cardContentSpacing = cardRowSpacing = rowSpacing = columnSpacing = blockGap = itemGap = sm;
        this.md = medium = spaceM = spacingMedium = mediumPaddingDp = compactPadding = verticalPadding = rowVerticalPadding =
                fieldPadding = fieldStartPadding = menuItemPadding = buttonVerticalPadding = contentSpacing = headerSpacing =
                paneSpacing = cornerRadius = cardCornerRadius = padding = cardPadding = cardVerticalPadding = topPadding =
                bottomPadding = startPadding = endPadding = headerPadding = verticalInset = edgeInset = md;
        // panel equals lg, the value the parent also gets as its padding in super(lg, md, sm, sm).
        this.lg = large = spaceL = spacingLarge = spaceLarge = SpaceLg = rowHorizontalPadding = rowPadding = contentPadding =
                contentPaddingVertical = dialogPadding = cardHorizontalPadding = bodyPaddingDp = sectionGap = wideGap = contentInset =
                horizontalInset = horizontalPadding = panel = lg;
        this.xl = extraLarge = sectionSpacing = contentPaddingHorizontal = iconSize = lineHeight = expandedTopPadding =
                contentTopPadding = OverlayTopPadding = bottomSpacing = xLarge = largeGap =
                sectionBottomPadding = xl;
        this.xxl = screenPadding = listBottomPadding = chipHeight = xxLarge = xxl;
        this.xxxl = blockHeight = logoHeight = HiddenFieldSize = contentHorizontal = xxxLarge = inputHeight = itemSize = xxxl;
        this.huge = previewSize = shelfMaxHeight = huge;
        // The groups are stored by reference; a null argument stays null here.
        this.button = button;
        this.input = input;
        this.sidebarPanel = sidebarPanel;
        this.dialogPanel = dialogPanel;
        this.settingsPanel = settingsPanel;
        this.playerPanel = playerPanel;
        this.detailPanel = detailPanel;
    }
}
