/*
 * Wraps one of several deferred actions in a zero-argument function chosen by variant. Variant 0
 * builds an object descriptor for each enum entry, 1 and 2 forward to static helpers of an OkHttp
 * Http2Connection, and any higher value runs an int callback and then updates a state. The fields
 * first, second and index mean different things in each variant, so the values passed to the
 * constructor must have the types that variant casts them to.
 */
package app.serial;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.builder.DescriptorBuilders;
import app.descriptor.SerialDescriptor;
import app.descriptor.StructureKinds;
import app.state.IntState;
import app.util.HashUtils;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class DeferredTask implements Function0 {
    public final int variant;
    public final int index;
    public final Object first;
    public final Object second;

    public DeferredTask(int index, String first, EnumDescriptor second) {
        variant = 0;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // One descriptor per enum entry, named "<serialName>.<entryName>".
                    String serialName = (String) this.first;
                    GeneratedDescriptor descriptor = (EnumDescriptor) this.second;
                    // index is the entry count here. For example, serialName "Color" and count 2
                    // with entries RED and GREEN give descriptors "Color.RED" and "Color.GREEN". A
                    // count of 0 gives an empty array, and a count larger than elementNames throws
                    // ArrayIndexOutOfBoundsException.
                    int count = this.index;
                    SerialDescriptor[] descriptors = new SerialDescriptor[count];
                    for (int k = 0; k < count; k++) {
                        descriptors[k] = DescriptorBuilders.buildSerialDescriptor(
                                serialName + "." + descriptor.elementNames[k], StructureKinds.OBJECT, new SerialDescriptor[0]);
                    }
                    return descriptors;
                }
            case 1:
                {
                    // Passes the connection, the stream index and the header list to the static
                    // helper e and returns its result unchanged.
                    Http2Connection connection = (Http2Connection) this.first;
                    List headers = (List) this.second;
                    return Http2Connection.e(connection, this.index, headers);
                }
            case 2:
                {
                    // Does the same with an ErrorCode through the helper j.
                    Http2Connection connection = (Http2Connection) this.first;
                    ErrorCode errorCode = (ErrorCode) this.second;
                    return Http2Connection.j(connection, this.index, errorCode);
                }
            default:
                {
                    // Every variant from 3 upward comes here. The index is boxed and passed to the
                    // callback, and HashUtils.update(1, state) runs afterwards.
                    Function1 callback = (Function1) this.first;
                    IntState state = (IntState) this.second;
                    callback.invoke(this.index);
                    HashUtils.update(1, state);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The variant comes last in the parameter list, and the object arguments fill first and
     * second.
     */
    public DeferredTask(Object o, int i1, Object o1, int i2) {
        variant = i2;
        first = o;
        index = i1;
        second = o1;
    }
}
