/*
 * Adds no methods to Spec; its Companion is HmacKeySpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface HmacKeySpec extends Spec {
    public static final HmacKeySpecCompanion Companion = HmacKeySpecCompanion.INSTANCE;
}
