/*
 * Adds no methods to Spec; its Companion is ChannelKeysSpecCompanion.INSTANCE.
 */
package specs;

import core.Spec;

public interface ChannelKeysSpec extends Spec {
    public static final ChannelKeysSpecCompanion Companion = ChannelKeysSpecCompanion.INSTANCE;
}
