/*
 * Adds nothing to KeyValueDescriptor; it passes along a name and the key and value descriptors.
 */
package app.serial;

import app.descriptor.SerialDescriptor;

public final class ObjectDescriptor extends KeyValueDescriptor {
    public ObjectDescriptor(String name, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        super(name, keyDescriptor, valueDescriptor);
    }
}
