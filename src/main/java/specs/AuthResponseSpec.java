/*
 * Adds no methods to Spec; its Companion is AuthResponseSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface AuthResponseSpec extends Spec {
    public static final AuthResponseSpecCompanion Companion = AuthResponseSpecCompanion.INSTANCE;
}
