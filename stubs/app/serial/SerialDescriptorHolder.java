// Stand-in for kotlinx.serialization's EnumSerializer under the copied name that app.ui.ActionRunner kind 3 uses:
// an enum's constants and the descriptor that it may already hold (the real fields are private).
package app.serial;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerialDescriptorHolder {
    public final Enum[] values;
    public final PluginGeneratedSerialDescriptor descriptor;

    public SerialDescriptorHolder(Enum[] values, PluginGeneratedSerialDescriptor descriptor) {
        this.values = values;
        this.descriptor = descriptor;
    }
}
