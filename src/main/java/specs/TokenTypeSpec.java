/*
 * Adds no methods to Spec; its Companion is TokenTypeSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface TokenTypeSpec extends Spec {
    public static final TokenTypeSpecCompanion Companion = TokenTypeSpecCompanion.INSTANCE;
}
