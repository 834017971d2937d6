package app.design.tokens;

import colors.ColorFactory;

/** Content tints shared by the built-in themes (ThemeSchemes): dark text on their bright accents. */
public final class SharedColors {
    public static final long baseTint = ColorFactory.fromArgb(4279374354L);
    public static final long warmTint = ColorFactory.fromArgb(4280358410L);
}
