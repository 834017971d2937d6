/*
 * Collects flow values on behalf of LibraryViewModel and applies them to its state, with the
 * behavior picked by branch. Branch 0 treats each value as an int: it clears the saved sort option
 * when that option no longer matches, then resets state. Branch 1 and the default branch take a
 * set of keys, write it into a copy of uiState and refilter that copy with applyFilters. emit
 * finishes without suspending and never uses the continuation.
 */
package app.library.ui;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowUpdater implements FlowCollector {
    public final int branch;
    public final LibraryViewModel owner;

    /**
     * The int argument becomes the branch. 0 and 1 have their own cases, and any other value runs
     * the default.
     */
    public StateFlowUpdater(LibraryViewModel paletteRegistry, int iconLabel) {
        this.branch = iconLabel;
        this.owner = paletteRegistry;
    }

    @Override
    public final Object emit(Object sizeBytes, Continuation continuation) {
        switch (this.branch) {
            case 0: {
                int intValue = ((Number) sizeBytes).intValue();
                LibraryViewModel libraryViewModel = this.owner;
                Pair pair = libraryViewModel.lastSortOption;
                // lastSortOption is kept only when its first element equals the emitted int; a
                // null pair stays null. For example, a pair starting with 3 is kept for 3 and
                // cleared for 4.
                if (pair == null || ((Number) pair.getFirst()).intValue() != intValue) {
                    libraryViewModel.lastSortOption = null;
                }
                // resetState runs on every emission, whether or not the sort option was cleared.
                libraryViewModel.resetState();
                return Unit.INSTANCE;
            }
            case 1:
                Set mountResult = (Set) sizeBytes;
                LibraryViewModel libraryViewModel = this.owner;
                // selectedKeysState is updated before uiState, so it already holds the new set
                // while the loop below runs.
                libraryViewModel.selectedKeysState.setValue(mountResult);
                MutableStateFlow<CloudLibraryUiState> mutableStateFlow = libraryViewModel.uiState;
                while (true) {
                    CloudLibraryUiState isReordering = (CloudLibraryUiState) mutableStateFlow.getValue();
                    // The set goes into one position of copyWith, with the other arguments null,
                    // false or zero. Each retry rereads the current value and reapplies the
                    // filters, so compareAndSet never overwrites a concurrent update with a stale
                    // copy.
                    CloudLibraryUiState pipWindow = libraryViewModel.applyFilters(CloudLibraryUiState.copyWith(isReordering, null, null, null, null, null, null, null, null, null, null, null, 0L, null, null, null, null, null, null, 0L, null, null, null, null, null, null, mountResult, null, false, false, 0, 0, false, false, null, null, null, false, null, null, false, null, null, -33554433, 1023));
                    if (mutableStateFlow.compareAndSet(isReordering, pipWindow)) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                Set selectedKeys = (Set) sizeBytes;
                LibraryViewModel libraryViewModel2 = this.owner;
                MutableStateFlow<CloudLibraryUiState> mutableStateFlow2 = libraryViewModel2.uiState;
                while (true) {
                    CloudLibraryUiState root = (CloudLibraryUiState) mutableStateFlow2.getValue();
                    // Uses the same loop as branch 1, with three differences: the set fills the
                    // next copyWith position, the trailing int differs, and selectedKeysState is
                    // left alone.
                    CloudLibraryUiState genreFilters = libraryViewModel2.applyFilters(CloudLibraryUiState.copyWith(root, null, null, null, null, null, null, null, null, null, null, null, 0L, null, null, null, null, null, null, 0L, null, null, null, null, null, null, null, selectedKeys, false, false, 0, 0, false, false, null, null, null, false, null, null, false, null, null, -67108865, 1023));
                    if (mutableStateFlow2.compareAndSet(root, genreFilters)) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
