package app.player

import app.settings.SettingsFocusArea
import com.sysalin.tv.data.local.LocalSettingsStore
import h1.k1_2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Applies the pending subtitle style option (PlayerScreenContent's apply handler, a function
 * reference): it becomes the chosen value of the key being set and the selected value, the
 * pending option and typed value clear, the row collapses and focus stays in the option area.
 * With nothing pending it does nothing. The other values are handed in by the caller and held.
 */
@Suppress("UNCHECKED_CAST", "unused")
class ApplySelectionAction(
    private val autoSelect: Boolean,
    private val items: List<*>,
    private val currentKey: String?,
    private val chosenValues: k1_2<*>,
    private val key: k1_2<*>,
    private val pendingOption: k1_2<*>,
    private val selectedValue: k1_2<*>,
    private val rowExpanded: k1_2<*>,
    private val settingsStore: LocalSettingsStore?,
    private val settingsByKey: Map<*, *>,
    private val savedState: k1_2<*>,
    private val focusArea: k1_2<*>,
    private val pendingInput: k1_2<*>,
    private val resultState: k1_2<*>,
) : FunctionReferenceImpl(0, ApplySelectionAction::class.java, "applySelection", "invoke()V", 0), () -> Any? {
    override fun invoke(): Any? {
        val value = pendingOption.value ?: return Unit
        (chosenValues as k1_2<Any?>).value = (chosenValues.value as Map<Any?, Any?>) + (key.value to value)
        (selectedValue as k1_2<Any?>).value = value
        (pendingOption as k1_2<Any?>).value = null
        (pendingInput as k1_2<Any?>).value = null
        (rowExpanded as k1_2<Any?>).value = false
        (focusArea as k1_2<Any?>).value = SettingsFocusArea.OPTION
        return Unit
    }
}
