package app.design.tokens;

/**
 * The spacing scale (dp) that screens lay out with, LayoutTokenDefaults.tokens: eleven steps from
 * none to huge, read under the names below, with the button, input and panel groups built from it.
 */
public final class ComponentTokens {
    public final float none;
    public final float hairline, borderThin, borderWidth;
    public final float xxs, borderThick, focusedBorderWidth, focusBorderWidth, selectedBorderWidth;
    public final float xs, extraSmall, tiny, tinyPaddingDp, textSpacing, lineSpacing, separatorDotSize;
    public final float sm, small, spaceS, spacingSmall, smallPaddingDp, itemSpacing, itemSpacingDp, iconGap, gap, buttonSpacing,
            actionSpacing, listItemSpacing, itemGap, cardGap, contentGap, shadowElevation;
    public final float md, medium, spaceM, spacingMedium, mediumPaddingDp, compactPadding, verticalPadding, rowVerticalPadding,
            fieldPadding, fieldStartPadding, menuItemPadding, buttonVerticalPadding, contentSpacing, headerSpacing, paneSpacing,
            cornerRadius, cardCornerRadius;
    public final float lg, large, spaceL, spacingLarge, spaceLarge, SpaceLg, rowHorizontalPadding, contentPadding,
            contentPaddingVertical, dialogPadding, cardHorizontalPadding, bodyPaddingDp, sectionGap, wideGap, contentInset,
            horizontalInset, horizontalPadding;
    public final float xl, extraLarge, sectionSpacing, contentPaddingHorizontal, iconSize, lineHeight, expandedTopPadding,
            contentTopPadding, OverlayTopPadding, bottomSpacing;
    public final float xxl, screenPadding, listBottomPadding, chipHeight;
    public final float xxxl, blockHeight, logoHeight, HiddenFieldSize, contentHorizontal;
    public final float huge, previewSize;
    public final ButtonTokens button;
    public final InputTokens input;
    public final PanelSpacing sidebarPanel, dialogPanel, settingsPanel, playerPanel, detailPanel;

    public ComponentTokens(float none, float hairline, float xxs, float xs, float sm, float md, float lg, float xl, float xxl,
                           float xxxl, float huge, ButtonTokens button, InputTokens input, PanelSpacing sidebarPanel,
                           PanelSpacing dialogPanel, PanelSpacing settingsPanel, PanelSpacing playerPanel, PanelSpacing detailPanel) {
        this.none = none;
        this.hairline = borderThin = borderWidth = hairline;
        this.xxs = borderThick = focusedBorderWidth = focusBorderWidth = selectedBorderWidth = xxs;
        this.xs = extraSmall = tiny = tinyPaddingDp = textSpacing = lineSpacing = separatorDotSize = xs;
        this.sm = small = spaceS = spacingSmall = smallPaddingDp = itemSpacing = itemSpacingDp = iconGap = gap = buttonSpacing =
                actionSpacing = listItemSpacing = itemGap = cardGap = contentGap = shadowElevation = sm;
        this.md = medium = spaceM = spacingMedium = mediumPaddingDp = compactPadding = verticalPadding = rowVerticalPadding =
                fieldPadding = fieldStartPadding = menuItemPadding = buttonVerticalPadding = contentSpacing = headerSpacing =
                paneSpacing = cornerRadius = cardCornerRadius = md;
        this.lg = large = spaceL = spacingLarge = spaceLarge = SpaceLg = rowHorizontalPadding = contentPadding =
                contentPaddingVertical = dialogPadding = cardHorizontalPadding = bodyPaddingDp = sectionGap = wideGap = contentInset =
                horizontalInset = horizontalPadding = lg;
        this.xl = extraLarge = sectionSpacing = contentPaddingHorizontal = iconSize = lineHeight = expandedTopPadding =
                contentTopPadding = OverlayTopPadding = bottomSpacing = xl;
        this.xxl = screenPadding = listBottomPadding = chipHeight = xxl;
        this.xxxl = blockHeight = logoHeight = HiddenFieldSize = contentHorizontal = xxxl;
        this.huge = previewSize = huge;
        this.button = button;
        this.input = input;
        this.sidebarPanel = sidebarPanel;
        this.dialogPanel = dialogPanel;
        this.settingsPanel = settingsPanel;
        this.playerPanel = playerPanel;
        this.detailPanel = detailPanel;
    }
}
