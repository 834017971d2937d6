/*
 * Holds several unrelated callback bodies behind one Function1, each reading its two constructor
 * values and the call argument with its own casts. They cover lifecycle observer registration,
 * regex match range tracking, IME action handling, closing a renderer, wrapping a window callback,
 * item selection, retitling a collection source from its catalog, and merging ratings into a
 * preview. The casts are not checked first, so a wrong value for the chosen kind fails when it is
 * cast.
 */
package app.home3

import android.view.Window
import androidx.lifecycle.LifecycleOwner
import app.collections.AddonCatalogRef
import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import app.design.tokens.AlignedResult
import app.home.LifecycleHandler
import app.ui.ViewDisposable
import app.ui.panel.RowRenderer
import ambient.KeyPressTracker
import ambient.WindowCallbackWrapper
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.catalogTypesMatch
import app.state.k1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import y2.m1_2
import y2.m2_2

/**
 * Callback bodies for catalog screens, selected by [kind].
 */
class CatalogRowCallbacks(
    val primary: Any?,
    val secondary: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each call adds a new LifecycleHandler observer and returns a ViewDisposable that
                // holds the owner and that observer.
                val owner = primary as LifecycleOwner
                val state = secondary as k1_2<Any?>
                val observer = LifecycleHandler(state, 2)
                owner.lifecycle.addObserver(observer)
                ViewDisposable(owner, observer, 17)
            }
            1 -> {
                val first: Ref.IntRef = primary as Ref.IntRef
                val last: Ref.IntRef = secondary as Ref.IntRef
                val mr: MatchResult = p1 as MatchResult
                // first keeps only the start of the first match, using -1 as its unset value,
                // while last moves to the exclusive end of every match. Matches at 3..5 and 9..11
                // leave first at 3 and last at 12. Every match yields an empty string.
                if (first.element == -1) first.element = mr.range.first
                last.element = mr.range.last + 1
                ""
            }
            2 -> {
                val result = primary as AlignedResult
                val keyboard = secondary as m2_2?
                result.onImeAction()
                (keyboard as m1_2?)?.a()
                Unit
            }
            3 -> {
                val f1 = primary as Function0<*>
                val f2 = secondary as Function0<Boolean>?
                val value = p1 as RowRenderer?
                f1.invoke()
                // The renderer is closed after f1 has run, when f2 is null or returns true. p1
                // must then be non-null, or the !! throws.
                if (f2?.invoke() ?: true) {
                    value!!.close()
                }
                Unit
            }
            4 -> {
                val window = primary as Window?
                val tracker = secondary as KeyPressTracker?
                val originalCallback = window?.callback
                // The callback is wrapped only when both the window and its current callback
                // exist. The ViewDisposable still receives the original callback, which may be
                // null.
                if (window != null && originalCallback != null) {
                    window.callback = WindowCallbackWrapper(originalCallback, tracker)
                }
                ViewDisposable(window, originalCallback, 19)
            }
            5 -> {
                val t = primary as Function3<Any?, Any?, Any?, Any?>
                val selectedItemId = secondary as k1_2<Any?>
                val meta = p1 as MetaPreview
                // The selected id is stored before t is called with the id, the apiType and a null
                // third argument.
                selectedItemId.value = meta.id
                t.invoke(meta.id, meta.apiType, null)
                Unit
            }
            6 -> {
                val viewModel = primary as CollectionEditorViewModel
                val folderIndex = secondary as Int
                val catalogSubtitle = p1 as String
                // MutableStateFlow.update may run this lambda more than once under contention, so
                // the lambda only builds new values. It returns the state unchanged in four cases:
                // no folder is being edited, the index is out of range, the source is not an
                // AddonCatalogCollectionSource, or no available catalog matches on addon id, type
                // and catalog id.
                viewModel.uiState.update { current: CollectionEditorState ->
                    val folder = current.editingFolder ?: return@update current
                    val source =
                        folder.sources.getOrNull(folderIndex) as? AddonCatalogCollectionSource
                            ?: return@update current
                    val catalog = current.availableCatalogs.firstOrNull { ref: AddonCatalogRef ->
                        ref.addonId == source.addonId && catalogTypesMatch(
                            ref.type, source.type
                        ) && ref.catalogId == source.catalogId
                    } ?: return@update current
                    val derivedTitle = CollectionEditorViewModel.catalogSourceTitle(catalog, catalogSubtitle)
                    val nextSources = folder.sources.toMutableList()
                    nextSources.set(
                        folderIndex, source.copy(
                            title = derivedTitle
                        )
                    )
                    current.copy(
                        editingFolder = folder.copy(
                            sources = nextSources
                        )
                    )
                }
                // This is called even when the update left the state unchanged.
                viewModel.onSourcesChanged()
                Unit
            }
            else -> {
                val ratings = primary as PrivaViaRatingsResult
                val ratingSources = secondary as List<Nothing>
                val meta = p1 as MetaPreview
                val mdbRatings = ratings.ratings
                val imdb = ratings.ratings.imdb
                // A null IMDb value keeps the existing rating. The PrivaVia ratings and rating
                // sources are always replaced.
                meta.copy(
                    imdbRating = imdb?.toFloat() ?: meta.imdbRating,
                    privaViaRatings = mdbRatings,
                    ratingSources = ratingSources
                )
            }
        }
    }
}
