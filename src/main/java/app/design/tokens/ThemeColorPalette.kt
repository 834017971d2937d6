/*
 * Holds one theme's colours as Compose Color values and passes ten of them to the ColorScheme
 * superclass as packed Longs: secondary, secondaryVariant, onSecondary, focusRing,
 * focusBackground, background, backgroundElevated, backgroundCard, surface and surfaceVariant. The
 * role getters below read values back from that superclass, so the palette's own properties and
 * its roles live side by side. Java callers use the secondary constructor, which casts every
 * gradient element to colors.Color2 and fails with a ClassCastException on any other type. That
 * constructor has no overlay or playerOverlay parameter, so those always keep their defaults
 * there.
 */
package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * Only secondary, secondaryVariant, focusRing, focusBackground and backgroundCard are required.
 * Each gradient defaults to a one-color list of secondary or focusRing, so it is never empty
 * unless passed empty.
 *
 * The palette is also the [ColorScheme] that screens read: its roles follow from these colours.
 */
data class ThemeColorPalette(
    val secondary: Color,
    val secondaryVariant: Color,
    val onSecondary: Color = Color2.OnSecondary,
    val onSecondaryVariant: Color = Color2.OnSecondary,
    val accentGradient: List<Color> = listOf(secondary),
    val focusRing: Color,
    val focusRingGradient: List<Color> = listOf(focusRing),
    val focusBackground: Color,
    val background: Color = Color2.Background,
    val backgroundElevated: Color = Color2.BackgroundElevated,
    val backgroundCard: Color,
    val surface: Color = Color2.Surface,
    val surfaceVariant: Color = Color2.SurfaceVariant,
    val panel: Color = Color2.BackgroundElevated,
    val overlay: Color = Color(0xD9000000L),
    val field: Color = Color2.Field,
    val menu: Color = Color2.Surface,
    val modal: Color = Color2.BackgroundElevated,
    val playerOverlay: Color = Color(0xCC000000L),
) : ColorScheme(
    secondary.packed, secondaryVariant.packed, onSecondary.packed, focusRing.packed, focusBackground.packed, background.packed,
    backgroundElevated.packed, backgroundCard.packed, surface.packed, surfaceVariant.packed,
) {
    /**
     * The form that Java builds (ThemeSchemes): packed colours in the order above without overlay and
     * playerOverlay, gradients of boxed colours, and a mask whose set bits (2: onSecondary,
     * 3: onSecondaryVariant) keep the defaults in place of the values passed.
     */
    constructor(
        secondary: Long, secondaryVariant: Long, onSecondary: Long, onSecondaryVariant: Long, accentGradient: List<*>, focusRing: Long,
        focusRingGradient: List<*>, focusBackground: Long, background: Long, backgroundElevated: Long, backgroundCard: Long,
        surface: Long, surfaceVariant: Long, panel: Long, field: Long, menu: Long, modal: Long, defaults: Int,
    ) : this(
        color(secondary), color(secondaryVariant), if (defaults and 4 != 0) Color2.OnSecondary else color(onSecondary),
        if (defaults and 8 != 0) Color2.OnSecondary else color(onSecondaryVariant), accentGradient.map { color((it as colors.Color2).value) },
        color(focusRing), focusRingGradient.map { color((it as colors.Color2).value) }, color(focusBackground), color(background),
        color(backgroundElevated), color(backgroundCard), color(surface), color(surfaceVariant), color(panel), field = color(field),
        menu = color(menu), modal = color(modal),
    )

    /**
     * The getters read through this ColorScheme-typed view so that each name resolves to the
     * superclass member instead of the same-named property declared here, which would otherwise
     * call itself.
     */
    private val scheme: ColorScheme get() = this

    /**
     * Each getter from here down keeps no state: every access reads the packed Long again and
     * wraps it in a new Color.
     */
    val primary get() = color(scheme.primary)
    val accent get() = color(scheme.accent)
    val primaryAccent get() = color(scheme.primaryAccent)
    val iconActive get() = color(scheme.iconActive)
    val cursor get() = color(scheme.cursor)
    val enabledColor get() = color(scheme.enabledColor)
    val selectedContainer get() = color(scheme.selectedContainer)
    val accentFocused get() = color(scheme.accentFocused)
    val focusAccent get() = color(scheme.focusAccent)
    val tertiaryAccent get() = color(scheme.tertiaryAccent)
    val focusedSelectedContainer get() = color(scheme.focusedSelectedContainer)
    val secondaryAccent get() = color(scheme.secondaryAccent)
    val primaryVariant get() = color(scheme.primaryVariant)
    /**
     * onPrimary and onPrimaryVariant have no parameter here; of the on-colours only onSecondary
     * reaches the superclass, while onSecondaryVariant stays on this class alone.
     */
    val onPrimary get() = color(scheme.onPrimary)
    val onPrimaryVariant get() = color(scheme.onPrimaryVariant)
    val onAccent get() = color(scheme.onAccent)
    val onAccentFocused get() = color(scheme.onAccentFocused)
    val onSelectedContainer get() = color(scheme.onSelectedContainer)
    val onFocusedSelectedContainer get() = color(scheme.onFocusedSelectedContainer)
    val selectedText get() = color(scheme.selectedText)
    /**
     * This is the superclass role, a separate member from the backgroundCard property passed up in
     * the constructor call.
     */
    val cardBackground get() = color(scheme.cardBackground)
    val container get() = color(scheme.container)
    val buttonBackground get() = color(scheme.buttonBackground)
    val pillBackground get() = color(scheme.pillBackground)
    val badgeBackground get() = color(scheme.badgeBackground)
    val placeholder get() = color(scheme.placeholder)
    val inputBackground get() = color(scheme.inputBackground)
    val focusedSurface get() = color(scheme.focusedSurface)
    val surfaceFocused get() = color(scheme.surfaceFocused)
    val focusedContainer get() = color(scheme.focusedContainer)
    val textPrimary get() = color(scheme.textPrimary)
    val text get() = color(scheme.text)
    val onSurface get() = color(scheme.onSurface)
    val onContainer get() = color(scheme.onContainer)
    val onFocusBackground get() = color(scheme.onFocusBackground)
    val onFocusedContainer get() = color(scheme.onFocusedContainer)
    val onFocusedSurface get() = color(scheme.onFocusedSurface)
    val onSurfaceFocused get() = color(scheme.onSurfaceFocused)
    val textFocused get() = color(scheme.textFocused)
    val focusedContent get() = color(scheme.focusedContent)
    val labelText get() = color(scheme.labelText)
    val iconTint get() = color(scheme.iconTint)
    val textSecondary get() = color(scheme.textSecondary)
    val subtitleColor get() = color(scheme.subtitleColor)
    val onSurfaceVariant get() = color(scheme.onSurfaceVariant)
    val iconInactive get() = color(scheme.iconInactive)
    val textTertiary get() = color(scheme.textTertiary)
    val textMuted get() = color(scheme.textMuted)
    val textSubtle get() = color(scheme.textSubtle)
    val muted get() = color(scheme.muted)
    val disabledColor get() = color(scheme.disabledColor)
    val border get() = color(scheme.border)
    /**
     * No parameter of this class is named error or success; both come only from the superclass.
     */
    val error get() = color(scheme.error)
    val success get() = color(scheme.success)
}

/**
 * Color.value is a ULong, and toLong keeps its bits unchanged; an opaque sRGB colour with alpha
 * 0xFF in the top byte therefore becomes a negative Long.
 */
private val Color.packed: Long get() = value.toLong()

/**
 * Color(Long) would read its argument as ARGB, so the Long is first turned back into a ULong to
 * reach the packed-value constructor; with Color.packed this gives a lossless round trip.
 */
private fun color(packed: Long) = Color(packed.toULong())
