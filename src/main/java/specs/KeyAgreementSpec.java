/*
 * Adds no methods to Spec; its Companion is KeyAgreementSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface KeyAgreementSpec extends Spec {
    public static final KeyAgreementSpecCompanion Companion = KeyAgreementSpecCompanion.INSTANCE;
}
