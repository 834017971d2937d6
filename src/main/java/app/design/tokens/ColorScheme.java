/*
 * Holds a theme's colours as packed longs under many role names, all filled from the ten
 * constructor colours or from constants. The accent, its variant, the colour on it, the focus
 * ring, the focus background and five background and surface colours each feed one group of
 * aliases. Text, border, error and status colours are set to constants here, whatever the
 * arguments. The stroke methods pair a width with the border or focus ring colour and an alpha
 * factor. Every field is final, so a scheme never changes after construction.
 */
package app.design.tokens;

/**
 * The colours that screens read from the active theme, as packed Compose colours (the form that
 * Java and Java-form callers read). ThemeColorPalette extends it, so the palette that
 * ThemeProvider.LocalPalette provides is this scheme too; its Kotlin callers read the same names as
 * Color. Each role takes the palette colour it stands for; text and state colours are shared.
 */
public class ColorScheme {
    /**
     * Every name in this group holds the accent argument, so the cursor, enabledColor and
     * selectedContainer always match primary.
     */
    public final long primary, accent, primaryAccent, accentText, selectedIcon, iconActive, cursor, enabledColor, tertiaryStateValue,
            selectedContainer;
    public final long focusRing, focusAccent, accentFocused, primaryFocused, focusBorder, tertiaryAccent, focusedSelectedContainer;
    /**
     * These take accentVariant, which has no field of its own name.
     */
    public final long secondary, secondaryAccent, tertiaryStateAlt, primaryVariant;
    public final long onPrimary, onPrimaryFocused, onPrimaryVariant, onAccent, onAccentFocused, onSecondary, onSelectedContainer, onFocusedSelectedContainer, onTertiary,
            selectedContent, selectedText;
    public final long background, background2, inverseOnSurface, backgroundElevated, sidebar, backgroundCard, cardBackground, cardSurface;
    public final long surface, surfaceColor, container, containerColor, buttonContainer, buttonBackground, secondaryContainer;
    public final long surfaceVariant, pillBackground, badgeBackground, placeholder, tertiaryContainer, inputBackground;
    public final long focusBackground, buttonFocusedContainer, focusedSurface, surfaceFocused, focusedContainer, focusedBackground, primaryContainer;
    /**
     * Text on any surface: every name here is set to opaque white, whatever colours the theme
     * passes in.
     */
    public final long textPrimary, text, textColor, color, content, contentColor, onSurface, onBackground2, onContainer, onFocusBackground,
            onFocusedContainer, onFocusedSurface, onSurfaceFocused, textFocused, focusedText, focusedContent, focusContent, primaryText, headerText,
            labelText, buttonText, buttonContent, iconTint, onPrimaryContainer, onSecondaryContainer, onTertiaryContainer, onError,
            inverseSurface;
    public final long textSecondary, secondaryText, subtitleColor, onSurfaceVariant, onSurfaceVariant2, iconInactive, iconColor,
            unselectedContent, sectionLabel;
    public final long textTertiary, textMuted, textSubtle, mutedText, muted, mutedContent, textDisabled, disabledColor;
    public final long border, outline, outlineVariant;
    public final long error, error2, textError, errorBorder;
    public final long success, warning, warningContainer, info, infoContainer;

