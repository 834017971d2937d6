/*
 * Decides whether the list is near its end so that more rows can be requested. The result is true
 * only when the action is enabled, nothing is loading, and the last visible item's index is at
 * least the second-to-last row's index. The two flags are fixed at construction, while the layout
 * is read again on every call.
 */
package app.ui;

import java.util.List;

import app.list.ItemEntry;
import app.list.LazyListState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class HasMoreAfterCurrent implements Function0 {
    public final LazyListState listState;
    public final boolean enabled;
    public final boolean loading;
    public final List rows;

    public HasMoreAfterCurrent(LazyListState listState, boolean enabled, boolean loading, List rows) {
        this.listState = listState;
        this.enabled = enabled;
        this.loading = loading;
        this.rows = rows;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int lastIndex;
        LazyListState state = this.listState;
        boolean enabled = this.enabled;
        boolean loading = this.loading;
        List catalogRows = this.rows;
        boolean nearEnd = false;
        ItemEntry itemEntry = (ItemEntry) CollectionsKt.lastOrNull(state.getLayoutInfo().getItems());
        // -1 stands for no visible items.
        int lastVisibleIndex = itemEntry != null ? itemEntry.getIndex() : -1;
        if (enabled) {
            if (!loading) {
                lastIndex = CollectionsKt.getLastIndex(catalogRows);
                // Example with 10 rows: lastIndex is 9 and the threshold is 8, so a last visible
                // index of 8 gives true and 7 gives false. With no rows, lastIndex is -1 and the
                // threshold is -2, so even -1 for an empty layout passes.
                if (lastVisibleIndex >= lastIndex - 1) {
                    nearEnd = true;
                }
            }
        }
        return Boolean.valueOf(nearEnd);
    }
}
