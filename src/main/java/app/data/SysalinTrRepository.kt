/*
 * Reads the SysalinTr repository index through the API and maps it to the domain model; any
 * exception thrown is returned inside the Result instead of propagating.
 */
package app.data

import app.util.toDomain
import com.sysalin.tv.data.remote.api.SysalinTrApi
import com.sysalin.tv.domain.model.SysalinTrRepositories

/** The SysalinTr index read through [api]. */
class SysalinTrRepository(val api: SysalinTrApi) {
    suspend fun fetchRepositories(): Result<SysalinTrRepositories> = runCatching { api.getRepositories().toDomain() }
}
