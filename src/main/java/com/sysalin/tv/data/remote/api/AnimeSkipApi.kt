package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.local.FilterSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** One skippable part of an episode, in seconds; [end] is null when it runs to the end. */
data class SkipTime(val type: String, val start: Double, val end: Double?)

/**
 * Anime-Skip's GraphQL API, called with the client id kept in the settings: the timestamps of an
 * episode, found by show name and episode number, become skippable parts.
 */
class AnimeSkipApi(private val client: OkHttpClient, private val settings: FilterSource, private val baseUrl: String = BASE_URL) {

    /** Empty when no client id is set or the show or episode is unknown. */
    suspend fun findSkipTimes(showName: String, episode: Int, season: Int? = null): List<SkipTime> {
        val clientId = settings.animeSkipSearchQuery.first().takeIf { it.isNotBlank() } ?: return emptyList()
        val shows = query(clientId, "query(\$search: String!) { searchShows(search: \$search) { id name } }",
            buildJsonObject { put("search", showName) })["searchShows"]!!.jsonArray
        val showId = shows.firstOrNull()?.jsonObject?.get("id")?.jsonPrimitive?.content ?: return emptyList()
        val episodes = query(clientId, "query(\$showId: ID!) { findEpisodesByShowId(showId: \$showId) { season number absoluteNumber timestamps { at type { name } } } }",
            buildJsonObject { put("showId", showId) })["findEpisodesByShowId"]!!.jsonArray.map { it.jsonObject }
        // The episode number matches within the season when one is given, else the absolute number.
        val match = episodes.firstOrNull {
            if (season != null) it.int("season") == season && it.int("number") == episode else (it.int("absoluteNumber") ?: it.int("number")) == episode
        } ?: return emptyList()
        // Each timestamp starts a part that runs until the next one.
        val marks = match["timestamps"]!!.jsonArray.map { it.jsonObject }
            .map { it["type"]!!.jsonObject["name"]!!.jsonPrimitive.content to it["at"]!!.jsonPrimitive.double }
            .sortedBy { it.second }
        return marks.mapIndexedNotNull { i, (type, at) ->
            SkipTime(type, at, marks.getOrNull(i + 1)?.second).takeIf { type.lowercase() in SKIPPABLE }
        }
    }

    /** False when the service refuses [clientId] (HTTP 401 or 403); any other failure fails the call. */
    suspend fun isValidClientId(clientId: String): Boolean = try {
        query(clientId, "query(\$search: String!) { searchShows(search: \$search) { id } }", buildJsonObject { put("search", "") })
        true
    } catch (e: RefusedException) {
        false
    }

    private class RefusedException : IllegalStateException("Anime-Skip: client id refused")

    private fun JsonObject.int(key: String) = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.intOrNull

    private suspend fun query(clientId: String, text: String, variables: JsonObject): JsonObject = withContext(Dispatchers.IO) {
        val body = buildJsonObject { put("query", text); put("variables", variables) }.toString()
        val request = Request.Builder().url("$baseUrl/graphql").header("X-Client-ID", clientId)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            if (response.code == 401 || response.code == 403) throw RefusedException()
            if (!response.isSuccessful) throw IllegalStateException("Anime-Skip: HTTP ${response.code}")
            val root: JsonElement = Json.parseToJsonElement(response.body.string())
            root.jsonObject["data"]!!.jsonObject
        }
    }

    companion object {
        private val SKIPPABLE = setOf("intro", "new intro", "recap", "credits", "new credits", "preview", "branding", "title card")

        /** The API's address; the setting animeskip.api.url points it elsewhere (the loopback replacement). */
        val BASE_URL: String get() = System.getProperty("animeskip.api.url") ?: "https://api.anime-skip.com"
    }
}
