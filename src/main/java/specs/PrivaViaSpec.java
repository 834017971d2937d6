package specs;

import core.Spec;

/**
 * A spec type whose Companion constant is PrivaViaSpecCompanion.INSTANCE.
 */
public interface PrivaViaSpec extends Spec {
    public static final PrivaViaSpecCompanion Companion = PrivaViaSpecCompanion.INSTANCE;
}
