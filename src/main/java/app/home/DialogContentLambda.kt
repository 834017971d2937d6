/*
 * Draws one of six pieces of settings or dialog content from a single Function3 object, using
 * string resources for labels: a catalog chip with its list, a stream filter chip, the addons,
 * media servers and plugins items, a cancel, disconnect and retry button set, a server URL form,
 * and a verified server summary with back and save buttons. Each public constructor fixes
 * caseIndex and spreads its arguments over the same seven generic fields in its own order, and
 * invoke casts those fields back according to caseIndex. Every branch starts with the same U test
 * on the changed flags and, when that test returns false, only calls X. Lambdas handed to child
 * components are built once, passed to o0 and then reused from R until an input they capture is
 * reported as changed.
 */
package app.home

import app.account.ui.ChipRow
import app.account.ui.DiscoveryConfig
import app.common.CatalogListContentLambda
import app.common.ClearFilterLambda
import app.common.LoadingContentLambda
import app.common.ServerStateContentLambda
import app.bellebex.DeviceAuthState
import app.design.tokens.ColorScheme as CustomThemeColors
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.helpers.ErrorClassifier
import app.privavia.DataStoreFactory
import app.player.FocusStateLambda
import app.profile.ui.ResetStateLambda
import app.ui5.DownloadStatus
import shared.StateSetterLambda
import app.home2.HomeSupportKt
import app.ui.settings.SequentialActionLambda
import app.ui.settings.SettingsComponents
import app.ui.settings.SubmitUrlLambda
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * Content of several dialogs and settings cards; [caseIndex] selects which one is drawn.
 */
