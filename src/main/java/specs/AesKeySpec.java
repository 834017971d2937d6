/*
 * Adds no methods to Spec; its Companion is AesKeySpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface AesKeySpec extends Spec {
    public static final AesKeySpecCompanion Companion = AesKeySpecCompanion.INSTANCE;
}
