/*
 * Adds items to, or removes items from, the list with the given int id as suspending calls, and
 * reports its kind through getKind.
 */
package data.sync;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface ListSyncer {
    AddonDescriptor getKind();

    Object addItems(int id, Collection items, Continuation continuation);

    Object removeItems(int id, Collection items, Continuation continuation);
}
