/*
 * Registry contract for checking whether values can be saved, consuming restored values, saving
 * providers' values and registering providers.
 */
package ui.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface SaveableRegistry {
    boolean canBeSaved(Object value);

    Object consumeRestored(String key);

    Map performSave();

    AuthResponse registerProvider(String key, Function0 valueProvider);
}
