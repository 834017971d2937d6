/*
 * Adds no methods to Spec; its Companion is DigestKeySpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface DigestKeySpec extends Spec {
    public static final DigestKeySpecCompanion Companion = DigestKeySpecCompanion.INSTANCE;
}
