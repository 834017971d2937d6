/*
 * Adds no methods to Spec; its Companion is ActivitySpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface ActivitySpec extends Spec {
    public static final ActivitySpecCompanion Companion = ActivitySpecCompanion.INSTANCE;
}
