/*
 * Builds the app's sidebar navigation with Jetpack Compose in two forms. LegacySidebar wraps the
 * screen in a drawer whose rows are LegacySidebarItem. Sidebar draws the screen content in a
 * full-size box and, on sidebar routes, overlays either an expanded panel or a one-item collapsed
 * rail drawn by CollapsedSidebarItem, which uses SidebarItemIcon for vector or drawable-resource
 * icons. Sidebar remembers flags for expanded, closing, focus-pending and restore-pending, plus a
 * focused index and a hidden-label flag, and hands those same state objects to keyed effects, key
 * handlers, d7.a_2.a callbacks and the panel's callbacks. Both forms call SidebarFocusEffect so
 * focus can return to the selected item while the menu is open, and navigateTo moves between
 * routes but resets the home view model when home is reselected.
 */
package app.di

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.ThemeProvider
import android.content.Context
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.focus.FocusRequesters
import app.home.HomeRestoreState
import app.home.HomeViewModel
import app.home.GraphicsLayerLambda
import app.home.StateReader
import app.home.ScaleLayerBlock
import app.design.tokens.AppColors
import app.theme.AppLocals
import app.theme.BorderTokens
import app.design.tokens.ComponentTokens
import app.theme.GlassStyle
import app.theme.IconTokens
import app.design.tokens.MotionDefaults
import app.theme.SidebarPalette
import app.theme.SidebarTokens
import app.ui.settings.SelectSyncProviderAction
import app.ui.ToggleAction
import app.ui.GraphicsLayerLambda2
import app.ui.common.FocusSyncEffect
import app.ui.common.KeyEventBlocks
import app.ui.common.LabelContent
import app.ui.CardDepthSyncLambda
import app.ui.content.NavOptionBlocks
import app.ui.content.SidebarContent
import app.ui.effects.DelayedFlagEffect
import providers.ProviderFactory
import app.ui.focus.FocusStateBlock
import app.ui.glass.GlassBrushes
import app.ui.glass.GlassModifiers
import app.ui.glass.GlassState
import app.party.SeekComposable
import app.ui.layout.ModifierBlocks
import app.ui.modifier.LayerAlphaBlock
import app.ui.modifier.StringSemantics
import app.ui.navigation.ItemFocusEffect
import app.ui.panel.PanelResetEffect
import ui2.SectionContent
import app.ui.state.FocusPropertyBlock
import app.ui.state.IntStateSetter
import app.ui.transition.TransitionSpecs
import app.state.e2_2
import app.state.e3_2
import app.state.k1_2
import y2.l1_2
import y2.m2_2
import ui.compose.i1_2

/**
 * Groups the sidebar composition locals and composables; the object has no mutable fields, and
 * remembered values live in the composer of the calling composable.
 */
object SidebarUi {
    /**
     * All four locals are built the same way, from ProviderFactory with kinds 14 to 17; Sidebar
     * provides LocalSidebarExpanded with the current panelExpanded value and
     * LocalSidebarFocusRequester with its remembered focus requester, only around SidebarContent.
     */
    @JvmField
    val LocalSidebarExpanded = h1.i_2.f(ProviderFactory(14))
    @JvmField
    val LocalSidebarFocusRequester = h1.i_2.f(ProviderFactory(15))
    @JvmField
    val LocalSidebarSlot = h1.i_2.f(ProviderFactory(16))
    @JvmField
    val LocalSidebarExtra = h1.i_2.f(ProviderFactory(17))

    /**
     * Draws one pill-shaped, clickable sidebar row: a rounded icon box filled with a brush,
     * optionally with the glass effect, followed by the label passed with labelHidden into a
     * transition. Sidebar uses it for the collapsed rail that shows only the selected item. The
     * caller's changed carries per-parameter bits that dirty extends with this function's own
     * checks.
     */
    @JvmStatic
    fun CollapsedSidebarItem(
        label: String,
        iconRes: Int?,
        icon: k2.e_2?,
        labelHidden: Boolean,
        blurEnabled: Boolean,
        glassState: GlassState?,
        modifier: x1.q_2,
        onClick: () -> Unit,
        parentComposer: h1.o_2,
        changed: Int
    ) {
        val composer = parentComposer as h1.l0_2
        composer.f0(1150140174)
        // dirty gives each parameter a three-bit field: label at bits 1 to 3, iconRes at 4 to 6,
        // and so on in steps of three up to onClick at 22 to 24. A field is checked only when the
        // caller left it zero in changed; then the higher value (4, 32, 256 and so on) is set when
        // the composer check returns true and the lower one (2, 16, 128 and so on) otherwise.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(label)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.f(iconRes)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.f(icon)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composer.g(labelHidden)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or if (composer.g(blurEnabled)) 16384 else 8192
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or if (composer.f(glassState)) 131072 else 65536
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or if (composer.f(modifier)) 1048576 else 524288
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or if (composer.h(onClick)) 8388608 else 4194304
        }
        // The second argument is false only when every masked field holds its lower value and bit
        // 0 is clear: 2+16+128+1024+8192+65536+524288+4194304 sums to 4793490. In that case the
        // body is not run and the else branch calls composer.X().
        if (composer.U(dirty and 1, (0x492493 and dirty) != 4793490)) {
            // The shape uses the theme's full radius and serves both the icon box clip and its
            // background.
            val shape = l0.g_2.b(ThemeRadiiDefaults.defaultRadii.full)
            val colorsLocal = ThemeProvider.LocalPalette
            composer.j(colorsLocal) as AppColors
            // The brush is rebuilt only when blurEnabled's field holds 16384 or the slot is still
            // empty. With blur the alpha is 0.65, lower than the 0.96 used without it. Both list
            // entries are built from the same color and alpha, so the two stops are equal.
            val blurChanged = if ((dirty and 0xe000) == 16384) 1 else 0
            var brushSlot = composer.R()
            val empty = h1.n_2.a
            if (blurChanged != 0 || brushSlot === empty) {
                val alpha: Float
                if (blurEnabled) {
                    alpha = 0.65f
                } else {
                    alpha = 0.96f
                }
                val startColor = e2.z_2.b(e2.g0_2.e(4280032286L), alpha)
                val endColor = e2.z_2.b(e2.g0_2.e(4280032286L), alpha)
                brushSlot = io.sentry.hints.j_2.o(listOf(e2.z_2(startColor), e2.z_2(endColor)), 0.0f, 14)
                composer.o0(brushSlot)
            }
            val background = brushSlot as e2.v_2
            // ModifierBlocks(11) captures no parameter, so it is created while the slot is empty
            // and reused afterwards.
            var focusSlot = composer.R()
            if (focusSlot === empty) {
                focusSlot = ModifierBlocks(11)
                composer.o0(focusSlot)
            }
            // The focus block is applied to the caller's modifier before y.y_2.b receives onClick,
            // so both wrap the caller's modifier.
            val clickable = y.y_2.b(c2.d_2.b(modifier, focusSlot as Function1<Any?, Unit>), false, null, onClick, 15)
            // StringSemantics holds the label, so it is rebuilt when label's field holds 4, and it
            // is attached through f3.r_2.a.
            val labelChanged = if ((dirty and 0xe) == 4) 1 else 0
            var semanticsSlot = composer.R()
            if (labelChanged != 0 || semanticsSlot === empty) {
                semanticsSlot = StringSemantics(label, 26)
                composer.o0(semanticsSlot)
            }
            val described = f3.r_2.a(clickable, false, semanticsSlot as Function1<Any?, Unit>)
            // Row padding comes from the SidebarTokens.Default horizontal and vertical padding;
            // the same metrics later shrink the icon by innerInset.
            val metrics = SidebarTokens.Default
            val padded = e0.b_2.v(described, metrics.horizontalPadding, metrics.verticalPadding)
            val arrangement = e0.i_2.a
            val centerVertically = x1.b_2.k
            // Opens the outer row with the padded modifier; the box, inner row and icon box below
            // nest inside it in that order. Each opening sequence here (h0, then k or r0 chosen by
            // composer.S, then the measure policy, locals, key hash and modifier writes) must stay
            // paired with its matching close when nodes are added or removed.
            val rowPolicy = e0.v1_2.a(arrangement, centerVertically, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowModifier = x1.a_2.c(composer, padded)
            val nodeFactory = x2.i_2.b
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, rowLocals, setLocals)
            val setKeyHash = x2.i_2.g
            h1.i_2.E(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = x2.i_2.h
            h1.i_2.y(composer, applyKeyHash)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, rowModifier, setModifier)
            // container.height fixes the box height and glyph.size the icon box, so the icon area
            // does not depend on the label.
            val iconTokens = IconTokens.Default
            val container = iconTokens.container
            val glyph = iconTokens.glyph
            val containerHeight = container.height
            val companion = x1.n_2.b
            val shaped = b2.j_2.b(androidx.compose.foundation.layout.b_2.h(companion, containerHeight), shape)
            val glassModifier: x1.q_2
            // The glass effect needs both blurEnabled and a non-null glassState; the other branch
            // opens and closes an empty group under a different key, so the two cases stay
            // distinct groups.
            if (blurEnabled && glassState != null) {
                composer.d0(646677226)
                var glassSlot = composer.R()
                if (glassSlot === empty) {
                    glassSlot = ModifierBlocks(12)
                    composer.o0(glassSlot)
                }
                glassModifier = GlassModifiers.glassEffect(glassState, glassSlot as Function1<Any?, Unit>)
                composer.p(false)
            } else {
                composer.d0(646905944)
                composer.p(false)
                glassModifier = companion
            }
            // The box combines the sized, clipped shape, the glass modifier and then the
            // background brush in the same shape.
            val boxModifier = y.n_2.f(shaped.d(glassModifier), background, shape, 4)
            val boxPolicy = e0.q_2.d(x1.b_2.a, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = x1.a_2.c(composer, boxModifier)
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            h1.i_2.E(composer, boxPolicy, setMeasurePolicy)
            h1.i_2.E(composer, boxLocals, setLocals)
            v1.w_2.w(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, boxMaterialized, setModifier)
            // An edgePadding of 5 is applied at start and end of the inner row only; top and
            // bottom stay 0.
            val edgePadding = 5f
            val innerRowModifier = e0.b_2.y(
                androidx.compose.foundation.layout.b_2.c(e0.v_2.a.a(companion, x1.b_2.d), 1.0f),
                edgePadding, 0.0f, edgePadding, 0.0f, 10
            )
            val innerRowPolicy = e0.v1_2.a(arrangement, centerVertically, composer, 48)
            val innerRowKeyHash = composer.T.hashCode()
            val innerRowLocals = composer.l()
            val innerRowMaterialized = x1.a_2.c(composer, innerRowModifier)
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            h1.i_2.E(composer, innerRowPolicy, setMeasurePolicy)
            h1.i_2.E(composer, innerRowLocals, setLocals)
            v1.w_2.w(innerRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, innerRowMaterialized, setModifier)
            val iconBoxModifier = androidx.compose.foundation.layout.b_2.n(companion, glyph.size)
            val iconBoxPolicy = e0.q_2.d(x1.b_2.e, false)
            val iconBoxKeyHash = composer.T.hashCode()
            val iconBoxLocals = composer.l()
            val iconBoxMaterialized = x1.a_2.c(composer, iconBoxModifier)
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            h1.i_2.E(composer, iconBoxPolicy, setMeasurePolicy)
            h1.i_2.E(composer, iconBoxLocals, setLocals)
            v1.w_2.w(iconBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, iconBoxMaterialized, setModifier)
            // The tint is read from LocalPalette at this point, so a palette change alters the
            // icon color.
            val tint = (composer.j(colorsLocal) as AppColors).iconTint
            // The icon gets glyph.size minus metrics.innerInset. The flags (dirty shr 3) and 0x7e
            // move iconRes and icon from bits 4 to 9 down to bits 1 to 6, the first two fields
            // that SidebarItemIcon reads; brush is null and defaults 16 marks it omitted.
            SidebarItemIcon(
                iconRes, icon,
                e0.b_2.s(androidx.compose.foundation.layout.b_2.n(companion, glyph.size - metrics.innerInset), 0.0f, -0.5f, 1),
                tint, null, composer, (dirty shr 3) and 0x7e, 16
            )
            composer.p(true)
            val easing = w.w_2.a
            // The first argument is !labelHidden and the content is LabelContent with the label;
            // the enter and exit specs are both built from w.d_2.n with 180, 0 and the same easing
            // from w.w_2.a.
            v.a0_2.d(
                !labelHidden, null,
                v.r0_2.a(w.d_2.n(180, 0, easing, 2), 8),
                v.r0_2.g(w.d_2.n(180, 0, easing, 2), 8),
                null, r1.x_2.d(-1184075596, LabelContent(label, 15), composer), composer, 1572870
            )
            h4.d_2.v(composer, true, true, true)
        } else {
            composer.X()
        }
        // When composer.u() returns a scope, its d field gets a SectionContent holding every
        // argument and the original changed, so the same call can be repeated later with identical
        // inputs.
        val scope = composer.u()
        if (scope != null) {
            scope.d = SectionContent(label, iconRes, icon, labelHidden, blurEnabled, glassState, modifier, onClick, changed, 1)
        }
    }

