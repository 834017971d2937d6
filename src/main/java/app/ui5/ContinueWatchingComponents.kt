package app.ui5

import java.util.concurrent.ConcurrentHashMap

/** The continue-watching row in the form its restart block (ContinueWatchingRowContent2) calls it. */
object ContinueWatchingComponents {
    /** Thumbnail URLs that failed to load on a card (LambdaDispatcher2 adds them as failedUrls); they are not cached. */
    val hiddenTexts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The continue-watching cards' alignment as a composition local (app.ui.ToggleStateAction reads it), none until provided. */
    @JvmField
    val alignment: app.state.CompositionLocal = app.state.CompositionLocal { null }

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

    /** One continue-watching card (its restart block is ContinueWatchingLambda): a click opens the item; the poster [item] and the progress bar are drawing. */
    @JvmStatic
    fun ContinueWatchingCard(
        item: coil3.request.ImageRequest?, onClick: () -> Any?, onLongClick: () -> Any?, modifier: x1.q_2?, width: Float,
        height: Float, isFocused: Boolean, isEnabled: Boolean, cardStyle: Any?, showProgress: Boolean, progress: Float,
        textStyle: Any?, composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) = androidx.tv.material3.Card(onClick = { onClick() }, modifier = modifier ?: x1.n_2.b, onLongClick = { onLongClick() }) {}

    /** A poster-style continue-watching card (its restart block is ContinueWatchingCardLambda): its texts; a click opens the item; the poster [item] and the progress bar are drawing. */
    @JvmStatic
    fun ContinueWatchingPosterContent(
        item: coil3.request.ImageRequest?, title: String?, isFocused: Boolean, imageShape: Any?, width: Float, height: Float,
        colors: Any?, style: Any?, subtitle: String?, textStyle: Any?, showBadge: Boolean, badgeText: String?, footerText: String?,
        statusText: String?, durationMillis: Long, isEnabled: Boolean, isSelected: Boolean, progress: Float, hasProgress: Boolean,
        onClick: () -> Any?, composer: Any?, changed: Int,
    ) = androidx.tv.material3.Card(onClick = { onClick() }) {
        for (text in listOf(title, subtitle, if (showBadge) badgeText else null, footerText, statusText)) {
            if (!text.isNullOrEmpty()) androidx.tv.material3.Text(text)
        }
    }
}
