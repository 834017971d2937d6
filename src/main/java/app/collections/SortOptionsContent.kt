/*
 * Builds the sort choices for a TMDB source as value and label pairs, and shows each one as a
 * chip, marking the chip whose value equals selectedSort.
 */
package app.collections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home2.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort

@Composable
internal fun SortOptionsContent(
    showOriginalSort: Boolean,
    showPopularSort: Boolean,
    mediaType: TmdbCollectionMediaType,
    preferFirstAir: Boolean,
    selectedSort: String,
    onSortSelected: (String) -> Unit,
) {
    // Top rated, most voted and recent always appear, and original and popular appear only when
    // their flags are set, so the list holds three to five entries.
    val options = buildList {
        if (showOriginalSort) {
            add(TmdbCollectionSort.ORIGINAL.value to stringResource(R.string.collections_editor_sort_original))
        }
        if (showPopularSort) {
            add(TmdbCollectionSort.POPULAR_DESC.value to stringResource(R.string.tmdb_entity_rail_popular))
        }
        add(
            TmdbCollectionSort.VOTE_AVERAGE_DESC.value to stringResource(R.string.tmdb_entity_rail_top_rated),
        )
        add(
            TmdbCollectionSort.VOTE_COUNT_DESC.value to stringResource(R.string.tmdb_entity_rail_most_voted),
        )
        // Recent uses first air date only for TV with preferFirstAir false. A movie, or TV with
        // the flag true, uses release date.
        val recentValue = if (mediaType == TmdbCollectionMediaType.TV && !preferFirstAir) {
            TmdbCollectionSort.FIRST_AIR_DATE_DESC.value
        } else {
            TmdbCollectionSort.RELEASE_DATE_DESC.value
        }
        add(recentValue to stringResource(R.string.tmdb_entity_rail_recent))
    }
    // Each click lambda is remembered per callback and value. If selectedSort matches no value, no
    // chip is selected.
    options.forEach { (value, label) ->
        SelectableChip(
            text = label,
            selected = selectedSort == value,
            false,
            onClick = remember(onSortSelected, value) { { onSortSelected(value) } },
        )
    }
}
