package app.ui.settings

import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The debug settings page's state: its feature switches, the number of library items to generate,
 * the sign-in card's text and the member tier override (null: none).
 */
data class DebugSettingsUiState(
    val bufferLogsEnabled: Boolean = false,
    val optionEnabled: Boolean = true,
    val optionValue: Int = 0,
    val customValueEnabled: Boolean = false,
    val customValue: String = "",
    val accountTabEnabled: Boolean = false,
    val syncCodeEnabled: Boolean = false,
    val memberTier: MemberTier? = null,
    val composeHighlighterEnabled: Boolean = false,
)

/** The debug settings page's view model: each event that its rows dispatch sets its part of [uiState]. */
class DebugSettingsViewModel {
    private val _uiState = MutableStateFlow(DebugSettingsUiState())
    val uiState: StateFlow<DebugSettingsUiState> = _uiState

    /** The store that a selected member tier is kept in, and the appearance that the first tier turns gold (app.ui.SuspendTask kind 12). */
    lateinit var memberPreferences: com.sysalin.tv.data.local.MemberAccessStore
    lateinit var themePreferences: com.sysalin.tv.data.local.AppearancePreferences

    /** Where a picked member tier is saved (the page's scope). */
    lateinit var scope: kotlinx.coroutines.CoroutineScope

    fun dispatch(event: SettingsEvent) {
        // A picked tier is saved first (app.ui.SuspendTask kind 12 reads the tier held before it), then held.
        if (event is SelectMemberTierAction) {
            scope.launch { app.ui.SuspendTask(12, 0, this@DebugSettingsViewModel, event).invoke(null); _uiState.update { it.copy(memberTier = event.tier) } }
            return
        }
        _uiState.update {
            when (event) {
                is ToggleSyncCodeFeatures -> it.copy(syncCodeEnabled = event.enabled)
                is GenerateLibraryItemsAction -> it.copy(optionValue = event.count)
                is ToggleAccountTab -> it.copy(accountTabEnabled = event.enabled)
                is ToggleBufferLogs -> it.copy(bufferLogsEnabled = event.enabled)
                is ToggleComposeHighlighter -> it.copy(composeHighlighterEnabled = event.enabled)
                else -> it
            }
        }
    }

    /** The sign-in card's input: whether its text is used, and the text. */
    fun setCustomValue(enabled: Boolean, value: String) = _uiState.update { it.copy(customValueEnabled = enabled, customValue = value) }
}

/** The debug view model under the names its other callers use. */
typealias DebugState = DebugSettingsViewModel

/** A debug row's coded callback (settings.CatalogRowState: 0 tier, 1 sync code, 2 library count, 3 account tab, 4 buffer logs, else highlighter). */
typealias DebugSettingsCallback = settings.CatalogRowState

/** The sign-in card's callback: hands its (enabled, text) on to the view model. */
class DebugSettingsTextCallback(val viewModel: DebugSettingsViewModel) : Function2<Any?, Any?, Unit> {
    override fun invoke(enabled: Any?, value: Any?) = viewModel.setCustomValue(enabled as Boolean, value as String)
}
