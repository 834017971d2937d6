package com.sysalin.tv.data.local

import android.content.Context
import app.discovery.DiscoveryCapabilitiesSerializer
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import serverconfig.ServerValidator
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * The sync server that the app talks to, kept in the preferences "server_configuration": a custom
 * server that the user verified, or, when none is kept, the official one (the setting sync.api.url).
 */
class ServerConfigStore(val context: Context) {
    private val preferences get() = context.getSharedPreferences("server_configuration", 0)

    fun official(): ServerConfiguration = ServerConfiguration(System.getProperty("sync.api.url", "https://sync.sysalin.tv"))

    /**
     * The official server with the capabilities that its discovery document names, read as any server's (DiscoveryCapabilities);
     * as [official] when the document can't be read. It goes to the network: call it off the main thread.
     */
    fun discoverOfficial(): ServerConfiguration = official().let { server ->
        runCatching {
            val document = Json.parseToJsonElement(URL(server.backendUrl + ServerValidator.DISCOVERY_PATH).readText()).jsonObject
            val found = Json.decodeFromJsonElement(DiscoveryCapabilitiesSerializer, document.getValue("capabilities"))
            server.copy(capabilities = ServerCapabilities(found.emailPasswordAuth, found.tvLogin, found.watchParty))
        }.getOrDefault(server)
    }

    fun active(): ServerConfiguration {
        val stored = preferences
        val backendUrl = stored.getString("backend_url", null) ?: return official()
        return ServerConfiguration(backendUrl, stored.getString("discovery_url", null), ServerCapabilities(
            stored.getBoolean("email_password_auth", false), stored.getBoolean("tv_login", false), stored.getBoolean("watch_party", false)))
    }

    fun save(configuration: ServerConfiguration): Boolean = preferences.edit()
        .putString("backend_url", configuration.backendUrl)
        .putString("discovery_url", configuration.discoveryUrl)
        .putBoolean("email_password_auth", configuration.capabilities.emailPasswordAuth)
        .putBoolean("tv_login", configuration.capabilities.tvLogin)
        .putBoolean("watch_party", configuration.capabilities.watchParty)
        .commit()

    /** Drops the stored server configuration, so the official server is used again. */
    fun useOfficial(): Boolean = preferences.edit().clear().commit()
}
