package app.privavia

import android.content.Context
import android.content.res.Configuration
import app.mediaserver.AddonCapability
import app.mediaserver.ServerApi

/** Capability checks on media-server clients. */
object Capabilities {
    /** The folder icon, built once by the SysalinTr workspace's tab rail (ui2.WorkspaceContent). */
    @JvmField
    var folderIcon: k2.e_2? = null

    /** Icons.Filled.ArrowUpward, as the account screen's move-up buttons show it (app.account.ui.ScreenLambda kinds 20, 23). */
    fun upIcon() = k2.e_2("Filled.ArrowUpward")

    /** The main looper's thread, looked up once (viewmodel.MainThreadCloseables). */
    @JvmField
    var mainThread: Thread? = null

    fun supports(server: ServerApi, capability: AddonCapability): Boolean = capability in server.capabilities

    /** context in the language that the user picked for the app ("app_locale"), if one was picked. */
    fun I(context: Context): Context {
        val tag = context.getSharedPreferences("app_locale", 0).getString("locale_tag", null)
        if (tag.isNullOrBlank()) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(java.util.Locale.forLanguageTag(tag))
        return context.createConfigurationContext(configuration)
    }
}
