/*
 * Adds no methods to Spec; its Companion is ComposableItemSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface ComposableItemSpec extends Spec {
    public static final ComposableItemSpecCompanion Companion = ComposableItemSpecCompanion.INSTANCE;
}