    /**
     * Copies each of the ten theme colours into its group of role names. Every field is final, so
     * each must sit in exactly one chain: a new field left out, or named twice, fails to compile.
     */
    public ColorScheme(long accent, long accentVariant, long onAccent, long focusRing, long focusBackground, long background,
                       long backgroundElevated, long backgroundCard, long surface, long surfaceVariant) {
        // Java chains assign right to left, so every name gets the accent argument. A name that is
        // also a parameter (accent here) needs this., or the chain writes the parameter and leaves
        // the final field unassigned.
        primary = this.accent = primaryAccent = accentText = selectedIcon = iconActive = cursor = enabledColor = tertiaryStateValue =
                selectedContainer = accent;
        this.focusRing = focusAccent = accentFocused = primaryFocused = focusBorder = tertiaryAccent = focusedSelectedContainer = focusRing;
        secondary = secondaryAccent = tertiaryStateAlt = primaryVariant = accentVariant;
        onPrimary = onPrimaryFocused = onPrimaryVariant = this.onAccent = onAccentFocused = onSecondary = onSelectedContainer = onFocusedSelectedContainer = onTertiary =
                selectedContent = selectedText = onAccent;
        // this.background is the field; the bare background at the end is the parameter that feeds
        // the chain.
        this.background = background2 = inverseOnSurface = background;
        this.backgroundElevated = sidebar = backgroundElevated;
        this.backgroundCard = cardBackground = cardSurface = backgroundCard;
        this.surface = surfaceColor = container = containerColor = buttonContainer = buttonBackground = secondaryContainer = surface;
        this.surfaceVariant = pillBackground = badgeBackground = placeholder = tertiaryContainer = inputBackground = surfaceVariant;
        this.focusBackground = buttonFocusedContainer = focusedSurface = surfaceFocused = focusedContainer = focusedBackground = primaryContainer = focusBackground;
        textPrimary = text = textColor = color = content = contentColor = onSurface = onBackground2 = onContainer = onFocusBackground =
                onFocusedContainer = onFocusedSurface = onSurfaceFocused = textFocused = focusedText = focusedContent = focusContent = primaryText =
                headerText = labelText = buttonText = buttonContent = iconTint = onPrimaryContainer = onSecondaryContainer =
                onTertiaryContainer = onError = inverseSurface = argb(0xFFFFFFFFL);
        // White with alpha byte 0xB3, 179 of 255 or about 70%, for secondary text and inactive
        // icons.
        textSecondary = secondaryText = subtitleColor = onSurfaceVariant = onSurfaceVariant2 = iconInactive = iconColor =
                unselectedContent = sectionLabel = argb(0xB3FFFFFFL);
        // Alpha 0x80, 128 of 255, about half.
        textTertiary = textMuted = textSubtle = mutedText = muted = mutedContent = textDisabled = disabledColor = argb(0x80FFFFFFL);
        // Alpha 0x33, 51 of 255, about a fifth.
        border = outline = outlineVariant = argb(0x33FFFFFFL);
        error = error2 = textError = errorBorder = argb(0xFFEF5350L);
        success = argb(0xFF66BB6AL);
        warning = argb(0xFFFFB300L);
        warningContainer = argb(0xFF3D2E0AL);
        info = argb(0xFF42A5F5L);
        infoContainer = argb(0xFF0D2A40L);
    }

    /** A stroke in the border colour, its alpha scaled by alpha (the theme's borders: border, borderStroke, stroke). */
    public final y.v_2 border(float width, float alpha) {
        // Reads border on every call and builds a new stroke each time; nothing is cached.
        return new y.v_2(width, e2.z_2.b(border, e2.z_2.c(border) * alpha));
    }

    public final y.v_2 borderStroke(float width, float alpha) {
        return border(width, alpha);
    }

    public final y.v_2 borderStroke(float width) {
        // The one-argument forms pass an alpha factor of 1f.
        return border(width, 1f);
    }

    public final y.v_2 stroke(float width, float alpha) {
        return border(width, alpha);
    }

    public final y.v_2 stroke(float width) {
        return border(width, 1f);
    }

    /** A stroke in the focus ring colour (focusBorder, focusStroke, focused). */
    public final y.v_2 focusBorder(float width, float alpha) {
        // Works like border(width, alpha) but takes its colour from focusRing, which the
        // constructor sets from its focusRing argument.
        return new y.v_2(width, e2.z_2.b(focusRing, e2.z_2.c(focusRing) * alpha));
    }

    public final y.v_2 focusStroke(float width, float alpha) {
        return focusBorder(width, alpha);
    }

    public final y.v_2 focused(float width, float alpha) {
        return focusBorder(width, alpha);
    }

    /** An ARGB value as a packed colour. */
    private static long argb(long argb) {
        // Compose packs an sRGB colour as its 32-bit ARGB in the high half of a long, with zero
        // low bits for the sRGB space: 0xFFEF5350L becomes 0xFFEF535000000000L.
        return argb << 32;
    }
}
