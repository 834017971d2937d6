/*
 * Bundles seven size groups and three heights into one holder. Each group is stored by reference
 * as passed in, and the three heights are plain floats.
 */
package app.design.tokens;

/** The component size groups (ComponentTokenDefaults.tokens) and three shared heights (dp). */
public final class ThemeTokens {
    public final IconSizes icons;
    public final CardSizes cards;
    public final SidebarSizes sidebar;
    public final PosterSizes posters;
    public final ItemSizes items;
    public final PlayerSizes player;
    public final ProgressSizes progress;
    public final float heroLogoHeight, topBarHeight, buttonHeight;

    /**
     * The groups come first and the heights last; the three floats are positional, so
     * heroLogoHeight, topBarHeight and buttonHeight must come in that order.
     */
    public ThemeTokens(IconSizes icons, CardSizes cards, SidebarSizes sidebar, PosterSizes posters, ItemSizes items, PlayerSizes player,
                       ProgressSizes progress, float heroLogoHeight, float topBarHeight, float buttonHeight) {
        this.icons = icons;
        this.cards = cards;
        this.sidebar = sidebar;
        this.posters = posters;
        this.items = items;
        this.player = player;
        this.progress = progress;
        this.heroLogoHeight = heroLogoHeight;
        this.topBarHeight = topBarHeight;
        this.buttonHeight = buttonHeight;
    }
}
