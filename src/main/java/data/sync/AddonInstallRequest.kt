package data.sync

/** What a provider's action is asked to do: ActionRequest under the name its callers use. */
typealias AddonInstallRequest = ActionRequest

/** What a provider's action runs with: ActionContext under the name its callers use. */
typealias InstallCallback = ActionContext
