/*
 * Adds no methods to Spec; its Companion is CertChainSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface CertChainSpec extends Spec {
    public static final CertChainSpecCompanion Companion = CertChainSpecCompanion.INSTANCE;
}
