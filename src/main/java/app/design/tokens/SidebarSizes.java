/*
 * Holds seven sidebar sizes as immutable floats: hidden, compact, closed and expanded widths, plus
 * item width, rail item height and leading visual. equals checks each field with u3.f_2.c in
 * declaration order, and hashCode folds them with Float.hashCode and 31. toString prints them
 * under a literal label.
 */
package app.design.tokens;

public final class SidebarSizes {
    
    public final float hiddenWidth;
    
    public final float compactWidth;
    
    public final float closedWidth;

    public final float expandedWidth;

    public final float expandedItemWidth;

    public final float railItemHeight;

    public final float leadingVisual;

    /**
     * ComponentTokenDefaults passes 0, 72, 184, 262, 148, 52 and 34, so hiddenWidth is zero and
     * the four widths ascend from hidden to expanded. Nothing here enforces that order.
     */
    public SidebarSizes(float hiddenWidth, float compactWidth, float closedWidth, float expandedWidth, float expandedItemWidth, float railItemHeight, float leadingVisual) {
        this.hiddenWidth = hiddenWidth;
        this.compactWidth = compactWidth;
        this.closedWidth = closedWidth;
        this.expandedWidth = expandedWidth;
        this.expandedItemWidth = expandedItemWidth;
        this.railItemHeight = railItemHeight;
        this.leadingVisual = leadingVisual;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SidebarSizes)) return false;
        SidebarSizes that = (SidebarSizes) other;
        if (!u3.f_2.c(this.hiddenWidth, that.hiddenWidth)) return false;
        if (!u3.f_2.c(this.compactWidth, that.compactWidth)) return false;
        if (!u3.f_2.c(this.closedWidth, that.closedWidth)) return false;
        if (!u3.f_2.c(this.expandedWidth, that.expandedWidth)) return false;
        if (!u3.f_2.c(this.expandedItemWidth, that.expandedItemWidth)) return false;
        if (!u3.f_2.c(this.railItemHeight, that.railItemHeight)) return false;
        if (!u3.f_2.c(this.leadingVisual, that.leadingVisual)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // If every field were 0f, Float.hashCode would give 0 for each one, and the fold would
        // stay 0 throughout.
        int result = Float.hashCode(this.hiddenWidth);
        result = (result * 31) + Float.hashCode(this.compactWidth);
        result = (result * 31) + Float.hashCode(this.closedWidth);
        result = (result * 31) + Float.hashCode(this.expandedWidth);
        result = (result * 31) + Float.hashCode(this.expandedItemWidth);
        result = (result * 31) + Float.hashCode(this.railItemHeight);
        result = (result * 31) + Float.hashCode(this.leadingVisual);
        return result;
    }
    
    @Override
    public final String toString() {
        // The local names drop the Width suffix, but each maps to the field with the same stem.
        // All seven are computed before concatenation starts.
        String text = u3.f_2.d(this.hiddenWidth);
        String compactText = u3.f_2.d(this.compactWidth);
        String closedText = u3.f_2.d(this.closedWidth);
        String expandedText = u3.f_2.d(this.expandedWidth);
        String expandedItemText = u3.f_2.d(this.expandedItemWidth);
        String railItemHeightText = u3.f_2.d(this.railItemHeight);
        String leadingVisualText = u3.f_2.d(this.leadingVisual);
        StringBuilder sb = new StringBuilder();
        // The label is a literal prefix, so renaming the class does not affect it.
        sb.append("SysalinSidebarSizes(hiddenWidth=");
        text = sb.append(text).append(", compactWidth=").toString();
        text = text + compactText + ", closedWidth=";
        text = text + closedText + ", expandedWidth=";
        text = text + expandedText + ", expandedItemWidth=";
        text = text + expandedItemText + ", railItemHeight=";
        text = text + railItemHeightText + ", leadingVisual=";
        return text + leadingVisualText + ")";
    }
}
