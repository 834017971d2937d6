/*
 * Adds no methods to Spec; its Companion is ItemActionsSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface ItemActionsSpec extends Spec {
    public static final ItemActionsSpecCompanion Companion = ItemActionsSpecCompanion.INSTANCE;
}
