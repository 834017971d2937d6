/*
 * Adds no methods to Spec; its Companion is RemoteSessionSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface RemoteSessionSpec extends Spec {
    public static final RemoteSessionSpecCompanion Companion = RemoteSessionSpecCompanion.INSTANCE;
}
