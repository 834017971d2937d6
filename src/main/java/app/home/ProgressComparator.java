/*
 * Orders watch progress entries, Pair keys or continue-watching targets depending on mode. Callers
 * must give elements whose type matches the mode, or compare throws ClassCastException.
 */
package app.home;

import com.sysalin.tv.domain.model.WatchProgress;

import java.util.Comparator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import v1.HashUtils;

/**
 * Comparator whose behaviour is picked by mode. Modes 0, 1, 2, 4 and 5 run identical code, and any
 * mode outside 0–5 uses the continue-watching entry ordering in the default branch.
 */
public final class ProgressComparator implements Comparator {
    /**
     * Fixed at construction and read on every compare call.
     */
    public final int mode;

    public ProgressComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (mode) {
            case 0: {
                // Passes the whole first entry, but only the second entry's lastWatched boxed as a
                // Long, to HashUtils.compareLastWatched and returns its result unchanged.
                result = HashUtils.compareLastWatched((WatchProgress)first, (Long)((WatchProgress)second).getLastWatched());
                break;
            }
            case 1: {
                result = HashUtils.compareLastWatched((WatchProgress)first, (Long)((WatchProgress)second).getLastWatched());
                break;
            }
            case 2: {
                result = HashUtils.compareLastWatched((WatchProgress)first, (Long)((WatchProgress)second).getLastWatched());
                break;
            }
            case 3: {
                // Sorts ascending by each Pair's first Integer, so keys 2 and 5 give a negative
                // result; Kotlin's compareValues puts a null key before any non-null one.
                result = ComparisonsKt.compareValues((Integer)((Pair)first).getFirst(),
                                                     (Integer)((Pair)second).getFirst());
                break;
            }
            case 4: {
                result = HashUtils.compareLastWatched((WatchProgress)first, (Long)((WatchProgress)second).getLastWatched());
                break;
            }
            case 5: {
                result = HashUtils.compareLastWatched((WatchProgress)first, (Long)((WatchProgress)second).getLastWatched());
                break;
            }
            default: {
                // The second item is resolved before the first, so an unsupported type in second
                // throws before first is examined. Only InProgress and NextUp entries are
                // accepted; anything else throws NoWhenBranchMatchedException.
                ActionTarget secondItem = (ActionTarget)second;

                long secondLastWatched;
                if (secondItem instanceof InProgress) {
                    secondLastWatched = ((InProgress)secondItem).getProgress().getLastWatched();
                } else {
                    if (!(secondItem instanceof NextUp)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    secondLastWatched = ((NextUp)secondItem).getInfo().getLastWatched();
                }

                // Boxed so that both sides can go to compareValues as comparable values.
                Long secondLastWatchedBoxed = (Long)secondLastWatched;

                ActionTarget firstItem = (ActionTarget)first;

                long firstLastWatched;
                if (firstItem instanceof InProgress) {
                    firstLastWatched = ((InProgress)firstItem).getProgress().getLastWatched();
                } else {
                    if (!(firstItem instanceof NextUp)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    firstLastWatched = ((NextUp)firstItem).getInfo().getLastWatched();
                }

                // Most recently watched first
                result = ComparisonsKt.compareValues(secondLastWatchedBoxed, (long)firstLastWatched);
                break;
            }
        }

        return result;
    }
}
