/*
 * Draws many different pieces of screen content through one three-argument function type, and the
 * integer `kind` fixed at construction decides which piece `invoke` draws. Each constructor stores
 * up to four captured values in `captured1` to `captured4`. On each call the chosen branch casts
 * those slots back to the types it expects, casts `p2` to the composer and `p3` to an Int of
 * flags. Most branches then check those flags, build or reuse their click and focus action
 * objects, and pass everything to shared content functions. The same slot holds different data for
 * different kinds, so the constructor used and the `kind` value must agree.
 */
package app.home

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.ui.CapturedContent
import app.ui.CatalogConfirmAction
import app.ui.CatalogOrderContent
import app.ui.FocusChangeAction
import app.ui.IconTextContent
import app.ui.ProfileAction
import app.ui.RowItemsContent
import app.ui.SelectAction
import app.ui.SponsorAction
import app.ui.StatePairAction
import app.serial.TabFocusAction
import android.content.Context
import android.graphics.Bitmap
import app.library.ui.FilterAction
import app.library.ui.FilterSection
import app.library.ui.LibraryUiState as FilterUiState
import app.library.ui.LibraryViewModel as FilterViewModel
import app.library.ui.QueryChangeAction
import app.library.ui.SemanticsAction
import coil3.compose.AsyncImagePainter
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.UserProfile
import ui2.CatalogDialogContents
import catalogs.CatalogsViewModel
import ui2.StateSetter as DismissAction
import app.mediaserver.ServerConnection as MediaServer
import app.party.PartyViews
import app.player.PartyButtons
import app.player.PlayerAction
import app.player.PlayerDismissAction
import app.player.PlayerPanelAction
import app.player.PlayerSidePanel
import app.player.PlayerTrackPanel
import app.player.PlayerUiState
import app.player.PlayerValueAction
import app.player.PlayerViewModel
import app.profile.ui.ProfileDialogs
import app.profile.ui.CacheController as ProfilesViewModel
import app.search.ActionFactory as ContextAction
import app.search.IndexAction
import app.search.PosterState
import app.search.PosterStates
import app.data.CatalogEntry as Sponsor
import app.data.AddonEntry as Supporter
import app.ui.settings.AppearanceUiState
import app.ui.settings.ActionLambda as CapturedAction
import app.ui.settings.LayoutSettingsViewModel as CardRowSettingsViewModel
import app.privavia.PrivaViaUiState
import app.ui.settings.OpenPickerAction
import app.ui.settings.LayoutSettingsViewModel as OptionRowSettingsViewModel
import app.ui.settings.TabRowScrollIndicator
import app.ui.settings.PlaybackLogSink as ServersViewModel
import app.ui.settings.SettingsButtonContents
import app.ui.settings.SettingsComponents
import app.ui.settings.SupporterViews
import app.ui.settings.TrackingAccount
import com.sysalin.tv.data.local.TrackingProvider
import app.party2.PartyMedia
import com.sysalin.tv.core.party.PartySession
import n9.ProfileViews
import app.design.tokens.SysalinColors
import app.design.tokens.SysalinTheme
import imageload.SelectCategoryAction
import app.ui5.cardDepth
import app.ui5.CategoryChips
import app.ui5.LoadingIndicator
import app.ui.settings.StateResetAction as CloseDialogAction
import app.account.ui.AccountScreen
import app.account.ui.AccountUiState
import app.account.ui.AccountViewModel
import app.addons.ui.CatalogOrderIcons
import app.addons.ui.CatalogOrderItem
import x8.GraphicsLayerAction
import app.di.ProfileDimens
import app.collections.CollectionDialogs
import app.collections.CollectionFormData as CollectionsViewModel
import app.collections.CollectionEditorViewModel as FolderEditorViewModel
import tabs.TabItem
import app.collections.TabsUiState
import java.util.Locale

/**
 * Every branch of `invoke` and every helper method returns `Unit`, so the `Any?` result carries no
 * data. Once built, an instance holds no mutable state: all five fields are final, and each call
 * works only from the captured slots and the three arguments.
 */
class UiLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch in `invoke`. The values 0 to 26 each have their own branch. Any other
     * value, including the 27 set by the tab-row constructor, falls through to the tab-row `else`
     * branch. The named constructors fix the value themselves: 9 for the poster card, 17 for
     * appearance, 23 for the labeled item, 24 for the profile card and 27 for tabs.
     */
    @JvmField
    val kind: Int

    /**
     * The four captured slots have no fixed meaning; each branch gives them its own. A wrong type
     * in a slot is only detected when `invoke` runs and its `as` cast throws, not when the object
     * is built. Non-null casts such as `as Context` also throw if the slot holds null.
     */
    @JvmField
    val captured1: Any?

    @JvmField
    val captured2: Any?

    @JvmField
    val captured4: Any?

    @JvmField
    val captured3: Any?

    constructor(kind: Int, state: h1.k1_2<*>?, first: Any?, second: Any?, fourth: Any?) {
        // The `state` parameter comes second in this signature but is stored in `captured3`, not
        // `captured2`. Callers must put the value their branch reads from `captured3` into
        // `state`.
        this.kind = kind
        captured1 = first
        captured2 = second
        captured4 = fourth
        // Renderers that read `captured3` as `h1.k1_2<*>` (for example kinds 2, 4 and 5) fit this
        // constructor, because `state` is typed that way.
        captured3 = state
    }

    /**
     * Draws the connected-account card for the PrivaVia tracking provider from a painter, the UI
     * state and two callbacks. The only decision made here is which text stands in for a missing
     * username.
     */
    private fun renderPrivaViaConnected(p1: Any?, p2: Any?, p3: Any?): Any {
        val painter = captured1 as AsyncImagePainter
        val state = captured2 as PrivaViaUiState
        // The first callback comes from `captured3` and the second from `captured4`. They reach
        // `TrackingAccount.content` in that order, so swapping the slots swaps the two actions.
        val onFirstAction = captured3 as Function0<Unit>
        val onSecondAction = captured4 as Function0<Unit>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        // The second argument to `U` is false only when bits 0 and 4 of `changed` are exactly 0
        // and 1. For example, `changed = 16` gives `16 and 0x11 = 16`, so the test is false.
        // `changed = 17` gives 17, so it is true. This same test guards most branches in this
        // class.
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val provider = TrackingProvider.PRIVAVIA
            val providerName = u6.g_2.L(R.string.privavia_name, composer)
            // A null `username` is replaced by the fallback string resource. A non-null but empty
            // username is used as it is.
            var accountName = state.username
            if (accountName == null) {
                // The fallback branch reads its string through `v1.w_2.l` with its own group key.
                // The other branch calls only `d0` and `p(false)`, so both paths make a matching
                // `d0`/`p(false)` pair.
                accountName = v1.w_2.l(impl, 1361308493, R.string.privavia_account_fallback, composer, false)
            } else {
                impl.d0(1361307935)
                impl.p(false)
            }
            // The loading flag is `isLoading || isDisconnecting`. With `isLoading = false` and
            // `isDisconnecting = true`, the card still receives `true`. The account name is the
            // single format argument of the connected-as string.
            TrackingAccount.content(
                provider, painter, providerName,
                u6.g_2.M(R.string.privavia_connected_as, arrayOf<Any?>(accountName), composer),
                u6.g_2.L(R.string.privavia_tracking_description, composer), state.status, state.message,
                state.isLoading || state.isDisconnecting,
                onFirstAction, onSecondAction, null, null, false, null, null, composer, 70, 31744,
            )
        } else {
            // When the flag test above fails, only `X` is called and none of the card's content
            // calls run on this pass.
            impl.X()
        }
        return Unit
    }

    /**
     * Draws the "refresh libraries" settings row for one media server. It shows a progress mark
     * for the server being refreshed and disables the row whenever any refresh is running.
     */
    private fun renderRefreshLibrariesItem(p1: Any?, p2: Any?, p3: Any?): Any {
        val server = captured1 as MediaServer
        val viewModel = captured2 as ServersViewModel
        val appContext = captured3 as Context
        // `refreshingId` holds the id of the server being refreshed, or null when none is. Its
        // value is cast to `String?` on each read.
        val refreshingId = captured4 as h1.e3_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val title = u6.g_2.L(R.string.servers_refresh_libraries, composer)
            // If `refreshingId` is "s1" and this server's id is "s1", the row's progress text is
            // the single ellipsis character. For any other server, or when nothing is refreshing,
            // it is null.
            val progress = if ((refreshingId.value as String?) == server.id) "\u2026" else null
            // The row is enabled only when the server itself is enabled and `refreshingId` is
            // null. While "s1" refreshes, the rows for "s1" and "s2" are both disabled, which
            // blocks starting a second refresh.
            val enabled = server.enabled && (refreshingId.value as String?) == null
            val icon = a.b_2.o()
            // `or` on Booleans evaluates every operand, unlike `||`. So `h(viewModel)`,
            // `f(server)` and `h(appContext)` are all called on every pass, even when an earlier
            // one already returned true.
            val dependenciesChanged = impl.h(viewModel) or impl.f(server) or impl.h(appContext)
            var refreshAction = impl.R()
            // A new action object is created when any of the three flags is true or when `R`
            // returned the very object `h1.n_2.a`. Otherwise the object `R` returned is reused as
            // the click action.
            if (dependenciesChanged || refreshAction === h1.n_2.a) {
                // The trailing 2 picks which behavior this `CapturedAction` runs for the view
                // model, server and context it captures.
                refreshAction = CapturedAction(viewModel, server, appContext, 2)
                impl.o0(refreshAction)
            }
            // The title goes first, the progress text in the third slot, the action in the fourth
            // and `enabled` in the seventh. The icon comes from `a.b_2.o()`, and the other
            // optional slots are left null or zero.
            SettingsComponents.SettingsItem(
                title, null, progress, refreshAction as Function0<Unit>, null, null, enabled, null, null, 0L,
                null, null, null, null, icon, null, null, 0.0f, 0L, null, composer, 48, 0, 1032112,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a supporter's detail sheet. A header row holds a 72-size avatar next to the "supporter
     * since" text. A second row holds a focusable link button and a close button.
     */
    private fun renderSupporterSince(p1: Any?, p2: Any?, p3: Any?): Any {
        val supporter = captured1 as Supporter
        val focusRequester = captured2 as c2.a0_2
        val appContext = captured3 as Context
        // `onDismiss` is passed straight to the close button with no wrapping action object.
        val onDismiss = captured4 as Function0<Unit>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val spacing = LayoutTokenDefaults.tokens
            // The header row uses the `xl` spacing token between children, together with the
            // vertical alignment `x1.b_2.k`.
            val headerPolicy = e0.v1_2.a(e0.i_2.g(spacing.xl), x1.b_2.k, composer, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val modifierRoot = x1.n_2.b
            val headerModifier = x1.a_2.c(composer, modifierRoot)
            val factory = x2.i_2.b
            // This opens the header row's node. Depending on `S`, either `k` gets the node factory
            // or `r0` is called. The five setter calls below run on both paths.
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            // The measure policy, the locals, the hash, the `y` step and then the modifier are set
            // in this order. The nested rows below reuse the same setter objects.
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, headerPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, locals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, hash, setHash)
            val setHashIfNeeded = x2.i_2.h
            h1.i_2.y(composer, setHashIfNeeded)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, headerModifier, setModifier)
            // The avatar gets the supporter's name and avatar URL and a modifier sized 72 from the
            // root modifier.
            SupporterViews.supporterAvatar(
                supporter.name, supporter.avatarUrl,
                androidx.compose.foundation.layout.b_2.n(modifierRoot, 72f), composer, 384,
            )
            // The date is formatted first. The string resource is used only when formatting
            // returns non-null. Each branch wraps its work in its own `d0` key with a closing
            // `p(false)`.
            val since = SupporterViews.formatSupporterSince(supporter.since)
            var sinceText: String?
            if (since == null) {
                impl.d0(-1815790832)
                impl.p(false)
                sinceText = null
            } else {
                impl.d0(-1815790831)
                sinceText = u6.g_2.M(R.string.supporters_since, arrayOf<Any?>(since), composer)
                impl.p(false)
            }
            // A null format result, which also leaves `sinceText` null, falls back to the "since
            // unknown" resource. So a supporter with no usable date still gets a line of text.
            if (sinceText == null) {
                sinceText = v1.w_2.l(impl, -1305496641, R.string.supporters_since_unknown, composer, false)
            } else {
                impl.d0(-1305501291)
                impl.p(false)
            }
            val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).k
            val textColor = SysalinTheme.colors(composer).textSecondary
            // The condition compares the constants 1.0f and 0.0, so `f0.a_2.a` is not reached
            // while the weight stays 1.0. A weight of zero or below placed here would reach it.
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // The text fills the remaining row width with weight
            // `1.0f.coerceAtMost(Float.MAX_VALUE)`, which is 1.0 unchanged. It uses the secondary
            // text color.
            y5.g2_2.b(
                sinceText, e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65528,
            )
            // This `p(true)` closes the header row opened by the first `h0`. Each `h0` in this
            // method is matched by one later `p(true)`.
            impl.p(true)
            // The actions row uses the `lg` spacing and alignment `x1.b_2.j`. Its hash and the `y`
            // step are passed together to `v1.w_2.v`, using the same two setters the header passed
            // separately to `E` and `y`.
            val actionsPolicy = e0.v1_2.a(e0.i_2.g(spacing.lg), x1.b_2.j, composer, 0)
            val actionsHash = impl.T.hashCode()
            val actionsLocals = impl.l()
            val actionsModifier = x1.a_2.c(composer, modifierRoot)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, actionsPolicy, setMeasurePolicy)
            h1.i_2.E(composer, actionsLocals, setLocals)
            v1.w_2.v(actionsHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, actionsModifier, setModifier)
            // The focus requester is attached to the link button only, not the close button.
            val linkModifier = c2.d_2.d(modifierRoot, focusRequester)
            val accent = SysalinTheme.colors(composer).accent
            val accentFocused = SysalinTheme.colors(composer).accentFocused
            val linkColors = y5.g_2.b(
                accent, SysalinTheme.colors(composer).onAccent, accentFocused,
                SysalinTheme.colors(composer).onAccentFocused, 0L, 0L, composer, 240,
            )
            val linkShape = y5.g_2.d(l0.g_2.a(), 30)
            // The link action depends only on `appContext`. `ContextAction` with code 2 is rebuilt
            // when `h(appContext)` is true or `R` returns `h1.n_2.a`; the supporter itself is not
            // part of the check.
            val contextChanged = impl.h(appContext)
            var linkAction = impl.R()
            if (contextChanged || linkAction === h1.n_2.a) {
                linkAction = ContextAction(appContext, 2)
                impl.o0(linkAction)
            }
            y5.i1_2.a(
                linkAction as Function0<Unit>, linkModifier, false, null, linkShape, linkColors, null, null,
                SettingsButtonContents.supporterLink, composer, 0, 384, 3900,
            )
            val cardBackground = SysalinTheme.colors(composer).cardBackground
            val focusedBackground = SysalinTheme.colors(composer).focusedBackground
            val dismissColors = y5.g_2.b(
                cardBackground, SysalinTheme.colors(composer).textPrimary, focusedBackground,
                SysalinTheme.colors(composer).focusedContent, 0L, 0L, composer, 240,
            )
            // The close button uses card colors rather than accent colors, and its trailing flag
            // value is 3902 where the link uses 3900.
            y5.i1_2.a(
                onDismiss, null, false, null, y5.g_2.d(l0.g_2.a(), 30), dismissColors, null, null,
                SettingsButtonContents.supporterClose, composer, 0, 384, 3902,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a sponsor's detail sheet, shaped like the supporter sheet: a logo next to a weighted
     * column of detail text, then a row with a focusable sponsor link and a close button.
     */
    private fun renderSupporterExpandPrompt(p1: Any?, p2: Any?, p3: Any?): Any {
        val sponsor = captured1 as Sponsor
        val focusRequester = captured2 as c2.a0_2
        val appContext = captured3 as Context
        val onDismiss = captured4 as Function0<Unit>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val spacing = LayoutTokenDefaults.tokens
            val headerPolicy = e0.v1_2.a(e0.i_2.g(spacing.xl), x1.b_2.k, composer, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val modifierRoot = x1.n_2.b
            val headerModifier = x1.a_2.c(composer, modifierRoot)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, headerPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, locals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, hash, setHash)
            val setHashIfNeeded = x2.i_2.h
            h1.i_2.y(composer, setHashIfNeeded)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, headerModifier, setModifier)
            // Only the sponsor's logo URL and a 72-size modifier are passed, with no name, unlike
            // the supporter avatar call.
            SupporterViews.sponsorAvatar(
                sponsor.logoUrl, androidx.compose.foundation.layout.b_2.n(modifierRoot, 72f), composer, 48,
            )
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // The same constant check as above precedes this, so the weight is 1.0 and the text
            // column takes the header row's remaining width.
            val weight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // The column uses the `md` spacing token and alignment `x1.b_2.m`, and its modifier is
            // built from the weight rather than from the root modifier.
            val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.md), x1.b_2.m, composer, 0)
            val columnHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnModifier = x1.a_2.c(composer, weight)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
            h1.i_2.E(composer, columnLocals, setLocals)
            v1.w_2.v(columnHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, columnModifier, setModifier)
            val detail = u6.g_2.L(R.string.sponsors_detail_copy, composer)
            val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).k
            y5.g2_2.b(
                detail, null, SysalinTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0,
                0, null, textStyle, composer, 0, 0, 65530,
            )
            // An empty `d0`/`p(false)` pair follows the detail text. The two `p(true)` calls after
            // it close first the column and then the header row, so three `h0` calls are matched
            // by three `p(true)` calls here.
            impl.d0(-1417335256)
            impl.p(false)
            impl.p(true)
            impl.p(true)
            val actionsPolicy = e0.v1_2.a(e0.i_2.g(spacing.lg), x1.b_2.j, composer, 0)
            val actionsHash = impl.T.hashCode()
            val actionsLocals = impl.l()
            val actionsModifier = x1.a_2.c(composer, modifierRoot)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, actionsPolicy, setMeasurePolicy)
            h1.i_2.E(composer, actionsLocals, setLocals)
            v1.w_2.v(actionsHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, actionsModifier, setModifier)
            val linkModifier = c2.d_2.d(modifierRoot, focusRequester)
            val accent = SysalinTheme.colors(composer).accent
            val accentFocused = SysalinTheme.colors(composer).accentFocused
            val linkColors = y5.g_2.b(
                accent, SysalinTheme.colors(composer).onAccent, accentFocused,
                SysalinTheme.colors(composer).onAccentFocused, 0L, 0L, composer, 240,
            )
            val linkShape = y5.g_2.d(l0.g_2.a(), 30)
            // The sponsor link is keyed on both the sponsor and the context, so a different
            // `Sponsor` object alone causes a new `SponsorAction` to be built.
            val dependenciesChanged = impl.f(sponsor) or impl.h(appContext)
            var linkAction = impl.R()
            if (dependenciesChanged || linkAction === h1.n_2.a) {
                linkAction = SponsorAction(sponsor, appContext)
                impl.o0(linkAction)
            }
            y5.i1_2.a(
                linkAction as Function0<Unit>, linkModifier, false, null, linkShape, linkColors, null, null,
                SettingsButtonContents.sponsorLink, composer, 0, 384, 3892,
            )
            val cardBackground = SysalinTheme.colors(composer).cardBackground
            val focusedBackground = SysalinTheme.colors(composer).focusedBackground
            val dismissColors = y5.g_2.b(
                cardBackground, SysalinTheme.colors(composer).textPrimary, focusedBackground,
                SysalinTheme.colors(composer).focusedContent, 0L, 0L, composer, 240,
            )
            y5.i1_2.a(
                onDismiss, null, false, null, y5.g_2.d(l0.g_2.a(), 30), dismissColors, null, null,
                SettingsButtonContents.sponsorClose, composer, 0, 384, 3902,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws the font and language rows of the appearance settings. Each row shows its current
     * value and opens its own picker when clicked.
     */
    private fun renderAppearanceSettings(p1: Any?, p2: Any?, p3: Any?): Any {
        // These slot positions match the four-argument appearance constructor: the language name
        // in `captured2`, the appearance state in `captured3`, the font picker state in
        // `captured1` and the language picker state in `captured4`.
        val languageName = captured2 as String?
        val appearanceState = captured3 as h1.k1_2<*>
        val fontPickerState = captured1 as h1.k1_2<*>
        val languagePickerState = captured4 as h1.k1_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val fontTitle = u6.g_2.L(R.string.appearance_font, composer)
            val fontSubtitle = u6.g_2.L(R.string.appearance_font_subtitle, composer)
            // The font's display name is read from the current appearance state on each pass, so
            // the row shows the font held in that state at that moment.
            val fontName = (appearanceState.value as AppearanceUiState).appFont.displayName
            var fontAction = impl.R()
            val empty = h1.n_2.a
            // Neither picker action has dependency flags. Each is built only when `R` returns
            // `h1.n_2.a`, so its picker state object is taken from the first pass that builds it.
            if (fontAction === empty) {
                // `OpenPickerAction` codes 12 and 13 select the font picker and the language
                // picker respectively; each holds its own picker state.
                fontAction = OpenPickerAction(12, fontPickerState)
                impl.o0(fontAction)
            }
            SettingsComponents.SettingsItem(
                fontTitle, fontSubtitle, fontName, fontAction as Function0<Unit>, null, null, false, null, null, 0L,
                null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 3072, 0, 1048560,
            )
            val languageTitle = u6.g_2.L(R.string.appearance_language, composer)
            val languageSubtitle = u6.g_2.L(R.string.appearance_language_subtitle, composer)
            var languageAction = impl.R()
            if (languageAction === empty) {
                languageAction = OpenPickerAction(13, languagePickerState)
                impl.o0(languageAction)
            }
            // The language value shown is `languageName` exactly as captured, including null, not
            // a value read from the appearance state.
            SettingsComponents.SettingsItem(
                languageTitle, languageSubtitle, languageName, languageAction as Function0<Unit>, null, null, false,
                null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 3072, 0, 1048560,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a horizontally scrolling card row inside a full-size box, followed by a scroll
     * indicator for the same list state.
     */
    private fun renderCardRowGroup(p1: Any?, p2: Any?, p3: Any?): Any {
        val selectionState = captured1 as h1.e3_2<*>
        val viewModel = captured2 as CardRowSettingsViewModel
        val focusRequester = captured4 as c2.a0_2
        val expandedState = captured3 as h1.k1_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            // The list state is created here with the arguments 0 and 0, so the indicator and the
            // row below share this one object.
            val listState = g0.i0_2.b(0, 0, composer, 0, 3)
            val modifierRoot = x1.n_2.b
            val boxModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
            val boxPolicy = e0.q_2.d(x1.b_2.a, false)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, boxModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, boxPolicy, x2.i_2.f)
            h1.i_2.E(composer, locals, x2.i_2.e)
            h1.i_2.E(composer, hash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            val rowModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
            // Only the fourth of the four padding values is non-zero, set to the `md` token. The
            // trailing 7 goes with the three zero values.
            val contentPadding = e0.b_2.e(0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.md, 7)
            // The items are spaced 10 apart.
            val arrangement = e0.i_2.g(10f)
            // `expandedState` is handed to the content below but is not one of the three keys. A
            // new `expandedState` object alone does not cause `RowItemsContent` to be rebuilt.
            val dependenciesChanged = impl.f(selectionState) or impl.h(viewModel) or impl.f(focusRequester)
            var rowContent = impl.R()
            if (dependenciesChanged || rowContent === h1.n_2.a) {
                // Code 19 selects this row's item layout inside `RowItemsContent`. The option-row
                // branch (kind 11) builds the same class with 14.
                val content = RowItemsContent(viewModel, selectionState, focusRequester, expandedState, 19)
                impl.o0(content)
                rowContent = content
            }
            u6.g_2.b(
                rowModifier, listState, contentPadding, arrangement, null, null, false, null,
                rowContent as Function1<Any?, Unit>, composer, 24582, 488,
            )
            // The indicator is drawn after the row inside the same box. The `p(true)` that follows
            // closes that box.
            TabRowScrollIndicator(listState)
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws one chip per avatar category with spacers between them. It shows localized names for
     * the known categories and marks the chip whose name equals the selected value.
     */
    private fun renderCategorySelector(p1: Any?, p2: Any?, p3: Any?): Any {
        val categories = captured1 as List<String>
        val focusRequesters = captured2 as Map<String, c2.a0_2>
        val initialFocusRequester = captured4 as c2.a0_2
        val selectedCategory = captured3 as h1.k1_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            // An empty list draws nothing. `categories.last()` is only called inside the loop, so
            // it is never reached on empty input.
            for (category in categories) {
                val locale = Locale.ROOT
                // Matching uses `Locale.ROOT` lowercase, so "TV", "Tv" and "tv" all get the tv
                // resource. Each known category reads its string through `v1.w_2.l` with a
                // separate group key.
                val label = when (category.lowercase(locale)) {
                    "gaming" -> v1.w_2.l(impl, 658941838, R.string.profile_avatar_category_gaming, composer, false)
                    "supporter" -> v1.w_2.l(impl, 658929777, R.string.profile_avatar_category_supporter, composer, false)
                    "tv" -> v1.w_2.l(impl, 658939530, R.string.profile_avatar_category_tv, composer, false)
                    "all" -> v1.w_2.l(impl, 658927339, R.string.profile_avatar_category_all, composer, false)
                    "anime" -> v1.w_2.l(impl, 658932269, R.string.profile_avatar_category_anime, composer, false)
                    "movie" -> v1.w_2.l(impl, 658937261, R.string.profile_avatar_category_movie, composer, false)
                    "animation" -> v1.w_2.l(impl, 658934769, R.string.profile_avatar_category_animation, composer, false)
                    else -> {
                        // Unknown categories get only an empty `d0`/`p(false)` group and build
                        // their label from the category text itself.
                        impl.d0(658944410)
                        impl.p(false)
                        // An empty category string skips the capitalization step and uses the
                        // empty string as its label.
                        if (category.length > 0) {
                            val builder = StringBuilder()
                            val firstChar = category[0].toString()
                            val upperFirst = firstChar.uppercase(locale)
                            // Capitalizes the first letter of an unknown category.
                            androidx.media3.extractor.mkv.b_2.f(1, upperFirst, category, "substring(...)", builder)
                        } else {
                            category
                        }
                    }
                }
                // Selection compares the selected value with the original category text, not the
                // lowercased one. A selected value of "tv" does not mark a category "TV" as
                // selected.
                val isSelected = (selectedCategory.value as String?) == category
                // `getValue` throws `NoSuchElementException` when the map has no requester for a
                // category, so every listed category must have an entry.
                val focusRequester = focusRequesters.getValue(category)
                // Only the selected chip receives `initialFocusRequester`; every other chip gets
                // null in that slot.
                val selectedRequester = if ((selectedCategory.value as String?) == category) initialFocusRequester else null
                // The select action is keyed only on the category string. `SelectCategoryAction`
                // with code 1 holds `selectedCategory` from the pass that built it.
                val categoryChanged = impl.f(category)
                var selectAction = impl.R()
                if (categoryChanged || selectAction === h1.n_2.a) {
                    selectAction = SelectCategoryAction(category, selectedCategory, 1)
                    impl.o0(selectAction)
                }
                CategoryChips.chip(
                    label, isSelected, focusRequester, selectedRequester, selectAction as Function0<Unit>, composer, 0,
                )
                // The test compares by value with the last element. With ["all", "tv", "all"], the
                // first "all" equals the last one and gets no spacer after it. The spacer width is
                // the `md` token.
                if (category != categories.last()) {
                    impl.d0(368822057)
                    val spacerWidth = LayoutTokenDefaults.tokens.md
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, spacerWidth))
                    impl.p(false)
                } else {
                    impl.d0(368914313)
                    impl.p(false)
                }
            }
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a clickable surface whose content is an icon with a title and a subtitle.
     */
    private fun renderIconActionSurface(p1: Any?, p2: Any?, p3: Any?): Any {
        val onClick = captured1 as Function0<Unit>
        // The icon comes from `captured3` and the title from `captured2`. The generic
        // five-argument constructor must receive them in that order.
        val icon = captured3 as k2.e_2
        val title = captured2 as String?
        val subtitle = captured4 as String?
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            // The surface colors start from the color `e2.z_2.k`, and the shape uses the `md`
            // radius from the theme radii defaults.
            val surfaceColors = y5.n_2.b(e2.z_2.k, 0L, composer, 6, 62)
            // The content is wrapped through `r1.x_2.d` with a fixed key and an `IconTextContent`
            // built with code 23.
            y5.i1_2.c(
                onClick, null, null, y5.n_2.e(l0.g_2.b(ThemeRadiiDefaults.defaultRadii.md), 6), surfaceColors,
                y5.n_2.d(1.0f, 5), null, null, null,
                r1.x_2.d(-1837184259, IconTextContent(icon, title, subtitle, 23), composer), composer,
                805306368, 454,
            )
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a full-width row with an icon tinted by focus, a spacer, and a weighted column holding
     * a title and a smaller subtitle.
     */
    private fun renderIconTitleCard(p1: Any?, p2: Any?, p3: Any?): Any {
        val icon = captured1 as k2.e_2
        val focusedState = captured3 as h1.k1_2<*>
        val title = captured2 as String?
        val subtitle = captured4 as String?
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierRoot = x1.n_2.b
            // The root modifier is made full width first, then given the values 14 and 10 through
            // `e0.b_2.v`.
            val rowModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f), 14f, 10f)
            val rowPolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.k, composer, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, rowModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, locals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, hash, setHash)
            val setHashIfNeeded = x2.i_2.h
            h1.i_2.y(composer, setHashIfNeeded)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, materialized, setModifier)
            val iconModifier = androidx.compose.foundation.layout.b_2.n(modifierRoot, 22f)
            val tint: Long
            // When `focusedState` holds true the icon uses the palette's `focusedContent`,
            // otherwise `textSecondary`. Each branch opens its own `d0` key before the shared
            // `p(false)`.
            if (focusedState.value as Boolean) {
                impl.d0(-115394042)
                tint = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).focusedContent
            } else {
                impl.d0(-115393044)
                tint = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textSecondary
            }
            impl.p(false)
            // The icon is drawn at size 22 with a null content description.
            y5.n0_2.b(icon, null, iconModifier, tint, composer, 432, 0)
            // An `lg`-wide spacer separates the icon from the text column.
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifierRoot, LayoutTokenDefaults.tokens.lg))
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            val weight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 0)
            val columnHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnModifier = x1.a_2.c(composer, weight)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
            h1.i_2.E(composer, columnLocals, setLocals)
            v1.w_2.v(columnHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, columnModifier, setModifier)
            val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).k
            val colorsLocal = ThemeProvider.LocalPalette
            // The title uses the primary palette color, the style from `y5.i2_2.a`'s `k` entry and
            // the `m3.s_2.n` value in the fifth slot.
            y5.g2_2.b(
                title, null, (impl.j(colorsLocal) as SysalinColors).textPrimary, 0L, m3.s_2.n, null, 0L, null, 0L, 0,
                false, 0, 0, null, textStyle, composer, 196608, 0, 65498,
            )
            // The subtitle passes no style object. Its size comes from `nd.c_2.H(11)` and its
            // color is the palette's secondary text color.
            val fontSize = nd.c_2.H(11)
            y5.g2_2.b(
                subtitle, null, (impl.j(colorsLocal) as SysalinColors).textSecondary, fontSize, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
            )
            // The first `p(true)` closes the text column and the second closes the row.
            impl.p(true)
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws one entry in the catalog ordering list. A weighted text column shows "name - Type",
     * the add-on name and an optional "disabled on home" note. A button row holds move up, move
     * down and a toggle.
     */
    private fun renderCatalogItemContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val item = captured1 as CatalogOrderItem
        val onMoveUp = captured2 as Function0<Unit>
        val onMoveDown = captured3 as Function0<Unit>
        val onToggle = captured4 as Function0<Unit>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierRoot = x1.n_2.b
            // The row fills the width and is padded with 20 through `e0.b_2.u`.
            val rowModifier = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f), 20f)
            val spaceBetween = e0.i_2.g
            val centerVertically = x1.b_2.k
            val rowPolicy = e0.v1_2.a(spaceBetween, centerVertically, composer, 54)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, rowModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, locals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, hash, setHash)
            val setHashIfNeeded = x2.i_2.h
            h1.i_2.y(composer, setHashIfNeeded)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, materialized, setModifier)
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // The column is weighted with 1.0 so the buttons keep their own width and the text
            // takes the rest.
            val weight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 0)
            val columnHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnModifier = x1.a_2.c(composer, weight)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
            h1.i_2.E(composer, columnLocals, setLocals)
            v1.w_2.v(columnHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, columnModifier, setModifier)
            val name = item.catalogName
            // `isDisabled` drives four things below: the title color, the extra note line and both
            // toggle content colors.
            val disabledOnHome = item.isDisabled
            var type = item.typeLabel
            // An empty type label skips title-casing and stays empty. For "movie", the first
            // character 'm' is lowercase and `titlecase()` gives "M".
            if (type.length > 0) {
                val builder = StringBuilder()
                val firstChar = type[0]
                // Title-cases the first letter of the catalog type.
                type = androidx.media3.extractor.mkv.b_2.f(
                    1,
                    if (firstChar.isLowerCase()) firstChar.titlecase() else firstChar.toString(), type,
                    "substring(...)", builder,
                )
            }
            // `v1.w_2.o` receives the catalog name, the separator " - " and the adjusted type
            // label.
            val title = v1.w_2.o(name, " - ", type)
            val typography = y5.i2_2.a
            // The title style is copied from typography entry `h` with `m3.s_2.p` in the fourth
            // slot; the mask value 16777211 goes with that copy.
            val titleStyle = i3.r0_2.a(
                (impl.j(typography) as y5.h2_2).h, 0L, 0L, m3.s_2.p, null, 0L, 0L, null, 0, 0, 0L, null, null,
                16777211,
            )
            val titleColor: Long
            // A disabled catalog's title uses `textSecondary`, an enabled one `textPrimary`, each
            // under its own `d0` key.
            if (disabledOnHome) {
                impl.d0(-1836198644)
                titleColor = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textSecondary
            } else {
                impl.d0(-1836197462)
                titleColor = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary
            }
            impl.p(false)
            y5.g2_2.b(
                title, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0,
                0, 65530,
            )
            val spacing = LayoutTokenDefaults.tokens
            val smallSpacing = spacing.sm
            val borderInset = spacing.xs
            // A spacer of the `sm` token separates the title from the add-on name.
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifierRoot, smallSpacing))
            val description = item.addonName
            val descriptionStyle = (impl.j(typography) as y5.h2_2).l_2
            y5.g2_2.b(
                description, null, SysalinTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, descriptionStyle, composer, 0, 0, 65530,
            )
            // Only disabled catalogs get the extra note. It is built by
            // `kotlinx.coroutines.internal.a_2.i` from the root modifier, the `sm` token and the
            // disabled-on-home resource, then drawn in the subtle text color.
            if (disabledOnHome) {
                impl.d0(-1087190530)
                val disabledText = kotlinx.coroutines.internal.a_2.i(
                    modifierRoot, spacing.sm, composer, R.string.catalog_order_disabled_on_home, composer,
                )
                val disabledStyle = (impl.j(typography) as y5.h2_2).l_2
                y5.g2_2.b(
                    disabledText, null, SysalinTheme.colors(composer).textSubtle, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, disabledStyle, composer, 0, 0, 65530,
                )
                impl.p(false)
            } else {
                impl.d0(-1086847453)
                impl.p(false)
            }
            // Closes the text column before the button row opens.
            impl.p(true)
            // The button row is spaced by the `md` token and uses the same vertical alignment as
            // the outer row.
            val buttonsPolicy = e0.v1_2.a(e0.i_2.g(spacing.md), centerVertically, composer, 48)
            val buttonsHash = impl.T.hashCode()
            val buttonsLocals = impl.l()
            val buttonsModifier = x1.a_2.c(composer, modifierRoot)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, buttonsPolicy, setMeasurePolicy)
            h1.i_2.E(composer, buttonsLocals, setLocals)
            v1.w_2.v(buttonsHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, buttonsModifier, setModifier)
            val canMoveUp = item.canMoveUp
            val moveUpColors = y5.g_2.b(
                SysalinTheme.colors(composer).cardBackground, SysalinTheme.colors(composer).textSecondary,
                SysalinTheme.colors(composer).focusedBackground, SysalinTheme.colors(composer).focusedContent, 0L, 0L,
                composer, 240,
            )
            // Each of the three buttons gets a focused border built from the `xs` token and 1.0.
            // It is wrapped with the `md` corner radius of the theme radii defaults.
            val moveUpFocusBorder = SysalinTheme.borders(composer).focused(borderInset, 1.0f)
            val cornerRadius = ThemeRadiiDefaults.defaultRadii.md
            val moveUpBorder = y5.g_2.a(null, y5.c_2(moveUpFocusBorder, l0.g_2.b(cornerRadius), 2), composer, 29)
            // `canMoveUp` fills the third argument. The toggle button passes false in that slot,
            // and `canMoveDown` fills it for the next button.
            y5.i1_2.a(
                onMoveUp, null, canMoveUp, null, y5.g_2.d(l0.g_2.b(cornerRadius), 30), moveUpColors, moveUpBorder,
                null, CatalogOrderIcons.moveUp, composer, 0, 384, 3382,
            )
            val canMoveDown = item.canMoveDown
            val moveDownColors = y5.g_2.b(
                SysalinTheme.colors(composer).cardBackground, SysalinTheme.colors(composer).textSecondary,
                SysalinTheme.colors(composer).focusedBackground, SysalinTheme.colors(composer).focusedContent, 0L, 0L,
                composer, 240,
            )
            val moveDownBorder = y5.g_2.a(
                null, y5.c_2(SysalinTheme.borders(composer).focused(borderInset, 1.0f), l0.g_2.b(cornerRadius), 2),
                composer, 29,
            )
            y5.i1_2.a(
                onMoveDown, null, canMoveDown, null, y5.g_2.d(l0.g_2.b(cornerRadius), 30), moveDownColors,
                moveDownBorder, null, CatalogOrderIcons.moveDown, composer, 0, 384, 3382,
            )
            val toggleBackground = SysalinTheme.colors(composer).cardBackground
            val toggleContent: Long
            // For a disabled catalog both toggle content colors are `textDisabled`. Otherwise the
            // unfocused color is `textSecondary` and the focused one is `textSubtle`.
            if (disabledOnHome) {
                impl.d0(1877923092)
                toggleContent = SysalinTheme.colors(composer).textDisabled
            } else {
                impl.d0(1877924090)
                toggleContent = SysalinTheme.colors(composer).textSecondary
            }
            impl.p(false)
            val toggleFocusedBackground = SysalinTheme.colors(composer).focusedBackground
            val toggleFocusedContent: Long
            if (disabledOnHome) {
                impl.d0(1877929940)
                toggleFocusedContent = SysalinTheme.colors(composer).textDisabled
            } else {
                impl.d0(1877930930)
                toggleFocusedContent = SysalinTheme.colors(composer).textSubtle
            }
            impl.p(false)
            val toggleColors = y5.g_2.b(
                toggleBackground, toggleContent, toggleFocusedBackground, toggleFocusedContent, 0L, 0L, composer, 240,
            )
            val toggleBorder = y5.g_2.a(
                null, y5.c_2(SysalinTheme.borders(composer).focused(borderInset, 1.0f), l0.g_2.b(cornerRadius), 2),
                composer, 29,
            )
            // The toggle's content is a `CatalogOrderContent` built from the item with code 21 and
            // wrapped through `r1.x_2.d` with a fixed key.
            y5.i1_2.a(
                onToggle, null, false, null, y5.g_2.d(l0.g_2.b(cornerRadius), 30), toggleColors, toggleBorder, null,
                r1.x_2.d(596412597, CatalogOrderContent(item, 21), composer), composer, 0, 384, 3390,
            )
            // These close the button row and then the outer row.
            impl.p(true)
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a labeled item inside the item scope passed as `p1`. The label text comes from calling
     * the captured provider on each pass.
     */
    private fun renderLabeledItem(p1: Any?, p2: Any?, p3: Any?): Any {
        val labelProvider = captured1 as Function2<Any?, Any?, Any?>
        val content = captured3 as Function3<*, *, *, *>
        val onClick = captured4 as Function0<*>
        val itemScope = p1 as z.c_2
        val composer = p2 as h1.o_2
        var changed = p3 as Int
        // When bits 1 and 2 of `changed` are both 0, 4 is added if `f(itemScope)` returns true,
        // otherwise 2. For example, `changed = 0` becomes 4 or 2 before the check below.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as h1.l0_2).f(itemScope)) 4 else 2
        }
        // This test uses mask 0x13 and value 18, unlike the 0x11/16 test elsewhere. `changed = 18`
        // gives 18 and so fails. `changed = 19` gives 19 and passes. `changed = 22` gives `22 and
        // 19 = 18` and fails.
        val shouldRun = (changed and 0x13) != 18
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, shouldRun)) {
            // The provider is called with the composer and 0, and its result is cast to `String`.
            // A provider that returns anything else fails here.
            val label = labelProvider.invoke(composer, 0) as String
            // A blank label, meaning empty or whitespace only, is passed to `d0.b_2.c` with the
            // message before the item is drawn.
            if (label.isBlank()) {
                d0.b_2.c("Label must not be blank")
            }
            // Bits 1 to 3 of `changed` move up to bits 10 to 12. For example, `6 shl 9 = 0xC00`,
            // which the mask keeps whole. `19 shl 9 = 0x2600` masks down to `0x400`.
            val flags = changed shl 9 and 0x1c00
            // The shared `z.b_2.a` function gets the root modifier, the label, true, the scope,
            // the content, the click handler and the shifted flags.
            z.b_2.a.invoke(x1.n_2.b, label, true, itemScope, content, onClick, composer, flags)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws a full-width profile row: an avatar box, a spacer, and the profile name. The row
     * carries semantics built from the name.
     */
    private fun renderProfileCard(p1: Any?, p2: Any?, p3: Any?): Any {
        val name = captured2 as String?
        val colors = captured1 as SysalinColors
        val avatarUrl = captured3 as String?
        val avatarColor = captured4 as String?
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            // `SemanticsAction` with code 27 is rebuilt when `f(name)` is true or `R` returns
            // `h1.n_2.a`, so each new name gets its own semantics action.
            val nameChanged = impl.f(name)
            var semanticsAction = impl.R()
            val empty = h1.n_2.a
            if (nameChanged || semanticsAction === empty) {
                semanticsAction = SemanticsAction(name, 27)
                impl.o0(semanticsAction)
            }
            val semantics = semanticsAction as Function1<Any?, Unit>
            val modifierRoot = x1.n_2.b
            // The semantics come from `f3.r_2.a` with false, and the width fill of 1.0 is applied
            // afterwards.
            val cardModifier = androidx.compose.foundation.layout.b_2.f(f3.r_2.a(modifierRoot, false, semantics), 1.0f)
            val spacing = LayoutTokenDefaults.tokens
            val horizontal = spacing.xl
            val inset = spacing.xs
            // The horizontal value is `xl` minus `xs` and the vertical one is `md` plus `xs`. With
            // tokens of 24, 4 and 12, that gives 20 and 16.
            val paddedModifier = e0.b_2.v(cardModifier, horizontal - inset, spacing.md + inset)
            val rowPolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.k, composer, 48)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, paddedModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, locals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, hash, setHash)
            val setHashIfNeeded = x2.i_2.h
            h1.i_2.y(composer, setHashIfNeeded)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, materialized, setModifier)
            // The same `ProfileDimens.avatarSize` sizes both the box and the avatar call inside
            // it.
            val avatarSize = ProfileDimens.avatarSize
            val avatarModifier = androidx.compose.foundation.layout.b_2.n(modifierRoot, avatarSize)
            val boxPolicy = e0.q_2.d(x1.b_2.e, false)
            val boxHash = impl.T.hashCode()
            val boxLocals = impl.l()
            val boxModifier = x1.a_2.c(composer, avatarModifier)
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, boxPolicy, setMeasurePolicy)
            h1.i_2.E(composer, boxLocals, setLocals)
            v1.w_2.v(boxHash, composer, setHash, composer, setHashIfNeeded)
            h1.i_2.E(composer, boxModifier, setModifier)
            // The avatar gets the name, URL and color string. The avatar color is passed as a
            // `String?` from `captured4`.
            ProfileViews.avatar(name, avatarUrl, null, avatarSize, avatarColor, false, composer, 1575936, 20)
            impl.p(true)
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifierRoot, ProfileDimens.avatarSpacing))
            val nameColor = colors.textPrimary
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            val weight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // `c(1.0f)` is keyed on a constant, so `GraphicsLayerAction` with code 17 is otherwise
            // rebuilt only when `R` returns `h1.n_2.a`.
            val weightChanged = impl.c(1.0f)
            var layerAction = impl.R()
            if (weightChanged || layerAction === empty) {
                layerAction = GraphicsLayerAction(17)
                impl.o0(layerAction)
            }
            val textModifier = e2.g0_2.q(weight, layerAction as Function1<Any?, Unit>)
            // The name text style is copied from typography entry `g` with `m3.s_2.o` and a value
            // from `gd.b_2.j(name)`; that value changes with the name.
            ProfileViews.nameLabel(
                name, nameColor, textModifier,
                i3.r0_2.a(
                    (impl.j(y5.i2_2.a) as y5.h2_2).g, 0L, 0L, m3.s_2.o, null, 0L, 0L, null, 0, gd.b_2.j(name), 0L,
                    null, null, 16711675,
                ),
                0L, null, composer, 0, 48,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws the cancel and confirm buttons of the collection folder dialog in a full-width row,
     * with the focus requester on cancel.
     */
    private fun renderCollectionFolderDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val focusRequester = captured1 as c2.a0_2
        val viewModel = captured2 as FolderEditorViewModel
        val folder = captured4 as CollectionFolder
        val dialogState = captured3 as h1.k1_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierRoot = x1.n_2.b
            val rowModifier = androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f)
            // The row arranges its children with the `lg` token and `x1.b_2.o`, using `x1.b_2.j`
            // as its alignment.
            val rowPolicy = e0.v1_2.a(e0.i_2.h(LayoutTokenDefaults.tokens.lg, x1.b_2.o), x1.b_2.j, composer, 0)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, rowModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, rowPolicy, x2.i_2.f)
            h1.i_2.E(composer, locals, x2.i_2.e)
            h1.i_2.E(composer, hash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            var cancelAction = impl.R()
            val empty = h1.n_2.a
            // The cancel action is built once, when `R` returns `h1.n_2.a`. `dialogState` must
            // also be an `app.state.MutableState`, or the cast here throws.
            if (cancelAction === empty) {
                cancelAction = CloseDialogAction(20, dialogState as app.state.MutableState<*>)
                impl.o0(cancelAction)
            }
            CollectionDialogs.folderButton(
                cancelAction as Function0<Unit>, c2.d_2.d(modifierRoot, focusRequester), false,
                CollectionDialogs.folderCancelContent, composer, 3078, 4,
            )
            // Confirm is keyed on the view model and the folder. `CapturedAction` with code 23
            // also captures `dialogState`, but `dialogState` is not part of the key.
            val dependenciesChanged = impl.h(viewModel) or impl.f(folder)
            var confirmAction = impl.R()
            if (dependenciesChanged || confirmAction === empty) {
                confirmAction = CapturedAction(viewModel, folder, dialogState, 23)
                impl.o0(confirmAction)
            }
            // The confirm button has no focus requester, so focus lands on cancel through the
            // requester attached above.
            CollectionDialogs.folderButton(
                confirmAction as Function0<Unit>, null, false, CollectionDialogs.folderConfirmContent, composer, 3072,
                6,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Draws the same cancel and confirm row for the collection dialog. It uses `CloseDialogAction`
     * code 21, `CapturedAction` code 25 and `collectionButton` in place of the folder variants.
     */
    private fun renderCollectionDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val focusRequester = captured1 as c2.a0_2
        val viewModel = captured2 as CollectionsViewModel
        val collection = captured4 as Collection
        val dialogState = captured3 as h1.k1_2<*>
        val composer = p2 as h1.o_2
        val changed = p3 as Int
        val impl = composer as h1.l0_2
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierRoot = x1.n_2.b
            val rowModifier = androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f)
            val rowPolicy = e0.v1_2.a(e0.i_2.h(LayoutTokenDefaults.tokens.lg, x1.b_2.o), x1.b_2.j, composer, 0)
            val hash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = x1.a_2.c(composer, rowModifier)
            val factory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, rowPolicy, x2.i_2.f)
            h1.i_2.E(composer, locals, x2.i_2.e)
            h1.i_2.E(composer, hash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            var cancelAction = impl.R()
            val empty = h1.n_2.a
            if (cancelAction === empty) {
                cancelAction = CloseDialogAction(21, dialogState as app.state.MutableState<*>)
                impl.o0(cancelAction)
            }
            CollectionDialogs.collectionButton(
                cancelAction as Function0<Unit>, c2.d_2.d(modifierRoot, focusRequester),
                CollectionDialogs.collectionCancelContent, composer, 390, 0,
            )
            // Confirm is rebuilt when the view model flag or the collection flag is true. Both
            // calls run because of `or`.
            val dependenciesChanged = impl.h(viewModel) or impl.f(collection)
            var confirmAction = impl.R()
            if (dependenciesChanged || confirmAction === empty) {
                confirmAction = CapturedAction(viewModel, collection, dialogState, 25)
                impl.o0(confirmAction)
            }
            CollectionDialogs.collectionButton(
                confirmAction as Function0<Unit>, null, CollectionDialogs.collectionConfirmContent, composer, 384, 2,
            )
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }

    /**
     * Dispatches on `kind`. Kinds 12, 13, 15 to 26 delegate to the private methods above, and the
     * rest are drawn inline. Only kind 23 and the tab-row branch read `p1`; kinds 4, 5 and 6 do
     * not read `p3`.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three values are read before the `when` so that several inline branches can share
        // them.
        val topStart = x1.b_2.a
        val empty = h1.n_2.a
        val modifierRoot: x1.q_2 = x1.n_2.b
        return when (kind) {
            // Draws a list of dropdown options. Each row's text and background depend on whether
            // its id is focused or selected, and each row gets its own focus and select actions.
            0 -> {
                val options = captured1 as List<DropdownOption>
                val selectedId = captured2 as String?
                val focusedState = captured3 as h1.k1_2<*>
                val onSelect = captured4 as Function1<*, *>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // An empty option list draws nothing. Options with equal ids all count as
                    // selected and all as focused together.
                    for (option in options) {
                        val isSelected = option.id == selectedId
                        val isFocused = option.id == (focusedState.value as String?)
                        val textColor: Long
                        // A focused option uses `onAccent` for its text, whether or not it is also
                        // selected.
                        if (isFocused) {
                            impl.d0(2114476618)
                            textColor = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).onAccent
                        } else {
                            impl.d0(2114477738)
                            textColor = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary
                        }
                        impl.p(false)
                        val background: Long
                        // Focus beats selection. With `selectedId = "a"` and the focused id "b",
                        // option "a" gets `focusedBackground` and option "b" gets `accent`. An
                        // option that is neither gets the color `e2.z_2.k`.
                        if (isFocused) {
                            impl.d0(2114481512)
                            background = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).accent
                            impl.p(false)
                        } else if (isSelected) {
                            impl.d0(2114483502)
                            background = (impl.j(ThemeProvider.LocalPalette) as SysalinColors).focusedBackground
                            impl.p(false)
                        } else {
                            impl.d0(2114485098)
                            impl.p(false)
                            background = e2.z_2.k
                        }
                        // The background is applied through `y.n_2.g` with a 10-radius shape, over
                        // padding of 6 and the `xs` token.
                        val itemModifier = y.n_2.g(
                            e0.b_2.v(modifierRoot, 6f, LayoutTokenDefaults.tokens.xs), background, l0.g_2.b(10f),
                        )
                        // The focus action captures the option and `focusedState`. It is rebuilt
                        // when either changes, which lets a focus change write this option's id
                        // into `focusedState`.
                        val focusChanged = impl.f(focusedState) or impl.f(option)
                        var focusAction = impl.R()
                        if (focusChanged || focusAction === empty) {
                            focusAction = FocusChangeAction(option, focusedState, 5)
                            impl.o0(focusAction)
                        }
                        val focusModifier = c2.d_2.i(itemModifier, focusAction as Function1<Any?, Unit>)
                        val itemColors = e1.j0_2.a(
                            textColor, (impl.j(ThemeProvider.LocalPalette) as SysalinColors).iconColor, composer, 54,
                        )
                        // The item text is wrapped through `r1.x_2.d` in an `OptionTextLambda`
                        // that captures the option and the text color chosen above.
                        val text = r1.x_2.d(1193128175, OptionTextLambda(option, textColor, 0), composer)
                        // The select action is keyed on `onSelect` and the option, so each row's
                        // `SelectAction` passes its own option to the callback.
                        val selectChanged = impl.f(onSelect) or impl.f(option)
                        var selectAction = impl.R()
                        if (selectChanged || selectAction === empty) {
                            selectAction = SelectAction(onSelect, option, 6)
                            impl.o0(selectAction)
                        }
                        e1.d_2.b(text, selectAction as Function0<Unit>, focusModifier, false, itemColors, null, composer, 6)
                    }
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the library filter section from the current UI state and a query state, with
            // three callbacks for query change, toggle and selection.
            1 -> {
                val focusRequester = captured1 as c2.a0_2
                val viewModel = captured2 as FilterViewModel
                val uiState = captured3 as h1.k1_2<*>
                val queryState = captured4 as app.state.MutableState<Any?>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // `uiState.value` is read four times, once for each of the tabs, types,
                    // selected key and selected type passed below.
                    val options = (uiState.value as FilterUiState).cloudProviderTabs
                    val selectedOptions = (uiState.value as FilterUiState).cloudTypeTabs
                    val selectedKey = (uiState.value as FilterUiState).selectedCloudProviderKey
                    val selection = (uiState.value as FilterUiState).selectedCloudType
                    val query = queryState.value as String?
                    var queryAction = impl.R()
                    // The query change action has no keys. It is built only when `R` returns
                    // `h1.n_2.a` and holds the `queryState` object from that pass.
                    if (queryAction === empty) {
                        queryAction = QueryChangeAction(0, queryState)
                        impl.o0(queryAction)
                    }
                    val onQueryChange = queryAction as Function2<Any?, Any?, Unit>
                    // The toggle and select actions are each keyed on the view model.
                    // `FilterAction` codes 0 and 1 choose the behavior; both capture `queryState`.
                    val toggleChanged = impl.h(viewModel)
                    var toggleAction = impl.R()
                    if (toggleChanged || toggleAction === empty) {
                        toggleAction = FilterAction(viewModel, queryState, 0)
                        impl.o0(toggleAction)
                    }
                    val onToggle = toggleAction as Function1<Any?, Unit>
                    val selectChanged = impl.h(viewModel)
                    var selectAction = impl.R()
                    if (selectChanged || selectAction === empty) {
                        selectAction = FilterAction(viewModel, queryState, 1)
                        impl.o0(selectAction)
                    }
                    FilterSection.content(
                        options, selectedOptions, selectedKey, selection, focusRequester, query, onQueryChange,
                        onToggle, selectAction as Function1<Any?, Unit>, composer, 1597440,
                    )
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the catalog dialog's cancel and confirm buttons in a row spaced 12 apart.
            2 -> {
                val viewModel = captured1 as CatalogsViewModel
                val catalog = captured2 as SysalinTrCatalog
                val selectedItems = captured4 as ArrayList<*>
                val dialogState = captured3 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val rowPolicy = e0.v1_2.a(e0.i_2.g(12f), x1.b_2.j, composer, 6)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = x1.a_2.c(composer, modifierRoot)
                    val factory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, rowPolicy, x2.i_2.f)
                    h1.i_2.E(composer, locals, x2.i_2.e)
                    h1.i_2.E(composer, hash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    var cancelAction = impl.R()
                    // Cancel is built once as `DismissAction` with code 4. The state must also be
                    // an `app.state.k1_2`, or the cast throws.
                    if (cancelAction === empty) {
                        cancelAction = DismissAction(4, dialogState as app.state.k1_2<*>)
                        impl.o0(cancelAction)
                    }
                    y5.i1_2.a(
                        cancelAction as Function0<Unit>, null, false, null, null, null, null, null,
                        CatalogDialogContents.cancel, composer, 6, 384, 4094,
                    )
                    // Confirm depends on the view model, the catalog and the selected-items list.
                    // A new list object triggers a rebuild, but changes made inside the same list
                    // object do not, as far as `f` sees it.
                    val dependenciesChanged = impl.h(viewModel) or impl.f(catalog) or impl.f(selectedItems)
                    var confirmAction = impl.R()
                    if (dependenciesChanged || confirmAction === empty) {
                        confirmAction = CatalogConfirmAction(viewModel, catalog, selectedItems, dialogState)
                        impl.o0(confirmAction)
                    }
                    y5.i1_2.a(
                        confirmAction as Function0<Unit>, null, false, null, null, null, null, null,
                        CatalogDialogContents.confirm, composer, 0, 384, 4094,
                    )
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the party invite layout: an optional QR image, a weighted column with scan
            // text, the invite code and share text, then an action row with a close control.
            3 -> {
                val qrBitmap = captured1 as Bitmap?
                val inviteCode = captured2 as String?
                val focusRequester = captured3 as c2.a0_2
                val onClose = captured4 as Function0<Unit>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = LayoutTokenDefaults.tokens
                    // The outer row is spaced by the `xxl` token.
                    val rowPolicy = e0.v1_2.a(e0.i_2.g(spacing.xxl), x1.b_2.k, composer, 48)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = x1.a_2.c(composer, modifierRoot)
                    val factory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = x2.i_2.f
                    h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = x2.i_2.e
                    h1.i_2.E(composer, locals, setLocals)
                    val setHash = x2.i_2.g
                    h1.i_2.E(composer, hash, setHash)
                    val setHashIfNeeded = x2.i_2.h
                    h1.i_2.y(composer, setHashIfNeeded)
                    val setModifier = x2.i_2.d
                    h1.i_2.E(composer, materialized, setModifier)
                    // A null bitmap skips the image entirely, and the text column then starts the
                    // row. The `d0`/`p(false)` pair keeps both branches balanced.
                    if (qrBitmap != null) {
                        impl.d0(1125987739)
                        // The image is sized 168 and clipped to the `md` radius. The QR resource
                        // string is passed with it.
                        y.n_2.d(
                            e2.h_2(qrBitmap), u6.g_2.L(R.string.party_invite_qr, composer),
                            b2.j_2.b(
                                androidx.compose.foundation.layout.b_2.n(modifierRoot, 168f),
                                l0.g_2.b(ThemeRadiiDefaults.defaultRadii.md),
                            ),
                            null, composer, 0, 248,
                        )
                        impl.p(false)
                    } else {
                        impl.d0(1126312557)
                        impl.p(false)
                    }
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.lg), x1.b_2.m, composer, 0)
                    val columnHash = impl.T.hashCode()
                    val columnLocals = impl.l()
                    val columnModifier = x1.a_2.c(composer, weight)
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
                    h1.i_2.E(composer, columnLocals, setLocals)
                    v1.w_2.v(columnHash, composer, setHash, composer, setHashIfNeeded)
                    h1.i_2.E(composer, columnModifier, setModifier)
                    val scanText = u6.g_2.L(R.string.party_invite_scan, composer)
                    val typography = y5.i2_2.a
                    val scanStyle = (impl.j(typography) as y5.h2_2).h
                    val colorsLocal = ThemeProvider.LocalPalette
                    y5.g2_2.b(
                        scanText, null, (impl.j(colorsLocal) as SysalinColors).textPrimary, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, scanStyle, composer, 0, 0, 65530,
                    )
                    // The invite code is passed as is, including null, together with typography
                    // entry `e` and the value 52.
                    PartyViews.inviteCode(
                        inviteCode, null, null, (impl.j(typography) as y5.h2_2).e, 52, composer, 24576, 6,
                    )
                    val shareText = u6.g_2.L(R.string.party_invite_share, composer)
                    val shareStyle = (impl.j(typography) as y5.h2_2).l_2
                    y5.g2_2.b(
                        shareText, null, (impl.j(colorsLocal) as SysalinColors).textSecondary, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, shareStyle, composer, 0, 0, 65530,
                    )
                    // These close the text column and the outer row, so the action row below is
                    // drawn outside the row.
                    impl.p(true)
                    impl.p(true)
                    // The close control is a `CapturedContent` with code 3 holding the focus
                    // requester and `onClose`, wrapped through `r1.x_2.d`.
                    SettingsComponents.SettingsDialogActionRow(
                        null, r1.x_2.d(-876100044, CapturedContent(focusRequester, onClose, 3), composer), composer,
                        48, 1,
                    )
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the watch-party choice: a "now watching" line, a full-width watch-with-party
            // button and, for a session that can control playback, a button to switch to the other
            // media.
            4 -> {
                val session = captured1 as PartySession
                val onWatchWithParty = captured2 as Function0<Unit>
                val otherMedia = captured4 as PartyMedia
                val switchDialogState = captured3 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                // This branch has no `U`/`X` check and does not read `p3`, so its content calls
                // run on every `invoke`.
                val columnPolicy = e0.y_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.lg), x1.b_2.m, composer, 0)
                val impl = composer as h1.l0_2
                val hash = impl.T.hashCode()
                val locals = impl.l()
                val materialized = x1.a_2.c(composer, modifierRoot)
                val factory = x2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                h1.i_2.E(composer, columnPolicy, x2.i_2.f)
                h1.i_2.E(composer, locals, x2.i_2.e)
                h1.i_2.E(composer, hash, x2.i_2.g)
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materialized, x2.i_2.d)
                // The media title inside the text comes from `PartyViews.mediaTitle` for the
                // session's media.
                val nowWatching = u6.g_2.M(
                    R.string.party_now_watching, arrayOf<Any?>(PartyViews.mediaTitle(session.media, composer)), composer,
                )
                val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).j
                y5.g2_2.b(
                    nowWatching, null, (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530,
                )
                PartyButtons.button(
                    24960, 8, composer, u6.g_2.L(R.string.party_watch_with_party, composer), onWatchWithParty,
                    androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f), true, false,
                )
                // When `canControl` is false, only an empty `d0`/`p(false)` group is emitted and
                // no switch button appears.
                if (session.canControl) {
                    impl.d0(358749034)
                    val switchText = u6.g_2.M(
                        R.string.party_switch, arrayOf<Any?>(PartyViews.mediaTitle(otherMedia, composer)), composer,
                    )
                    var switchAction = impl.R()
                    // The switch action is `DismissAction` with code 11 over the switch dialog
                    // state. It is built once, when `R` returns `h1.n_2.a`.
                    if (switchAction === empty) {
                        switchAction = DismissAction(11, switchDialogState as app.state.k1_2<*>)
                        impl.o0(switchAction)
                    }
                    PartyButtons.button(
                        25008, 8, composer, switchText, switchAction as Function0<Unit>,
                        androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f), false, false,
                    )
                    impl.p(false)
                } else {
                    impl.d0(359071930)
                    impl.p(false)
                }
                impl.p(true)
                Unit
            }
            // Draws the player track panel in a full-size box. Seven callbacks are built from the
            // view model and passed to the panel with two focus requesters.
            5 -> {
                val primaryRequester = captured1 as c2.a0_2
                val secondaryRequester = captured2 as c2.a0_2
                val viewModel = captured4 as PlayerViewModel
                val uiState = captured3 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                // Like kinds 4 and 6, this branch runs without a flag check.
                val boxModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
                val boxPolicy = e0.q_2.d(topStart, false)
                val impl = composer as h1.l0_2
                val hash = impl.T.hashCode()
                val locals = impl.l()
                val materialized = x1.a_2.c(composer, boxModifier)
                val factory = x2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                h1.i_2.E(composer, locals, x2.i_2.e)
                h1.i_2.E(composer, hash, x2.i_2.g)
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materialized, x2.i_2.d)
                // The UI state is read once, and that snapshot is what the panel receives.
                val state = uiState.value as PlayerUiState
                // Each of the seven actions is keyed on the view model alone. Codes 14, 15 and 16
                // select the three no-argument `PlayerAction`s, and 21, 0, 1 and 2 select the four
                // `PlayerValueAction`s.
                val firstChanged = impl.h(viewModel)
                var firstAction = impl.R()
                if (firstChanged || firstAction === empty) {
                    firstAction = PlayerAction(viewModel, 14)
                    impl.o0(firstAction)
                }
                val onFirst = firstAction as Function0<Unit>
                val secondChanged = impl.h(viewModel)
                var secondAction = impl.R()
                if (secondChanged || secondAction === empty) {
                    secondAction = PlayerAction(viewModel, 15)
                    impl.o0(secondAction)
                }
                val onSecond = secondAction as Function0<Unit>
                val thirdChanged = impl.h(viewModel)
                var thirdAction = impl.R()
                if (thirdChanged || thirdAction === empty) {
                    thirdAction = PlayerAction(viewModel, 16)
                    impl.o0(thirdAction)
                }
                val onThird = thirdAction as Function0<Unit>
                val firstValueChanged = impl.h(viewModel)
                var firstValueAction = impl.R()
                if (firstValueChanged || firstValueAction === empty) {
                    firstValueAction = PlayerValueAction(viewModel, 21)
                    impl.o0(firstValueAction)
                }
                val onFirstValue = firstValueAction as Function1<Any?, Unit>
                val secondValueChanged = impl.h(viewModel)
                var secondValueAction = impl.R()
                if (secondValueChanged || secondValueAction === empty) {
                    secondValueAction = PlayerValueAction(viewModel, 0)
                    impl.o0(secondValueAction)
                }
                val onSecondValue = secondValueAction as Function1<Any?, Unit>
                val thirdValueChanged = impl.h(viewModel)
                var thirdValueAction = impl.R()
                if (thirdValueChanged || thirdValueAction === empty) {
                    thirdValueAction = PlayerValueAction(viewModel, 1)
                    impl.o0(thirdValueAction)
                }
                val onThirdValue = thirdValueAction as Function1<Any?, Unit>
                val fourthValueChanged = impl.h(viewModel)
                var fourthValueAction = impl.R()
                if (fourthValueChanged || fourthValueAction === empty) {
                    fourthValueAction = PlayerValueAction(viewModel, 2)
                    impl.o0(fourthValueAction)
                }
                val onFourthValue = fourthValueAction as Function1<Any?, Unit>
                val alignment = x1.b_2.f
                // The panel is aligned with `x1.b_2.f` inside the box through `e0.v_2.a`.
                // Callbacks are passed in build order: three actions, then four value actions.
                PlayerTrackPanel.panel(
                    state, primaryRequester, secondaryRequester, onFirst, onSecond, onThird, onFirstValue,
                    onSecondValue, onThirdValue, onFourthValue, e0.v_2.a.a(modifierRoot, alignment), composer, 432,
                )
                impl.p(true)
                Unit
            }
            // Draws the player side panel in a full-size box with a dismiss action and four more
            // view-model callbacks.
            6 -> {
                val focusRequester = captured1 as c2.a0_2
                val uiState = captured3 as h1.k1_2<*>
                val onClose = captured2 as Function0<*>
                val viewModel = captured4 as PlayerViewModel
                val composer = p2 as h1.o_2
                val boxModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
                val boxPolicy = e0.q_2.d(topStart, false)
                val impl = composer as h1.l0_2
                val hash = impl.T.hashCode()
                val locals = impl.l()
                val materialized = x1.a_2.c(composer, boxModifier)
                val factory = x2.i_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(factory)
                } else {
                    impl.r0()
                }
                h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                h1.i_2.E(composer, locals, x2.i_2.e)
                h1.i_2.E(composer, hash, x2.i_2.g)
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materialized, x2.i_2.d)
                val state = uiState.value as PlayerUiState
                // The dismiss action is keyed on `uiState`, `onClose` and the view model, and
                // `PlayerDismissAction` code 0 captures all three.
                val dismissChanged = impl.f(uiState) or impl.f(onClose) or impl.h(viewModel)
                var dismissAction = impl.R()
                if (dismissChanged || dismissAction === empty) {
                    dismissAction = PlayerDismissAction(onClose, viewModel, uiState, 0)
                    impl.o0(dismissAction)
                }
                val onDismiss = dismissAction as Function0<Unit>
                val firstChanged = impl.h(viewModel)
                var firstAction = impl.R()
                if (firstChanged || firstAction === empty) {
                    firstAction = PlayerPanelAction(viewModel, 7)
                    impl.o0(firstAction)
                }
                val onFirst = firstAction as Function0<Unit>
                val firstValueChanged = impl.h(viewModel)
                var firstValueAction = impl.R()
                if (firstValueChanged || firstValueAction === empty) {
                    firstValueAction = PlayerValueAction(viewModel, 6)
                    impl.o0(firstValueAction)
                }
                val onFirstValue = firstValueAction as Function1<Any?, Unit>
                val secondValueChanged = impl.h(viewModel)
                var secondValueAction = impl.R()
                if (secondValueChanged || secondValueAction === empty) {
                    secondValueAction = PlayerValueAction(viewModel, 7)
                    impl.o0(secondValueAction)
                }
                val onSecondValue = secondValueAction as Function1<Any?, Unit>
                val secondChanged = impl.h(viewModel)
                var secondAction = impl.R()
                if (secondChanged || secondAction === empty) {
                    secondAction = PlayerPanelAction(viewModel, 9)
                    impl.o0(secondAction)
                }
                val onSecond = secondAction as Function0<Unit>
                val alignment = x1.b_2.f
                // The panel gets the state snapshot, the focus requester, dismiss, panel action 7,
                // value actions 6 and 7, and panel action 9, in that order.
                PlayerSidePanel.panel(
                    state, focusRequester, onDismiss, onFirst, onFirstValue, onSecondValue, onSecond,
                    e0.v_2.a.a(modifierRoot, alignment), composer, 48,
                )
                impl.p(true)
                Unit
            }
            // Draws a full-width, focusable confirm button for the profile dialog.
            7 -> {
                val viewModel = captured1 as ProfilesViewModel
                val profile = captured2 as UserProfile
                val focusRequester = captured4 as c2.a0_2
                val dialogState = captured3 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Confirm is keyed on the view model and the profile. `ProfileAction` with
                    // code 25 also holds the dialog state.
                    val dependenciesChanged = impl.h(viewModel) or impl.f(profile)
                    var confirmAction = impl.R()
                    if (dependenciesChanged || confirmAction === empty) {
                        confirmAction = ProfileAction(25, dialogState, viewModel, profile)
                        impl.o0(confirmAction)
                    }
                    val onConfirm = confirmAction as Function0<Unit>
                    val buttonModifier = c2.d_2.d(
                        androidx.compose.foundation.layout.b_2.f(modifierRoot, 1.0f), focusRequester,
                    )
                    // The colors start from the fixed value `e2.g0_2.e(4283048739L)` with the
                    // palette's primary text color. The content is
                    // `ProfileDialogs.confirmContent`.
                    y5.i1_2.a(
                        onConfirm, buttonModifier, false, null, null,
                        y5.g_2.b(
                            e2.g0_2.e(4283048739L), (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary,
                            0L, 0L, 0L, 0L, composer, 252,
                        ),
                        null, null, ProfileDialogs.confirmContent, composer, 0, 384, 3964,
                    )
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the "start fresh" option in the copy-settings dialog, which means copying from
            // no source profile.
            8 -> {
                val sourceProfileId = captured1 as Int?
                val focusRequester = captured2 as c2.a0_2
                val selectedSourceState = captured3 as h1.k1_2<*>
                val dialogState = captured4 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val label = u6.g_2.L(R.string.profile_copy_settings_start_fresh, composer)
                    // The option is shown as selected when the selected source value is null.
                    val isSelected = (selectedSourceState.value as Int?) == null
                    // The focus requester is attached only when `sourceProfileId` is null, so this
                    // option takes focus only when there is no source profile.
                    val optionModifier = if (sourceProfileId == null) c2.d_2.d(modifierRoot, focusRequester) else modifierRoot
                    // `StatePairAction` with code 13 captures both states. It is rebuilt when
                    // either state object changes, and both states must be `app.state.k1_2`.
                    val statesChanged = impl.f(selectedSourceState) or impl.f(dialogState)
                    var selectAction = impl.R()
                    if (statesChanged || selectAction === empty) {
                        selectAction = StatePairAction(selectedSourceState as app.state.k1_2<Any?>, dialogState as app.state.k1_2<Any?>, 13)
                        impl.o0(selectAction)
                    }
                    ProfileDialogs.optionButton(
                        0, 8, composer, label, selectAction as Function0<Unit>, optionModifier, isSelected, false,
                    )
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws a poster placeholder card that fills its parent, shows a loading indicator
            // while loading and the title otherwise.
            9 -> {
                val shape = captured1 as l0.f_2
                val depthStyle = captured3 as CardDepthStyle
                val posterState = captured4 as PosterState?
                val title = captured2 as String?
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // The card is clipped to the captured shape, then `cardDepth` is applied for
                    // the posters surface with the captured style and 0.0.
                    val cardModifier = cardDepth(
                        b2.j_2.b(androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f), shape), shape,
                        CardDepthSurface.POSTERS, depthStyle, 0.0f,
                    )
                    val boxPolicy = e0.q_2.d(x1.b_2.e, false)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = x1.a_2.c(composer, cardModifier)
                    val factory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                    h1.i_2.E(composer, locals, x2.i_2.e)
                    h1.i_2.E(composer, hash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // The check is an equality test against `PosterStates.loading`. A null or any
                    // other state shows the title.
                    if (posterState == PosterStates.loading) {
                        impl.d0(1391036494)
                        LoadingIndicator.show(null, 0L, composer, 0, 3)
                        impl.p(false)
                    } else {
                        impl.d0(1391127789)
                        val textStyle = (impl.j(y5.i2_2.a) as y5.h2_2).h
                        // The title uses typography entry `h`, the primary palette color and
                        // `t3.k_2(3)` in the eighth slot.
                        y5.g2_2.b(
                            title, null, (impl.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary, 0L, null, null,
                            0L, t3.k_2(3), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65018,
                        )
                        impl.p(false)
                    }
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the cancel, clear and save buttons of an edit dialog. The save button's label
            // and one flag follow the saving state.
            10 -> {
                val onCancel = captured1 as Function0<Unit>
                val onClear = captured2 as Function0<Unit>
                val onSave = captured3 as Function0<*>
                val savingState = captured4 as h1.e3_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    SettingsComponents.DialogActionButton(
                        u6.g_2.L(R.string.action_cancel, composer), onCancel, false, false, composer, 0, 12,
                    )
                    SettingsComponents.DialogActionButton(
                        u6.g_2.L(R.string.action_clear, composer), onClear, false, false, composer, 0, 12,
                    )
                    val groupKey: Int
                    val labelRes: Int
                    // While saving, the label is the "saving" resource under one group key;
                    // otherwise it is the "save" resource under another.
                    if (savingState.value as Boolean) {
                        groupKey = 1125305701
                        labelRes = R.string.action_saving
                    } else {
                        groupKey = 1125307107
                        labelRes = R.string.action_save
                    }
                    val saveLabel = v1.w_2.l(impl, groupKey, labelRes, composer, false)
                    val saveChanged = impl.f(onSave)
                    var saveAction = impl.R()
                    // `WrappedAction` with code 13 wraps `onSave` and is rebuilt whenever
                    // `f(onSave)` is true.
                    if (saveChanged || saveAction === empty) {
                        saveAction = WrappedAction(onSave, 13)
                        impl.o0(saveAction)
                    }
                    // The fourth argument is `!saving`, so it is false while `savingState` holds
                    // true and true otherwise. The third argument is true for save and false for
                    // cancel and clear.
                    SettingsComponents.DialogActionButton(
                        saveLabel, saveAction as Function0<Unit>, true, !(savingState.value as Boolean), composer, 384,
                        0,
                    )
                } else {
                    impl.X()
                }
                Unit
            }
            // Draws the same scrolling row, box and indicator as `renderCardRowGroup`. Both view
            // model aliases import the same `LayoutSettingsViewModel`; the rows differ only in the
            // `RowItemsContent` code.
            11 -> {
                val selectionState = captured1 as h1.e3_2<*>
                val viewModel = captured2 as OptionRowSettingsViewModel
                val focusRequester = captured4 as c2.a0_2
                val expandedState = captured3 as h1.k1_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    val listState = g0.i0_2.b(0, 0, composer, 0, 3)
                    val boxModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
                    val boxPolicy = e0.q_2.d(topStart, false)
                    val hash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = x1.a_2.c(composer, boxModifier)
                    val factory = x2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                    h1.i_2.E(composer, locals, x2.i_2.e)
                    h1.i_2.E(composer, hash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    val rowModifier = androidx.compose.foundation.layout.b_2.d(modifierRoot, 1.0f)
                    val contentPadding = e0.b_2.e(0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.md, 7)
                    val arrangement = e0.i_2.g(10f)
                    // As in the card row, `expandedState` is captured by the content but is not
                    // one of the keys checked here.
                    val dependenciesChanged = impl.f(selectionState) or impl.h(viewModel) or impl.f(focusRequester)
                    var rowContent = impl.R()
                    if (dependenciesChanged || rowContent === empty) {
                        val content = RowItemsContent(viewModel, selectionState, focusRequester, expandedState, 14)
                        impl.o0(content)
                        rowContent = content
                    }
                    u6.g_2.b(
                        rowModifier, listState, contentPadding, arrangement, null, null, false, null,
                        rowContent as Function1<Any?, Unit>, composer, 24582, 488,
                    )
                    TabRowScrollIndicator(listState)
                    impl.p(true)
                } else {
                    impl.X()
                }
                Unit
            }
            12 -> renderPrivaViaConnected(p1, p2, p3)
            13 -> renderRefreshLibrariesItem(p1, p2, p3)
            // Draws the account screen from the current account state, with no extra layout around
            // it.
            14 -> {
                val viewModel = captured1 as AccountViewModel
                val onAction = captured2 as Function0<Unit>
                val focusRequester = captured3 as c2.a0_2
                val uiState = captured4 as h1.e3_2<*>
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                val impl = composer as h1.l0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // The state is cast to `AccountUiState` on each pass and handed over with the
                    // view model, the callback and the focus requester.
                    AccountScreen(uiState.value as AccountUiState, viewModel, onAction, focusRequester)
                } else {
                    impl.X()
                }
                Unit
            }
            15 -> renderSupporterSince(p1, p2, p3)
            16 -> renderSupporterExpandPrompt(p1, p2, p3)
            17 -> renderAppearanceSettings(p1, p2, p3)
            18 -> renderCardRowGroup(p1, p2, p3)
            19 -> renderCategorySelector(p1, p2, p3)
            20 -> renderIconActionSurface(p1, p2, p3)
            21 -> renderIconTitleCard(p1, p2, p3)
            22 -> renderCatalogItemContent(p1, p2, p3)
            23 -> renderLabeledItem(p1, p2, p3)
            24 -> renderProfileCard(p1, p2, p3)
            25 -> renderCollectionFolderDialog(p1, p2, p3)
            26 -> renderCollectionDialog(p1, p2, p3)
            else -> {
                // Draws one tab per entry in `tabsState.tabs` inside the row scope given as `p1`.
                // This branch is reached for kind 27 and for any other kind not listed above.
                val tabsState = captured2 as TabsUiState
                val focusRequesters = captured1 as List<*>
                val onTabSelected = captured4 as Function1<*, *>
                val focusedTab = captured3 as h1.r1_2
                val rowScope = p1 as y5.d2_2
                val composer = p2 as h1.o_2
                val changed = p3 as Int
                // There is no flag check here, and an empty tab list draws nothing.
                tabsState.tabs.forEachIndexed { index, tab ->
                    val isSelected = index == tabsState.selectedIndex
                    // A tab gets a focus requester only if the list has one at its index. With
                    // three tabs and two requesters, the tab at index 2 gets the plain root
                    // modifier.
                    val tabModifier = if (index < focusRequesters.size) {
                        c2.d_2.d(modifierRoot, focusRequesters[index] as c2.a0_2)
                    } else {
                        modifierRoot
                    }
                    val impl = composer as h1.l0_2
                    // Both actions are keyed on the callback and the index. `IndexAction` with
                    // code 2 calls the callback for this index, and `TabFocusAction` with code 3
                    // also holds `focusedTab`.
                    val selectChanged = impl.f(onTabSelected) or impl.d(index)
                    var selectAction = impl.R()
                    if (selectChanged || selectAction === empty) {
                        selectAction = IndexAction(index, 2, onTabSelected)
                        impl.o0(selectAction)
                    }
                    val onSelect = selectAction as Function0<Unit>
                    val focusChanged = impl.f(onTabSelected) or impl.d(index)
                    var focusAction = impl.R()
                    if (focusChanged || focusAction === empty) {
                        focusAction = TabFocusAction(onTabSelected, index, focusedTab, 3)
                        impl.o0(focusAction)
                    }
                    // The flag value keeps bits 1 to 3 of `changed` and adds 0x6000000. For
                    // example, `changed = 6` gives `0x6000006`. The tab content is a
                    // `CapturedContent` with code 22 holding the tab and the tabs state.
                    y5.i1_2.k(
                        rowScope, isSelected, onSelect, tabModifier, focusAction as Function0<Unit>, false, null,
                        r1.x_2.d(-782512569, CapturedContent(tab as TabItem, tabsState, 22), composer), composer,
                        (changed and 0xe) or 0x6000000,
                    )
                }
                Unit
            }
        }
    }

    /**
     * Stores the four values into `captured1` to `captured4` in order. Branches that read their
     * slots this way can use this constructor directly.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        captured1 = first
        captured2 = second
        captured3 = third
        captured4 = fourth
    }

    /**
     * Stores `first`, `second`, `third` and `fourth` into the slots of the same number, whatever
     * order they appear in within the signature.
     */
    constructor(kind: Int, first: Any?, third: Any?, second: Any?, fourth: Any?, swapped: Boolean) {
        this.kind = kind
        captured1 = first
        captured3 = third
        captured2 = second
        captured4 = fourth
    }

    /**
     * Builds an appearance-settings instance (kind 17) and places each value in the slot
     * `renderAppearanceSettings` reads it from.
     */
    constructor(
        languageName: String?,
        appearanceState: h1.k1_2<*>?,
        fontPickerState: h1.k1_2<*>?,
        languagePickerState: h1.k1_2<*>?,
    ) {
        kind = 17
        captured2 = languageName
        captured3 = appearanceState
        captured1 = fontPickerState
        captured4 = languagePickerState
    }

    /**
     * Builds a profile-card instance (kind 24). The colors go in `captured1`, the name in
     * `captured2`, the avatar URL in `captured3` and the avatar color in `captured4`.
     */
    constructor(name: String?, colors: SysalinColors?, avatarUrl: String?, avatarColor: String?) {
        kind = 24
        captured2 = name
        captured1 = colors
        captured3 = avatarUrl
        captured4 = avatarColor
    }

    /**
     * Builds a labeled-item instance (kind 23). The provider, content and click handler go in the
     * slots `renderLabeledItem` casts, and the anchor goes in `captured2`.
     */
    constructor(
        labelProvider: Function2<*, *, *>?,
        anchor: z.d_2?,
        content: Function3<*, *, *, *>?,
        onClick: Function0<*>?,
    ) {
        kind = 23
        captured1 = labelProvider
        captured2 = anchor
        captured3 = content
        captured4 = onClick
    }

    /**
     * Builds a poster-card instance (kind 9) with the shape, title, depth style and poster state
     * in slots 1 to 4 as kind 9 reads them.
     */
    constructor(shape: l0.f_2?, depthStyle: CardDepthStyle?, posterState: PosterState?, title: String?) {
        kind = 9
        captured1 = shape
        captured3 = depthStyle
        captured4 = posterState
        captured2 = title
    }

    /**
     * Builds a tab-row instance with kind 27, a value that has no branch of its own and so selects
     * the `else` branch. The tabs state goes in `captured2`, the requesters in `captured1`, the
     * callback in `captured4` and the focused tab in `captured3`.
     */
    constructor(
        tabsState: TabsUiState?,
        focusRequesters: List<*>?,
        onTabSelected: Function1<*, *>?,
        focusedTab: h1.r1_2?,
    ) {
        kind = 27
        captured2 = tabsState
        captured1 = focusRequesters
        captured4 = onTabSelected
        captured3 = focusedTab
    }
}
