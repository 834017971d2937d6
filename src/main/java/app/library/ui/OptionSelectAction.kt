/*
 * Handles a selection input, picked by kind. Kinds 0 and 1 look up the item whose key matches the
 * option's value. Kind 2 reports the item count when its flag is true. Any other kind passes list
 * content to q.
 */
package app.library.ui

import app.stream.ui.ItemKeyFactory
import app.collections.ListItemContent

public class OptionSelectAction(
    private val items: List<Any>,
    private val kind: Int,
    private val onSelect: (Any) -> Unit,
) : (Any?) -> Unit {
    /**
     * This constructor always sets kind 2.
     */
    public constructor(onSelect: (Any) -> Unit, items: List<Any>) : this(items, 2, onSelect)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val option = p1 as LibraryOption
                // The first matching item wins when keys repeat; no match returns without calling
                // onSelect.
                val target = items.firstOrNull { (it as LibraryTypeTab).key == option.value } ?: return
                onSelect(target)
            }

            1 -> {
                val option = p1 as LibraryOption
                val target = items.firstOrNull { (it as LibraryTarget).key == option.value } ?: return
                onSelect(target)
            }

            2 -> {
                val keyboardKey = p1 as Boolean
                if (keyboardKey) {
                    // Passes the count, not an item: with 4 items, onSelect receives 4.
                    onSelect(items.size)
                }
            }

            else -> {
                val scope = p1 as g0.h_2
                scope.q(
                    items.size,
                    null,
                    ItemKeyFactory(items, 17),
                    r1.s_2(802480018, ListItemContent(items, 0, onSelect), true),
                )
            }
        }
    }
}
