package app.data

import app.util.toDomain
import com.sysalin.tv.data.remote.api.SysalinTrApi
import com.sysalin.tv.domain.model.SysalinTrRepositories
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The SysalinTr index read through [api], and the index collections installed from it: each
 * index collection's id with the ids of the collections its file held (kept for the app's run).
 */
class SysalinTrRepository(val api: SysalinTrApi) {
    private val collections = MutableStateFlow<Map<String, Set<String>>>(emptyMap())
    val installedCollections: StateFlow<Map<String, Set<String>>> = collections

    suspend fun fetchRepositories(): Result<SysalinTrRepositories> = runCatching { api.getRepositories().toDomain() }

    fun setCollectionInstalled(collectionId: String, installedIds: Set<String>?) =
        collections.update { if (installedIds == null) it - collectionId else it + (collectionId to installedIds) }
}
