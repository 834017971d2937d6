package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.SysalinTrRepositoriesDto
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * The SysalinTr index: the catalogs, collections and plugins that it lists, read from [indexUrl]
 * (the setting "sysalintr.index.url"), and the collection files that it names.
 */
class SysalinTrApi @JvmOverloads constructor(private val client: OkHttpClient, private val indexUrl: String? = System.getProperty("sysalintr.index.url")) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun getRepositories(): SysalinTrRepositoriesDto =
        json.decodeFromString(SysalinTrRepositoriesDto.serializer(), getCollection(indexUrl ?: throw IOException("No SysalinTr index is set")).string())

    suspend fun getCollection(url: String): ResponseBody = withContext(Dispatchers.IO) {
        val response = client.newCall(Request.Builder().url(url).get().build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }
        response.body
    }
}
