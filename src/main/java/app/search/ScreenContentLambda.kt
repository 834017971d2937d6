/*
 * Packs several one-argument callbacks into a single class. Each instance picks one by kind and
 * keeps five untyped slots, which each constructor fills in its own order and invoke casts back.
 * Kind 0 handles a microphone-permission result and starts speech recognition. Kind 1 and the
 * final branch fill a LazyListScope with addon options or collection folders. Kind 2 reacts to a
 * chosen settings section by running an external callback or opening a detail view. Because every
 * slot is cast, the order a constructor stores its slots in must match the casts in invoke.
 */
package app.search

import android.content.Context
import android.content.Intent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.browse.CollectionKeyLambda
import app.collections.FolderContentType
import app.common.ItemKeySelector
import app.home.ContentTypeLambda
import app.home.FolderItemContent
import app.lists.IndexKeyLambda
import app.settings.AddonListItemContent
import settings.HubType as IntegrationPage
import app.settings.ItemKeyLambda
import settings.SettingsPresentation as SectionTarget
import settings.SettingsCategory
import settings.SettingsEntry as SettingsSection
import app.settings.setDetailOpen
import app.theme.PosterStyle
import com.sysalin.tv.domain.model.Collection

@Suppress("UNCHECKED_CAST")
internal class ScreenContentLambda private constructor(
    private val kind: Int,
    private val listening: MutableState<Any?>,
    private val errorFlag: MutableState<Any?>,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : (Any?) -> Unit {

    /**
     * Fixes kind 0 and stores context, text, errorText, recognizer and launcher in that order.
     * text is shown when permission is denied, and errorText when starting recognition throws.
     */
    constructor(
        context: Context,
        text: String,
        listening: MutableState<Any?>,
        errorFlag: MutableState<Any?>,
        recognizer: SpeechRecognizer?,
        launcher: () -> Any?,
        errorText: String,
    ) : this(0, listening, errorFlag, context, text, errorText, recognizer, launcher)

    /**
     * The caller supplies the kind. The third slot must be a Map and the fifth a MutableState,
     * because both list branches cast them that way.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Map<*, *>,
        fourth: Any?,
        listening: MutableState<Any?>,
        errorFlag: MutableState<Any?>,
        fifth: MutableState<Any?>,
        kind: Int,
    ) : this(kind, listening, errorFlag, first, second, third, fourth, fifth)

    /**
     * Fixes kind 2 and stores onHub in the first slot and onSupport in the last, the reverse of
     * the parameter order; invoke reads them back from those same slots.
     */
    constructor(
        onSupport: () -> Any?,
        onHub: () -> Any?,
        listening: MutableState<Any?>,
        errorFlag: MutableState<Any?>,
        second: MutableState<Any?>,
        third: MutableState<Any?>,
        fourth: h1.s1_2,
    ) : this(2, listening, errorFlag, onHub, second, third, fourth, onSupport)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val context = first as Context
                val text = second as String
                val errorText = third as String
                val recognizer = fourth as SpeechRecognizer?
                val launcher = fifth as () -> Any?
                val granted = value as Boolean
                // listening always takes the permission result, whether it was granted or not.
                listening.value = granted
                if (granted) {
                    // errorFlag is set to true before recognition starts and goes back to false
                    // only if cancel or startListening throws.
                    errorFlag.value = true
                    try {
                        // With a null recognizer both calls are skipped, and no exception is
                        // raised.
                        recognizer?.cancel()
                        // The launcher's result is cast to Intent, so any other return type
                        // throws, is caught below, and shows the error toast.
                        recognizer?.startListening(launcher() as Intent)
                    } catch (_: Throwable) {
                        errorFlag.value = false
                        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                // The cast needs an ArrayList specifically; any other List implementation throws
                // here.
                val addonOptions = first as ArrayList<*>
                val selectedIds = second as List<*>
                val addonNames = third as Map<*, *>
                val onSelectAddon = fourth as Function1<*, *>
                val focusState = fifth as MutableState<Any?>
                val scope = value as LazyListScope
                val keySelector = ItemKeySelector(25)
                val size = addonOptions.size
                val key = IndexKeyLambda(keySelector, addonOptions, 28)
                val contentType = ContentTypeLambda(addonOptions, 4)
                val content = AddonListItemContent(
                    addonOptions, selectedIds, addonNames, onSelectAddon, listening, errorFlag, focusState
                )
                // Adds one lazy item per addon option, with its key and content type derived per
                // index from the same list.
                scope.items(size, key, contentType, r1.s_2(2039820996, content, true))
            }

            2 -> {
                val onSupport = fifth as () -> Any?
                val onHub = first as () -> Any?
                val selectedCategory = second as MutableState<Any?>
                val shownCategory = third as MutableState<Any?>
                val counter = fourth as h1.s1_2
                val section = value as SettingsSection
                val target = section.presentation
                val category = section.category
                // External sections close the detail view and then run a callback only for
                // category ordinals 0 and 8; any other ordinal does nothing more.
                if (target == SectionTarget.External) {
                    setDetailOpen(listening, false)
                    when (category.ordinal) {
                        0 -> onSupport()
                        8 -> onHub()
                    }
                } else {
                    // Choosing INTEGRATION also sets errorFlag to the Hub page before the detail
                    // view opens.
                    if (category == SettingsCategory.INTEGRATION) {
                        errorFlag.value = IntegrationPage.Hub
                    }
                    setDetailOpen(listening, true)
                    // The category is written to both the selected and the shown state, so the two
                    // agree after an in-app selection.
                    selectedCategory.value = category
                    shownCategory.value = category
                    counter.i(counter.h() + 1L)
                }
            }

            else -> {
                val collection = first as Collection
                val posterStyle = second as PosterStyle
                val posterSize = third as Map<*, *>
                val rowState = fourth as h1.r1_2
                val focusState = fifth as MutableState<Any?>
                val scope = value as LazyListScope
                // Mirrors kind 1, except it adds one lazy item per folder of the collection.
                val folders = collection.folders
                val keySelector = CollectionKeyLambda(collection, 25)
                val size = folders.size
                val key = ItemKeyLambda(keySelector, folders, 10)
                val contentType = FolderContentType(folders, 5)
                val content = FolderItemContent(
                    folders, collection, posterStyle, posterSize, rowState, listening, errorFlag, focusState
                )
                scope.items(size, key, contentType, r1.s_2(2039820996, content, true))
            }
        }
    }
}
