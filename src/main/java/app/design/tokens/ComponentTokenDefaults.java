package app.design.tokens;

public abstract class ComponentTokenDefaults {

    /**
     * Shared instance built once at class load. All arguments are positional.
     */
    /** The base spacing step under the name that the copy-settings dialog (SourceSectionLambda) reads. */
    public static final ComponentDefaults defaults = new ComponentDefaults(new SpacingScale(4f));

    public static final ThemeTokens tokens = new ThemeTokens(new IconSizes(14, 18, 22, 28, 36), new CardSizes(40, 52, 64, 96), new SidebarSizes(0, 72, 184, 262, 148, 52, 34), new PosterSizes(126, 189, 112, 168, 320, 180, 320, 207), new ItemSizes(34, 48, 82, 112, 126, 104), new PlayerSizes(44, 40, 4, 360, 280), new ProgressSizes(260, 56, 720, 64), 190, 44, 48);

}
