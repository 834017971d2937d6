// Stands for the collection library's size check, under the name its callers use.
package app.collect;

public final class SizeChecks {
    private SizeChecks() {
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }
}
