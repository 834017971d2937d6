/*
 * Renders one row of the debug settings list, choosing the row by kind: four switch rows, a
 * selection row, a text input row and a member tier picker. Each branch reads the current
 * DebugSettingsUiState from uiState, resolves any title and subtitle strings, and hands the row a
 * callback bound to viewModel. The callback returned by R is reused, and a new one is built and
 * passed to o0 only when the viewModel check returns true or the stored value is the h1.n_2.a
 * object. When the U call returns false, the branch calls X instead of building the row.
 */
package app.ui.settings

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MemberTier

/**
 * Kind selects the row, and any value outside 0 to 5 falls through to the compose highlighter
 * switch. uiState.value must hold a DebugSettingsUiState, or each cast in invoke throws
 * ClassCastException.
 */
class DebugSettingsItems(
    val viewModel: DebugSettingsViewModel,
    val uiState: h1.e3_2<*>,
    val kind: Int
) : Function3<g0.c_2, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyItemScope: g0.c_2, composer: h1.o_2, changed: Int) {
        // For most rows the kind number and the DebugSettingsCallback code differ: kind 0 uses
        // code 4, kind 1 uses 2, kind 3 uses 3, kind 4 uses 1, kind 5 uses 0 and the default uses
        // 5. Reordering rows must keep each of these pairings.
        when (kind) {
            0 -> {
                val composerImpl = composer as h1.l0_2
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear. For example, changed 16 masks to 16 and gives false, while changed 17 or
                // 0 gives true.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val title = u6.g_2.L(R.string.debug_buffer_logs_title, composer)
                    val subtitle = u6.g_2.L(R.string.debug_buffer_logs_subtitle, composer)
                    // The state is read on every invoke, so the switch shows bufferLogsEnabled as
                    // it stands when the row is built.
                    val checked = (uiState.value as DebugSettingsUiState).bufferLogsEnabled
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onToggle = composerImpl.R()
                    // The === operator compares identity, so only that exact h1.n_2.a object
                    // forces a new callback. Any other stored value is reused and cast to
                    // Function1 below.
                    if (viewModelChanged || onToggle === h1.n_2.a) {
                        onToggle = DebugSettingsCallback(viewModel, 4)
                        composerImpl.o0(onToggle)
                    }
                    ComposableActions.SwitchRow(title, subtitle, checked, onToggle as Function1<Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val enabled = (uiState.value as DebugSettingsUiState).optionEnabled
                    // optionEnabled and optionValue come from two separate reads of uiState.value,
                    // and each read is cast to DebugSettingsUiState.
                    val optionValue = (uiState.value as DebugSettingsUiState).optionValue
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onChange = composerImpl.R()
                    if (viewModelChanged || onChange === h1.n_2.a) {
                        onChange = DebugSettingsCallback(viewModel, 2)
                        composerImpl.o0(onChange)
                    }
                    ComposableActions.SelectionRow(enabled, optionValue, onChange as Function1<Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val enabled = (uiState.value as DebugSettingsUiState).customValueEnabled
                    val customValue = (uiState.value as DebugSettingsUiState).customValue
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onChange = composerImpl.R()
                    if (viewModelChanged || onChange === h1.n_2.a) {
                        // The input row takes a two-argument callback, so this branch uses
                        // DebugSettingsTextCallback, which takes no code, instead of
                        // DebugSettingsCallback.
                        onChange = DebugSettingsTextCallback(viewModel)
                        composerImpl.o0(onChange)
                    }
                    ComposableActions.InputRow(enabled, customValue, onChange as Function2<Any?, Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
            3 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val title = u6.g_2.L(R.string.debug_account_tab_title, composer)
                    val subtitle = u6.g_2.L(R.string.debug_account_tab_subtitle, composer)
                    val checked = (uiState.value as DebugSettingsUiState).accountTabEnabled
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onToggle = composerImpl.R()
                    if (viewModelChanged || onToggle === h1.n_2.a) {
                        onToggle = DebugSettingsCallback(viewModel, 3)
                        composerImpl.o0(onToggle)
                    }
                    ComposableActions.SwitchRow(title, subtitle, checked, onToggle as Function1<Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
            4 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val title = u6.g_2.L(R.string.debug_sync_code_title, composer)
                    val subtitle = u6.g_2.L(R.string.debug_sync_code_subtitle, composer)
                    val checked = (uiState.value as DebugSettingsUiState).syncCodeEnabled
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onToggle = composerImpl.R()
                    if (viewModelChanged || onToggle === h1.n_2.a) {
                        onToggle = DebugSettingsCallback(viewModel, 1)
                        composerImpl.o0(onToggle)
                    }
                    ComposableActions.SwitchRow(title, subtitle, checked, onToggle as Function1<Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
            5 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // memberTier is nullable and is passed on unchanged, so the picker receives
                    // null whenever the state holds none.
                    val tier: MemberTier? = (uiState.value as DebugSettingsUiState).memberTier
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onTierSelected = composerImpl.R()
                    if (viewModelChanged || onTierSelected === h1.n_2.a) {
                        onTierSelected = DebugSettingsCallback(viewModel, 0)
                        composerImpl.o0(onTierSelected)
                    }
                    MemberTierPicker(tier, onTierSelected as Function1<Any?, Unit>)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val title = u6.g_2.L(R.string.advanced_compose_highlighter, composer)
                    val subtitle = u6.g_2.L(R.string.advanced_compose_highlighter_subtitle, composer)
                    // composeHighlighterEnabled sets the checked state, and toggling the switch
                    // goes through callback code 5.
                    val checked = (uiState.value as DebugSettingsUiState).composeHighlighterEnabled
                    val viewModelChanged = composerImpl.h(viewModel)
                    var onToggle = composerImpl.R()
                    if (viewModelChanged || onToggle === h1.n_2.a) {
                        onToggle = DebugSettingsCallback(viewModel, 5)
                        composerImpl.o0(onToggle)
                    }
                    ComposableActions.SwitchRow(title, subtitle, checked, onToggle as Function1<Any?, Unit>, composer, 0)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
