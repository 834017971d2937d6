package data.sync;

import com.sysalin.tv.domain.model.LibraryListPrivacy;

import java.util.List;

import app.data.CreateListContinuation;
import app.data.DeleteListContinuation;
import app.data.ReorderListsContinuation;
import app.data.UpdateListContinuation;

/**
 * Library/list CRUD operations for providers that support library management.
 */
public interface LibraryProvider {
    /**
     * By default this always throws UnsupportedOperationException, so providers that can reorder
     * must override it. Callers must handle the exception or avoid calling it for other providers.
     */
    default Object reorderLists(List list, ReorderListsContinuation continuation) {
        throw new UnsupportedOperationException("This provider does not support list reordering");
    }

    Object createList(String name, String description, LibraryListPrivacy privacy, CreateListContinuation continuation);

    Object updateList(String listId, String name, String description, LibraryListPrivacy privacy, UpdateListContinuation continuation);

    Object deleteList(String listId, DeleteListContinuation continuation);

    /**
     * Every implementation must report its capabilities; there is no default.
     */
    ProviderCapabilities getCapabilities();
}
