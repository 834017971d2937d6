package colors;

/** Stand-in for Compose's boxed Color under its obfuscated name: a packed colour held as an object (as in lists). */
public final class Color2 {
    public final long value;

    public Color2(long value) {
        this.value = value;
    }
}
