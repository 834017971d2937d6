/*
 * Lazily works out one of three values for a GeneratedDescriptor, chosen by variant: its child
 * serializers, its type-parameter descriptors, or a hash code. The first two read the descriptor's
 * generatedSerializer, which may be null. The third reads the value that typeParameterDescriptors
 * already holds.
 */
package app.serial;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.descriptor.SerialDescriptor;
import app.serializer.Serializer;

public final class DescriptorSupplier implements Function0 {
    public final int variant;
    public final GeneratedDescriptor descriptor;

    public DescriptorSupplier(GeneratedDescriptor descriptor, int variant) {
        this.variant = variant;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    GenericSerializer serializer = this.descriptor.generatedSerializer;
                    Serializer[] serializers;
                    // If the serializer is missing, or childSerializers returns null, the result
                    // falls back to the shared EMPTY_SERIALIZERS array.
                    if (serializer != null) {
                        serializers = serializer.childSerializers();
                        if (serializers != null) {
                            return serializers;
                        }
                    }
                    serializers = SerializationHelper.EMPTY_SERIALIZERS;
                    return serializers;
                }
            case 1:
                {
                    GenericSerializer serializer = this.descriptor.generatedSerializer;
                    Serializer[] typeSerializers;
                    ArrayList list;
                    // Collects each type-parameter serializer's descriptor in order, in a list
                    // sized to the array. If there is no serializer or the array is null, the list
                    // stays null and toDescriptorArray receives that null.
                    if (serializer != null && (typeSerializers = serializer.typeParametersSerializers()) != null) {
                        list = new ArrayList<>(typeSerializers.length);
                        for (Serializer typeSerializer : typeSerializers) {
                            list.add(typeSerializer.getDescriptor());
                        }
                    } else {
                        list = null;
                    }
                    return SerializationHelper.toDescriptorArray(list);
                }
            default:
                {
                    // Any variant other than 0 or 1 computes a hash from the descriptor together
                    // with the array held in typeParameterDescriptors.
                    GeneratedDescriptor descriptor = this.descriptor;
                    return SerializationHelper.computeHashCode(
                            descriptor, (SerialDescriptor[]) descriptor.typeParameterDescriptors.getValue());
                }
        }
    }
}
