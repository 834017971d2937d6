/*
 * Declares suspending list management calls, each taking a Continuation, plus a capabilities
 * query. reorderLists is the only method with a default, and that default throws
 * UnsupportedOperationException. A provider that does not override it therefore fails on every
 * reorder.
 */
package data.sync;

import com.sysalin.tv.domain.model.LibraryListPrivacy;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Library/list CRUD operations for providers that support library management.
 */
public interface LibraryProvider {
    default Object reorderLists(List list, Continuation continuation) {
        throw new UnsupportedOperationException("This provider does not support list reordering");
    }

    /**
     * The result is typed Object, as in the other Continuation-taking calls; this interface does
     * not fix its concrete type.
     */
    Object createList(String name, String description, LibraryListPrivacy privacy, Continuation continuation);

    Object updateList(String listId, String name, String description, LibraryListPrivacy privacy, Continuation continuation);

    Object deleteList(String listId, Continuation continuation);

    AddonCapabilities getCapabilities();
}
