/*
 * A KeyValueDescriptor subclass with no members of its own; it forwards the name and both
 * descriptors.
 */
package app.serial;

import app.descriptor.SerialDescriptor;

public final class PairDescriptor extends KeyValueDescriptor {
    public PairDescriptor(String name, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        super(name, keyDescriptor, valueDescriptor);
    }
}
