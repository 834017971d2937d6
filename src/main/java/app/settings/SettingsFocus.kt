package app.settings

/** Where focus is on a settings style page (app.ui.ClosureDispatcher kinds 7 and 8): its styles or an option. */
enum class SettingsFocusArea { STYLE, OPTION }

/** Writes a settings row's flag (ClosureDispatcher kind 8 collapses the row). */
object SettingsStates {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun setFlag(state: h1.k1_2<*>?, value: Boolean) {
        (state as h1.k1_2<Any?>?)?.value = value
    }
}
