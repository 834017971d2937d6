/*
 * Handles picks on a detail screen by writing shared selection state and then calling
 * onItemSelected. Kinds 0 and 1 hand the preview id to EpisodeStateUpdater.updateForItem. Kind 2
 * opens a cast member's view, and any other kind opens the similar-titles tab for a preview. In
 * every branch the state is written before onItemSelected runs.
 */
package app.ui

import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.text.equals

class PreviewItemClickHandler(
    val onItemSelected: (Any?, Any?, Any?) -> Unit,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val scope: g0.e0_2,
    val isLoading: h1.r1_2,
    val hasError: h1.r1_2,
    val isFocused: h1.k1_2<Any?>,
    val isBusy: h1.r1_2,
    val selectedTab: h1.k1_2<Any?>,
    val selectedItem: h1.k1_2<Any?>,
    val selectedId: h1.k1_2<Any?>,
    val searchQuery: h1.k1_2<Any?>,
    val errorMessage: h1.k1_2<Any?>,
    val extraState: h1.k1_2<Any?>,
    val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0, 1 -> {
                val preview = value as MetaPreview
                // Kinds 0 and 1 behave identically, and the third callback argument is null here.
                EpisodeStateUpdater.updateForItem(
                    lifecycleOwner = lifecycleOwner,
                    scope = scope,
                    isLoading = isLoading,
                    hasError = hasError,
                    isFocused = isFocused,
                    isBusy = isBusy,
                    selectedTab = selectedTab,
                    selectedItem = selectedItem,
                    selectedId = selectedId,
                    searchQuery = searchQuery,
                    errorMessage = errorMessage,
                    extraState = extraState,
                    newItem = preview.id
                )
                onItemSelected(preview.id, preview.apiType, null)
                return Unit
            }
            2 -> {
                val member = value as MetaCastMember
                val tmdbId = member.tmdbId
                // A cast member with no tmdbId leaves all state untouched and triggers no
                // callback.
                if (tmdbId != null) {
                    val id = tmdbId.toInt()
                    EpisodeStateUpdater.resetListState(scope, isLoading, hasError)
                    // Focus is updated with true only when the lifecycle is at least RESUMED; in
                    // STARTED or any lower state it gets false.
                    val isResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
                    EpisodeStateUpdater.updateFocus(isFocused, isResumed)
                    EpisodeStateUpdater.setIndex(0, isBusy)
                    selectedTab.value = ContentType2.CAST_MEMBER
                    selectedItem.value = null
                    // The cast member's id goes into selectedId and searchQuery is cleared; the
                    // similar-titles branch below does the reverse.
                    selectedId.value = id
                    searchQuery.value = null
                    errorMessage.value = null
                    extraState.value = null

                    // This is a case-insensitive exact match, so "director" counts as crew but
                    // "Director (voice)" does not. A null character matches none of the three and
                    // gives false.
                    val isCrew = member.character.equals("Creator", true) ||
                            member.character.equals("Director", true) ||
                            member.character.equals("Writer", true)

                    onItemSelected(id, member.name, isCrew)
                }
                return Unit
            }
            else -> {
                val preview = value as MetaPreview
                EpisodeStateUpdater.resetListState(scope, isLoading, hasError)
                val isResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
                EpisodeStateUpdater.updateFocus(isFocused, isResumed)
                EpisodeStateUpdater.setIndex(0, isBusy)
                selectedTab.value = ContentType2.MORE_LIKE_THIS
                selectedItem.value = null
                selectedId.value = null
                // Here the preview id is stored in searchQuery, while selectedId is cleared.
                searchQuery.value = preview.id
                errorMessage.value = null
                extraState.value = null
                onItemSelected(preview.id, preview.apiType, null)
                return Unit
            }
        }
    }
}
