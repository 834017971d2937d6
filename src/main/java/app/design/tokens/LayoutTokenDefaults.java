package app.design.tokens;

public abstract class LayoutTokenDefaults {

    /**
     * Shared instance built at class load. All arguments are positional, including four-value
     * PanelSpacing groups.
     */
    public static final ComponentTokens tokens = new ComponentTokens(0, 1, 2, 4, 8, 12, 16, 24, 32, 48, 56, new ButtonTokens(48, 24, 32, 16, 56, 36), new InputTokens(48, 6, 24, 12, 14, 200), new PanelSpacing(12, 16, 12, 8), new PanelSpacing(32, 24, 16, 12), new PanelSpacing(36, 20, 16, 10), new PanelSpacing(52, 16, 14, 8), new PanelSpacing(32, 20, 16, 12));

    /** The tokens as a screen reads them (the library grid's shelf height). */
    public static final ComponentTokens current = tokens;
}
