/*
 * Checks once, when the class loads, whether java.lang.ClassValue can be found, and stores the
 * result.
 */
package app.serial;

public abstract class ClassValueSupport {
    // Whether java.lang.ClassValue exists on this runtime.
    public static final boolean classValueAvailable;

    static {
        boolean available = false;
        // Any Throwable from the lookup leaves available false.
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable e) {}
        classValueAvailable = available;
    }
}
