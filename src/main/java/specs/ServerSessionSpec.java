/*
 * Adds no methods to Spec; its Companion is ServerSessionSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface ServerSessionSpec extends Spec {
    public static final ServerSessionSpecCompanion Companion = ServerSessionSpecCompanion.INSTANCE;
}
