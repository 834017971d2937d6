/*
 * Renders one of many small composable pieces of the account and addon screens, or returns an
 * animation spec, depending on the index fixed at construction. Each call to invoke casts its
 * three untyped arguments to a scope, a composer and an int of change flags, then either emits UI
 * or tells the composer to skip the group. Most indices draw a text label, an icon, or both, from
 * string resources and theme locals. A few build a row or box node by hand and must open and close
 * it in a strict order. Two vector icons are built on first use and kept in shared static caches,
 * and any index outside 0 to 28 is treated as a transition and yields a tween.
 */
package app.account.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import androidx.compose.foundation.layout.b_2
import app.addon.AddonComposables
import app.animation.AnimationSpec
import app.animation.AnimationSpecs
import app.animation.Easing
import app.animation.TransitionSegment
import app.player2.BackgroundModifiers
import app.divider.DividerDefaults
import app.divider.DividerSpec
import app.font.FontWeight
import app.glyphs.AddonIcons
import app.graphics.ColorFactory
import app.graphics.Colors
import app.graphics.SolidColor
import app.icons.LogoutIconCache
import app.layout.Arrangement
import app.layout.BoxComposables
import app.layout.BoxScope
import app.layout.CardScope
import app.layout.PaddingModifiers
import app.layout.RowMeasurePolicies
import app.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import app.material.IconComposables
import app.material.TextComposables
import app.material.Typography
import app.material.TypographyLocals
import app.privavia.Capabilities
import app.privavia.getArrowDownwardIcon
import app.state.NodeSetters
import app.panel.PanelDefaults
import app.paths.PathBuilders
import app.resources.TextProvider
import app.shape.RoundedShapes
import app.state.ComposeNodeSetters
import app.state.Composer
import app.state.ComposerImpl
import app.support.IconLib
import app.support.Panel
import app.text.TextStyle
import app.design.tokens.MotionDefaults
import app.design.tokens.Palette
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.ModifierCompanion
import app.ui5.LoadingIndicator
import com.manitux.nuviotv.R
import io.sentry.d2_2

/**
 * Composable lambdas for several screen parts, selected by [sceneIndex].
 */
