/*
 * Adds no methods to Spec; its Companion is TokenBundleSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface TokenBundleSpec extends Spec {
    public static final TokenBundleSpecCompanion Companion = TokenBundleSpecCompanion.INSTANCE;
}
