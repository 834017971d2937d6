/*
 * Holds ten sidebar measures as immutable floats: two legacy widths, the current collapsed and
 * expanded widths, item height and width, icon size, leading visual, panel radius and content gap.
 * equals compares each field in declaration order through u3.f_2.c and stops at the first
 * mismatch. hashCode folds all ten fields with Float.hashCode and 31. toString lists every field
 * under a literal label, using text from u3.f_2.d.
 */
package app.design.tokens;

public final class SidebarComponentTokens {
    
    /**
     * The legacy widths sit beside the current ones and still take part in equals, hashCode and
     * toString. Two instances that differ only in a legacy width are therefore unequal.
     */
    public final float legacyCollapsedWidth;
    
    public final float legacyExpandedWidth;

    public final float collapsedWidth;

    public final float expandedWidth;

    public final float itemHeight;

    public final float itemWidth;

    public final float iconSize;

    public final float leadingVisual;

    public final float panelRadius;

    public final float contentGap;

    /**
     * Ten parameters of the same float type are taken by position with no validation. A swapped
     * argument compiles and only shows up in the layout.
     */
    public SidebarComponentTokens(float legacyCollapsedWidth, float legacyExpandedWidth, float collapsedWidth, float expandedWidth, float itemHeight, float itemWidth, float iconSize, float leadingVisual, float panelRadius, float contentGap) {
        this.legacyCollapsedWidth = legacyCollapsedWidth;
        this.legacyExpandedWidth = legacyExpandedWidth;
        this.collapsedWidth = collapsedWidth;
        this.expandedWidth = expandedWidth;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.iconSize = iconSize;
        this.leadingVisual = leadingVisual;
        this.panelRadius = panelRadius;
        this.contentGap = contentGap;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SidebarComponentTokens)) return false;
        SidebarComponentTokens that = (SidebarComponentTokens) other;
        if (!u3.f_2.c(this.legacyCollapsedWidth, that.legacyCollapsedWidth)) return false;
        if (!u3.f_2.c(this.legacyExpandedWidth, that.legacyExpandedWidth)) return false;
        if (!u3.f_2.c(this.collapsedWidth, that.collapsedWidth)) return false;
        if (!u3.f_2.c(this.expandedWidth, that.expandedWidth)) return false;
        if (!u3.f_2.c(this.itemHeight, that.itemHeight)) return false;
        if (!u3.f_2.c(this.itemWidth, that.itemWidth)) return false;
        if (!u3.f_2.c(this.iconSize, that.iconSize)) return false;
        if (!u3.f_2.c(this.leadingVisual, that.leadingVisual)) return false;
        if (!u3.f_2.c(this.panelRadius, that.panelRadius)) return false;
        if (!u3.f_2.c(this.contentGap, that.contentGap)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Ten terms give legacyCollapsedWidth a factor of 31 to the ninth, which wraps in int
        // arithmetic. Reordering these lines changes every hash, which matters to any hashed
        // collection holding instances.
        int result = Float.hashCode(this.legacyCollapsedWidth);
        result = (result * 31) + Float.hashCode(this.legacyExpandedWidth);
        result = (result * 31) + Float.hashCode(this.collapsedWidth);
        result = (result * 31) + Float.hashCode(this.expandedWidth);
        result = (result * 31) + Float.hashCode(this.itemHeight);
        result = (result * 31) + Float.hashCode(this.itemWidth);
        result = (result * 31) + Float.hashCode(this.iconSize);
        result = (result * 31) + Float.hashCode(this.leadingVisual);
        result = (result * 31) + Float.hashCode(this.panelRadius);
        result = (result * 31) + Float.hashCode(this.contentGap);
        return result;
    }
    
    @Override
    public final String toString() {
        // All ten strings are produced before the builder starts, with one u3.f_2.d call per field
        // in declaration order.
        String text = u3.f_2.d(this.legacyCollapsedWidth);
        String legacyExpandedText = u3.f_2.d(this.legacyExpandedWidth);
        String collapsedText = u3.f_2.d(this.collapsedWidth);
        String expandedText = u3.f_2.d(this.expandedWidth);
        String itemHeightText = u3.f_2.d(this.itemHeight);
        String itemWidthText = u3.f_2.d(this.itemWidth);
        String iconSizeText = u3.f_2.d(this.iconSize);
        String leadingVisualText = u3.f_2.d(this.leadingVisual);
        String panelRadiusText = u3.f_2.d(this.panelRadius);
        String contentGapText = u3.f_2.d(this.contentGap);
        StringBuilder sb = new StringBuilder();
        // Each label in this chain names a field. Adding a field means adding both its text
        // variable above and its label here, in the same order.
        sb.append("SysalinSidebarComponentTokens(legacyCollapsedWidth=");
        text = sb.append(text).append(", legacyExpandedWidth=").toString();
        text = text + legacyExpandedText + ", collapsedWidth=";
        text = text + collapsedText + ", expandedWidth=";
        text = text + expandedText + ", itemHeight=";
        text = text + itemHeightText + ", itemWidth=";
        text = text + itemWidthText + ", iconSize=";
        text = text + iconSizeText + ", leadingVisual=";
        text = text + leadingVisualText + ", panelRadius=";
        text = text + panelRadiusText + ", contentGap=";
        return text + contentGapText + ")";
    }
}
