package storage

import androidx.datastore.preferences.core.edit
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.flow.AddonRepository
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The addons: their base URLs, in order, are kept in [AddonPreferences]; their manifests are read
 * over HTTP and kept in memory. An addon whose manifest cannot be read stays in the list under its
 * URL, without catalogs, so that it can still be removed.
 */
class AddonRepositoryImpl(
    private val client: OkHttpClient,
    private val addonPreferences: AddonPreferences,
) : AddonRepository {

    private val manifests = MutableStateFlow<Map<String, Addon>>(emptyMap())

    /** Per addon whether it is on, keyed by storageKey(url); an addon missing from it is on. */
    private val enabledFlags: Flow<Map<String, Any?>> = addonPreferences.dataStore.data.map { prefs ->
        prefs[addonPreferences.enabledKey]?.let { runCatching { addonPreferences.json.fromJson(it) }.getOrNull() }.orEmpty()
    }

    override val installedAddons: Flow<List<Addon>> =
        combine(addonPreferences.addonUrls, manifests, enabledFlags) { urls, known, enabled ->
            // Each addon through the first commit's resolveAddon: a turned-off one is never fetched.
            urls.map { url -> app.coroutines2.resolveAddon(this, url, enabled.mapValues { it.value as? Boolean ?: true }, emptyMap()) }
        }.distinctUntilChanged()

    /** The sources that a query loads (ui2.loadAll): registered here; nothing registers one yet. */
    val addonSources = java.util.concurrent.CopyOnWriteArrayList<app.data.AddonSource>()

    fun getSources(): List<app.data.AddonSource> = addonSources

    /** The addon's kept manifest, by its base URL (resolveAddon). */
    fun cachedAddon(baseUrl: String): Addon? = manifests.value[baseUrl]

    override suspend fun fetchAddon(url: String): LoadResult<Addon> {
        val baseUrl = addonPreferences.storageKey(url)
        return try {
            val addon = withContext(Dispatchers.IO) {
                val request = Request.Builder().url("$baseUrl/manifest.json").get().build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                    parseManifest(baseUrl, response.body.string())
                }
            }
            manifests.update { it + (baseUrl to addon) }
            MetaLoaded(addon)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MetaError(e.message ?: e.javaClass.simpleName)
        }
    }

    /** Held while an addon is added or removed (each reads the list, then writes it), so that two changes made at once both stay. */
    private val urlsLock = Mutex()

    override suspend fun addAddon(url: String) = urlsLock.withLock {
        val baseUrl = addonPreferences.storageKey(url)
        val urls = addonPreferences.addonUrls.first()
        if (baseUrl !in urls) addonPreferences.setAddonUrls(urls + baseUrl)
    }

    override suspend fun removeAddon(url: String) = urlsLock.withLock {
        val baseUrl = addonPreferences.storageKey(url)
        addonPreferences.setAddonUrls(addonPreferences.addonUrls.first() - baseUrl)
        manifests.update { it - baseUrl }
    }

    override suspend fun setAddonEnabled(url: String, enabled: Boolean) {
        addonPreferences.dataStore.edit { prefs ->
            val flags = prefs[addonPreferences.enabledKey]?.let { runCatching { addonPreferences.json.fromJson(it) }.getOrNull() }.orEmpty()
            // Saved through the first commit's SuspendTask2 kind 2 (the map under the enabled key, keyed by storageKey).
            app.home.SuspendTask2(2, addonPreferences, flags + (url to enabled)).invoke(prefs)
        }
    }

    override suspend fun setAddonOrder(urls: List<String>) {
        addonPreferences.setAddonUrls(urls.map(addonPreferences::storageKey).distinct())
    }

    override suspend fun refreshManifests(urls: List<String>) {
        urls.forEach { fetchAddon(it) }
    }

    companion object {
        /** An addon's base URL: [url] without its manifest file or a trailing slash. */
        fun baseUrlOf(url: String): String = url.trim().removeSuffix("/manifest.json").trimEnd('/')

        /** An addon that is listed but not read: under its URL, without catalogs ([dateMap] holds nothing that Addon keeps). */
        fun fallbackAddon(baseUrl: String, dateMap: Map<String, Long>, enabled: Boolean): Addon =
            Addon(id = baseUrl, name = baseUrl, baseUrl = baseUrl, enabled = enabled)

        /** Reads an addon manifest; resources may be plain names or objects with their own types. */
        fun parseManifest(baseUrl: String, body: String): Addon {
            val manifest = Json.parseToJsonElement(body).jsonObject
            val types = manifest.strings("types")
            val idPrefixes = manifest["idPrefixes"]?.let { manifest.strings("idPrefixes") }
            return Addon(
                id = manifest.string("id") ?: error("manifest without id"),
                name = manifest.string("name") ?: error("manifest without name"),
                version = manifest.string("version").orEmpty(),
                description = manifest.string("description"),
                logo = manifest.string("logo"),
                baseUrl = baseUrl,
                catalogs = (manifest["catalogs"] as? JsonArray).orEmpty().map { it.jsonObject.toCatalog() },
                types = types,
                resources = (manifest["resources"] as? JsonArray).orEmpty().map { resource ->
                    if (resource is JsonObject) {
                        AddonResource(
                            resource.string("name").orEmpty(),
                            resource["types"]?.let { resource.strings("types") } ?: types,
                            resource["idPrefixes"]?.let { resource.strings("idPrefixes") } ?: idPrefixes,
                        )
                    } else {
                        AddonResource((resource as JsonPrimitive).content, types, idPrefixes)
                    }
                },
                idPrefixes = idPrefixes,
            )
        }

        private fun JsonObject.toCatalog(): CatalogDescriptor {
            val required = strings("extraRequired")
            val extra = (this["extra"] as? JsonArray)?.map { e ->
                val o = e.jsonObject
                CatalogExtra(
                    name = o.string("name").orEmpty(),
                    isRequired = (o["isRequired"] as? JsonPrimitive)?.booleanOrNull ?: false,
                    options = o["options"]?.let { o.strings("options") },
                    optionsLimit = (o["optionsLimit"] as? JsonPrimitive)?.intOrNull,
                )
            } ?: (strings("extraSupported") + required).distinct().map { CatalogExtra(it, it in required) }
            return CatalogDescriptor(
                id = string("id").orEmpty(),
                name = string("name") ?: string("id").orEmpty(),
                apiType = string("type").orEmpty(),
                extra = extra,
                pageSize = (this["pageSize"] as? JsonPrimitive)?.intOrNull,
            )
        }

        private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

        private fun JsonObject.strings(key: String): List<String> =
            (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

        private fun JsonArray?.orEmpty(): List<JsonElement> = this ?: emptyList()
    }
}
