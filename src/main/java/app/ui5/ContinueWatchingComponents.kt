package app.ui5

import java.util.concurrent.ConcurrentHashMap

/** The continue-watching row in the form its restart block (ContinueWatchingRowContent2) calls it. */
object ContinueWatchingComponents {
    /** Thumbnail URLs that failed to load on a card (LambdaDispatcher2 adds them as failedUrls); they are not cached. */
    val hiddenTexts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun ContinueWatchingRow(
        items: List<*>, onCardClick: (Any?) -> Any?, onCardLongClick: (Any?) -> Any?, onCardFocus: Any?, onCardAction: Any?,
        isLoading: Boolean, onSelect: Any?, modifier: Any?, title: String, index: Int, onDismiss: Any?, isEnabled: Boolean,
        showHeader: Boolean, cardMap: Map<*, *>?, contentColor: Any?, listState: Any?, initialIndex: Any?, paddingStart: Float,
        paddingEnd: Float, cardStyle: Any?, cardSpacing: Float, typography: Any?, composer: Any?, changed: Int, defaults: Int,
    ) = CatalogRowContent.ContinueWatchingRow(
        items, onCardClick, onCardLongClick, onCardFocus, onCardAction, isLoading, onSelect, modifier, title, 0f, index,
        initialIndex, cardMap, listState, null, contentColor, showHeader, isEnabled, cardStyle, cardSpacing, null, null,
        composer, changed, defaults,
    )
}
