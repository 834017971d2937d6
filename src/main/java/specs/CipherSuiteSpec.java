/*
 * Adds no methods to Spec; its Companion is CipherSuiteSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface CipherSuiteSpec extends Spec {
    public static final CipherSuiteSpecCompanion Companion = CipherSuiteSpecCompanion.INSTANCE;
}
