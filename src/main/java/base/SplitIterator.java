/*
 * Splits a CharSequence lazily at the characters matched by the strategy's separator, trimming
 * each piece and keeping to a piece limit. hasNext finds the next piece and stores it in
 * nextValue; next hands it out and sets state back to 2, its starting value. offset is where the
 * next scan begins, or -1 once the input is used up.
 */
package base;

import checks.DataStoreFactory;

import java.util.Iterator;
import java.util.NoSuchElementException;

import strategy.SplitStrategy;

import v4.EnumOrdinals;

public final class SplitIterator implements Iterator {
    public int state;
    public int offset;
    public final SplitStrategy splitter;
    public final CharMatcher trimmer;
    public int remainingLimit;
    public final CharSequence input;
    public String nextValue;

    public SplitIterator(SplitStrategy splitter, SplitterConfig config, CharSequence toSplit) {
        this.splitter = splitter;
        // State is set to 4 while a piece is being computed, 3 when the input is exhausted and 1
        // when nextValue holds a piece.
        this.state = 2;
        this.offset = 0;
        this.trimmer = config.trimmer;
        this.remainingLimit = config.limit;
        this.input = toSplit;
    }

    @Override
    public boolean hasNext() {
        int current = this.state;
        if (current == 4) {
            // Reached when an earlier computation threw before state moved on from 4.
            throw new IllegalStateException();
        }
        // Which case a state reaches depends on EnumOrdinals.ordinal. Cases 0 and 2 answer at
        // once, and every other case computes the next piece.
        switch (EnumOrdinals.ordinal(current)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                this.state = 4;
                int start = this.offset;
                String next;
                while (true) {
                    int end = this.offset;
                    if (end == -1) {
                        this.state = 3;
                        next = null;
                        break;
                    }
                    // The separator must be a SingleCharMatcher, or this cast throws.
                    SingleCharMatcher separator = (SingleCharMatcher) this.splitter.matcher;
                    int length = this.input.length();
                    DataStoreFactory.checkPositionIndex(end, length);
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        if (separator.matches(this.input.charAt(end))) {
                            break;
                        }
                        end++;
                    }
                    // No separator was found, so the piece runs to the end of the input and the
                    // next scan reports the end.
                    if (end == -1) {
                        end = this.input.length();
                        this.offset = -1;
                    } else {
                        this.offset = end + 1;
                    }
                    int nextOffset = this.offset;
                    // A scan that did not get past start is skipped by moving one character on and
                    // scanning again.
                    if (nextOffset == start) {
                        nextOffset++;
                        this.offset = nextOffset;
                        if (nextOffset > this.input.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    // Trims matched characters from both ends; the trimmer that SplitterConfig
                    // supplies matches nothing.
                    while (start < end && this.trimmer.matches(this.input.charAt(start))) {
                        start++;
                    }
                    while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                        end--;
                    }
                    int limit = this.remainingLimit;
                    if (limit == 1) {
                        // Last permitted piece: take the rest of the input.
                        end = this.input.length();
                        this.offset = -1;
                        while (end > start && this.trimmer.matches(this.input.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        this.remainingLimit = limit - 1;
                    }
                    // For example, "a,b,,c" split on ',' gives "a", "b", "", "c", and a trailing
                    // ',' adds a final "". With a limit of 2, "a,b,c" gives "a" and "b,c".
                    next = this.input.subSequence(start, end).toString();
                    break;
                }
                this.nextValue = next;
                if (this.state == 3)
                    return false;
                this.state = 1;
                return true;
        }
    }

    @Override
    public Object next() {
        if (hasNext()) {
            this.state = 2;
            String str = this.nextValue;
            this.nextValue = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
