/*
 * Supplies a raw Set of keys through a single method.
 */
package app.serial;

import java.util.Set;

public interface KeysSource {
    Set keys();
}
