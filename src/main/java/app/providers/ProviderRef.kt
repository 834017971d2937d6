package app.providers

/** Takes a chosen value (SettingsUpdateLambda case 16). */
fun interface ProviderRef {
    fun accept(value: String)
}
