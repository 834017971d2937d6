/*
 * Adds no methods to Spec; its Companion is BackgroundSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface BackgroundSpec extends Spec {
    public static final BackgroundSpecCompanion Companion = BackgroundSpecCompanion.INSTANCE;
}