    /**
     * Renders an icon from a vector icon when one is given, otherwise from a drawable resource id
     * through a request object sized to SidebarTokens.Default.iconSize, otherwise nothing. With a
     * brush, a layer block and a brush overlay are added to the modifier. Bit 0x10 in defaults
     * means the caller omitted brush.
     */
    @JvmStatic
    fun SidebarItemIcon(
        iconRes: Int?,
        icon: k2.e_2?,
        modifier: x1.q_2,
        tint: Long,
        brush: e2.v_2?,
        parentComposer: h1.o_2,
        changed: Int,
        defaults: Int
    ) {
        // iconModifier starts as the caller's modifier and is replaced only in the brush branch.
        var iconModifier = modifier
        val composer = parentComposer as h1.l0_2
        composer.f0(-1735480994)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(iconRes)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.f(icon)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.f(modifier)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composer.e(tint)) 2048 else 1024
        }
        // When defaults has 0x10, brush's field is forced to 0x6000 so it is not compared, and in
        // the body resolvedBrush becomes null unless the composer.D() check sends control to
        // composer.X() first.
        val brushDefault = defaults and 0x10
        var resolvedBrush: e2.v_2?
        if (brushDefault != 0) {
            dirty = dirty or 0x6000
            resolvedBrush = brush
        } else if ((changed and 0x6000) == 0) {
            resolvedBrush = brush
            dirty = dirty or if (composer.f(brush)) 16384 else 8192
        } else {
            resolvedBrush = brush
        }
        // 9362 is 2+16+128+1024+8192, so the body runs unless all five fields hold their lower
        // value and bit 0 is clear.
        if (composer.U(dirty and 1, (dirty and 0x2493) != 9362)) {
            composer.Z()
            if ((changed and 1) != 0 && !composer.D()) {
                composer.X()
            } else if (brushDefault != 0) {
                resolvedBrush = null
            }
            composer.q()
            if (resolvedBrush == null) {
                composer.d0(1102251852)
                composer.p(false)
            } else {
                composer.d0(1102290509)
                // The layer block ModifierBlocks(13) captures nothing and is created once; it is
                // applied to the caller's modifier before the overlay.
                var layerSlot = composer.R()
                val empty = h1.n_2.a
                if (layerSlot === empty) {
                    layerSlot = ModifierBlocks(13)
                    composer.o0(layerSlot)
                }
                val layered = e2.g0_2.q(modifier, layerSlot as Function1<Any?, Unit>)
                // The overlay holds resolvedBrush and is rebuilt when brush's field holds 16384.
                val brushChanged = if ((0xe000 and dirty) != 16384) 0 else 1
                var overlaySlot = composer.R()
                if (brushChanged != 0 || overlaySlot === empty) {
                    overlaySlot = IconBrushOverlay(resolvedBrush, 1)
                    composer.o0(overlaySlot)
                }
                iconModifier = b2.j_2.e(layered, overlaySlot as Function1<Any?, Unit>)
                composer.p(false)
            }
            // A brush paints over the icon, so the tint is left unspecified.
            val iconTint: Long
            if (resolvedBrush == null) {
                iconTint = tint
            } else {
                iconTint = e2.z_2.d
            }
            // A vector icon wins over iconRes when both are given; with neither, an empty group is
            // opened and closed under its own key.
            if (icon != null) {
                composer.d0(1102689293)
                // ((dirty shr 3) and 0xe) moves icon's field from bits 4 to 6 into the first
                // position, and 0x30 fills the second field for the null description.
                y5.n0_2.b(icon, null, iconModifier, iconTint, composer, ((dirty shr 3) and 0xe) or 0x30, 0)
                composer.p(false)
            } else if (iconRes != null) {
                composer.d0(1102868535)
                // The pixel size comes from SidebarTokens.Default.iconSize through the object read
                // from l1_2.h; the request is built from the platform Context and carries the
                // resource id and that size.
                val sizePx = (composer.j(l1_2.h) as u3.c_2).I(SidebarTokens.Default.iconSize)
                val requestBuilder = a7.d_2(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
                requestBuilder.c = iconRes
                requestBuilder.f(sizePx)
                y5.n0_2.a(
                    io.sentry.android.core.internal.util.l.A(requestBuilder.a(), composer),
                    null, iconModifier, iconTint, composer, 56, 0
                )
                composer.p(false)
            } else {
                composer.d0(1103040740)
                composer.p(false)
            }
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            // SeekComposable stores resolvedBrush rather than brush, together with the original
            // changed and defaults.
            scope.d = SeekComposable(iconRes, icon, modifier, tint, resolvedBrush, changed, defaults)
        }
    }

    /**
     * Draws one row of the drawer-based sidebar with its own focus flag. Background, content and
     * icon tint each get a palette target chosen from focus, selection and drawer state, the row's
     * scale target is 1.1 when focused with the drawer open, and a selected row in a closed drawer
     * gets a glass brush. The row itself is drawn by i1_2.c with LegacyItemContent as its content.
     */
    fun LegacySidebarItem(
        label: String,
        iconRes: Int?,
        icon: k2.e_2?,
        selected: Boolean,
        drawerOpen: Boolean,
        modifier: x1.q_2,
        onClick: () -> Unit,
        parentComposer: h1.o_2,
        changed: Int
    ) {
        val composer = parentComposer as h1.l0_2
        composer.f0(-1240773502)
        // Unlike the other composables here, every parameter is checked regardless of changed, and
        // changed is ORed on top; the fields run in three-bit steps from label at bits 1 to 3 to
        // onClick at 19 to 21.
        val dirty = changed or (if (composer.f(label)) 4 else 2) or (if (composer.f(iconRes)) 32 else 16) or
            (if (composer.f(icon)) 256 else 128) or (if (composer.g(selected)) 2048 else 1024) or
            (if (composer.g(drawerOpen)) 16384 else 8192) or (if (composer.f(modifier)) 131072 else 65536) or
            (if (composer.h(onClick)) 1048576 else 524288)
        // 599186 is the sum of the seven lower values 2 through 524288, so the body runs unless
        // all seven parameters report their lower value.
        if (composer.U(dirty and 1, (dirty and 0x92493) != 599186)) {
            // focused starts false and is handed to FocusStateBlock on the modifier; all three
            // color choices below read it.
            var focusedSlot = composer.R()
            val empty = h1.n_2.a
            if (focusedSlot === empty) {
                focusedSlot = h1.i_2.s(false)
                composer.o0(focusedSlot)
            }
            val focused = focusedSlot as k1_2<Boolean>
            val itemShape = app.design.tokens.LayoutTokenDefaults.tokens.itemShape
            val backgroundTarget: Long
            // Background priority is focus, then drawerOpen together with selected, then e2.z_2.k;
            // a selected row in a closed drawer therefore gets e2.z_2.k here, while the glass
            // brush and the accent icon tint below mark it instead.
            if (focused.value) {
                composer.d0(1617586257)
                backgroundTarget = SidebarPalette.current(composer).focusedContainer
                composer.p(false)
            } else if (drawerOpen && selected) {
                composer.d0(1617588491)
                backgroundTarget = SidebarPalette.current(composer).accent
                composer.p(false)
            } else {
                composer.d0(1617589645)
                composer.p(false)
                backgroundTarget = e2.z_2.k
            }
            // The returned state's value supplies both container colors passed to y5.n_2.b further
            // down.
            val background = v.d1_2.a(backgroundTarget, null, "legacySidebarItemBackground", composer, 384, 10)
            val contentTarget: Long
            if (focused.value) {
                composer.d0(1617595789)
                contentTarget = SidebarPalette.current(composer).focusedContent
                composer.p(false)
            } else if (drawerOpen && selected) {
                composer.d0(1617597901)
                contentTarget = SidebarPalette.current(composer).selectedContent
                composer.p(false)
            } else {
                composer.d0(1617599503)
                contentTarget = SidebarPalette.current(composer).content
                composer.p(false)
            }
            val content = v.d1_2.a(contentTarget, null, "legacySidebarItemContent", composer, 384, 10)
            // The icon tint has five cases checked in order: focused uses focusedContent, open and
            // selected uses selectedContent, selected with the drawer closed uses accent,
            // unselected with the drawer closed uses mutedContent, and the rest use content. For
            // example, an unfocused selected row in a closed drawer falls to the third case.
            val iconTintTarget: Long
            if (focused.value) {
                composer.d0(1617605485)
                iconTintTarget = SidebarPalette.current(composer).focusedContent
                composer.p(false)
            } else if (drawerOpen && selected) {
                composer.d0(1617607597)
                iconTintTarget = SidebarPalette.current(composer).selectedContent
                composer.p(false)
            } else if (selected) {
                composer.d0(1617609323)
                iconTintTarget = SidebarPalette.current(composer).accent
                composer.p(false)
            } else if (!drawerOpen) {
                composer.d0(1617611022)
                iconTintTarget = SidebarPalette.current(composer).mutedContent
                composer.p(false)
            } else {
                composer.d0(1617612655)
                iconTintTarget = SidebarPalette.current(composer).content
                composer.p(false)
            }
            val iconTint = v.d1_2.a(iconTintTarget, null, "legacySidebarItemIconTint", composer, 384, 10)
            // The glass brush is built from LocalGlassStyle only for a selected row in a closed
            // drawer; otherwise null goes to LegacyItemContent.
            val glassBrush: e2.v_2?
            if (selected && !drawerOpen) {
                composer.d0(-1393476272)
                glassBrush = GlassBrushes.glassBrush(composer.j(AppLocals.LocalGlassStyle) as GlassStyle)
                composer.p(false)
            } else {
                composer.d0(-1393423572)
                composer.p(false)
                glassBrush = null
            }
            // The scale target is 1.1 only when the row is focused while the drawer is open; the
            // spec is w.d_2.n with 180 and the motion token easing.
            val targetScale = if (focused.value && drawerOpen) 1.1f else 1.0f
            val motion = MotionDefaults.tokens
            val scale = w.e_2.b(targetScale, w.d_2.n(180, 0, motion.transitionSpec.easing, 2), "legacySidebarItemScale", null, composer, 3120, 20)
            // Height comes from the sidebar itemHeight token; the scale block, the focus
            // properties and the focus-change block are then applied in that order.
            val sized = androidx.compose.foundation.layout.b_2.h(modifier, app.design.tokens.LayoutTokenDefaults.tokens.sidebar.itemHeight)
            // ScaleLayerBlock is rebuilt when composer.f(scale) returns true, so the block holds
            // the current scale object.
            val scaleChanged = composer.f(scale)
            var scaleSlot = composer.R()
            if (scaleChanged || scaleSlot === empty) {
                scaleSlot = ScaleLayerBlock(scale, 3)
                composer.o0(scaleSlot)
            }
            val scaled = e2.g0_2.q(sized, scaleSlot as Function1<Any?, Unit>)
            // FocusPropertyBlock depends on drawerOpen, so it is rebuilt when drawerOpen's field
            // holds 16384.
            val openChanged = if ((dirty and 0xe000) == 16384) 1 else 0
            var propertiesSlot = composer.R()
            if (openChanged != 0 || propertiesSlot === empty) {
                propertiesSlot = FocusPropertyBlock(drawerOpen, 3)
                composer.o0(propertiesSlot)
            }
            val withProperties = c2.d_2.b(scaled, propertiesSlot as Function1<Any?, Unit>)
            var focusChangeSlot = composer.R()
            // FocusStateBlock captures only the remembered focused state, so it is created while
            // the slot is empty and reused afterwards.
            if (focusChangeSlot === empty) {
                focusChangeSlot = FocusStateBlock(10, focused)
                composer.o0(focusChangeSlot)
            }
            val withFocus = c2.d_2.i(withProperties, focusChangeSlot as Function1<Any?, Unit>)
            // Both color arguments are the background state's color, so the two container colors
            // get the same value.
            val colors = y5.n_2.b((background.value as e2.z_2).a, (background.value as e2.z_2).a, composer, 0, 58)
            val borderDefault = y5.c_2.d
            val borderWidth = BorderTokens.Default.thin
            // The border stroke uses e2.z_2.k at the thin border width, combined with the item
            // shape.
            val borderStroke = y.n_2.a(e2.z_2.k, borderWidth)
            val border = y5.n_2.a(borderDefault, y5.c_2(borderStroke, itemShape, 2), composer, 4)
            // (dirty shr 18) and 0xe moves onClick's field from bits 19 to 21 into the first
            // position read by i1_2.c; the content lambda captures label, selection, icon inputs,
            // glass brush, drawer flag and the tint and content color states.
            i1_2.c(
                onClick, withFocus, null, y5.n_2.e(itemShape, 6), colors, y5.n_2.d(1.0f, 1), border, null, null,
                r1.x_2.d(-103405748, LegacyItemContent(label, selected, iconRes, icon, glassBrush, drawerOpen, iconTint, content), composer),
                composer, ((dirty shr 18) and 0xe) or 0x30000000, 388
            )
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = LegacyItemRestart(label, iconRes, icon, selected, drawerOpen, modifier, onClick, changed)
        }
    }

    /**
     * Wraps the screen in a drawer whose state is read as Open or Closed. On a sidebar route, one
     * d7.a_2.a callback is enabled while the drawer is Closed and another while it is Open. Keyed
     * effects react to route changes, track drawer focus and restore focus to the selected item.
     * ModalDrawerContent builds the drawer and ContentRowComposable the body, both passed to
     * i1_2.g with drawerState.
     */
    @JvmStatic
    fun LegacySidebar(
        sidebarFocused: k1_2<Boolean>,
        navController: m5.n0_2,
        startDestination: String,
        currentRoute: String?,
        sidebarRoutes: Set<String>,
        items: List<SidebarItem>,
        selectedKey: String,
        compact: Boolean,
        footerTitle: String,
        footerSubtitle: String,
        footerImage: String,
        footerVisible: Boolean,
        onFooterClick: () -> Unit,
        onNavigate: (String) -> Unit,
        onBackPressed: () -> Unit,
        parentComposer: h1.o_2,
        changed: Int
    ) {
        val composer = parentComposer as h1.l0_2
        composer.f0(-860894792)
        // dirty holds ten three-bit fields from sidebarFocused to footerTitle; dirty1 holds the
        // rest, where onNavigate's field is filled with 0x6000 instead of a check, so a new
        // onNavigate alone does not change dirty1.
        val dirtyHead = changed or (if (composer.f(sidebarFocused)) 4 else 2) or (if (composer.h(navController)) 32 else 16) or
            (if (composer.f(startDestination)) 256 else 128)
        val dirty = dirtyHead or (if (composer.f(currentRoute)) 2048 else 1024) or (if (composer.f(sidebarRoutes)) 16384 else 8192) or
            (if (composer.f(items)) 131072 else 65536) or (if (composer.f(selectedKey)) 1048576 else 524288) or
            (if (composer.g(compact)) 8388608 else 4194304) or (if (composer.f(footerTitle)) 536870912 else 268435456)
        val dirty1 = 0x6000 or (if (composer.f(footerSubtitle)) 4 else 2) or (if (composer.f(footerImage)) 32 else 16) or
            (if (composer.g(footerVisible)) 256 else 128) or (if (composer.h(onFooterClick)) 2048 else 1024) or
            (if (composer.h(onBackPressed)) 131072 else 65536)
        // The body runs unless both words carry only lower values: 306783378 is the sum for the
        // ten fields of dirty, and 74898 the sum for the six masked fields of dirty1, onNavigate's
        // fixed 8192 included.
        if (composer.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12493) != 74898)) {
            val closed = y5.h0_2.Closed
            val noInputs = arrayOf<Any?>()
            var initSlot = composer.R()
            val empty = h1.n_2.a
            // The initializer ProviderFactory(7) is created once and handed, with no inputs, to
            // u1.l.d, whose result is the drawer state used everywhere below.
            if (initSlot === empty) {
                initSlot = ProviderFactory(7)
                composer.o0(initSlot)
            }
            val drawerInit = initSlot as Function0<Any?>
            val drawerState = u1.l.d(noInputs, y5.g0_2.b, drawerInit, composer, 0) as y5.g0_2
            // itemRequesters maps item keys to focus requesters and is shared by the focus effects
            // and the drawer content.
            val itemRequesters = FocusRequesters.rememberItemRequesters(items, composer)
            val keyboardController = composer.j(l1_2.q) as m2_2
            val isRouteInSidebar = sidebarRoutes.contains(currentRoute)
            // dirty shr 15 moves items from bits 16 to 18 down to 1 to 3 and selectedKey from 19
            // to 21 down to 4 to 6; masking with 0x7e keeps exactly those two fields for
            // SidebarFocusEffect.
            val dirtyShifted = dirty shr 15
            val focusedBits = dirty and 0xe
            // The route-change lambda is rebuilt when sidebarFocused's field holds 4 or
            // drawerState changed, and it is keyed on currentRoute.
            val syncChanged = (focusedBits == 4) or composer.h(drawerState)
            var syncSlot = composer.R()
            if (syncChanged || syncSlot === empty) {
                // On a route change, the sidebar loses focus and the drawer closes (the first commit's SuspendTask2 kind 17).
                syncSlot = app.ui.SuspendTask2(17, sidebarFocused, drawerState)
                composer.o0(syncSlot)
            }
            h1.f0_2.d(composer, currentRoute, syncSlot as Function2<Any?, Any?, Any?>)
            val dimensions = app.design.tokens.LayoutTokenDefaults.tokens.sidebar
            // compact selects the rail width, otherwise legacyCollapsedWidth; the values passed as
            // itemSpacing and contentPadding come from legacyExpandedWidth and itemWidth.
            val width = if (compact) SidebarTokens.Default.railWidth else dimensions.legacyCollapsedWidth
            val itemSpacing = dimensions.legacyExpandedWidth
            val contentPadding = dimensions.itemWidth
            val focusManager = composer.j(l1_2.i) as c2.m_2
            // isRtl compares the layout direction local with Rtl and is passed to both the drawer
            // content and the body.
            val isRtl = composer.j(l1_2.n) == u3.n_2.Rtl
            val requesterSlot = composer.R()
            val focusRequester = (if (requesterSlot === empty) h4.d_2.f(composer) else requesterSlot) as c2.a0_2
            // drawerFocused and pendingRestore start false and lastFocusedIndex starts 0; the same
            // objects persist across recompositions and are shared with the effects and content
            // lambdas below.
            var drawerFocusedSlot = composer.R()
            if (drawerFocusedSlot === empty) {
                drawerFocusedSlot = h1.i_2.s(false)
                composer.o0(drawerFocusedSlot)
            }
            val drawerFocused = drawerFocusedSlot as k1_2<Boolean>
            var pendingRestoreSlot = composer.R()
            if (pendingRestoreSlot === empty) {
                pendingRestoreSlot = h1.i_2.s(false)
                composer.o0(pendingRestoreSlot)
            }
            val pendingRestore = pendingRestoreSlot as k1_2<Boolean>
            var lastFocusedSlot = composer.R()
            if (lastFocusedSlot === empty) {
                lastFocusedSlot = h1.i_2.s(0)
                composer.o0(lastFocusedSlot)
            }
            val lastFocusedIndex = lastFocusedSlot as k1_2<Int>
            // backClosesDrawer is true only on a sidebar route while the drawer reads Closed; its
            // callback is created again when drawerState changes.
            val backClosesDrawer: Boolean
            if (sidebarRoutes.contains(currentRoute) && drawerState.a() == closed) {
                backClosesDrawer = true
            } else {
                backClosesDrawer = false
            }
            val drawerChanged = composer.h(drawerState)
            var closeSlot = composer.R()
            if (drawerChanged || closeSlot === empty) {
                // Marks the restore pending, then opens the drawer.
                closeSlot = app.ui.LambdaDispatcher3(drawerState, pendingRestore, 28)
                composer.o0(closeSlot)
            }
            d7.a_2.a(backClosesDrawer, closeSlot as Function0<Unit>, composer, 0, 0)
            // For one drawer value the two flags cannot both be true, since one needs Closed and
            // the other Open. The Open one calls ToggleAction kind 22 with sidebarFocused and
            // onBackPressed, rebuilt when sidebarFocused's field holds 4 or onBackPressed's field
            // in dirty1 holds 131072.
            val backWhileOpen = sidebarRoutes.contains(currentRoute) && drawerState.a() == y5.h0_2.Open
            val backChanged = (if (focusedBits == 4) 1 else 0) or (if ((dirty1 and 0x70000) == 131072) 1 else 0)
            var backSlot = composer.R()
            if (backChanged != 0 || backSlot === empty) {
                backSlot = ToggleAction(sidebarFocused as androidx.compose.runtime.MutableState<Any?>, onBackPressed, 22)
                composer.o0(backSlot)
            }
            d7.a_2.a(backWhileOpen, backSlot as Function0<Unit>, composer, 0, 0)
            val drawerValue = drawerState.a()
            val drawerFocusedValue = drawerFocused.value
            val drawerValueChanged = composer.h(drawerState)
            var drawerValueSlot = composer.R()
            if (drawerValueChanged || drawerValueSlot === empty) {
                drawerValueSlot = DrawerValueEffect(drawerState, drawerFocused, focusRequester, null)
                composer.o0(drawerValueSlot)
            }
            // DrawerValueEffect is keyed on the drawer value and drawerFocused and also receives
            // the focus requester.
            h1.f0_2.f(drawerValue, drawerFocusedValue, drawerValueSlot as Function2<Any?, Any?, Any?>, composer)
            // The restore effect is keyed on the drawer value, selectedKey, isRouteInSidebar and
            // pendingRestore; its lambda is rebuilt when the route flag, drawerState,
            // selectedKey's field (1048576), items' field (131072) or itemRequesters changed.
            val restoreKeys = arrayOf<Any?>(drawerState.a(), selectedKey, isRouteInSidebar, pendingRestore.value)
            val restoreChanged = composer.g(isRouteInSidebar) or composer.h(drawerState) or
                ((dirty and 0x380000) == 1048576) or ((dirty and 0x70000) == 131072) or composer.f(itemRequesters)
            var restoreSlot = composer.R()
            if (restoreChanged || restoreSlot === empty) {
                restoreSlot = LegacyFocusEffect(isRouteInSidebar, drawerState, selectedKey, items, itemRequesters, pendingRestore, null)
                composer.o0(restoreSlot)
            }
            h1.f0_2.g(restoreKeys, restoreSlot as Function2<Any?, Any?, Any?>, composer)
            // Focus restoration is active only on a sidebar route with the drawer Open.
            SidebarFocusEffect(items, selectedKey, itemRequesters, isRouteInSidebar && drawerState.a() == y5.h0_2.Open, composer, dirtyShifted and 0x7e)
            // The drawer content captures the layout values, focus states, footer inputs, items
            // and navigation inputs; the body captures the route, focus, direction and restore
            // inputs plus navController and startDestination.
            val drawerContent = r1.x_2.d(
                1110208262,
                ModalDrawerContent(
                    isRouteInSidebar, itemSpacing, width, isRtl, drawerState, lastFocusedIndex, drawerFocused, contentPadding,
                    footerVisible, footerTitle, dimensions, onFooterClick, footerSubtitle, footerImage, items, selectedKey,
                    itemRequesters, keyboardController, onNavigate, navController, currentRoute
                ),
                composer
            )
            val body = r1.x_2.d(
                579036757,
                ContentRowComposable(
                    isRouteInSidebar, compact, drawerState, sidebarRoutes, currentRoute, sidebarFocused, isRtl, focusManager,
                    pendingRestore, focusRequester, navController, startDestination
                ),
                composer
            )
            i1_2.g(drawerContent, null, drawerState, null, body, composer, 24582)
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = ToggleItemComposable(
                sidebarFocused, navController, startDestination, currentRoute, sidebarRoutes, items, selectedKey, compact,
                footerTitle, footerSubtitle, footerImage, footerVisible, onFooterClick, onNavigate, onBackPressed, changed
            )
        }
    }

    /**
     * Plain setter on an app.state.MutableState with no other effect.
     */
    @JvmStatic
    fun setLegacyFlag(state: app.state.MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Main sidebar: draws SidebarContent in a full-size box and, on a sidebar route, overlays the
     * expanded panel from ExpandedSidebar.Panel or the collapsed rail item. Opening and closing go
     * through remembered flags passed to key handlers, d7.a_2.a callbacks and keyed effects, while
     * a transition on panelExpanded yields a progress between 0 and 1 used by the panel layer, the
     * rail and the overlay's presence. One GlassState is shared by the content's glass source and
     * the panel and rail.
     */
    @JvmStatic
    fun Sidebar(
        sidebarFocused: k1_2<Boolean>,
        navController: m5.n0_2,
        startDestination: String,
        currentRoute: String?,
        sidebarRoutes: Set<String>,
        items: List<SidebarItem>,
        selectedKey: String,
        selectedItem: SidebarItem,
        hideCollapsed: Boolean,
        blurEnabled: Boolean,
        contentEnabled: Boolean,
        footerTitle: String,
        footerSubtitle: String,
        footerImage: String,
        footerVisible: Boolean,
        onFooterClick: () -> Unit,
        onNavigate: (String) -> Unit,
        onBackPressed: () -> Unit,
        parentComposer: h1.o_2,
        changed: Int
    ) {
        val composer = parentComposer as h1.l0_2
        composer.f0(1696111222)
        // dirty packs ten fields from sidebarFocused (bits 1 to 3) to blurEnabled (bits 28 to 30);
        // dirty1 packs the other eight, with onNavigate's field fixed at 0x180000 instead of being
        // compared.
        val dirty = changed or (if (composer.f(sidebarFocused)) 4 else 2) or (if (composer.h(navController)) 32 else 16) or
            (if (composer.f(startDestination)) 256 else 128) or (if (composer.f(currentRoute)) 2048 else 1024) or
            (if (composer.f(sidebarRoutes)) 16384 else 8192) or (if (composer.f(items)) 131072 else 65536) or
            (if (composer.f(selectedKey)) 1048576 else 524288) or (if (composer.f(selectedItem)) 8388608 else 4194304) or
            (if (composer.g(hideCollapsed)) 67108864 else 33554432) or (if (composer.g(blurEnabled)) 536870912 else 268435456)
        val dirty1 = 0x180000 or (if (composer.g(contentEnabled)) 4 else 2) or (if (composer.f(footerTitle)) 32 else 16) or
            (if (composer.f(footerSubtitle)) 256 else 128) or (if (composer.f(footerImage)) 2048 else 1024) or
            (if (composer.g(footerVisible)) 16384 else 8192) or (if (composer.h(onFooterClick)) 131072 else 65536) or
            (if (composer.h(onBackPressed)) 8388608 else 4194304)
        // 306783378 and 4793490 are the sums of the lower values for the masked fields of each
        // word, so the body runs unless both words hold only lower values and bit 0 is clear.
        if (composer.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x492493) != 4793490)) {
            val isRouteInSidebar = sidebarRoutes.contains(currentRoute)
            val dimensions = app.design.tokens.LayoutTokenDefaults.tokens.sidebar
            val panelWidth = dimensions.expandedWidth
            val focusManager = composer.j(l1_2.i) as c2.m_2
            val isRtl = composer.j(l1_2.n) == u3.n_2.Rtl
            val requesterSlot = composer.R()
            val empty = h1.n_2.a
            val focusRequester = (if (requesterSlot === empty) h4.d_2.f(composer) else requesterSlot) as c2.a0_2
            val dirtyShifted = dirty shr 15
            val itemsBits = dirtyShifted and 0xe
            // itemsBits keeps items' field after dirty shr 15 for the panel; itemRequesters is
            // shared by the focus effects, the list key handler and the panel.
            val itemRequesters = FocusRequesters.rememberItemRequesters(items, composer)
            val keyboardController = composer.j(l1_2.q) as m2_2
            // The six remembered states below start false, except focusedIndex at -1, which
            // matches no item index; the same objects persist across recompositions and are passed
            // to the effects, key handlers and callbacks created later in this function.
            var expandedSlot = composer.R()
            if (expandedSlot === empty) {
                expandedSlot = h1.i_2.s(false)
                composer.o0(expandedSlot)
            }
            val panelExpanded = expandedSlot as k1_2<Boolean>
            var closingSlot = composer.R()
            if (closingSlot === empty) {
                closingSlot = h1.i_2.s(false)
                composer.o0(closingSlot)
            }
            val panelClosing = closingSlot as k1_2<Boolean>
            var focusPendingSlot = composer.R()
            if (focusPendingSlot === empty) {
                focusPendingSlot = h1.i_2.s(false)
                composer.o0(focusPendingSlot)
            }
            val focusPending = focusPendingSlot as k1_2<Boolean>
            var restorePendingSlot = composer.R()
            if (restorePendingSlot === empty) {
                restorePendingSlot = h1.i_2.s(false)
                composer.o0(restorePendingSlot)
            }
            val restorePending = restorePendingSlot as k1_2<Boolean>
            var focusedIndexSlot = composer.R()
            if (focusedIndexSlot === empty) {
                focusedIndexSlot = h1.i_2.s(-1)
                composer.o0(focusedIndexSlot)
            }
            val focusedIndex = focusedIndexSlot as k1_2<Int>
            var labelHiddenSlot = composer.R()
            if (labelHiddenSlot === empty) {
                labelHiddenSlot = h1.i_2.s(false)
                composer.o0(labelHiddenSlot)
            }
            val labelHidden = labelHiddenSlot as k1_2<Boolean>
            val generationSlot = composer.R()
            // focusGeneration starts at 0; its h() value is one of the label effect's keys, and
            // the state itself goes to CardDepthSyncLambda and the preview key handler.
            val focusGeneration = (if (generationSlot === empty) y5.d_2.c(0, composer) else generationSlot) as h1.r1_2
            // panelBusy is true while the panel is expanded, closing, or waiting on focus, and is
            // passed to the panel.
            val panelBusy = isPanelExpanded(panelExpanded) || isPanelClosing(panelClosing) || focusPending.value
            val hasFooter: Boolean
            // A footer counts only when footerVisible is true and footerTitle is non-empty, so an
            // empty title removes it even when visible.
            if (footerVisible && footerTitle.length > 0) {
                hasFooter = true
            } else {
                hasFooter = false
            }
            // The footer takes the focus index right after the last item.
            val footerIndex: Int
            if (hasFooter) {
                footerIndex = items.size
            } else {
                footerIndex = 0
            }
            // SidebarResetEffect is keyed on isRouteInSidebar and PanelResetEffect on
            // currentRoute; both get panelExpanded and panelClosing, and both lambdas are rebuilt
            // when the route flag changes.
            val resetChanged = composer.g(isRouteInSidebar)
            var resetSlot = composer.R()
            if (resetChanged || resetSlot === empty) {
                resetSlot = SidebarResetEffect(isRouteInSidebar, panelExpanded, panelClosing, focusPending, restorePending, labelHidden)
                composer.o0(resetSlot)
            }
            h1.f0_2.d(composer, isRouteInSidebar, resetSlot as Function2<Any?, Any?, Any?>)
            val routeResetChanged = composer.g(isRouteInSidebar)
            var routeResetSlot = composer.R()
            if (routeResetChanged || routeResetSlot === empty) {
                routeResetSlot = PanelResetEffect(isRouteInSidebar, panelExpanded, panelClosing, null, 1)
                composer.o0(routeResetSlot)
            }
            h1.f0_2.d(composer, currentRoute, routeResetSlot as Function2<Any?, Any?, Any?>)
            // delayKey is the constant false, so DelayedFlagEffect's keys vary only through
            // isRouteInSidebar, and in labelKeys it adds nothing that changes.
            val delayKey = false
            val delayChanged = composer.g(isRouteInSidebar)
            var delaySlot = composer.R()
            if (delayChanged || delaySlot === empty) {
                delaySlot = DelayedFlagEffect(isRouteInSidebar, labelHidden, 3)
                composer.o0(delaySlot)
            }
            h1.f0_2.f(delayKey, isRouteInSidebar, delaySlot as Function2<Any?, Any?, Any?>, composer)
            // CardDepthSyncLambda is keyed on selectedKey and receives the route flag,
            // panelExpanded, labelHidden and focusGeneration.
            val scrollChanged = composer.g(isRouteInSidebar)
            var scrollSlot = composer.R()
            if (scrollChanged || scrollSlot === empty) {
                scrollSlot = CardDepthSyncLambda(isRouteInSidebar, panelExpanded, labelHidden, focusGeneration)
                composer.o0(scrollSlot)
            }
            h1.f0_2.d(composer, selectedKey, scrollSlot as Function2<Any?, Any?, Any?>)
            // backOpens needs a sidebar route, a collapsed panel and no close in progress;
            // backWhileExpanded needs the same route with the panel expanded and not closing. The
            // two cannot both be true, and while panelClosing is set neither is. For example, on a
            // sidebar route with the panel collapsed the enabled callback is
            // SelectSyncProviderAction kind 3; once expanded, it is ToggleAction kind 21.
            val backOpens = sidebarRoutes.contains(currentRoute) && !panelExpanded.value && !isPanelClosing(panelClosing)
            var openBackSlot = composer.R()
            if (openBackSlot === empty) {
                openBackSlot = SelectSyncProviderAction(panelExpanded, panelClosing, restorePending, 3)
                composer.o0(openBackSlot)
            }
            d7.a_2.a(backOpens, openBackSlot as Function0<Unit>, composer, 48, 0)
            val backWhileExpanded = sidebarRoutes.contains(currentRoute) && panelExpanded.value && !isPanelClosing(panelClosing)
            val focusedBits = dirty and 0xe
            // The expanded-state callback is rebuilt when onBackPressed's field in dirty1 holds
            // 8388608 or sidebarFocused's field holds 4.
            val backChanged = (if ((dirty1 and 0x1c00000) == 8388608) 1 else 0) or (if (focusedBits == 4) 1 else 0)
            var backSlot = composer.R()
            if (backChanged != 0 || backSlot === empty) {
                backSlot = ToggleAction(sidebarFocused as androidx.compose.runtime.MutableState<Any?>, onBackPressed, 21)
                composer.o0(backSlot)
            }
            d7.a_2.a(backWhileExpanded, backSlot as Function0<Unit>, composer, 0, 0)
            // SidebarStateEffect kind 0 is keyed on closing, expanded and the route flag and gets
            // panelClosing and panelExpanded; kind 1 is keyed on labelKeys and gets labelHidden
            // and panelExpanded.
            val closingValue = isPanelClosing(panelClosing)
            val expandedValue = panelExpanded.value
            val stateChanged = composer.g(isRouteInSidebar)
            var stateSlot = composer.R()
            if (stateChanged || stateSlot === empty) {
                stateSlot = SidebarStateEffect(isRouteInSidebar, panelClosing, panelExpanded, null, 0)
                composer.o0(stateSlot)
            }
            h1.f0_2.e(closingValue, expandedValue, isRouteInSidebar, stateSlot as Function2<Any?, Any?, Any?>, composer)
            val labelKeys = arrayOf<Any?>(labelHidden.value, delayKey, isRouteInSidebar, panelExpanded.value, focusGeneration.h())
            val labelChanged = composer.g(isRouteInSidebar)
            var labelSlot = composer.R()
            if (labelChanged || labelSlot === empty) {
                labelSlot = SidebarStateEffect(isRouteInSidebar, labelHidden, panelExpanded, null, 1)
                composer.o0(labelSlot)
            }
            h1.f0_2.g(labelKeys, labelSlot as Function2<Any?, Any?, Any?>, composer)
            val panelVisible: Int
            // On a sidebar route the area counts as visible when expanded, or when collapsed with
            // hideCollapsed false; with hideCollapsed true and the panel collapsed it is 0. The
            // value selects the alpha easing and, together with panelAnimating, whether the
            // overlay area is composed.
            if (isRouteInSidebar && (panelExpanded.value || !hideCollapsed)) {
                panelVisible = 1
            } else {
                panelVisible = 0
            }
            // One GlassState is created and kept: the content box uses it as glassSource when
            // useGlass is set, and the same instance goes to the panel and, with blurEnabled, to
            // the rail.
            var glassSlot = composer.R()
            if (glassSlot === empty) {
                glassSlot = GlassState()
                composer.o0(glassSlot)
            }
            val glassState = glassSlot as GlassState
            val alphaEasing = if (panelVisible != 0) w.w_2.a else w.w_2.c
            val metrics = SidebarTokens.Default
            // surfaceAlpha targets 1 when expanded and 0 otherwise, through w.d_2.n with 280 when
            // expanded and 200 otherwise; it is combined with progress in the panel's
            // LayerAlphaBlock.
            val surfaceAlpha = w.e_2.b(
                if (panelExpanded.value) 1.0f else 0.0f,
                w.d_2.n(if (panelExpanded.value) 280 else 200, 0, alphaEasing, 2),
                "sidebarSurfaceAlpha", null, composer, 3072, 20
            )
            val useGlass: Int
            // Glass is sourced only on a sidebar route with blurEnabled.
            if (isRouteInSidebar && blurEnabled) {
                useGlass = 1
            } else {
                useGlass = 0
            }
            val transitionTarget = panelExpanded.value
            // The transition follows panelExpanded. While transition.g() is false, the current
            // state is cached in a slot and re-read only when the transition object changes;
            // otherwise it is read directly on each composition.
            val transition = w.d_2.o(transitionTarget, "sidebarTransition", composer, 48, 0)
            val transitionState = transition.a
            val transitionSpec = TransitionSpecs(29)
            val floatConverter = w.d_2.k
            var currentSlot: Any?
            if (!transition.g()) {
                composer.d0(1666573488)
                val transitionChanged = composer.f(transition)
                currentSlot = composer.R()
                if (transitionChanged || currentSlot === empty) {
                    // Read the current state without recording the read in the active snapshot.
                    val snapshot = v1.v_2.c()
                    val readObserver = if (snapshot != null) snapshot.e() else null
                    val previous = v1.v_2.d(snapshot)
                    try {
                        currentSlot = transitionState.d()
                    } finally {
                        v1.v_2.f(snapshot, previous, readObserver)
                    }
                    composer.o0(currentSlot)
                }
                composer.p(false)
            } else {
                composer.d0(1666827533)
                composer.p(false)
                currentSlot = transitionState.d()
            }
            val currentExpanded = currentSlot as Boolean
            composer.d0(1735820001)
            // The current and target Booleans map to 1.0 and 0.0; for a collapse from fully open,
            // initialValue is 1.0 and targetValue 0.0, and w.d_2.h produces progress between them
            // with the spec TransitionSpecs(29) derives from the segment state.
            val initialValue = if (currentExpanded) 1.0f else 0.0f
            composer.p(false)
            val targetChanged = composer.f(transition)
            var targetSlot = composer.R()
            if (targetChanged || targetSlot === empty) {
                // The target and segment readers are TransitionStateReader kinds 0 and 1, rebuilt
                // when the transition object changes.
                targetSlot = h1.i_2.i(TransitionStateReader(transition, 0))
                composer.o0(targetSlot)
            }
            val targetExpanded = (targetSlot as e3_2<*>).value as Boolean
            composer.d0(1735820001)
            val targetValue = if (targetExpanded) 1.0f else 0.0f
            composer.p(false)
            val segmentChanged = composer.f(transition)
            var segmentSlot = composer.R()
            if (segmentChanged || segmentSlot === empty) {
                segmentSlot = h1.i_2.i(TransitionStateReader(transition, 1))
                composer.o0(segmentSlot)
            }
            val progress = w.d_2.h(
                transition, initialValue, targetValue,
                transitionSpec.invoke((segmentSlot as e3_2<*>).value, composer, 0) as w.x_2,
                floatConverter, composer, 196608
            )
            // Three states built from progress through StateReader kinds 15, 16 and 17 are created
            // once: panelSettled goes to the content key handler, panelAnimating helps decide
            // whether the overlay is composed, and showRail gates the rail.
            var settledSlot = composer.R()
            if (settledSlot === empty) {
                settledSlot = h1.i_2.i(StateReader(progress, 15))
                composer.o0(settledSlot)
            }
            val panelSettled = settledSlot as e3_2<Boolean>
            var animatingSlot = composer.R()
            if (animatingSlot === empty) {
                animatingSlot = h1.i_2.i(StateReader(progress, 16))
                composer.o0(animatingSlot)
            }
            val panelAnimating = animatingSlot as e3_2<*>
            var railSlot = composer.R()
            if (railSlot === empty) {
                railSlot = h1.i_2.i(StateReader(progress, 17))
                composer.o0(railSlot)
            }
            val showRail = railSlot as e3_2<*>
            val railWidth = metrics.railWidth
            // FocusSyncEffect is keyed on expanded, closing, focus-pending and the route flag, and
            // gets the same focus requester that is provided to the content.
            val focusKeys = arrayOf<Any?>(panelExpanded.value, panelClosing.value, focusPending.value, isRouteInSidebar)
            val focusChanged = composer.g(isRouteInSidebar)
            var focusSlot = composer.R()
            if (focusChanged || focusSlot === empty) {
                focusSlot = FocusSyncEffect(isRouteInSidebar, focusPending, panelExpanded, panelClosing, focusRequester, null)
                composer.o0(focusSlot)
            }
            h1.f0_2.g(focusKeys, focusSlot as Function2<Any?, Any?, Any?>, composer)
            // ItemFocusEffect is keyed on expanded, restorePending, the route flag and
            // selectedKey; its lambda is rebuilt when the route flag, selectedKey's field
            // (1048576), items' field (131072) or itemRequesters changed.
            val itemFocusKeys = arrayOf<Any?>(panelExpanded.value, restorePending.value, isRouteInSidebar, selectedKey)
            val keyOrRouteChanged = composer.g(isRouteInSidebar) or ((dirty and 0x380000) == 1048576)
            val itemsChanged = dirty and 0x70000
            val itemFocusChanged = keyOrRouteChanged or (itemsChanged == 131072) or composer.f(itemRequesters)
            var itemFocusSlot = composer.R()
            if (itemFocusChanged || itemFocusSlot === empty) {
                itemFocusSlot = ItemFocusEffect(isRouteInSidebar, selectedKey, items, itemRequesters, restorePending, panelExpanded, null)
                composer.o0(itemFocusSlot)
            }
            h1.f0_2.g(itemFocusKeys, itemFocusSlot as Function2<Any?, Any?, Any?>, composer)
            val restoreActive = isRouteInSidebar && panelExpanded.value
            val keyBits = dirtyShifted and 0x70
            // keyBits keeps selectedKey's shifted field for the panel. SidebarFocusEffect is
            // active only on a sidebar route with the panel expanded, and dirtyShifted and 0x7e
            // passes the items and selectedKey fields.
            SidebarFocusEffect(items, selectedKey, itemRequesters, restoreActive, composer, dirtyShifted and 0x7e)
            val companion = x1.n_2.b
            // The root box fills its parent and carries KeyEventBlocks kind 8 with sidebarFocused,
            // rebuilt when sidebarFocused's field holds 4; the content and the overlay are its
            // children, both aligned to topStart.
            val rootModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0f)
            val sidebarFocusedChanged = if (focusedBits == 4) 1 else 0
            var rootKeySlot = composer.R()
            if (sidebarFocusedChanged != 0 || rootKeySlot === empty) {
                rootKeySlot = KeyEventBlocks(8, sidebarFocused)
                composer.o0(rootKeySlot)
            }
            val rootWithKeys = p2.d_2.e(rootModifier, rootKeySlot as Function1<Any?, Unit>)
            val topStart = x1.b_2.a
            val rootPolicy = e0.q_2.d(topStart, false)
            val rootKeyHash = composer.T.hashCode()
            val rootLocals = composer.l()
            val rootMaterialized = x1.a_2.c(composer, rootWithKeys)
            val nodeFactory = x2.i_2.b
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, rootPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, rootLocals, setLocals)
            val setKeyHash = x2.i_2.g
            h1.i_2.E(composer, rootKeyHash, setKeyHash)
            val applyKeyHash = x2.i_2.h
            h1.i_2.y(composer, applyKeyHash)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, rootMaterialized, setModifier)
            // The content box fills the root and applies glassSource first, then SidebarKeyHandler
            // through p2.d_2.e and SidebarPreviewKeyHandler through p2.d_2.d.
            val contentModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0f)
            val glassSource: x1.q_2
            if (useGlass != 0) {
                glassSource = GlassModifiers.glassSource(glassState)
            } else {
                glassSource = companion
            }
            val contentWithGlass = contentModifier.d(glassSource)
            val routeChanged = composer.g(isRouteInSidebar)
            val routeBits = dirty and 0x1c00
            // SidebarKeyHandler is rebuilt when sidebarRoutes' field holds 16384, the route flag
            // changes, currentRoute's field holds 2048, or sidebarFocused's field holds 4.
            val contentKeysChanged = ((dirty and 0xe000) == 16384) or routeChanged or (routeBits == 2048) or (focusedBits == 4)
            var contentKeySlot = composer.R()
            if (contentKeysChanged || contentKeySlot === empty) {
                contentKeySlot = SidebarKeyHandler(
                    isRouteInSidebar, sidebarRoutes, currentRoute, sidebarFocused, panelExpanded, panelClosing, restorePending, panelSettled
                )
                composer.o0(contentKeySlot)
            }
            val contentWithKeys = p2.d_2.e(contentWithGlass, contentKeySlot as Function1<Any?, Unit>)
            // The preview handler is rebuilt on changes of the route flag, isRtl or focusManager;
            // the states it receives are the same remembered objects across compositions.
            val previewChanged = composer.g(isRouteInSidebar) or composer.g(isRtl) or composer.h(focusManager)
            var previewSlot = composer.R()
            if (previewChanged || previewSlot === empty) {
                previewSlot = SidebarPreviewKeyHandler(
                    isRouteInSidebar, isRtl, focusManager, panelExpanded, labelHidden, focusGeneration, panelClosing, restorePending
                )
                composer.o0(previewSlot)
            }
            val contentWithPreview = p2.d_2.d(contentWithKeys, previewSlot as Function1<Any?, Unit>)
            val contentPolicy = e0.q_2.d(topStart, false)
            val contentKeyHash = composer.T.hashCode()
            val contentLocals = composer.l()
            val contentMaterialized = x1.a_2.c(composer, contentWithPreview)
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            h1.i_2.E(composer, contentPolicy, setMeasurePolicy)
            h1.i_2.E(composer, contentLocals, setLocals)
            v1.w_2.w(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, contentMaterialized, setModifier)
            val providedExpanded = panelExpanded.value
            // The expanded flag and focus requester are provided only around SidebarContent, which
            // gets navController, startDestination and contentEnabled.
            val providers = arrayOf<e2_2>(
                LocalSidebarExpanded.a(providedExpanded),
                LocalSidebarFocusRequester.a(focusRequester)
            )
            h1.i_2.b(providers, r1.x_2.d(1710548418, SidebarContent(navController, startDestination, contentEnabled), composer), composer, 56)
            composer.p(true)
            // The overlay is composed on a sidebar route while panelVisible is set or
            // panelAnimating is true, so a collapse with hideCollapsed true keeps it composed
            // while panelAnimating stays true.
            if (isRouteInSidebar && (panelVisible != 0 || panelAnimating.value as Boolean)) {
                composer.d0(987752015)
                val panelShape = l0.g_2.b(dimensions.panelRadius)
                // showPanel is 1 while expanded or animating, so the panel is still drawn during a
                // collapse.
                val showPanel = if (!(panelExpanded.value) && !(panelAnimating.value as Boolean)) 0 else 1
                val boxScope = e0.v_2.a
                // The panel is aligned topStart with expandedWidth; the padding is outerInset at
                // the top, outerInset minus verticalPadding at the start, endInset at the end and
                // innerInset at the bottom.
                val panelSized = androidx.compose.foundation.layout.b_2.q(boxScope.a(companion, topStart), panelWidth)
                val topPadding = metrics.outerInset
                val startPadding = topPadding - metrics.verticalPadding
                val bottomPadding = metrics.innerInset
                val panelPadded = e0.b_2.x(panelSized, startPadding, topPadding, metrics.endInset, bottomPadding)
                // LayerAlphaBlock combines progress and surfaceAlpha and is rebuilt when either
                // state object changes.
                val layerChanged = composer.f(progress) or composer.f(surfaceAlpha)
                var layerSlot = composer.R()
                if (layerChanged || layerSlot === empty) {
                    layerSlot = LayerAlphaBlock(progress, surfaceAlpha, 2)
                    composer.o0(layerSlot)
                }
                val panelLayered = f3.r_2.a(e2.g0_2.q(panelPadded, layerSlot as Function1<Any?, Unit>), false, io.ktor.client.a_2(19))
                // SidebarListKeyHandler gets the footer index, focus manager, items, footer flag,
                // direction, panel flags, focusedIndex and itemRequesters; it is rebuilt when
                // items' field holds 131072 or any of footerIndex, focusManager, hasFooter,
                // itemRequesters or isRtl changed.
                val listKeysChanged = (itemsChanged == 131072) or (composer.d(footerIndex) or composer.h(focusManager)) or
                    composer.g(hasFooter) or composer.f(itemRequesters) or composer.g(isRtl)
                var listKeySlot = composer.R()
                if (listKeysChanged || listKeySlot === empty) {
                    listKeySlot = SidebarListKeyHandler(
                        footerIndex, focusManager, items, hasFooter, isRtl, panelExpanded, focusedIndex, itemRequesters, focusPending, panelClosing
                    )
                    composer.o0(listKeySlot)
                }
                val panelModifier = p2.d_2.e(panelLayered, listKeySlot as Function1<Any?, Unit>)
                val panelPolicy = e0.q_2.d(topStart, false)
                val panelKeyHash = composer.T.hashCode()
                val panelLocals = composer.l()
                val panelMaterialized = x1.a_2.c(composer, panelModifier)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                h1.i_2.E(composer, panelPolicy, setMeasurePolicy)
                h1.i_2.E(composer, panelLocals, setLocals)
                v1.w_2.w(panelKeyHash, composer, setKeyHash, composer, applyKeyHash)
                h1.i_2.E(composer, panelMaterialized, setModifier)
                if (showPanel != 0) {
                    composer.d0(-241309528)
                    // progressNow, expandedNow and closingNow are plain values read at this point
                    // and passed to the panel.
                    val progressNow = progressValue(progress)
                    val expandedNow = panelExpanded.value
                    val closingNow = panelClosing.value
                    var indexSetterSlot = composer.R()
                    if (indexSetterSlot === empty) {
                        // IntStateSetter kind 22 captures only focusedIndex, so it is created once
                        // and reused as onFocusedIndex.
                        indexSetterSlot = IntStateSetter(22, focusedIndex)
                        composer.o0(indexSetterSlot)
                    }
                    val onFocusedIndex = indexSetterSlot as Function1<Any?, Unit>
                    // The item callback is rebuilt when keyboardController, navController or
                    // currentRoute's field changes; currentRoute.orEmpty() turns a null route into
                    // an empty string before capture.
                    val navigateChanged = composer.f(keyboardController) or composer.h(navController) or (routeBits == 2048)
                    var navigateSlot = composer.R()
                    if (navigateChanged || navigateSlot === empty) {
                        navigateSlot = app.player.SimklCollector(
                            keyboardController, onNavigate, navController, currentRoute.orEmpty(), restorePending, panelExpanded, panelClosing, focusPending
                        )
                        composer.o0(navigateSlot)
                    }
                    val onItemSelected = navigateSlot as Function1<Any?, Unit>
                    // dirty1 shl 9 lines the footer fields up with the panel's second flag word:
                    // footerTitle moves from 0x70 to 0xe000, footerSubtitle to 0x70000,
                    // footerImage to 0x380000, footerVisible to 0x1c00000 and onFooterClick to
                    // 0xe000000. In the first word, (dirty shr 3) and 0xe000000 moves blurEnabled
                    // from 0x70000000 to 0xe000000.
                    val footerFlags = dirty1 shl 9
                    ExpandedSidebar.Panel(
                        items, selectedKey, panelBusy, progressNow, expandedNow, closingNow, blurEnabled, glassState, panelShape,
                        itemRequesters, onFocusedIndex, onItemSelected, footerTitle, footerSubtitle, footerImage, footerVisible,
                        onFooterClick, composer,
                        itemsBits or 0x30006c00 or keyBits or ((dirty shr 3) and 0xe000000),
                        (footerFlags and 0xe000) or 0x180 or (footerFlags and 0x70000) or (footerFlags and 0x380000) or
                            (footerFlags and 0x1c00000) or (footerFlags and 0xe000000)
                    )
                    composer.p(false)
                } else {
                    composer.d0(-239375035)
                    composer.p(false)
                }
                composer.p(true)
                // The rail needs hideCollapsed false, showRail true and a selectedKey other than
                // "search", and shows the selected item's label and icon.
                if (!hideCollapsed && showRail.value as Boolean && selectedKey != "search") {
                    composer.d0(993281299)
                    val railLabel = selectedItem.label
                    val railIconRes = selectedItem.iconRes
                    val railIcon = selectedItem.icon
                    val railLabelHidden = labelHidden.value
                    // railGlass is null without blurEnabled, and CollapsedSidebarItem needs both
                    // blur and a non-null state before it applies glass.
                    val railGlass = if (blurEnabled) glassState else null
                    val railAligned = boxScope.a(companion, topStart)
                    // GraphicsLayerLambda kind 8 gets railWidth and is rebuilt when
                    // composer.c(railWidth) returns true; GraphicsLayerLambda2 kind 18 gets
                    // progress and is rebuilt when progress changes.
                    val offsetChanged = composer.c(railWidth)
                    var offsetSlot = composer.R()
                    if (offsetChanged || offsetSlot === empty) {
                        offsetSlot = GraphicsLayerLambda(railWidth, 8)
                        composer.o0(offsetSlot)
                    }
                    val railOffset = e0.b_2.q(railAligned, offsetSlot as Function1<Any?, Unit>)
                    val railLayerChanged = composer.f(progress)
                    var railLayerSlot = composer.R()
                    if (railLayerChanged || railLayerSlot === empty) {
                        railLayerSlot = GraphicsLayerLambda2(progress, 18)
                        composer.o0(railLayerSlot)
                    }
                    val railModifier = e2.g0_2.q(railOffset, railLayerSlot as Function1<Any?, Unit>)
                    var railClickSlot = composer.R()
                    if (railClickSlot === empty) {
                        // The rail's click is SelectSyncProviderAction kind 4 with the same three
                        // states as kind 3 used for the collapsed back callback.
                        railClickSlot = SelectSyncProviderAction(panelExpanded, panelClosing, restorePending, 4)
                        composer.o0(railClickSlot)
                    }
                    // (dirtyShifted and 0xe000) moves blurEnabled's field into the item's fifth
                    // position; 0xc00000 fills onClick's field so the item takes onClick without
                    // comparing it, and the zero fields are left for the item to check itself.
                    CollapsedSidebarItem(
                        railLabel, railIconRes, railIcon, railLabelHidden, blurEnabled, railGlass, railModifier,
                        railClickSlot as () -> Unit, composer, (dirtyShifted and 0xe000) or 0xc00000
                    )
                    composer.p(false)
                } else {
                    composer.d0(994714150)
                    composer.p(false)
                }
                composer.p(false)
            } else {
                composer.d0(994724070)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            // SidebarRestart stores every argument together with the original changed.
            scope.d = SidebarRestart(
                sidebarFocused, navController, startDestination, currentRoute, sidebarRoutes, items, selectedKey, selectedItem,
                hideCollapsed, blurEnabled, contentEnabled, footerTitle, footerSubtitle, footerImage, footerVisible, onFooterClick,
                onNavigate, onBackPressed, changed
            )
        }
    }

    /**
     * setSidebarFlag, setPanelExpanded, setPanelClosing and setFocusFlag only write the given
     * value to the state.
     */
    @JvmStatic
    fun setSidebarFlag(state: k1_2<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * isPanelExpanded and isPanelClosing read the state's value; Sidebar calls them for panelBusy
     * and, for closing, the back flags and the state effect key.
     */
    fun isPanelExpanded(state: k1_2<Boolean>): Boolean {
        return state.value
    }

    @JvmStatic
    fun setPanelExpanded(state: k1_2<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Casts the state's value to Number before converting, so a non-number value throws
     * ClassCastException.
     */
    @JvmStatic
    fun progressValue(state: h1.e3_2<*>): Float {
        return (state.value as Number).toFloat()
    }

    fun isPanelClosing(state: k1_2<Boolean>): Boolean {
        return state.value
    }

    @JvmStatic
    fun setPanelClosing(state: k1_2<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Keys FocusRestoreEffect on items, active and selectedKey; the lambda also holds
     * itemRequesters and is rebuilt when any of the four fields holds its higher value. Both
     * sidebars call it with active set while their menu is open on a sidebar route.
     */
    @JvmStatic
    fun SidebarFocusEffect(
        items: List<SidebarItem>,
        selectedKey: String,
        itemRequesters: Map<String, c2.a0_2>,
        active: Boolean,
        parentComposer: h1.o_2,
        changed: Int
    ) {
        val composer = parentComposer as h1.l0_2
        composer.f0(1097780175)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(items)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.f(selectedKey)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.f(itemRequesters)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composer.g(active)) 2048 else 1024
        }
        // 1170 is 2+16+128+1024, the lower values of the four fields.
        if (composer.U(dirty and 1, (dirty and 0x493) != 1170)) {
            // The checks match 4, 32, 256 and 2048, the higher values for items, selectedKey,
            // itemRequesters and active.
            val inputsChanged = (if ((dirty and 0xe) == 4) 1 else 0) or
                ((if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x1c00) == 2048) 1 else 0)) or
                (if ((dirty and 0x380) == 256) 1 else 0)
            var effectSlot = composer.R()
            if (inputsChanged != 0 || effectSlot === h1.n_2.a) {
                effectSlot = FocusRestoreEffect(active, selectedKey, items, itemRequesters, null)
                composer.o0(effectSlot)
            }
            h1.f0_2.e(items, active, selectedKey, effectSlot as Function2<Any?, Any?, Any?>, composer)
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = ContentListComposable(items, selectedKey, itemRequesters, active, changed)
        }
    }

    @JvmStatic
    fun setFocusFlag(state: k1_2<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Returns the LocalSidebarExpanded object itself, the same one Sidebar provides.
     */
    fun localSidebarExpanded() = LocalSidebarExpanded

    /**
     * Navigates from currentRoute to targetRoute with NavOptionBlocks kind 4. Reselecting the
     * current route does not navigate; for "home" it resets the home view model instead.
     */
    @JvmStatic
    fun navigateTo(navController: m5.n0_2, currentRoute: String, targetRoute: String) {
        if (currentRoute == targetRoute) {
            if (targetRoute == "home") {
                // Reselecting home resets its view model and bumps its refresh counter.
                val entry: m5.m_2 = try {
                    // If navController.g("home") throws IllegalArgumentException, the function
                    // returns without resetting anything.
                    navController.g("home")
                } catch (e: IllegalArgumentException) {
                    return
                }
                val viewModelStore = entry.viewModelStore
                val factory = entry.v
                val extras = entry.defaultViewModelCreationExtras
                // The provider is built from the entry's own store, factory and extras, and the
                // key follows the default key format of androidx lifecycle's ViewModelProvider, so
                // the lookup targets the HomeViewModel held in the home entry's store.
                val provider = h5.e_2(viewModelStore, factory, extras)
                val kotlinClass = HomeViewModel::class
                // HomeViewModel is a named class, so qualifiedName is present; the throw applies
                // to local or anonymous classes.
                val qualifiedName = kotlinClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val viewModel = provider.i("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", kotlinClass) as HomeViewModel
                // Order is state reset, a fresh HomeRestoreState, then refreshCounter raised by
                // one, for example from 3 to 4, so the counter changes even when the reset leaves
                // other state equal.
                viewModel.resetState()
                viewModel.restoreState.value = HomeRestoreState()
                val counter = viewModel.refreshCounter
                counter.value = counter.value + 1
                return
            }
            // Reselecting any current route other than home returns here without navigating.
            return
        }
        try {
            // Only IllegalArgumentException is caught; it is logged as a warning with the target
            // route, and no navigation happens.
            navController.n(targetRoute, NavOptionBlocks(navController, 4))
        } catch (e: IllegalArgumentException) {
            Log.w("LumoraNavigation", "Route not found in nav graph: $targetRoute", e)
        }
    }
}
