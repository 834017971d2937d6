/*
 * Adds no methods to Spec; its Companion is SignatureSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface SignatureSpec extends Spec {
    public static final SignatureSpecCompanion Companion = SignatureSpecCompanion.INSTANCE;
}
