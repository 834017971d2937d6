package tmdbui

import androidx.compose.runtime.Composable
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import tmdb.TmdbEntityBrowseData

/** A loaded TMDB company or network page (app/ui/UiContentLambda kind 13): its name, then each rail's titles, a title opening through [onItemClick]. */
object TmdbEntityContent {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        data: TmdbEntityBrowseData, entityName: String?, selectedIds: Set<*>, secondSet: Set<*>, columns: Int, onItemClick: Any?,
        onEntityAction: Any?, onRailEnd: Any?, composer: h1.o_2?, changed: Int,
    ) = content(data, entityName, onItemClick as (Any?, Any?, Any?) -> Any?)

    @Composable
    private fun content(data: TmdbEntityBrowseData, entityName: String?, onItemClick: (Any?, Any?, Any?) -> Any?) {
        Text(entityName ?: data.entity.name)
        for (rail in data.rails) for (item in rail.items) Card(onClick = { onItemClick(item.id, item.apiType, null) }) { Text(item.name) }
    }
}
