/*
 * Adds no methods to Spec; its Companion is NodeListSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface NodeListSpec extends Spec {
    public static final NodeListSpecCompanion Companion = NodeListSpecCompanion.INSTANCE;
}
