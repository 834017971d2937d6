package data.sync

/** Runs the provider's action for [request] in [context] (its execute under the name its callers use). */
suspend fun ProviderAction.perform(request: AddonInstallRequest, context: InstallCallback): Any? = execute(request, context)

/** The provider's name as a failure reports it. */
fun ProviderAction.label(): String = kind.name
