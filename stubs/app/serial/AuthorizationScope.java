// Stand-in for kotlinx.serialization's serializer cache entry under the name that the copied cache
// lambda (CastMemberMapper kind 0) uses: it holds the factory that makes a class's serializer.
package app.serial;

import kotlin.jvm.functions.Function1;

public final class AuthorizationScope {
    public final Function1 factory;

    public AuthorizationScope(Function1 factory) {
        this.factory = factory;
    }
}
