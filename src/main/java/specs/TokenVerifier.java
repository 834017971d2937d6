/*
 * Adds no methods to Spec; its Companion is TokenVerifierCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface TokenVerifier extends Spec {
    public static final TokenVerifierCompanion Companion = TokenVerifierCompanion.INSTANCE;
}
