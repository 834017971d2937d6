package nodes;

/** Closes the layout nodes that a compiled composable body left open, innermost first. */
public final class ListHashHelper {
    private ListHashHelper() {
    }

    public static void closeGroups(h1.l0_2 composer, boolean first, boolean second, boolean third) {
        composer.p(first);
        composer.p(second);
        composer.p(third);
    }
}
