/*
 * Defers a call that carries a timeout until invoke() runs it. Kind 0 opens target as a URI
 * through SysalinEngine.openUri, and any other kind hands target to RealWebSocket.d.
 */
package com.sysalin.engine;

import java.net.URI;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

/** Deferred call whose body is picked by {@code kind}. */
public final class EngineDeferredCall implements Function0 {
    public final Object target;
    public final long timeoutMillis;
    public final int kind;

    public EngineDeferredCall(Object target, long timeoutMillis, int kind) {
        this.kind = kind;
        this.target = target;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke() {
        // target must match kind or the cast throws ClassCastException. For example, kind 0 with a
        // RealWebSocket target fails here.
        switch (kind) {
            case 0:
                return SysalinEngine.openUri((URI) target, timeoutMillis);
            default:
                return RealWebSocket.d((RealWebSocket) target, timeoutMillis);
        }
    }
}
