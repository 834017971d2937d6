/*
 * Holds a split strategy with a trimmer that matches nothing and a limit of Integer.MAX_VALUE.
 * split runs a SplitIterator to the end and returns the pieces in an unmodifiable list.
 */
package base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import strategy.SplitStrategy;

public final class SplitterConfig {
    public final SplitStrategy config;

    public final CharMatcher trimmer;

    public final int limit;

    public SplitterConfig(SplitStrategy strategy) {
        this.config = strategy;
        this.trimmer = NoneMatcher.INSTANCE;
        this.limit = Integer.MAX_VALUE;
    }

    public final List split(CharSequence sequence) {
        // A null input or strategy fails here with NullPointerException before any splitting
        // starts.
        sequence.getClass();

        SplitStrategy strategy = this.config;
        strategy.getClass();
        SplitIterator splitIterator = new SplitIterator(strategy, this, sequence);
        ArrayList arrayList = new ArrayList<>();
        while (splitIterator.hasNext())
            arrayList.add(((String) splitIterator.next()));
        return Collections.unmodifiableList(arrayList);
    }
}
