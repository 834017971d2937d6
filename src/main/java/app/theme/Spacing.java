package app.theme;

/**
 * The layout spacing that the player's panels read (the speed sheet: its padding, the gap under its
 * title, between its items and above its list); the layout tokens (app.design.tokens.ComponentTokens)
 * are one.
 */
public abstract class Spacing {
    public final float panelPadding, titleBottom, itemGap, listTop;

    protected Spacing(float panelPadding, float titleBottom, float itemGap, float listTop) {
        this.panelPadding = panelPadding;
        this.titleBottom = titleBottom;
        this.itemGap = itemGap;
        this.listTop = listTop;
    }
}