class DialogContentLambda private constructor(
    val caseIndex: Int,
    val value: Any?,
    val flag: Boolean,
    val callback: Any?,
    val modifier: Any?,
    val otherValue: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Case 0. selected goes to value, current to otherValue, onSelect to callback, focusRequester
     * to modifier and catalogs to extra. showServerCatalogs becomes flag, which picks the chip
     * label and decides whether the plugin catalogs header is drawn above the list.
     */
    constructor(
        selected: String?,
        current: String?,
        showServerCatalogs: Boolean,
        onSelect: (String?) -> Unit,
        focusRequester: c2.a0_2?,
        catalogs: List<*>,
    ) : this(
        0,
        selected,
        showServerCatalogs,
        onSelect,
        focusRequester,
        current,
        catalogs,
    )

    /**
     * Case 1. selectedId goes to value, onSelect to callback, focusedState to modifier,
     * overrideState to otherValue and focusRequesters to extra. flag is used only as an index into
     * focusRequesters, so the list needs at least two entries when flag is true and at least one
     * when it is false.
     */
    constructor(
        selectedId: String?,
        flag: Boolean,
        onSelect: (String?) -> Unit,
        focusRequesters: List<*>,
        overrideState: h1.k1_2<*>,
        focusedState: h1.k1_2<*>,
    ) : this(
        1,
        selectedId,
        flag,
        onSelect,
        focusedState,
        overrideState,
        focusRequesters,
    )

    /**
     * Case 2. The order differs from the parameter order: onAddonsClick lands in value,
     * onMediaServersClick in callback, the addons requester in modifier, the media servers
     * requester in otherValue and onPluginsClick in extra. showPlugins becomes flag and only
     * controls whether the third item is drawn.
     */
    constructor(
        addonsFocusRequester: c2.a0_2?,
        onAddonsClick: () -> Unit,
        mediaServersFocusRequester: c2.a0_2?,
        onMediaServersClick: () -> Unit,
        showPlugins: Boolean,
        onPluginsClick: () -> Unit,
    ) : this(
        2,
        onAddonsClick,
        showPlugins,
        onMediaServersClick,
        addonsFocusRequester,
        mediaServersFocusRequester,
        onPluginsClick,
    )

    /**
     * Case 3. The field names do not match the contents here: retryState is stored in callback,
     * onDisconnect in otherValue, loadingState in modifier and resultState in extra. connected
     * becomes flag and decides between offering disconnect and offering retry.
     */
    constructor(
        onDismiss: () -> Unit,
        connected: Boolean,
        onDisconnect: () -> Unit,
        retryState: h1.k1_2<*>,
        loadingState: h1.k1_2<*>,
        resultState: h1.k1_2<*>,
    ) : this(
        3,
        onDismiss,
        connected,
        retryState,
        loadingState,
        onDisconnect,
        resultState,
    )

    /**
     * Case 4. urlState is stored in value and is both read for the text and handed to the lambdas
     * that write or submit it. serverState sits in otherValue and supplies the error banner and
     * the submit button content. enabled becomes flag, which is passed to the submit button and
     * captured by the text field's done lambda.
     */
    constructor(
        urlState: h1.k1_2<*>,
        enabled: Boolean,
        onSubmit: (String) -> Unit,
        focusRequester: c2.a0_2?,
        serverState: DiscoveryConfig,
        onCancel: () -> Unit,
    ) : this(
        4,
        urlState,
        enabled,
        onSubmit,
        focusRequester,
        serverState,
        onCancel,
    )

    /**
     * Case 5. errorMessage goes to value, onBack to callback, configuration to otherValue and
     * onSave to extra. busy becomes flag, so both buttons are enabled only when busy is false, and
     * the same value is passed to the save button's content.
     */
    constructor(
        configuration: ServerConfiguration,
        errorMessage: String?,
        busy: Boolean,
        focusRequester: c2.a0_2?,
        onBack: () -> Unit,
        onSave: () -> Unit,
    ) : this(
        5,
        errorMessage,
        busy,
        onBack,
        focusRequester,
        configuration,
        onSave,
    )

    /**
     * composer must be an h1.o_2 that is also an h1.l0_2, and changed must be an Int. Every branch
     * casts them, so other types throw ClassCastException. The fields are cast according to
     * caseIndex, so they must hold what the matching constructor put there. The result is always
     * Unit.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // These values are read once per call and shared by the branches. centerVertically is used
        // by the button rows of cases 4 and 5. emptyMarker is compared by identity with what R
        // returns. modifierCompanion is the base of every modifier chain in cases 0, 1, 2, 4 and
        // 5.
        val centerVertically = x1.b_2.j
        val emptyMarker = h1.n_2.a
        val modifierCompanion = x1.n_2.b
        // The flag doubles as a 0/1 index in the chip case.
        val flagIndex = if (flag) 1 else 0
        // The else branch serves caseIndex 5. The constructor that sets every field is private,
        // and the public constructors pass only 0 through 5.
        return when (caseIndex) {
            0 -> {
                val allLabel = R.string.stream_filter_all
                val selected = value as String?
                val current = otherValue as String?
                val onSelect = callback as (String?) -> Unit
                val focusRequester = modifier as c2.a0_2?
                val catalogs = extra as List<*>?
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                // U receives the low bit of flags and whether bits 0x01 and 0x10 are not exactly
                // 0x10. For example, flags 16 gives 0 and false, and flags 17 gives 1 and true.
                // Each branch opens with this same test.
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // This compares with equals, not identity, so a null selected matches a null
                    // current and the chip then counts as selected.
                    val isSelected = selected == current
                    val label = HomeSupportKt.stringResource(
                        if (flag) R.string.home_server_catalogs else allLabel,
                        currentComposer,
                    )
                    // or is used instead of ||, so f runs on both inputs on every call. The lambda
                    // is rebuilt and passed to o0 when either result is true or when R yields
                    // emptyMarker. Otherwise the earlier lambda is reused.
                    val selectChanged = composerImpl.f(onSelect) or composerImpl.f(current)
                    var onClick = composerImpl.R()
                    if (selectChanged || onClick === emptyMarker) {
                        // SelectOptionLambda captures current and onSelect, which are the two
                        // inputs checked just above, together with the constant 0.
                        onClick = SelectOptionLambda(current, 0, onSelect)
                        composerImpl.o0(onClick)
                    }
                    // The focus requester is attached only while the chip is selected. An
                    // unselected chip gets the bare modifierCompanion, so its requester is not
                    // bound to it.
                    SelectableChip(
                        label,
                        null,
                        isSelected,
                        onClick as () -> Unit,
                        if (isSelected) c2.d_2.d(modifierCompanion, focusRequester) else modifierCompanion,
                        currentComposer,
                        48,
                    )

                    // Both sides of this if issue one d0 with their own integer key and one
                    // p(false). Keep that pairing if content is added to either side, so both
                    // paths make the same sequence of calls.
                    if (flag) {
                        composerImpl.d0(-460648775)
                        val header = HomeSupportKt.stringResource(R.string.home_plugin_catalogs, currentComposer)
                        val headerModifier = e0.b_2.y(
                            modifierCompanion,
                            0.0f,
                            LayoutTokenDefaults.tokens.sectionSpacing,
                            0.0f,
                            0.0f,
                            13,
                        )
                        val typography = (composerImpl.j(y5.i2_2.a) as y5.h2_2).n
                        y5.g2_2.b(
                            header,
                            headerModifier,
                            (composerImpl.j(ThemeProvider.LocalPalette) as CustomThemeColors).sectionLabel,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            typography,
                            currentComposer,
                            0, 0, 65528,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-460369775)
                        composerImpl.p(false)
                    }

                    // The list modifier starts from modifierCompanion passed through f with 1.0f,
                    // then through i with 0.0f and 300.0f. Spacing between items comes from the
                    // shared layout tokens.
                    val listModifier = androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
                        0.0f,
                        300.0f,
                        1,
                    )
                    val arrangement = e0.i_2.g(LayoutTokenDefaults.tokens.listItemSpacing)
                    // The check covers catalogs, selected and onSelect. focusRequester and the
                    // constant 5 are also captured by CatalogListContentLambda but are not
                    // checked, so a new focusRequester alone leaves the earlier lambda in place.
                    val listChanged = composerImpl.f(catalogs) or composerImpl.f(selected) or composerImpl.f(onSelect)
                    var listContent = composerImpl.R()
                    if (listChanged || listContent === emptyMarker) {
                        listContent = CatalogListContentLambda(catalogs, selected, onSelect, focusRequester, 5)
                        composerImpl.o0(listContent)
                    }
                    HomeSupportKt.LazyList(
                        listModifier, null, null, arrangement, null, null, false, null,
                        listContent as (Any?) -> Unit,
                        currentComposer,
                        6, 494,
                    )
                } else {
                    composerImpl.X()
                }

                Unit
            }
            1 -> {
                val selectedId = value as String?
                val onSelect = callback as (String?) -> Unit
                val focusRequesters = extra as List<*>
                val overrideState = otherValue as h1.k1_2<*>
                val focusedState = modifier as h1.k1_2<*>
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The chip counts as selected only when no id is chosen and overrideState
                    // holds false. overrideState.value must be a Boolean or the cast throws. For
                    // example, a null id with override false gives true, and any non-null id gives
                    // false whatever the override holds.
                    val isSelected = selectedId == null && !(overrideState.value as Boolean)
                    val label = HomeSupportKt.stringResource(R.string.stream_filter_all, currentComposer)
                    // The status and the true passed to the chip are fixed and never depend on the
                    // fields.
                    val status = DownloadStatus.SUCCESS
                    // Only onSelect is checked, because ClearFilterLambda captures just onSelect
                    // and the constant 3.
                    val selectChanged = composerImpl.f(onSelect)
                    var onClick = composerImpl.R()
                    if (selectChanged || onClick === emptyMarker) {
                        onClick = ClearFilterLambda(3, onSelect)
                        composerImpl.o0(onClick)
                    }
                    // flagIndex picks the requester: flag false uses element 0 and flag true uses
                    // element 1. A list without that element throws IndexOutOfBoundsException.
                    val focusModifier = c2.d_2.d(modifierCompanion, focusRequesters[flagIndex] as c2.a0_2?)
                    // The rebuild check uses flagIndex alone. focusedState and overrideState are
                    // captured by FocusStateLambda but not checked, so new state objects with an
                    // unchanged flagIndex keep the earlier lambda.
                    val indexChanged = composerImpl.d(flagIndex)
                    var onFocusChanged = composerImpl.R()
                    if (indexChanged || onFocusChanged === emptyMarker) {
                        onFocusChanged = FocusStateLambda(flagIndex, focusedState, overrideState, 0)
                        composerImpl.o0(onFocusChanged)
                    }
                    // The focus callback is chained onto the modifier that already carries the
                    // chosen requester, so both apply to the same chip.
                    DataStoreFactory.StreamFilterChip(
                        label,
                        isSelected,
                        status,
                        true,
                        onClick as () -> Unit,
                        c2.d_2.i(focusModifier, onFocusChanged as (Any?) -> Unit),
                        currentComposer,
                        3456,
                    )
                } else {
                    composerImpl.X()
                }
                Unit
            }
            2 -> {
                val addonsFocusRequester = modifier as c2.a0_2?
                val onAddonsClick = value as (() -> Unit)?
                val mediaServersFocusRequester = otherValue as c2.a0_2?
                val onMediaServersClick = callback as (() -> Unit)?
                val onPluginsClick = extra as (() -> Unit)?
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val addonsTitle = HomeSupportKt.stringResource(R.string.addon_title, currentComposer)
                    val addonsSubtitle = HomeSupportKt.stringResource(
                        R.string.settings_content_discovery_addons_subtitle,
                        currentComposer,
                    )
                    val addonsIcon = ErrorClassifier.filledExtension()
                    SettingsComponents.SettingsItem(
                        addonsTitle,
                        addonsSubtitle,
                        null,
                        onAddonsClick,
                        if (addonsFocusRequester != null) {
                            c2.d_2.d(modifierCompanion, addonsFocusRequester)
                        } else {
                            modifierCompanion
                        },
                        null, false, null, null, 0L, null, null, null, null,
                        addonsIcon,
                        null, null, 0.0f, 0L, null,
                        currentComposer,
                        0, 0, 1032164,
                    )

                    // This d0 and p(false) pair wraps only the media servers item and has no
                    // alternative path, so that item is drawn on every call that passes the U
                    // test.
                    composerImpl.d0(-1329015053)
                    val mediaServersTitle = HomeSupportKt.stringResource(R.string.settings_media_servers, currentComposer)
                    val mediaServersSubtitle = HomeSupportKt.stringResource(
                        R.string.settings_media_servers_subtitle,
                        currentComposer,
                    )
                    val mediaServersIcon = app.privavia.getDnsIcon()
                    SettingsComponents.SettingsItem(
                        mediaServersTitle,
                        mediaServersSubtitle,
                        null,
                        onMediaServersClick,
                        c2.d_2.d(modifierCompanion, mediaServersFocusRequester),
                        null, false, null, null, 0L, null, null, null, null,
                        mediaServersIcon,
                        null, null, 0.0f, 0L, null,
                        currentComposer,
                        0, 0, 1032164,
                    )
                    composerImpl.p(false)

                    // Only showPlugins decides whether the plugins item appears. The false side
                    // still issues its own d0 and p(false) pair with a different key.
                    if (flag) {
                        composerImpl.d0(-1328591810)
                        val pluginsTitle = HomeSupportKt.stringResource(R.string.plugin_title, currentComposer)
                        val pluginsSubtitle = HomeSupportKt.stringResource(
                            R.string.settings_content_discovery_plugins_subtitle,
                            currentComposer,
                        )
                        // The power icon is built once and cached.
                        var powerIcon = io.sentry.config.a_2.i
                        // Once the static field holds an icon, later calls skip this block and
                        // reuse that same object for every instance of this class.
                        if (powerIcon == null) {
                            // The path commands below form one shape, closed by e(), which
                            // k2.d_2.a adds to builder with fill. Because the result of
                            // builder.b() is stored in a static field, a change to any coordinate
                            // affects every later use of the cached icon.
                            val builder = k2.d_2("Filled.Power", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = e2.y0(e2.z_2.b)
                            val path = io.sentry.d2_2(1)
                            path.o(16.01f, 7.0f)
                            path.m(16.0f, 3.0f)
                            path.l(-2.0f)
                            path.t(4.0f)
                            path.l(-4.0f)
                            path.s(3.0f)
                            path.k(8.0f)
                            path.t(4.0f)
                            path.l(-0.01f)
                            path.f(7.0f, 6.99f, 6.0f, 7.99f, 6.0f, 8.99f)
                            path.t(5.49f)
                            path.m(9.5f, 18.0f)
                            path.t(3.0f)
                            path.l(5.0f)
                            path.t(-3.0f)
                            path.n(3.5f, -3.51f)
                            path.t(-5.5f)
                            path.g(0.0f, -1.0f, -1.0f, -2.0f, -1.99f, -1.99f)
                            path.e()
                            k2.d_2.a(builder, path.b, 0, fill)
                            powerIcon = builder.b()
                            io.sentry.config.a_2.i = powerIcon
                        }
                        // Unlike the two items above, this one is given no modifier, so it has no
                        // focus requester attached.
                        SettingsComponents.SettingsItem(
                            pluginsTitle,
                            pluginsSubtitle,
                            null,
                            onPluginsClick,
                            null, null, false, null, null, 0L, null, null, null, null,
                            powerIcon,
                            null, null, 0.0f, 0L, null,
                            currentComposer,
                            0, 0, 1032180,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1328264109)
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }

                Unit
            }
            3 -> {
                val onDismiss = value as (() -> Unit)?
                val onDisconnect = otherValue as (() -> Unit)?
                val retryState = callback as h1.k1_2<*>
                val loadingState = modifier as h1.k1_2<*>
                val resultState = extra as h1.k1_2<*>
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // Cancel is drawn first in every state of this case and receives onDismiss
                    // unwrapped.
                    app.ui.settings.SettingsDialogButton(
                        HomeSupportKt.stringResource(R.string.action_cancel, currentComposer),
                        onDismiss as () -> Unit,
                        false,
                        false,
                        currentComposer,
                        0,
                        12,
                    )

                    // Example: connected true shows a disconnect button after cancel. connected
                    // false skips it and goes on to the retry check below.
                    if (flag) {
                        composerImpl.d0(-1357923606)
                        val label = HomeSupportKt.stringResource(R.string.bellebex_disconnect, currentComposer)
                        // The lambda is rebuilt when onDisconnect or onDismiss changes, because
                        // SequentialActionLambda captures both of them plus the constant 0.
                        val actionsChanged = composerImpl.f(onDisconnect) or composerImpl.f(onDismiss)
                        var onClick = composerImpl.R()
                        if (actionsChanged || onClick === emptyMarker) {
                            onClick = SequentialActionLambda(onDisconnect, onDismiss, 0)
                            composerImpl.o0(onClick)
                        }
                        app.ui.settings.SettingsDialogButton(
                            label,
                            onClick as () -> Unit,
                            true,
                            false,
                            currentComposer,
                            384,
                            8,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1357622813)
                        composerImpl.p(false)
                    }

                    // Retry appears only when not connected, loadingState holds false and
                    // resultState holds null. loadingState must hold a Boolean. Because disconnect
                    // needs flag true and retry needs flag false, the two buttons never appear
                    // together.
                    if (!flag && !(loadingState.value as Boolean) && resultState.value == null) {
                        composerImpl.d0(-1357552288)
                        val label = HomeSupportKt.stringResource(R.string.action_retry, currentComposer)
                        val retryChanged = composerImpl.f(retryState)
                        var onClick = composerImpl.R()
                        if (retryChanged || onClick === emptyMarker) {
                            // retryState is cast to app.state.k1_2 here, while it was read as
                            // h1.k1_2 above, so the object must pass both casts. Only changes to
                            // retryState rebuild ResetStateLambda.
                            onClick = ResetStateLambda(20, retryState as app.state.k1_2<*>)
                            composerImpl.o0(onClick)
                        }
                        app.ui.settings.SettingsDialogButton(
                            label,
                            onClick as () -> Unit,
                            false,
                            false,
                            currentComposer,
                            0,
                            12,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1357364893)
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }

                Unit
            }
            4 -> {
                val urlState = value as h1.k1_2<*>
                val onSubmit = callback as ((String) -> Unit)?
                val focusRequester = modifier as c2.a0_2?
                val serverState = otherValue as DiscoveryConfig
                val onCancel = extra as (() -> Unit)?
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // urlState must hold a String or null. A null value is shown as empty text.
                    val text = urlState.value as String?
                    val stateChanged = composerImpl.f(urlState)
                    var onValueChange = composerImpl.R()
                    if (stateChanged || onValueChange === emptyMarker) {
                        // StateSetterLambda receives urlState retyped as h1.k1_2<Any?> and the
                        // constant 13. It is rebuilt only when urlState itself changes.
                        onValueChange = StateSetterLambda(13, urlState as h1.k1_2<Any?>)
                        composerImpl.o0(onValueChange)
                    }
                    val placeholder = HomeSupportKt.stringResource(R.string.custom_server_url_placeholder, currentComposer)
                    val enabled = flag
                    // g(enabled) is part of the check because SubmitUrlLambda captures enabled.
                    // Toggling enabled alone therefore rebuilds the done lambda, as does a new
                    // onSubmit or urlState.
                    val submitChanged = composerImpl.g(enabled) or composerImpl.f(onSubmit) or composerImpl.f(urlState)
                    var onDone = composerImpl.R()
                    if (submitChanged || onDone === emptyMarker) {
                        onDone = SubmitUrlLambda(enabled, onSubmit, urlState, 1)
                        composerImpl.o0(onDone)
                    }
                    app.account.ui.AuthTextField(
                        text ?: "",
                        onValueChange as (String) -> Unit,
                        placeholder,
                        5,
                        false,
                        7,
                        onDone as () -> Unit,
                        c2.d_2.d(modifierCompanion, focusRequester),
                        currentComposer,
                        199680,
                        16,
                    )

                    // The banner is drawn only for a non-null serverState.error. Its two sides use
                    // d0 keys that differ by one, with one key per side.
                    val error = serverState.error
                    if (error == null) {
                        composerImpl.d0(1201979124)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1201979125)
                        ChipRow.ErrorBanner(
                            error,
                            e2.g0_2.c(868624424),
                            e2.g0_2.e(4294937216L),
                            currentComposer,
                            432,
                        )
                        composerImpl.p(false)
                    }

                    // Button row
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    val rowPolicy = e0.v1_2.a(
                        e0.i_2.g(LayoutTokenDefaults.tokens.buttonSpacing),
                        centerVertically,
                        currentComposer,
                        0,
                    )
                    // The row is set up in a fixed order: after h0, S chooses between k with
                    // nodeFactory and r0. Then E applies rowPolicy, localMap, keyHash and
                    // rowContentModifier, with a y call between keyHash and the modifier. Both
                    // buttons must stay between this h0 and the p(true) that ends the branch.
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val rowContentModifier = x1.a_2.c(currentComposer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(currentComposer, rowPolicy, x2.i_2.f)
                    h1.i_2.E(currentComposer, localMap, x2.i_2.e)
                    h1.i_2.E(currentComposer, keyHash, x2.i_2.g)
                    h1.i_2.y(currentComposer, x2.i_2.h)
                    h1.i_2.E(currentComposer, rowContentModifier, x2.i_2.d)

                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val cancelWeight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val colorsLocal = ThemeProvider.LocalPalette
                    // onCancel is passed directly and the third argument is fixed at false, while
                    // the submit button below passes enabled in that position. Both buttons build
                    // their colors from the same buttonContainer and buttonContent palette
                    // entries.
                    y5.i1_2.a(
                        onCancel,
                        cancelWeight,
                        false,
                        null,
                        null,
                        y5.g_2.b(
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContainer,
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContent,
                            0L, 0L, 0L, 0L,
                            currentComposer,
                            252,
                        ),
                        null,
                        null,
                        ChipRow.cancelButtonContent,
                        currentComposer,
                        0, 384, 3964,
                    )

                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val submitWeight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val submitColors = y5.g_2.b(
                        (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContainer,
                        (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContent,
                        0L, 0L, 0L, 0L,
                        currentComposer,
                        252,
                    )
                    // The button uses SubmitTextLambda rather than the done action's
                    // SubmitUrlLambda. Its check omits enabled because enabled goes to the button
                    // directly instead of being captured.
                    val clickChanged = composerImpl.f(onSubmit) or composerImpl.f(urlState)
                    var onSubmitClick = composerImpl.R()
                    if (clickChanged || onSubmitClick === emptyMarker) {
                        onSubmitClick = SubmitTextLambda(onSubmit, urlState, 5)
                        composerImpl.o0(onSubmitClick)
                    }
                    // The button content wraps a new ServerStateContentLambda over serverState on
                    // every call. Unlike the click lambdas, it is not cached through R.
                    y5.i1_2.a(
                        onSubmitClick as () -> Unit,
                        submitWeight,
                        enabled,
                        null,
                        null,
                        submitColors,
                        null,
                        null,
                        r1.x_2.d(-1561326688, ServerStateContentLambda(serverState, 20), currentComposer),
                        currentComposer,
                        0, 384, 3956,
                    )
                    // p(true) pairs with the h0 that opened the button row. Anything added after
                    // it is no longer part of that row.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }

                Unit
            }
            else -> {
                val configuration = otherValue as ServerConfiguration
                val errorMessage = value as String?
                val focusRequester = modifier as c2.a0_2?
                val onBack = callback as (() -> Unit)?
                val onSave = extra as (() -> Unit)?
                val currentComposer = composer as h1.o_2
                val flags = changed as Int
                val composerImpl = currentComposer as h1.l0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The first row shows configuration.backendUrl under the verified label in a
                    // fixed color. The second row's value is a fixed string resource and is not
                    // taken from configuration.
                    ChipRow.InfoRow(
                        io.sentry.config.a_2.k(),
                        HomeSupportKt.stringResource(R.string.custom_server_verified_label, currentComposer),
                        configuration.backendUrl,
                        e2.g0_2.e(4286381979L),
                        currentComposer,
                        3072,
                    )
                    val keyIcon = DeviceAuthState.keyIcon()
                    val keyLabel = HomeSupportKt.stringResource(R.string.custom_server_key_label, currentComposer)
                    val keyValue = HomeSupportKt.stringResource(R.string.custom_server_key_discovered, currentComposer)
                    val colorsLocal = ThemeProvider.LocalPalette
                    ChipRow.InfoRow(
                        keyIcon,
                        keyLabel,
                        keyValue,
                        (composerImpl.j(colorsLocal) as CustomThemeColors).accent,
                        currentComposer,
                        0,
                    )
                    // The full configuration details come after the two info rows and before the
                    // optional error banner.
                    ChipRow.ServerConfigurationDetails(configuration, currentComposer, 0)

                    // This works like the case 4 banner but is keyed on errorMessage, so a null
                    // message draws nothing and still issues its d0 and p(false) pair.
                    if (errorMessage == null) {
                        composerImpl.d0(2093958862)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2093958863)
                        ChipRow.ErrorBanner(
                            errorMessage,
                            e2.g0_2.c(868624424),
                            e2.g0_2.e(4294937216L),
                            currentComposer,
                            432,
                        )
                        composerImpl.p(false)
                    }

                    // Button row
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    val rowPolicy = e0.v1_2.a(
                        e0.i_2.g(LayoutTokenDefaults.tokens.buttonSpacing),
                        centerVertically,
                        currentComposer,
                        0,
                    )
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val rowContentModifier = x1.a_2.c(currentComposer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    // The row is set up the same way as in case 4, and p(true) at the end of this
                    // branch is its matching close. Keep both buttons between the two calls.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(currentComposer, rowPolicy, x2.i_2.f)
                    h1.i_2.E(currentComposer, localMap, x2.i_2.e)
                    h1.i_2.E(currentComposer, keyHash, x2.i_2.g)
                    h1.i_2.y(currentComposer, x2.i_2.h)
                    h1.i_2.E(currentComposer, rowContentModifier, x2.i_2.d)

                    // busy disables both buttons together. For example, flag true gives enabled
                    // false for back and save, and LoadingContentLambda receives true. Flag false
                    // enables both and passes false.
                    val enabled = !flag
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Only the back button carries focusRequester. The weight value from e0.c1 is
                    // used as the base that c2.d_2.d attaches it to.
                    val backModifier = c2.d_2.d(
                        e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                        focusRequester,
                    )
                    y5.i1_2.a(
                        onBack,
                        backModifier,
                        enabled,
                        null,
                        null,
                        y5.g_2.b(
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContainer,
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContent,
                            0L, 0L, 0L, 0L,
                            currentComposer,
                            252,
                        ),
                        null,
                        null,
                        ChipRow.backButtonContent,
                        currentComposer,
                        0, 384, 3956,
                    )

                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The save button receives onSave unwrapped, and its content lambda is rebuilt
                    // on every call from the current flag.
                    y5.i1_2.a(
                        onSave,
                        e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                        enabled,
                        null,
                        null,
                        y5.g_2.b(
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContainer,
                            (composerImpl.j(colorsLocal) as CustomThemeColors).buttonContent,
                            0L, 0L, 0L, 0L,
                            currentComposer,
                            252,
                        ),
                        null,
                        null,
                        r1.x_2.d(-264996474, LoadingContentLambda(flag, 23), currentComposer),
                        currentComposer,
                        0, 384, 3956,
                    )
                    // This p(true) pairs with the h0 above and must stay the last call of the
                    // branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }

                Unit
            }
        }
    }
}
