/*
 * Builds one of thirty blocks of settings-screen content, chosen by the integer variant, and emits
 * it through the composer passed as the second argument. Variants 0 to 27 cast the third argument
 * to Int, test its low bits with impl.U and either emit their content or only call impl.X().
 * Variant 28 and the else branch skip that test and always emit a tinted icon. The content is text
 * labels, headers, attribution rows or a column-and-row preview. The first argument is never read,
 * and every branch returns Unit.
 */
package settings

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import com.manitux.nuviotv.R
import app.design.tokens.AppColors
import app.ui.settings.AttributionItem
import app.ui.settings.DrawableIcon
import app.ui.settings.RawIcon
import app.ui.settings.SettingsComponents
import app.ui.settings.SettingsComposableSingletons
import app.ui.settings.SettingsHeaders
import app.ui.settings.StatusIconDefaults
import app.ui.settings.UrlIcon

/**
 * Composable content blocks used across the settings screens; [variant] selects the block.
 * Arguments are the receiver scope, the composer and the changed flags.
 */
class SettingsComposableLambdas(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Runs the block for variant. A composerArg that is not an h1.o_2 throws ClassCastException in
     * every branch. A non-Int changedArg throws only in variants 0 to 27, because variant 28 and
     * else never cast it.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Read once and shared as the base modifier by most branches. Variant 13 reads x1.n_2.b
        // directly instead, which is the same value.
        val modifier = x1.n_2.b
        // Variants 0 to 27 repeat the same cast, mask and impl.U test word for word, so a change
        // to that guard has to be made in all twenty-eight of them.
        when (variant) {
            0 -> {
                // Progress indicator preview card: title, subtitle and a row of three sizes
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                // Keeps bits 0 and 4 of changed and is false only when exactly bit 4 is set. For
                // example, 0x10 masks to 16 and gives false, 0x11 masks to 17 and gives true, and
                // 0 masks to 0 and gives true.
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                // Bit 0 and parametersChanged go to impl.U. When it returns false, only impl.X()
                // runs and the card emits nothing new.
                if (impl.U(changed and 1, parametersChanged)) {
                    // Two wrapping calls on the base modifier, first with 1.0f and then with 20f.
                    // The row modifier further down reuses only the 1.0f call, so the 20f applies
                    // to the outer column alone.
                    val paddedModifier = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), 20f)
                    val spacing = LayoutTokenDefaults.tokens
                    // The column's policy takes the large spacing token and x1.b_2.m. The row's
                    // policy further down takes xxLarge with x1.b_2.k and passes 48 instead of 0
                    // as its last argument.
                    val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.large), x1.b_2.m, composer, 0)
                    // The key hash, local map and materialized modifier are all captured before
                    // impl.h0() is called. They are then written into the node by the E calls that
                    // follow.
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val columnModifier = x1.a_2.c(composer, paddedModifier)
                    val nodeFactory = x2.i_2.b
                    impl.h0()
                    // impl.S chooses between creating a node with nodeFactory through impl.k and
                    // calling impl.r0(). Both paths fall through to the same property writes.
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = x2.i_2.f
                    // Writes the policy, local map, key hash and modifier, calling impl.y between
                    // the key hash and the modifier. The row repeats this order, with one v1.w_2.v
                    // call standing in for its key hash and y steps.
                    h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = x2.i_2.e
                    h1.i_2.E(composer, localMap, setLocalMap)
                    val setKeyHash = x2.i_2.g
                    h1.i_2.E(composer, keyHash, setKeyHash)
                    val applyKeyHash = x2.i_2.h
                    h1.i_2.y(composer, applyKeyHash)
                    val setModifier = x2.i_2.d
                    h1.i_2.E(composer, columnModifier, setModifier)
                    // The title and subtitle use the same typography object read through impl.j.
                    // The title takes field h with textPrimary, and the subtitle takes l_2 with
                    // textSecondary.
                    val title = u6.g_2.L(R.string.debug_progress_indicator_title, composer)
                    val typographyLocal = y5.i2_2.a
                    val titleStyle = (impl.j(typographyLocal) as y5.h2_2).h
                    val colorsLocal = ThemeProvider.LocalPalette
                    // In this file, text calls that pass a color and a style end with 65530. Calls
                    // that pass neither end with 131070, and calls that also pass a modifier end
                    // with 65528. The trailing integer changes together with the arguments
                    // supplied.
                    y5.g2_2.b(title, null, (impl.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val subtitle = u6.g_2.L(R.string.debug_progress_indicator_subtitle, composer)
                    val subtitleStyle = (impl.j(typographyLocal) as y5.h2_2).l_2
                    y5.g2_2.b(subtitle, null, (impl.j(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // The row gets the 1.0f wrapper but none of the column's 20f padding, so the
                    // three samples sit inside the column's padding.
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.v1_2.a(e0.i_2.g(spacing.xxLarge), x1.b_2.k, composer, 48)
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocalMap = impl.l()
                    val rowMaterializedModifier = x1.a_2.c(composer, rowModifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
                    h1.i_2.E(composer, rowLocalMap, setLocalMap)
                    // Does in one call the key hash write and the impl.y step that the column
                    // performs as separate calls.
                    v1.w_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    h1.i_2.E(composer, rowMaterializedModifier, setModifier)
                    // Three samples with sizes 18f, the xxxLarge spacing token and 56f. Their
                    // trailing arguments are 48, 0 and 48, so only the middle one passes 0.
                    SettingsComponents.ProgressIndicatorSample(
                        u6.g_2.L(R.string.debug_progress_indicator_small, composer), 18f, composer, 48)
                    SettingsComponents.ProgressIndicatorSample(
                        u6.g_2.L(R.string.debug_progress_indicator_default, composer), spacing.xxxLarge, composer, 0)
                    SettingsComponents.ProgressIndicatorSample(
                        u6.g_2.L(R.string.debug_progress_indicator_large, composer), 56f, composer, 48)
                    // There are two p(true) calls to match the two impl.h0() calls above. The
                    // first closes the inner row and the second closes the outer column, so
                    // removing either one leaves a node open.
                    impl.p(true)
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                // Emits no container of its own, just two text lines into whatever layout the
                // caller provides.
                if (impl.U(changed and 1, parametersChanged)) {
                    val title = u6.g_2.L(R.string.diag_last_playback_title, composer)
                    val typographyLocal = y5.i2_2.a
                    val titleStyle = (impl.j(typographyLocal) as y5.h2_2).n
                    val colorsLocal = ThemeProvider.LocalPalette
                    // The heading uses the accent color with style n, unlike the other titles in
                    // this file, which use textPrimary.
                    y5.g2_2.b(title, null, (impl.j(colorsLocal) as AppColors).accent, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    // The no-data text is the result of a call that also gets the base modifier,
                    // the small spacing token and the string resource. That result is passed
                    // straight on as the text to draw.
                    val noData = kotlinx.coroutines.internal.a_2.i(modifier, LayoutTokenDefaults.tokens.small, composer,
                        R.string.diag_no_data, composer)
                    val noDataStyle = (impl.j(typographyLocal) as y5.h2_2).l_2
                    y5.g2_2.b(noData, null, (impl.j(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, noDataStyle, composer, 0, 0, 65530)
                } else {
                    impl.X()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Renders a shared singleton through ItemContent with 6 as the final argument,
                    // and builds no strings or styles here.
                    SettingsComponents.ItemContent(SettingsComposableSingletons.itemHeaderContent, composer, 6)
                } else {
                    impl.X()
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // The header gets 0 and 4, then its title and subtitle strings, and null as
                    // its last argument.
                    SettingsHeaders.TitleHeader(0, 4, composer,
                        u6.g_2.L(R.string.essential_playback_header_title, composer),
                        u6.g_2.L(R.string.essential_playback_header_subtitle, composer), null)
                } else {
                    impl.X()
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Variants 4, 7, 14 and 21 are identical plain cancel labels using default
                    // color and style. Changing one of them does not change the others.
                    y5.g2_2.b(u6.g_2.L(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // A plain label with default color and style, one of several short dialog
                    // button texts in this file.
                    y5.g2_2.b(u6.g_2.L(R.string.custom_theme_hex_clear, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    y5.g2_2.b(u6.g_2.L(R.string.custom_theme_hex_delete, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            7 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    y5.g2_2.b(u6.g_2.L(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            8 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // A plain label like the cancel branches, differing only in its string
                    // resource.
                    y5.g2_2.b(u6.g_2.L(R.string.custom_theme_use_color, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            9 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Unlike the plain labels, this one passes style h and textPrimary explicitly,
                    // which is why it ends with 65530 and not 131070.
                    val label = u6.g_2.L(R.string.layout_reset_default, composer)
                    val typographyLocal = y5.i2_2.a
                    val labelStyle = (impl.j(typographyLocal) as y5.h2_2).h
                    y5.g2_2.b(label, null, (impl.j(ThemeProvider.LocalPalette) as AppColors).textPrimary, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
                } else {
                    impl.X()
                }
                return Unit
            }
            10 -> {
                // Data provider attributions
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Each AttributionItem takes a title, a body, a link string and an optional
                    // icon. Icons come from a drawable resource, a raw resource or a URL, as in
                    // the items that follow.
                    val tmdb = AttributionItem(u6.g_2.L(R.string.licenses_attributions_tmdb_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_tmdb_body, composer),
                        "https://www.themoviedb.org", DrawableIcon(R.drawable.rating_tmdb))
                    val trakt = AttributionItem(u6.g_2.L(R.string.licenses_attributions_trakt_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_trakt_body, composer),
                        "https://trakt.tv", RawIcon(R.raw.trakt_tv_favicon))
                    val simkl = AttributionItem(u6.g_2.L(R.string.licenses_attributions_simkl_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_simkl_body, composer),
                        "https://simkl.com", RawIcon(R.raw.simkl_tv_glyph))
                    val premiumize = AttributionItem(
                        u6.g_2.L(R.string.licenses_attributions_premiumize_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_premiumize_body, composer),
                        "https://www.premiumize.me", UrlIcon("https://www.premiumize.me/icon_normal.svg"))
                    val torboxTitle = u6.g_2.L(R.string.licenses_attributions_torbox_title, composer)
                    val torboxBody = u6.g_2.L(R.string.licenses_attributions_torbox_body, composer)
                    // The remote logo is replaced by an embedded copy
                    val torboxLogo: String? =
                        if ("https://torbox.app/assets/logo-bb7a9579.svg".trim() ==
                            "https://torbox.app/assets/logo-bb7a9579.svg") {
                            "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHZpZXdCb3g9IjM2NyAzMDggNzY2IDg4NCI+PHBvbHlnb24gZmlsbD0iIzAwNDQ0RCIgcG9pbnRzPSI3NDkuOTksNzQ5Ljk5IDc0OS45OSwxMTkxLjk2IDM2Ny4yNSw5NzAuOTcgMzY3LjI1LDUyOS4wMSIvPjxwb2x5Z29uIGZpbGw9IiMzNEJBOTAiIHBvaW50cz0iMTEzMi43NSw1MjkuMDEgMTEzMi43NSw5NzAuOTcgNzQ5Ljk5LDExOTEuOTYgNzQ5Ljk5LDc0OS45OSA4NzIuODcsNjc5LjA1IDk1Ni43MSw2MzAuNjYiLz48cG9seWdvbiBmaWxsPSIjNTJBMTUzIiBwb2ludHM9IjExMzIuNzUsNTI5LjAxIDc0OS45OSw3NDkuOTkgMzY3LjI1LDUyOS4wMSA3NDkuOTksMzA4LjA0Ii8+PHBvbHlnb24gZmlsbD0iI0ZGRkZGRiIgcG9pbnRzPSIxMDQzLjA0LDczOS4zNiA5NTguNjYsMTA1Ny4wOCA5NTIuNCw4NTEuODQgODM5LjcxLDkxNS4zOSA4NzIuODcsNjc5LjA1IDk1Ni43MSw2MzAuNjYgOTMxLjgxLDc5OS4yMSIvPjwvc3ZnPg=="
                        } else {
                            "https://torbox.app/assets/logo-bb7a9579.svg".trim()
                        }
                    // Kept as a nullable mapping so that a null logo would give the item no icon,
                    // as the last item in this list does explicitly.
                    val torboxIcon = torboxLogo?.let { UrlIcon(it) }
                    val torbox = AttributionItem(torboxTitle, torboxBody, "https://torbox.app", torboxIcon)
                    val privavia = AttributionItem(u6.g_2.L(R.string.licenses_attributions_privavia_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_privavia_body, composer),
                        "https://privavia.com", RawIcon(R.raw.privavia_logo))
                    val introdb = AttributionItem(u6.g_2.L(R.string.licenses_attributions_introdb_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_introdb_body, composer),
                        "https://introdb.app/", DrawableIcon(R.drawable.introdb_favicon))
                    // This item passes null as its icon, so its row is built with no icon.
                    val imdb = AttributionItem(u6.g_2.L(R.string.licenses_attributions_imdb_title, composer),
                        u6.g_2.L(R.string.licenses_attributions_imdb_body, composer),
                        "https://developer.imdb.com/non-commercial-datasets/", null)
                    // The list order is the on-screen order of the rows. Each row is emitted with
                    // null, composer, 0 and 2, the same arguments used by every attribution row in
                    // this file.
                    for (item in listOf(tmdb, trakt, simkl, premiumize, torbox, privavia, introdb, imdb)) {
                        SettingsComponents.AttributionRow(item, null, composer, 0, 2)
                    }
                } else {
                    impl.X()
                }
                return Unit
            }
            11 -> {
                // Player library attributions
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Both items pass a null icon, so these rows carry text and a link string
                    // only.
                    for (item in listOf(
                        AttributionItem(u6.g_2.L(R.string.licenses_attributions_exoplayer_title, composer),
                            u6.g_2.L(R.string.licenses_attributions_exoplayer_body, composer),
                            "https://www.apache.org/licenses/LICENSE-2.0", null),
                        AttributionItem(u6.g_2.L(R.string.licenses_attributions_libmpv_title, composer),
                            u6.g_2.L(R.string.licenses_attributions_libmpv_body, composer),
                            "https://github.com/example-maintainer/libmpv-android", null),
                    )) {
                        SettingsComponents.AttributionRow(item, null, composer, 0, 2)
                    }
                } else {
                    impl.X()
                }
                return Unit
            }
            12 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // A single row built inline, with the same trailing arguments as the
                    // attribution lists above.
                    SettingsComponents.AttributionRow(
                        AttributionItem(u6.g_2.L(R.string.licenses_attributions_haze_title, composer),
                            u6.g_2.L(R.string.licenses_attributions_haze_body, composer),
                            "https://github.com/example-author/haze/blob/1.7.2/LICENSE", null),
                        null, composer, 0, 2)
                } else {
                    impl.X()
                }
                return Unit
            }
            13 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    val subtitle = u6.g_2.L(R.string.privavia_rating_order_subtitle, composer)
                    val typographyLocal = y5.i2_2.a
                    val subtitleStyle = (impl.j(typographyLocal) as y5.h2_2).l_2
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textSecondary
                    val spacing = LayoutTokenDefaults.tokens
                    val top = spacing.medium
                    val bottom = spacing.xSmall
                    // Starts from x1.n_2.b and sets only the top padding to medium and the bottom
                    // to xSmall, passing 0.0f for the other two values and 5 as the last argument.
                    // This branch passes a modifier, color and style, hence 65528.
                    y5.g2_2.b(subtitle, e0.b_2.y(x1.n_2.b, 0.0f, top, 0.0f, bottom, 5), color, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65528)
                } else {
                    impl.X()
                }
                return Unit
            }
            14 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    y5.g2_2.b(u6.g_2.L(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            15 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Shares the clear action string resource, distinct from the hex-clear string
                    // in variant 5.
                    y5.g2_2.b(u6.g_2.L(R.string.action_clear, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            16 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // An up triangle, with style l_2 and 6 in the first trailing argument position
                    // where text calls elsewhere in this file pass 0. Variant 17 is the same with
                    // a down triangle.
                    y5.g2_2.b("\u25b2", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (impl.j(y5.i2_2.a) as y5.h2_2).l_2, composer, 6, 0, 65534)
                } else {
                    impl.X()
                }
                return Unit
            }
            17 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // The down-pointing counterpart of variant 16, with the same style and
                    // trailing arguments.
                    y5.g2_2.b("\u25bc", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (impl.j(y5.i2_2.a) as y5.h2_2).l_2, composer, 6, 0, 65534)
                } else {
                    impl.X()
                }
                return Unit
            }
            18 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // The section header takes 0, the composer and the string, in that order.
                    // Variant 20 builds the same kind of header for the other section.
                    SettingsComponents.SectionHeader(0, composer,
                        u6.g_2.L(R.string.servers_section_connected, composer))
                } else {
                    impl.X()
                }
                return Unit
            }
            19 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    val emptyText = u6.g_2.L(R.string.servers_empty, composer)
                    val typographyLocal = y5.i2_2.a
                    val emptyStyle = (impl.j(typographyLocal) as y5.h2_2).k
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textSecondary
                    // The empty-state text uses style k and textSecondary. It is padded by the
                    // medium token in the first position, with 0.0f in the second and 2 as the
                    // last argument.
                    y5.g2_2.b(emptyText, e0.b_2.w(modifier, LayoutTokenDefaults.tokens.medium, 0.0f, 2), color, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 0, 0, 65528)
                } else {
                    impl.X()
                }
                return Unit
            }
            20 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // The same header form as variant 18, with a different section string.
                    SettingsComponents.SectionHeader(0, composer, u6.g_2.L(R.string.servers_section_add, composer))
                } else {
                    impl.X()
                }
                return Unit
            }
            21 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    y5.g2_2.b(u6.g_2.L(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            22 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // A plain default-styled label, used where no choice is selected.
                    y5.g2_2.b(u6.g_2.L(R.string.action_none, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            23 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // A plain default-styled label with the same argument shape as the cancel
                    // branches.
                    y5.g2_2.b(u6.g_2.L(R.string.action_save, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    impl.X()
                }
                return Unit
            }
            24 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    // Variants 24 and 25 differ only in their text, a minus sign (U+2212) or a
                    // plus sign. Both use style j, textPrimary and padding from the xLarge and
                    // medium tokens.
                    val style = (impl.j(y5.i2_2.a) as y5.h2_2).j
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textPrimary
                    val spacing = LayoutTokenDefaults.tokens
                    y5.g2_2.b("\u2212", e0.b_2.v(modifier, spacing.xLarge, spacing.medium), color, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65528)
                } else {
                    impl.X()
                }
                return Unit
            }
            25 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    val style = (impl.j(y5.i2_2.a) as y5.h2_2).j
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textPrimary
                    val spacing = LayoutTokenDefaults.tokens
                    // The plus counterpart of variant 24. Keep the two signs visually matched by
                    // changing both together.
                    y5.g2_2.b("+", e0.b_2.v(modifier, spacing.xLarge, spacing.medium), color, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65528)
                } else {
                    impl.X()
                }
                return Unit
            }
            26 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    val label = u6.g_2.L(R.string.action_cancel, composer)
                    val typographyLocal = y5.i2_2.a
                    val style = (impl.j(typographyLocal) as y5.h2_2).j
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textPrimary
                    // The padding comes from the large token and is wrapped with 1.0f. A t3.k_2(3)
                    // value is passed in the eighth position, and the last argument is 65016.
                    // Variant 27 is the same layout with the apply string.
                    y5.g2_2.b(label, androidx.compose.foundation.layout.b_2.f(
                        e0.b_2.u(modifier, LayoutTokenDefaults.tokens.large), 1.0f), color, 0L, null, null, 0L,
                        t3.k_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016)
                } else {
                    impl.X()
                }
                return Unit
            }
            27 -> {
                val composer = composerArg as h1.o_2
                val changed = changedArg as Int
                val parametersChanged = (changed and 0x11) != 16
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, parametersChanged)) {
                    val label = u6.g_2.L(R.string.action_apply, composer)
                    val typographyLocal = y5.i2_2.a
                    val style = (impl.j(typographyLocal) as y5.h2_2).j
                    val color = (impl.j(ThemeProvider.LocalPalette) as AppColors).textPrimary
                    // Mirrors variant 26 argument for argument, so a change to one button's layout
                    // usually belongs in both.
                    y5.g2_2.b(label, androidx.compose.foundation.layout.b_2.f(
                        e0.b_2.u(modifier, LayoutTokenDefaults.tokens.large), 1.0f), color, 0L, null, null, 0L,
                        t3.k_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016)
                } else {
                    impl.X()
                }
                return Unit
            }
            28 -> {
                // Runs with no impl.U check and never reads changedArg, so this icon is emitted on
                // every invocation.
                val composer = composerArg as h1.o_2
                val icon = a.b_2.m()
                val colorsLocal = ThemeProvider.LocalPalette
                // The tint combines textSecondary with 0.55f. The else branch computes the same
                // tint, so both icons look alike apart from their image.
                val tint = e2.z_2.b(((composer as h1.l0_2).j(colorsLocal) as AppColors).textSecondary, 0.55f)
                // Null is passed where other calls pass a text, and the size is
                // StatusIconDefaults.size applied to the base modifier. 432 is passed as the
                // trailing flag.
                y5.n0_2.b(icon, null, androidx.compose.foundation.layout.b_2.n(modifier, StatusIconDefaults.size),
                    tint, composer, 432, 0)
                return Unit
            }
            else -> {
                val composer = composerArg as h1.o_2
                // The else branch draws the same icon as variant 28 but takes its image from
                // io.sentry.config.a_2.n() in place of a.b_2.m().
                val icon = io.sentry.config.a_2.n()
                val colorsLocal = ThemeProvider.LocalPalette
                val tint = e2.z_2.b(((composer as h1.l0_2).j(colorsLocal) as AppColors).textSecondary, 0.55f)
                // The same sizing, tint and trailing 432 as variant 28, so a size change should be
                // made in both icon branches.
                y5.n0_2.b(icon, null, androidx.compose.foundation.layout.b_2.n(modifier, StatusIconDefaults.size),
                    tint, composer, 432, 0)
                return Unit
            }
        }
    }
}
