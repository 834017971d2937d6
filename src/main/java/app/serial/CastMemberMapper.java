/*
 * A zero-argument callback whose action depends on variant: 0 builds and wraps a serializer, and
 * any other value hands a cast member to a callback.
 */
package app.serial;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import app.serializer.Serializer;

public final class CastMemberMapper implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public CastMemberMapper(Object obj, Object obj2, int i) {
        variant = i;
        first = obj;
        second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Treats first as an AuthorizationScope, calls its factory function with second as
                // the KClass, and wraps the Serializer it returns.
                return new SerializerHolder(
                        (Serializer) ((Function1) ((AuthorizationScope) first).factory).invoke((KClass) second));
            // Any non-zero variant treats first as a Function1 and second as a MetaCastMember, and
            // returns Unit.
            default:
                {
                    ((Function1) first).invoke((MetaCastMember) second);
                    return Unit.INSTANCE;
                }
        }
    }
}
