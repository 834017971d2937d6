/*
 * Holds four dialog dimensions as immutable floats. equals checks each field in constructor order
 * through u3.f_2.c and returns false at the first mismatch. hashCode folds the same four fields
 * with Float.hashCode and a multiplier of 31. toString lists the fields in that same order, taking
 * each value's text from u3.f_2.d.
 */
package app.design.tokens;

public final class DialogComponentTokens {
    
    public final float maxWidth;
    
    public final float contentPadding;
    
    public final float cornerRadius;
    
    public final float actionSpacing;

    public DialogComponentTokens(float maxWidth, float contentPadding, float cornerRadius, float actionSpacing) {
        this.maxWidth = maxWidth;
        this.contentPadding = contentPadding;
        this.cornerRadius = cornerRadius;
        this.actionSpacing = actionSpacing;
    }


    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DialogComponentTokens)) return false;
        DialogComponentTokens that = (DialogComponentTokens) other;
        if (!u3.f_2.c(this.maxWidth, that.maxWidth)) return false;
        if (!u3.f_2.c(this.contentPadding, that.contentPadding)) return false;
        if (!u3.f_2.c(this.cornerRadius, that.cornerRadius)) return false;
        if (!u3.f_2.c(this.actionSpacing, that.actionSpacing)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fold order matters: maxWidth ends up multiplied by 31 cubed and actionSpacing by 1, so
        // swapping two values generally changes the hash.
        int result = Float.hashCode(this.maxWidth);
        result = (result * 31) + Float.hashCode(this.contentPadding);
        result = (result * 31) + Float.hashCode(this.cornerRadius);
        result = (result * 31) + Float.hashCode(this.actionSpacing);
        return result;
    }
    
    @Override
    public final String toString() {
        String text = u3.f_2.d(this.maxWidth);
        String contentPaddingText = u3.f_2.d(this.contentPadding);
        String cornerRadiusText = u3.f_2.d(this.cornerRadius);
        String actionSpacingText = u3.f_2.d(this.actionSpacing);
        StringBuilder sb = new StringBuilder();
        // The printed label starts with a literal prefix rather than the class name, so it does
        // not follow renames.
        sb.append("SysalinDialogComponentTokens(maxWidth=");
        text = sb.append(text).append(", contentPadding=").toString();
        text = text + contentPaddingText + ", cornerRadius=";
        text = text + cornerRadiusText + ", actionSpacing=";
        return text + actionSpacingText + ")";
    }
}
