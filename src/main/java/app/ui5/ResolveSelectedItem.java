/*
 * Chooses one index of a catalog row and returns the c2.a0_2 stored in cardMap for it, or
 * c2.a0_2.b when nothing matches. Indices are read from listState.h().k and restricted to the
 * row's item range. They are then matched against a preferred index taken from initialIndex or
 * fallbackIndex. The chosen index yields a MetaPreview, whose key from
 * CatalogRowContent.resolveItemKey is looked up in cardMap.
 */
package app.ui5;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.MetaPreview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ResolveSelectedItem implements Function0 {
    public final boolean hasIndex;
    public final g0.e0_2 listState;
    public final h1.r1_2 initialIndex;
    public final int fallbackIndex;
    public final CatalogRow row;
    public final Map cardMap;
    public final List items;
    public final h1.k1_2 onSelect;
    public final h1.k1_2 onFocus;
    public final String title;

    public ResolveSelectedItem(boolean hasIndex, g0.e0_2 listState, h1.r1_2 initialIndex, int fallbackIndex,
            CatalogRow row, Map cardMap, List items, h1.k1_2 onSelect, h1.k1_2 onFocus, String title) {
        this.hasIndex = hasIndex;
        this.listState = listState;
        this.initialIndex = initialIndex;
        this.fallbackIndex = fallbackIndex;
        this.row = row;
        this.cardMap = cardMap;
        this.items = items;
        this.onSelect = onSelect;
        this.onFocus = onFocus;
        this.title = title;
    }

    // Prefers the remembered item when it is visible, otherwise the first visible item of the row
    @Override
    public final Object invoke() {
        // With hasIndex false, no list data is read and c2.a0_2.b is returned.
        if (this.hasIndex) {
            Iterable visibleItems = (Iterable) this.listState.h().k;
            // The capacity comes from the source's size, or 10 when the source is not a
            // collection.
            ArrayList visibleIndices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleItems, 10));
            for (g0.i_2 item : (Iterable<g0.i_2>) visibleItems) {
                visibleIndices.add(Integer.valueOf(((g0.t_2) item).a));
            }
            ArrayList validIndices = new ArrayList<>();
            for (Object index : visibleIndices) {
                int value = ((Number) index).intValue();
                // Indices below 0, or equal to or above the row's item count, are dropped, so an
                // empty row leaves no candidates.
                if (value >= 0 && value < ((Collection) this.row.getItems()).size()) {
                    validIndices.add(index);
                }
            }
            int preferredIndex;
            // Example: indices 3, 4 and 5 in a five-item row leave 3 and 4. An initialIndex.h() of
            // -1 with fallbackIndex 7 gives 7, which is absent, so 3 is chosen.
            if (this.initialIndex.h() >= 0) {
                preferredIndex = this.initialIndex.h();
            } else {
                preferredIndex = this.fallbackIndex;
            }
            Integer num = preferredIndex;
            if (!validIndices.contains(preferredIndex)) {
                num = null;
            }
            if (num == null) {
                num = (Integer) CollectionsKt.firstOrNull(validIndices);
            }
            if (num != null) {
                int intValue = num.intValue();
                // getOrNull returns null instead of throwing when the index is out of range.
                MetaPreview metaPreview = (MetaPreview) CollectionsKt.getOrNull(this.row.getItems(), intValue);
                c2.a0_2 focusRequester = null;
                if (metaPreview != null) {
                    String key = CatalogRowContent.resolveItemKey(this.items, this.onSelect, this.onFocus, this.title,
                            this.row, intValue, metaPreview);
                    // A key absent from cardMap yields null and falls through to c2.a0_2.b.
                    focusRequester = (c2.a0_2) this.cardMap.get(key);
                }
                if (focusRequester != null) {
                    return focusRequester;
                }
            }
            return c2.a0_2.b;
        }
        return c2.a0_2.b;
    }
}
