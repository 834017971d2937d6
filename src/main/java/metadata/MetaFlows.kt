package metadata

import app.data.LoadResult
import app.data.MetaRepository
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.Flow

object MetaFlows {
    /** A title's meta as its repository loads it (loading, then loaded or failed). */
    fun observeMeta(source: MetaRepository, type: String, id: String): Flow<LoadResult<Meta>> = source.observe(type, id, null)
}
