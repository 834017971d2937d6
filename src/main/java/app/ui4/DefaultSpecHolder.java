/*
 * Holds one shared r1.s_2, built once at class initialization from DefaultSpecContent.INSTANCE.
 */
package app.ui4;

public abstract class DefaultSpecHolder {
    public static final r1.s_2 defaultSpec;

    static {
        defaultSpec = new r1.s_2(127448943, DefaultSpecContent.INSTANCE, false);
    }
}
