/*
 * Derives memory limits once, at class load, from the JVM heap ceiling in MiB, and provides
 * helpers that size work against those limits. The static block fixes budget, trimThreshold and
 * maxEntries. fitSizeToBudget and maxItemsFor read budget and maxEntries, while the other helpers
 * are plain arithmetic on their arguments.
 */
package app.ui.settings;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.ranges.RangesKt;

public abstract class MemoryBudget {
    public static final boolean lowMemory;
    public static final int budget;
    public static final int maxEntries;
    public static final int trimThreshold;

    static {
        // Heap limit in MiB; below 512 MiB the tighter low-memory limits apply.
        long jMaxMemory = Runtime.getRuntime().maxMemory() / 1048576;
        boolean z = jMaxMemory < 512;
        lowMemory = z;

        double d = z ? 0.65d : 0.85d;
        float f = z ? 0.95f : 0.75f;
        int i = (int) (jMaxMemory * d);
        int iCoerceAtMost = RangesKt.coerceAtMost(100, (int) (jMaxMemory / 2));
        int iCoerceAtLeast = RangesKt.coerceAtLeast(iCoerceAtMost, 25);
        if (z) {
            // Example with a 256 MiB heap: 166 is cut to 46 (256 − 210), then raised to the floor
            // of min(100, 128) = 100, giving budget 100 and threshold 95. A 1024 MiB heap skips
            // this step and gets budget 870 and threshold 652.
            i = RangesKt.coerceAtLeast(RangesKt.coerceAtMost(i, (int) (jMaxMemory - 210)), iCoerceAtLeast);
        }
        budget = i;
        trimThreshold = RangesKt.coerceAtLeast(RangesKt.coerceAtMost((int) (i * f), i), 25);
        maxEntries = z ? 16 : 128;
    }

    public static final int addIfEnabled(int i, int i2, int i3, boolean z) {
        return z ? i + ((i2 + 2) * i3) : i;
    }

    public static final int computeWindowSize(int i, int i2, int i3, int i4) {
        int iCoerceAtLeast = RangesKt.coerceAtLeast(i2, 1);
        // Divides i3 minus a non-negative i4 into steps of at least 1, never fewer than two steps,
        // then clamps the result to [2i, 4i]. For example, (5, 10, 300, 50) gives 25, which is
        // clamped to 20. A negative i makes the range empty, and coerceIn throws.
        return RangesKt.coerceIn(RangesKt.coerceAtLeast(i3 - RangesKt.coerceAtLeast(i4, 0), iCoerceAtLeast * 2) / iCoerceAtLeast, i * 2, i * 4);
    }

    // Keeps the requested sizes if they fit the budget, otherwise shrinks the item count, then the base size.
    public static final Pair<Integer, Integer> fitSizeToBudget(int i, int i2, int i3) {
        int i4 = i3 + 2;
        int i5 = budget;
        if (i4 * i2 + i <= i5) {
            return TuplesKt.to(Integer.valueOf(i), Integer.valueOf(i2));
        }
        int iMaxItemsFor = maxItemsFor(i, i3);
        if (i4 * iMaxItemsFor + i <= i5) {
            return TuplesKt.to(Integer.valueOf(i), Integer.valueOf(iMaxItemsFor));
        }
        // As a last resort, returns eight items with the base rounded down to a multiple of 25 and
        // no less than 25. With budget 100, i = 90 and i3 = 3, the result is (50, 8).
        return TuplesKt.to(Integer.valueOf(RangesKt.coerceAtLeast((i5 - i4 * 8) / 25 * 25, 25)), 8);
    }

    public static final int maxItemsFor(int i, int i2) {
        return RangesKt.coerceIn((budget - i) / (i2 + 2), 8, maxEntries);
    }

    public static final int paddedSize(int i, int i2) {
        return (i + 2) * i2;
    }

    public static final int sizeOrDefault(int i) {
        if (i > 0) {
            return i;
        }
        return 50;
    }

    /** The most memory (MiB) one parallel connection's chunk may take: a quarter of the budget. */
    public static final int maxParallelOverheadMb() {
        return RangesKt.coerceAtLeast(budget / 4, 1);
    }

    public static final int getBudget() {
        return budget;
    }

    public static final int getMaxEntries() {
        return maxEntries;
    }

    public static final int getTrimThreshold() {
        return trimThreshold;
    }

    public static final boolean isLowMemoryMode() {
        return lowMemory;
    }
}
