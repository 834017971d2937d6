/*
 * An abstract counter with get, set and snapshot. increment reads the count and writes back one
 * more, using two separate calls.
 */
package app.serial;

public abstract class MutableCounter {
    public static void increment(MutableCounter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract Object snapshot();

    public abstract void setCount(int p0);

    public abstract int getCount();
}
