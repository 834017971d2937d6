/*
 * Index delegate whose kind selects the type of its target: 0 means a PartyApi and any other value
 * a ListIndexer. The target must match the kind, or the cast throws. Both methods map the element
 * through t_2.h and find its position, then either read the entry there or mark it.
 */
package providers;

import encoding.ComposableItemCard;
import encoding.Element;
import encoding.IndexTable;
import encoding.ListIndexer;
import encoding.PartyApi;

import io.sentry.transport.t_2;

public final class KindedDelegate extends IndexDelegate {
    public KindedDelegate(
            Object target,
            int kind
    ) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;

    @Override
    public int readIndex(
            Element element
    ) {
        // Every kind other than 0, negatives included, takes the ListIndexer branch.
        switch (kind) {
            case 0:
                PartyApi api = (PartyApi) this.target;
                return api.valueAt(api.table.indexOf(t_2.h(element)));
            default:
                ListIndexer indexer = (ListIndexer) this.target;
                return indexer.entryAt(indexer.positionOf(t_2.h(element)));
        }
    }

    @Override
    public ComposableItemCard writeIndex(
            Element element
    ) {
        switch (kind) {
            case 0:
                IndexTable table = ((PartyApi) this.target).table;
                table.markIndex(table.indexOf(t_2.h(element)));
                break;
            default:
                ListIndexer indexer = (ListIndexer) this.target;
                indexer.markPosition(indexer.positionOf(t_2.h(element)));
        }
        // Always returns null after marking.
        return null;
    }
}
