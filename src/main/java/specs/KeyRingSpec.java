/*
 * Adds no methods to Spec; its Companion is KeyRingSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface KeyRingSpec extends Spec {
    public static final KeyRingSpecCompanion Companion = KeyRingSpecCompanion.INSTANCE;
}
