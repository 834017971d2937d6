/*
 * Adds no methods to Spec; its Companion is AuthorizationSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface AuthorizationSpec extends Spec {
    public static final AuthorizationSpecCompanion Companion = AuthorizationSpecCompanion.INSTANCE;
}
