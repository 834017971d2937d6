/*
 * Adds no methods to Spec; its Companion is SignedKeySpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface SignedKeySpec extends Spec {
    public static final SignedKeySpecCompanion Companion = SignedKeySpecCompanion.INSTANCE;
}
