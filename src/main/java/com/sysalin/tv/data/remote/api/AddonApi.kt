/*
 * Declares Retrofit calls for an addon's catalog and meta resources, each addressed by a full URL,
 * and builds the client with a lenient JSON converter; a catalog comes back as a raw JSON object,
 * a meta wrapped in MetaResponse.
 */
package com.sysalin.tv.data.remote.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** An addon's HTTP resources, each asked for by its full URL (every addon has its own base URL). */
interface AddonApi {
    /** "{base}/catalog/{type}/{id}[/{extra}].json": {"metas": [...]}. */
    @GET
    suspend fun getCatalog(@Url url: String): Response<JsonObject>

    /** "{base}/meta/{type}/{id}.json": {"meta": {...}}. */
    @GET
    suspend fun getMeta(@Url url: String): Response<MetaResponse>

    companion object {
        // Unknown keys are ignored, so addon responses with extra fields still decode.
        private val json = Json { ignoreUnknownKeys = true }

        // An absolute @Url overrides the base URL, so each call goes to the addon's own host.
        fun create(client: OkHttpClient): AddonApi = Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AddonApi::class.java)
    }
}

/**
 * meta defaults to null, so a body without a meta field decodes instead of failing.
 */
@Serializable
data class MetaResponse(val meta: JsonObject? = null)
