package settings

import androidx.compose.runtime.State

/** A choice row's input: the search's state (the value selected in it), the settings' state (the value set) and the value used otherwise. */
class DecisionInput(@JvmField val searchUiState: State<*>, @JvmField val settingsUiState: State<*>, @JvmField val fallback: Any?)

/** The search state that a choice row reads: the value selected in it. */
class SearchUiState(@JvmField val selectedValue: Any?)

/** The settings state that a choice row reads: the value set. */
class SettingsUiState(@JvmField val currentValue: Any?)
