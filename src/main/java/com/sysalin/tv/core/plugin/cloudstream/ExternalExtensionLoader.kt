package com.sysalin.tv.core.plugin.cloudstream

import android.content.Context
import com.elvarex.cloudstream3.MainAPI
import com.elvarex.cloudstream3.plugins.Plugin
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONObject

/**
 * Keeps an extension's file (a zip holding its manifest.json and its code) in the app's files,
 * loads the plugin class that the manifest names, lets it register its providers and keeps them
 * in [extractorRegistry].
 */
class ExternalExtensionLoader(private val context: Context, private val extractorRegistry: ExternalExtractorRegistry) {

    fun load(scraperId: String, bytes: ByteArray): List<MainAPI> {
        val file = fileOf(scraperId).apply { parentFile?.mkdirs(); writeBytes(bytes) }
        val className = ZipFile(file).use { zip ->
            JSONObject(zip.getInputStream(zip.getEntry("manifest.json")).bufferedReader().readText()).getString("pluginClassName")
        }
        val plugin = loadClass(file, className).getDeclaredConstructor().newInstance() as Plugin
        plugin.load(context)
        return plugin.registeredMainApis.toList().also { extractorRegistry.register(scraperId, it) }
    }

    /** Loads an extension kept from an earlier start again from its file. */
    fun reload(scraperId: String) = fileOf(scraperId).takeIf { it.exists() }?.let { load(scraperId, it.readBytes()) }

    fun unload(scraperId: String) {
        extractorRegistry.unregister(scraperId)
        fileOf(scraperId).delete()
    }

    private fun fileOf(scraperId: String) = File(context.filesDir, "extensions/$scraperId.cs3")

    /**
     * Stand-in for the loading alone: a DEX class loader over [file] can't run on the JVM, so the
     * named class comes from the app's own class path.
     */
    private fun loadClass(@Suppress("UNUSED_PARAMETER") file: File, className: String): Class<*> =
        Class.forName(className, true, javaClass.classLoader)

    companion object {
        /** The provider key that an extension's provider is registered and asked under (HelperDispatcher kind 8). */
        @JvmStatic fun createProviderFor(api: MainAPI): String = api.name
    }
}
