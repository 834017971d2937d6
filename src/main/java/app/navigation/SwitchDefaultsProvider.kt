package app.navigation

/**
 * A rememberSaveable's initial value: kinds 20 and 21 (the sign-in form's e-mail and password
 * fields) start as an empty text.
 */
class SwitchDefaultsProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = androidx.compose.runtime.mutableStateOf("")
}
