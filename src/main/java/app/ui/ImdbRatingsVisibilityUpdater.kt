/*
 * Three extension functions each replace one display setting in the view model's uiState and leave
 * all other fields untouched. When the new value equals the current one, the lambda returns the
 * same state object, so no copy is made.
 */
package app.ui

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import kotlinx.coroutines.flow.update

internal suspend fun MetaDetailsViewModel.updateDetailImdbRatingsVisibility(
    newVisibility: DetailImdbRatingsVisibility
) {
    // update reruns the lambda when another writer changed uiState in the meantime, so the
    // comparison sees the latest state.
    uiState.update { current ->
        if (current.detailImdbRatingsVisibility == newVisibility) {
            current
        } else {
            current.copy(detailImdbRatingsVisibility = newVisibility)
        }
    }
}

internal suspend fun MetaDetailsViewModel.updateEpisodeOptionsOverlayStyle(
    newStyle: EpisodeOptionsOverlayStyle
) {
    uiState.update { current ->
        if (current.episodeOptionsOverlayStyle == newStyle) {
            current
        } else {
            current.copy(episodeOptionsOverlayStyle = newStyle)
        }
    }
}

internal suspend fun MetaDetailsViewModel.updateHomeImdbRatingsVisibility(
    newVisibility: HomeImdbRatingsVisibility
) {
    uiState.update { current ->
        if (current.homeImdbRatingsVisibility == newVisibility) {
            current
        } else {
            current.copy(homeImdbRatingsVisibility = newVisibility)
        }
    }
}