class ScreenLambda(@JvmField val sceneIndex: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Receives (scope, composer, flags) and returns Unit for every render branch, or an
     * AnimationSpec for the fallback branch. If p1 is the wrong scope type, p2 is not a
     * ComposerImpl, or p3 is not an Int, the cast throws before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read once before the when so that the row, box and padded branches below can share them
        // without reading them again.
        val centerVertically = Alignment.centerVertically
        val emptyModifier = ModifierCompanion.empty
        // sceneIndex is a val, so a given instance always takes the same branch on every call.
        return when (sceneIndex) {
            0 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                // changed is false only when bit 16 is set and bit 1 is clear. For flags 16, 16
                // and 17 is 16, so changed is false. For flags 17 the result is 17, and for flags
                // 0 it is 0, so both give true. Every inline branch repeats this same test.
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                // The body runs only when shouldExecute accepts the low flag bit together with the
                // changed result; otherwise the else arm calls skipToGroupEnd instead of emitting
                // anything.
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Looks up the sync restart note each time the body runs and hands it to
                    // LibraryListCard together with a zero flags argument.
                    AccountComposables.LibraryListCard(0, composer, TextProvider.string(R.string.account_sync_restart_note, composer))
                } else {
                    composerImpl.skipToGroupEnd()
                }
                // Unit is the value of every render branch; only the fallback branch returns
                // something else.
                Unit
            }
            1 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Emits the same card and the same text as index 0.
                    AccountComposables.LibraryListCard(0, composer, TextProvider.string(R.string.account_sync_restart_note, composer))
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Index 2 draws the addon order sheet and supplies no text or modifier of its
                    // own.
                    AccountComposables.AddonOrderSheet(0, composer)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // Card content scope; the body below builds its own row node instead of calling a
                // row composable.
                val card = p1 as CardScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Row node holding the logout icon and label
                    val rowModifier = PaddingModifiers.paddingSymmetric(emptyModifier, 14.0f, LayoutTokenDefaults.tokens.itemGap)
                    // Lays out children from the start edge and centers them vertically.
                    val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
                    // The compound key hash, current locals and materialized modifier are captured
                    // before the node is opened, so the setters below can write them into it.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val locals = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, rowModifier)
                    val factory = NodeSetters.constructor
                    // Opens the node. A fresh node is created from the factory while the composer
                    // is inserting; otherwise the existing node is reused. Each opening must be
                    // matched by end(true) after the children.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Setters run in a fixed order on the node just opened: measure policy,
                    // composition locals, key hash, then the key-hash apply step, then the
                    // modifier.
                    ComposeNodeSetters.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeNodeSetters.set(composer, locals, NodeSetters.setCompositionLocals)
                    ComposeNodeSetters.set(composer, keyHash, NodeSetters.setKeyHash)
                    ComposeNodeSetters.apply(composer, NodeSetters.applyKeyHash)
                    ComposeNodeSetters.set(composer, materialized, NodeSetters.setModifier)
                    // Builds the logout icon once and caches it
                    var logoutIcon = LogoutIconCache.icon
                    if (logoutIcon == null) {
                        // A 24 by 24 vector; autoMirror true marks it to be flipped in
                        // right-to-left layouts.
                        val builder = ImageVectorBuilder("AutoMirrored.Filled.Logout", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = true)
                        val emptyPath = VectorDefaults.emptyPath
                        // Solid black fill is used for the single path added below.
                        val fill = SolidColor(Colors.black)
                        val path = d2_2(1)
                        path.o(17.0f, 7.0f)
                        path.n(-1.41f, 1.41f)
                        path.m(18.17f, 11.0f)
                        path.k(8.0f)
                        path.t(2.0f)
                        path.l(10.17f)
                        path.n(-2.58f, 2.58f)
                        path.m(17.0f, 17.0f)
                        path.n(5.0f, -5.0f)
                        path.e()
                        path.o(4.0f, 5.0f)
                        path.l(8.0f)
                        path.s(3.0f)
                        path.k(4.0f)
                        path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.t(14.0f)
                        path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.l(8.0f)
                        path.t(-2.0f)
                        path.k(4.0f)
                        path.s(5.0f)
                        path.e()
                        // Adds the collected path data to the builder as one filled path.
                        ImageVectorBuilder.addPath(builder, path.b, 0, fill)
                        logoutIcon = builder.build()
                        // Stored before use so the next run skips the whole build.
                        LogoutIconCache.icon = logoutIcon
                    }
                    // The non-null assertion holds because the variable is either the cached icon
                    // or the one just built. The content description is null; the label next to it
                    // supplies the text.
                    IconComposables.icon(logoutIcon!!, null, b_2.n(emptyModifier, 18.0f), ColorFactory.color(4294198070L), composer,
                        3504, 0)
                    // Gap between the icon and the label inside the row.
                    PaddingModifiers.spacer(composer, b_2.q(emptyModifier, 10.0f))
                    val label = TextProvider.string(R.string.account_sign_out, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    // consume reads the nearest provided Typography, and the cast throws if some
                    // other type is provided there.
                    val labelStyle = (composerImpl.consume(typographyLocal) as Typography).labelStyle
                    // Uses the same fixed color literal as the icon, medium weight, and the theme
                    // label style.
                    TextComposables.text(label, null, ColorFactory.color(4294198070L), 0L, FontWeight.medium, null, 0L, null, 0L, 0, false,
                        0, 0, null, labelStyle, composer, 196992, 0, 65498)
                    // Closes the row node opened by startReusableNode. The icon, spacer and text
                    // emitted before this call become its children, so this must stay after them.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                // Index 4 is a cancel label for a button row. Only the string is given; every
                // other argument is zero or null.
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    TextComposables.text(TextProvider.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Same sign-out string as the card in index 3, shown here as a plain button
                    // label.
                    TextComposables.text(TextProvider.string(R.string.account_sign_out, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val iconButton = p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Builds the "more" icon once and caches it
                    var moreVertIcon = IconLib.moreVert
                    if (moreVertIcon == null) {
                        // autoMirror is false, so this vector is drawn the same in both layout
                        // directions.
                        val builder = ImageVectorBuilder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val emptyPath = VectorDefaults.emptyPath
                        val fill = SolidColor(Colors.black)
                        val path = PathBuilders.startAt(12.0f, 8.0f)
                        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.r(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.r(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.r(0.9f, 2.0f, 2.0f, 2.0f)
                        path.e()
                        path.o(12.0f, 10.0f)
                        path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.r(0.9f, 2.0f, 2.0f, 2.0f)
                        path.r(2.0f, -0.9f, 2.0f, -2.0f)
                        path.r(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.e()
                        path.o(12.0f, 16.0f)
                        path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.r(0.9f, 2.0f, 2.0f, 2.0f)
                        path.r(2.0f, -0.9f, 2.0f, -2.0f)
                        path.r(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.e()
                        // Adds the outline built from the start point as one path with the solid
                        // black fill.
                        ImageVectorBuilder.addPath(builder, path.b, 0, fill)
                        moreVertIcon = builder.build()
                        // Stored so that every later run reuses this instance.
                        IconLib.moreVert = moreVertIcon
                    }
                    // Unlike the logout icon, this one carries a content description (the server
                    // options string), because it has no label beside it.
                    IconComposables.icon(moreVertIcon!!, TextProvider.string(R.string.server_options_content_description, composer),
                        b_2.n(emptyModifier, 24.0f), 0L, composer, 384, 8)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Indices 7, 8 and 9 each emit the same cancel label as index 4.
                    TextComposables.text(TextProvider.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    TextComposables.text(TextProvider.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    TextComposables.text(TextProvider.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val card = p1 as CardScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Read-only notice shown inside the card.
                    val s1 = TextProvider.string(R.string.addon_readonly_notice, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val labelStyle = (composerImpl.consume(typographyLocal) as Typography).labelStyle
                    // Muted color from the palette local. The text is padded on all sides by the
                    // contentInset token and uses the label style.
                    val mutedText = (composerImpl.consume(ThemeProvider.LocalPalette) as Palette).mutedText
                    TextComposables.text(s1, PaddingModifiers.paddingAll(emptyModifier, LayoutTokenDefaults.tokens.contentInset), mutedText,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Down-arrow icon with the move-down description. Only the icon and the
                    // description are supplied.
                    IconComposables.icon(getArrowDownwardIcon(), TextProvider.string(R.string.cd_move_down, composer), null, 0L,
                        composer, 0, 12)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Remove label for the addon action button.
                    TextComposables.text(TextProvider.string(R.string.addon_remove, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Container color is a literal passed to PanelDefaults.colors, not a value
                    // read from the palette local.
                    val q = b_2.f(emptyModifier, 1.0f)
                    val colors = PanelDefaults.colors(ColorFactory.color(4279908956L), composer, 6)
                    // Rounded shape uses the md radius token; the panel's inner content is the
                    // shared AddonComposables.panelContent.
                    Panel.render(q, RoundedShapes.rounded(ThemeRadiiDefaults.defaultRadii.md), colors, null,
                        AddonComposables.panelContent, composer, 196614)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Empty-state text for the addon list, in the body style and the muted palette
                    // color.
                    val s1 = TextProvider.string(R.string.addon_empty, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val bodyStyle = (composerImpl.consume(typographyLocal) as Typography).bodyStyle
                    TextComposables.text(s1, null, (composerImpl.consume(ThemeProvider.LocalPalette) as Palette).mutedText, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Negative answer of the delete confirmation; index 16 holds the positive
                    // answer.
                    TextComposables.text(TextProvider.string(R.string.addon_delete_no, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    TextComposables.text(TextProvider.string(R.string.addon_delete_yes, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val surface = p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Index 17 builds the same kind of hand-made row node as index 3, but padded
                    // by the horizontal and vertical inset tokens.
                    val spacing = LayoutTokenDefaults.tokens
                    val q = PaddingModifiers.paddingSymmetric(emptyModifier, spacing.horizontalInset, spacing.verticalInset)
                    val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val locals = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, q)
                    val factory = NodeSetters.constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeSetters.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeNodeSetters.set(composer, locals, NodeSetters.setCompositionLocals)
                    ComposeNodeSetters.set(composer, keyHash, NodeSetters.setKeyHash)
                    // Same setter order as in index 3; the modifier is written last.
                    ComposeNodeSetters.apply(composer, NodeSetters.applyKeyHash)
                    ComposeNodeSetters.set(composer, materialized, NodeSetters.setModifier)
                    val icon = AddonIcons.closeIcon()
                    val q3 = b_2.n(emptyModifier, 18.0f)
                    val paletteLocal = ThemeProvider.LocalPalette
                    // Close icon at size 18, tinted with the palette content color, followed by a
                    // gap of the itemGap token.
                    IconComposables.icon(icon, null, q3, (composerImpl.consume(paletteLocal) as Palette).contentColor, composer, 432, 0)
                    PaddingModifiers.spacer(composer, b_2.q(emptyModifier, spacing.itemGap))
                    // Label color matches the icon's contentColor. Its style is derived from the
                    // ambient text style through copyWith instead of the typography local.
                    TextComposables.text(
                        TextProvider.string(R.string.addon_qr_close, composer), null,
                        (composerImpl.consume(paletteLocal) as Palette).contentColor, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null,
                        TextStyle.copyWith(
                            composerImpl.consume(TextComposables.localTextStyle) as TextStyle,
                            0L, 0L, null, null, 0L, 0L, null,
                            0, 3, 0L, null, null, 16711679
                        ), composer, 0, 0, 65530
                    )
                    // Closes the row node; it must stay after the text so the label remains inside
                    // the row.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                // Index 18 matches index 17 except for its string, which is the reject
                // confirmation.
                val surface = p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val q = PaddingModifiers.paddingSymmetric(emptyModifier, spacing.horizontalInset, spacing.verticalInset)
                    val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val locals = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, q)
                    val factory = NodeSetters.constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeNodeSetters.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeNodeSetters.set(composer, locals, NodeSetters.setCompositionLocals)
                    ComposeNodeSetters.set(composer, keyHash, NodeSetters.setKeyHash)
                    ComposeNodeSetters.apply(composer, NodeSetters.applyKeyHash)
                    ComposeNodeSetters.set(composer, materialized, NodeSetters.setModifier)
                    val icon = AddonIcons.closeIcon()
                    val q3 = b_2.n(emptyModifier, 18.0f)
                    val paletteLocal = ThemeProvider.LocalPalette
                    IconComposables.icon(icon, null, q3, (composerImpl.consume(paletteLocal) as Palette).contentColor, composer, 432, 0)
                    PaddingModifiers.spacer(composer, b_2.q(emptyModifier, spacing.itemGap))
                    TextComposables.text(
                        TextProvider.string(R.string.addon_confirm_reject, composer), null,
                        (composerImpl.consume(paletteLocal) as Palette).contentColor, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null,
                        TextStyle.copyWith(
                            composerImpl.consume(TextComposables.localTextStyle) as TextStyle,
                            0L, 0L, null, null, 0L, 0L, null,
                            0, 3, 0L, null, null, 16711679
                        ), composer, 0, 0, 65530
                    )
                    // Closes the row node opened above, after the icon, spacer and text.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val surface = p1 as BoxScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Confirm label in the palette accent color, with the same inset tokens as the
                    // close and reject rows. No row node is built because there is only a single
                    // text.
                    val s1 = TextProvider.string(R.string.addon_confirm_confirm, composer)
                    val spacing = LayoutTokenDefaults.tokens
                    val q = PaddingModifiers.paddingSymmetric(emptyModifier, spacing.horizontalInset, spacing.verticalInset)
                    val paletteLocal = ThemeProvider.LocalPalette
                    TextComposables.text(s1, q, (composerImpl.consume(paletteLocal) as Palette).accentText, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Up icon with the move-up description; index 23 emits the same thing.
                    IconComposables.icon(Capabilities.upIcon(), TextProvider.string(R.string.cd_move_up, composer), null, 0L, composer,
                        0, 12)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Centered box node holding the loading indicator
                    val q = PaddingModifiers.paddingSymmetricDefault(b_2.f(emptyModifier, 1.0f), 0.0f,
                        LayoutTokenDefaults.tokens.horizontalInset, 1)
                    // Centers the box's single child.
                    val measurePolicy = BoxComposables.boxMeasurePolicy(Alignment.center, false)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val locals = composerImpl.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, q)
                    val factory = NodeSetters.constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Same setter order as the row nodes, applied to the box.
                    ComposeNodeSetters.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeNodeSetters.set(composer, locals, NodeSetters.setCompositionLocals)
                    ComposeNodeSetters.set(composer, keyHash, NodeSetters.setKeyHash)
                    ComposeNodeSetters.apply(composer, NodeSetters.applyKeyHash)
                    ComposeNodeSetters.set(composer, materialized, NodeSetters.setModifier)
                    // The loading indicator is the only child of the box; the null and zero
                    // arguments leave its modifier and color unset here.
                    LoadingIndicator.show(null, 0L, composer, 0, 3)
                    // Closes the box node after its child.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Empty-state text for the catalog order list, styled the same way as the
                    // addon empty state in index 14.
                    val s1 = TextProvider.string(R.string.catalog_order_empty, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val bodyStyle = (composerImpl.consume(typographyLocal) as Typography).bodyStyle
                    TextComposables.text(s1, null, (composerImpl.consume(ThemeProvider.LocalPalette) as Palette).mutedText, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    IconComposables.icon(Capabilities.upIcon(), TextProvider.string(R.string.cd_move_up, composer), null, 0L, composer,
                        0, 12)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Same down-arrow icon and description as index 11.
                    IconComposables.icon(getArrowDownwardIcon(), TextProvider.string(R.string.cd_move_down, composer), null, 0L,
                        composer, 0, 12)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // QR code icon followed directly by its label in the caller's row scope, with
                    // no spacer between them.
                    IconComposables.icon(IconLib.qrCodeIcon(), null, null, 0L, composer, 48, 12)
                    TextComposables.text(TextProvider.string(R.string.essential_addon_show_qr, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val button = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // Continue-for-now label padded by 18 and 6 as its two symmetric insets.
                    TextComposables.text(TextProvider.string(R.string.essential_addon_continue_for_now, composer),
                        PaddingModifiers.paddingSymmetric(emptyModifier, 18.0f, 6.0f), 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 48, 0, 131068)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Indices 27 and 28 are handled in the helper functions below.
            27 -> renderRetryButton(p1, p2, p3)
            28 -> renderPaddedContent(p1, p2, p3)
            else -> {
                // Fallback for every index outside 0 to 28, including negative ones. p1 is a
                // transition segment, p3 is never read, and a spec is returned instead of Unit.
                val segment = p1 as TransitionSegment
                val composer = p2 as Composer
                val composerImpl = composer as ComposerImpl
                // Opens a replace group with a fixed key; it must be closed by end(false) before
                // the spec is returned.
                composerImpl.startReplaceGroup(549804006)
                val spec: AnimationSpec
                // A true target state picks a 345 tween with enter easing, and false picks a 385
                // tween with exit easing. A non-Boolean target state makes the cast throw.
                if (segment.targetState() as Boolean) {
                    val durations = MotionDefaults.tokens.durations
                    spec = AnimationSpecs.tween(345, 0, Easing.enter, 2)
                } else {
                    val durations = MotionDefaults.tokens.durations
                    spec = AnimationSpecs.tween(385, 0, Easing.exit, 2)
                }
                // Closed before returning, so the group is balanced whichever branch chose the
                // spec.
                composerImpl.end(false)
                spec
            }
        }
    }

    /**
     * Index 27: retry label, using the same flag test and skip path as the inline branches.
     */
    private fun renderRetryButton(p1: Any?, p2: Any?, p3: Any?): Any {
        val button = p1 as RowScope
        val composer = p2 as Composer
        val flags = p3 as Int
        val changed = (flags and 0x11) != 16
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(flags and 1, changed)) {
            TextComposables.text(TextProvider.string(R.string.cast_detail_retry, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Index 28: draws a divider line in the given spec's color. Unlike the other branches, it
     * works out its own change bit for spec when the caller left both the 2 and 4 bits clear.
     */
    private fun renderPaddedContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val spec = p1 as DividerSpec
        val composer = p2 as Composer
        var flags = p3 as Int
        // The change bits are filled in only when neither is set, so a value of 2 or 4 already
        // reported by the caller is kept as is.
        if ((flags and 6) == 0) {
            // Example: flags 16 with an unchanged spec become 18, and flags 16 with a changed spec
            // become 20.
            flags = flags or (if ((composer as ComposerImpl).changed(spec)) 4 else 2)
        }
        // 0x13 is 19, which tests bits 16, 2 and 1 together. For 18, 18 and 19 is 18, so changed
        // is false. For 20, 20 and 19 is 16, so changed is true.
        val changed = (flags and 0x13) != 18
        val composerImpl = composer as ComposerImpl
        if (composerImpl.shouldExecute(flags and 1, changed)) {
            // Full-width line filled with the spec's color
            BoxComposables.box(BackgroundModifiers.background(b_2.h(b_2.f(PaddingModifiers.paddingSymmetricDefault(ModifierCompanion.empty,
                0.0f, DividerDefaults.verticalPadding, 1), 1.0f), DividerDefaults.thickness), spec.color, ColorFactory.rectangleShape),
                composer, 0)
        } else {
            // Skipped when the flags show no change to spec and the low bit does not ask for
            // execution.
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
