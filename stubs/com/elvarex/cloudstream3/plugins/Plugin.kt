// Stands in for the external extension API's entry point (see com.elvarex.cloudstream3.MainAPI):
// the class that an extension's manifest names, which registers the extension's providers.
package com.elvarex.cloudstream3.plugins

import android.content.Context
import com.elvarex.cloudstream3.MainAPI

abstract class Plugin {
    val registeredMainApis = ArrayList<MainAPI>()

    /** Called once the extension is loaded; registers its providers. */
    open fun load(context: Context) {}

    fun registerMainAPI(api: MainAPI) {
        registeredMainApis.add(api)
        com.elvarex.cloudstream3.APIHolder.allProviders.add(api)
    }
}
