package app.player

import app.settings.SettingsFocusArea
import h1.k1_2

/**
 * A subtitle style value picked for a key (PlayerScreenContent's primary handler, [kind] 0, and its
 * secondary one, kind 1): the key's value goes into the chosen values, focus moves to it in the
 * option area, the pending option and the expanded row close, then [action] gets the value.
 */
@Suppress("UNCHECKED_CAST")
class SelectionCallback(
    private val action: (Any?) -> Any?,
    private val pendingOption: k1_2<*>,
    private val chosenValues: k1_2<*>,
    private val key: k1_2<*>,
    private val selectedValue: k1_2<*>,
    private val focusedValue: k1_2<*>,
    private val focusArea: k1_2<*>,
    private val rowExpanded: k1_2<*>,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(optionKey: Any?, value: Any?): Any? {
        (key as k1_2<Any?>).value = optionKey
        (chosenValues as k1_2<Any?>).value = (chosenValues.value as Map<Any?, Any?>) + (optionKey to value)
        (selectedValue as k1_2<Any?>).value = value
        (focusedValue as k1_2<Any?>).value = value
        (focusArea as k1_2<Any?>).value = SettingsFocusArea.OPTION
        (pendingOption as k1_2<Any?>).value = null
        (rowExpanded as k1_2<Any?>).value = false
        return action(value)
    }
}
