/*
 * Derives one value from a lazy list's current layout, chosen by kind. The values include the
 * laid-out indices, whether the last item fits in the viewport, whether the list has scrolled, a
 * gate flag, and first, last or total index figures. Each invoke reads the state holder afresh, so
 * the result reflects the layout at call time. The return type depends on kind: a List of
 * Integers, a Boolean, an Integer or a Pair. Each caller must cast to what its kind yields.
 */
package app.ui;

import app.list.ItemEntry;
import app.list.ItemWrapper;
import app.list.LazyListState;
import app.list.ListState;
import app.list.RowPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class EpisodeListStateProvider implements Function0 {
    /**
     * Selects which value invoke computes; any value outside 0 to 10 runs the default branch.
     */
    public final int kind;
    public final LazyListState $stateHolder;

    public EpisodeListStateProvider(LazyListState stateHolder, int kind) {
        this.kind = kind;
        this.$stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        Pair pair;
        switch (kind) {
            case 0:
                // Maps the laid-out items to their list indices, in layout order.
                ListState layoutInfo = this.$stateHolder.getState();
                List items = layoutInfo.getItems();
                // Presizes the result to the item count, or to 10 when the items are not a
                // Collection.
                ArrayList indices = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    ItemEntry item = (ItemEntry) ((ItemWrapper) iterator.next());
                    indices.add(Integer.valueOf(item.getIndex()));
                }
                return indices;
            case 1:
                // Whether the last item of the list is fully inside the viewport.
                ListState layoutInfo2 = this.$stateHolder.getState();
                // An empty list gives -1, which the check below treats as not visible.
                int lastIndex = layoutInfo2.getItemCount() - 1;
                boolean lastItemVisible = true;
                List items2 = layoutInfo2.getItems();
                // Scans backwards and stops at the first item whose index equals lastIndex; if
                // none matches, element ends as null.
                ListIterator reverseIterator = items2.listIterator(items2.size());
                Object element;
                do {
                    if (!reverseIterator.hasPrevious()) {
                        element = null;
                        break;
                    }
                    element = reverseIterator.previous();
                } while (((ItemEntry) (ItemWrapper) element).getIndex() != lastIndex);
                ItemWrapper lastItem = (ItemWrapper) element;
                ItemEntry lastEntry;
                // The item counts as visible only if it ends within the viewport. Offset 900 plus
                // size 200 gives 1100, which exceeds a viewport of 1080, so the result is false;
                // offset 800 gives 1000, so it is true.
                if (lastIndex < 0 || lastItem == null || (lastEntry = (ItemEntry) lastItem).getOffset() + lastEntry.getSize() > layoutInfo2.getViewportSize()) {
                    lastItemVisible = false;
                }
                return Boolean.valueOf(lastItemVisible);
            case 2:
                // Counts as scrolled when the first index is above 0, or when it is 0 with an
                // offset over 200. Index 0 at offset 150 gives false; at offset 250 it gives true.
                RowPosition position = this.$stateHolder.position;
                int scrolled = 0;
                if (position.index.getIntValue() <= 0) {
                    if (position.index.getIntValue() == 0 && position.offset.getIntValue() > 200) {
                        scrolled = 1;
                    }
                } else {
                    scrolled = 1;
                }
                return Boolean.valueOf(scrolled != 0);
            case 3:
                // Kinds 3, 6 and 7 return the gate's current value, and kind 5 returns its
                // negation.
                return this.$stateHolder.gate.get();
            case 4:
                ListState layoutInfo3 = this.$stateHolder.getState();
                ItemWrapper firstVisibleItem = (ItemWrapper) CollectionsKt.firstOrNull((List) layoutInfo3.getItems());
                // Returns the pair of first and last laid-out indices, with -1 on either side when
                // nothing is laid out.
                int firstVisibleKey = firstVisibleItem != null ? ((ItemEntry) firstVisibleItem).getIndex() : -1;
                ItemWrapper lastVisibleItem = (ItemWrapper) CollectionsKt.lastOrNull((List) layoutInfo3.getItems());
                pair = TuplesKt.to(firstVisibleKey, lastVisibleItem != null ? ((ItemEntry) lastVisibleItem).getIndex() : -1);
                return pair;
            case 5:
                return Boolean.valueOf(!this.$stateHolder.gate.get());
            case 6:
                return this.$stateHolder.gate.get();
            case 7:
                return this.$stateHolder.gate.get();
            case 8:
                // Kinds 8 and 9 both return the last laid-out index, or 0 when nothing is laid
                // out, so an empty layout cannot be told apart from index 0.
                ItemWrapper lastVisibleItem2 = (ItemWrapper) CollectionsKt.lastOrNull((List) this.$stateHolder.getState().getItems());
                return Integer.valueOf(lastVisibleItem2 != null ? ((ItemEntry) lastVisibleItem2).getIndex() : 0);
            case 9:
                ItemWrapper lastVisibleItem3 = (ItemWrapper) CollectionsKt.lastOrNull((List) this.$stateHolder.getState().getItems());
                return Integer.valueOf(lastVisibleItem3 != null ? ((ItemEntry) lastVisibleItem3).getIndex() : 0);
            case 10:
                ListState layoutInfo4 = this.$stateHolder.getState();
                // Whatever the local's name, this is getItemCount from the layout info; the pair
                // is the last laid-out index (or 0) and that count.
                int visibleItems = layoutInfo4.getItemCount();
                ItemWrapper lastVisibleItem4 = (ItemWrapper) CollectionsKt.lastOrNull((List) layoutInfo4.getItems());
                pair = TuplesKt.to(lastVisibleItem4 != null ? ((ItemEntry) lastVisibleItem4).getIndex() : 0, Integer.valueOf(visibleItems));
                return pair;
            default:
                // Same pair as kind 10, except that an empty layout gives -1 for the index, which
                // lets callers tell it apart from index 0.
                ListState layoutInfo5 = this.$stateHolder.getState();
                int totalItems = layoutInfo5.getItemCount();
                ItemWrapper lastVisibleItem5 = (ItemWrapper) CollectionsKt.lastOrNull((List) layoutInfo5.getItems());
                pair = TuplesKt.to(lastVisibleItem5 != null ? ((ItemEntry) lastVisibleItem5).getIndex() : -1, Integer.valueOf(totalItems));
                return pair;
        }
    }
}
