/*
 * Describes an ArrayList of elements from one element descriptor and reports the Kotlin ArrayList
 * serial name.
 */
package app.serial;

import app.descriptor.SerialDescriptor;

public final class ArrayListDescriptor extends CollectionDescriptor {
    @Override
    public final String serialName() {
        return "kotlin.collections.ArrayList";
    }

    public ArrayListDescriptor(SerialDescriptor elementDescriptor) {
        super(elementDescriptor);
    }
}
