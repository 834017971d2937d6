// Stand-in for the extension API's provider registry (APIHolder) under its shortened members, as app.ui.AlignmentUtils
// kinds 2-4 and app.ui.DefaultsProvider kind 27 call them: d a provider by name, f the provider of a URL, c a provider by
// name in any case, g every provider. The providers are those that loaded extensions registered (Plugin.registerMainAPI).
package com.elvarex.cloudstream3

object APIHolder {
    @JvmField val allProviders = ArrayList<MainAPI>()

    @JvmStatic fun d(name: String): MainAPI? = allProviders.firstOrNull { it.name == name }
    @JvmStatic fun f(url: String): MainAPI? = allProviders.firstOrNull { it.mainUrl.isNotEmpty() && url.startsWith(it.mainUrl) }
    @JvmStatic fun c(name: String): MainAPI? = allProviders.firstOrNull { it.name.equals(name, ignoreCase = true) }
    @JvmStatic fun g(): List<MainAPI> = allProviders.toList()
}
