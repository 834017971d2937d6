package app.ui

/** A settings row's click: kind 4 (the player's reset row, ResetButtonItem) hands [onChange] "reset". */
class SettingsClickAction(private val kind: Int, private val onChange: (String) -> Unit) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> onChange("reset")
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
