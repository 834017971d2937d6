/*
 * Builds two kinds of result for the detail screen: a Triple of hero backdrop, display and loading
 * flag, or a back press that closes the topmost open overlay. Each public constructor fixes the
 * kind and packs its arguments into generic slots, and invoke casts them back. Slot order in a
 * constructor must therefore match the casts in the branch for that kind, or a ClassCastException
 * follows. The back branch consumes a pending handled flag first, then tries dialog, sheet and
 * panel in turn, and only then the fallback.
 */
package app.home

import com.sysalin.tv.domain.model.MetaPreview
import converters.ImmutableConversions
import format.RuntimeFormatter
import immutable.MapWrapper
import overlays.OverlayController
import overlays.OverlayState
import runtime.ReadableValue
import runtime.WritableValue
import java.util.Locale
import com.sysalin.tv.domain.model.CatalogRow

// Kind 0 resolves the hero state as (backdrop url, display, loading); kind 1 handles a back action.
class DetailStateResolver private constructor(
    private val kind: Int,
    private val observed: ReadableValue<*>,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val editable: WritableValue<*>,
    private val quaternary: Any?,
    private val quinary: Any?,
) : () -> Any {

    /**
     * Slots: observed is heroItem and editable is focusedRowKey; the rest go in order into primary
     * to quinary.
     */
    constructor(
        heroItem: ReadableValue<*>,
        loadingId: String?,
        preferences: DetailPreferences,
        attemptedIds: Set<*>,
        focusedRowKey: WritableValue<*>,
        enrichedPreviews: Map<*, *>,
        rows: MapWrapper,
    ) : this(0, heroItem, loadingId, preferences, attemptedIds, focusedRowKey, enrichedPreviews, rows)

    /**
     * Slot order differs from argument order: observed is overlayState, editable is handled,
     * tertiary is dialogKey, quaternary is sheetKey and quinary is panelKey.
     */
    constructor(
        controller: OverlayController,
        fallbackAction: () -> Any?,
        handled: WritableValue<*>,
        overlayState: WritableValue<*>,
        dialogKey: WritableValue<*>,
        sheetKey: WritableValue<*>,
        panelKey: WritableValue<*>,
    ) : this(1, overlayState, controller, fallbackAction, dialogKey, handled, sheetKey, panelKey)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val loadingId = primary as String?
                val preferences = secondary as DetailPreferences
                val attemptedIds = tertiary as Set<*>
                val enrichedPreviews = quaternary as Map<*, *>
                val rows = quinary as MapWrapper
                val item = observed.value as CatalogItem?
                val id = item?.preview?.id
                // A null loadingId never matches, so an item counts as loading only while its own
                // preview id is the one being loaded.
                val isLoadingItem = loadingId != null && loadingId == id
                // Without an id, or with no entry under that id, there is no enriched display.
                val preview = if (id != null) enrichedPreviews[id] as MetaPreview? else null
                // Enriched formatting falls back to the item's own release and runtime labels when
                // it yields null. The rating is shown with one decimal in US format, so 6.84
                // becomes "6.8", and only the first three genres are kept.
                val enrichedDisplay = if (preview != null) {
                    HeroDisplay(
                        preview.name,
                        preview.logo,
                        preview.description,
                        item?.display?.detailLine,
                        DetailFormatting.isSeriesType(preview.apiType),
                        DetailFormatting.formatReleaseLabel(preview.releaseInfo, preview.released, preview.type, true)
                            ?: item?.display?.releaseLabel,
                        RuntimeFormatter.format(preview.runtime) ?: item?.display?.runtimeLabel,
                        imdbRatingLabel = preview.imdbRating?.let { String.format(Locale.US, "%.1f", it.toFloat()) },
                        ageRating = preview.ageRating,
                        status = preview.status,
                        country = preview.country,
                        language = preview.language?.uppercase(Locale.ROOT),
                        genres = ImmutableConversions.toListWrapper(preview.genres.take(3)),
                        poster = preview.poster,
                        backdropUrl = preview.backdropUrl,
                        alternateBackdropUrl = item?.display?.alternateBackdropUrl,
                        privaViaRatings = preview.privaViaRatings,
                        privaViaRatingOrder = preview.privaViaRatingOrder,
                        retainedInfo = item?.display?.retainedInfo,
                        retainedExtra = item?.display?.retainedExtra,
                    )
                } else {
                    null
                }
                // The enriched display is used unless the item is the one still loading; a null
                // item yields no display at all.
                val display = if (item == null) {
                    null
                } else if (!isLoadingItem && enrichedDisplay != null) {
                    enrichedDisplay
                } else {
                    item.display
                }
                val fetchesFullMeta = preferences.loadsFullMeta
                val alreadyAttempted = id != null && attemptedIds.contains(id)
                // Example: id "tt1", loadsFullMeta true, no enriched preview and "tt1" not yet in
                // attemptedIds gives loading true. Once "tt1" is in attemptedIds, loading is false
                // and the item's own display is shown.
                val loading = item == null || isLoadingItem ||
                    enrichedDisplay == null && id != null && fetchesFullMeta && !alreadyAttempted
                // A null or unknown focused row key leaves rowBackdrop null.
                val rowKey = editable.value as String?
                val row = if (rowKey != null) rows.map[rowKey] as CatalogRow? else null
                // First non-blank backdrop among the focused row's items.
                val rowBackdrop = row?.items?.firstNotNullOfOrNull { entry ->
                    entry.backdropUrl?.takeUnless { it.isBlank() }
                }
                // Candidates are passed in a fixed order: display backdrop, alternate backdrop,
                // poster, then the row's backdrop.
                val backdrop = DetailFormatting.resolveBackdrop(
                    display?.backdropUrl,
                    display?.alternateBackdropUrl,
                    display?.poster,
                    rowBackdrop,
                )
                Triple(backdrop, display, loading)
            }
            else -> {
                val controller = primary as OverlayController
                val fallbackAction = secondary as () -> Any?
                val dialogKey = tertiary as WritableValue<Any?>
                val sheetKey = quaternary as WritableValue<Any?>
                val panelKey = quinary as WritableValue<Any?>
                val handled = editable as WritableValue<Boolean>
                // A pending handled flag swallows this back press: the flag is cleared and nothing
                // is closed.
                if (handled.value as Boolean) {
                    handled.value = false
                } else if ((observed.value as OverlayState).activeDialog != null) {
                    val dialog = (observed.value as OverlayState).activeDialog
                    dialogKey.value = dialog?.key
                    controller.dismissDialog()
                } else if ((observed.value as OverlayState).activeSheet != null) {
                    val sheet = (observed.value as OverlayState).activeSheet
                    sheetKey.value = sheet?.key
                    controller.dismissSheet()
                } else if ((observed.value as OverlayState).activePanel != null) {
                    val panel = (observed.value as OverlayState).activePanel
                    panelKey.value = panel?.key
                    controller.dismissPanel()
                } else {
                    // Reached only when no dialog, sheet or panel is open.
                    fallbackAction()
                }
                // Returns Unit because the function type requires an Any result.
                Unit
            }
        }
    }
}
