/*
 * Walks a flat buffer of alternating items two slots at a time, returning pairs, first items or
 * second items according to iteratorType.
 */
package maps;

public final class PairIterator extends BackgroundSelection {
    // 0 yields pairs, 1 the first element of each pair, anything else the second
    public final int iteratorType;

    public PairIterator(int iteratorType) {
        super();
        this.iteratorType = iteratorType;
    }

    @Override
    public final Object next() {
        switch (this.iteratorType) {
            case 0:
                // Each call advances the inherited index by 2, so at index 4 this yields slots 4
                // and 5 and leaves index at 6.
                int i = this.index;
                this.index = i + 2;
                Object[] buffer = this.buffer;
                return new MapEntry(buffer[i], buffer[i + 1]);
            case 1:
                int i2 = this.index;
                this.index = i2 + 2;
                return this.buffer[i2];
            default:
                int i3 = this.index;
                this.index = i3 + 2;
                return this.buffer[i3 + 1];
        }
    }
}
