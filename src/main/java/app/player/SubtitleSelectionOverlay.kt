package app.player

import androidx.compose.runtime.Composer
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Subtitle

/** The subtitle menu's messages, as its compiled callers name them (changed, composer, text). */
object SubtitleSelectionOverlayKt {
    /** A message that the list has nothing to show. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun EmptyMessage(changed: Int, composer: Composer, text: String) = Text(text)

    /** A message that the list is loading. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun LoadingMessage(changed: Int, composer: Composer, text: String) = Text(text)

    /**
     * The subtitle style overlay that PlayerScreenContent fills: its [title], a button per value in
     * [items] (shown by its label in [itemsByKey]) that taps it through [onOptionTap], and the typed
     * [label] and [detail] when set. Nothing of the first commit tells where its other handlers sit.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun SubtitleSelectionOverlay(
        title: String?, items: List<*>, enabled: Boolean, listState: g0.e0_2, itemsByKey: Map<*, *>,
        label: String?, detail: String?, count: Int, onReset: () -> Any?, onTextEntered: (Any?) -> Any?,
        onMoveFocus: () -> Any?, onApply: () -> Any?, onPrimary: (Any?, Any?) -> Any?, onSecondary: (Any?, Any?) -> Any?,
        onOptionTap: (Any?) -> Any?, composer: app.state.Composer, changed: Int,
    ) = androidx.compose.foundation.layout.Column {
        Text(title.orEmpty())
        items.forEach { item -> Button(onClick = { onOptionTap(item) }, enabled = enabled) { Text((itemsByKey[item] ?: item).toString()) } }
        label?.let { Text(it) }
        detail?.let { Text(it) }
    }
}

/**
 * The subtitle menu's list (kind 1): one row per addon subtitle, showing its addon's label from [labels] (or the addon's
 * name) and its language, picked with [onSelect].
 */
class SubtitleListContent(
    private val addons: List<*>,
    private val labels: Map<*, *>,
    private val onRetry: () -> Unit,
    private val onOpen: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onItemRender: (Any?, Any?) -> Unit,
    private val onHeaderRender: (Any?, Any?) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as g0.h_2).items(addons.size) { index ->
            val addon = addons[index]
            val label = (addon as? Subtitle)?.let { "${labels[it.addonName] ?: it.addonName ?: ""} ${it.lang}".trim() } ?: (labels[addon] ?: addon).toString()
            Button(onClick = { onSelect(addon) }) { Text(label) }
        }
    }
}
