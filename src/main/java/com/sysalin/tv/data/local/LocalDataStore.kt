package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The plugins' store: the added repositories, the installed scrapers with their enabled state and
 * whether plugins are on. PluginManager keeps its state here; with a [store] it is kept there (read
 * back at the start), and each scraper's downloaded files in its folder under [dir].
 */
class LocalDataStore(private val store: DataStore<Preferences>? = null, private val dir: File? = null) {
    val pluginRepositories = MutableStateFlow<List<PluginRepository>>(emptyList())
    val pluginScrapers = MutableStateFlow<List<ScraperInfo>>(emptyList())
    val pluginsEnabled = MutableStateFlow(true)

    private val repositoriesKey = stringPreferencesKey("repositories")
    private val scrapersKey = stringPreferencesKey("scrapers")
    private val enabledKey = booleanPreferencesKey("plugins_enabled")
    private val repositoryList = ListSerializer(PluginRepository.serializer())
    private val scraperList = ListSerializer(ScraperInfo.serializer())

    init {
        if (store != null) {
            val saved = runBlocking(Dispatchers.IO) { store.data.first() }
            saved[repositoriesKey]?.let { pluginRepositories.value = Json.decodeFromString(repositoryList, it) }
            saved[scrapersKey]?.let { pluginScrapers.value = Json.decodeFromString(scraperList, it) }
            saved[enabledKey]?.let { pluginsEnabled.value = it }
            // Each change from what was read is stored as it comes.
            val read = Triple(pluginRepositories.value, pluginScrapers.value, pluginsEnabled.value)
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                combine(pluginRepositories, pluginScrapers, pluginsEnabled, ::Triple).dropWhile { it == read }.collect { (repositories, scrapers, enabled) ->
                    store.edit {
                        it[repositoriesKey] = Json.encodeToString(repositoryList, repositories)
                        it[scrapersKey] = Json.encodeToString(scraperList, scrapers)
                        it[enabledKey] = enabled
                    }
                }
            }
        }
    }

    /** The folder of a scraper's downloaded files; null when nothing is kept on disk. */
    fun directoryFor(scraperId: String): File? = dir?.let { File(it, scraperId) }
}
