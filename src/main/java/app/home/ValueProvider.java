/*
 * Produces one value from a supplied function each time it is invoked, with kind choosing what to
 * take. Kinds 0 to 12 read a HomeLayoutSettings field, compute a combined flag, or pass a Boolean
 * or String through. Kind 13 runs the source and turns a peer-unverified failure into an empty
 * list. Kinds 14 and 15 run an optional callback and report whether it ran, and any other kind
 * runs the source and returns TRUE. Nothing is cached, so each call invokes the source again.
 */
package app.home;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class ValueProvider implements Function0 {
    public final int kind;
    public final Function0 source;

    public ValueProvider(Function0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The source must return a HomeLayoutSettings for this and the other settings
                // kinds, or the cast fails.
                return ((HomeLayoutSettings) this.source.invoke()).primaryColor;
            case 1:
                return ((HomeLayoutSettings) this.source.invoke()).secondaryColor;
            case 2:
                HomeLayoutSettings settings = (HomeLayoutSettings) this.source.invoke();
                // TRUE only when heroEnabled, showLabels and showBackdrops are all set. && stops
                // at the first false field.
                return Boolean.valueOf(settings.heroEnabled && settings.showLabels && settings.showBackdrops);
            case 3:
                // The cast and unboxing make a non-Boolean result throw ClassCastException and a
                // null result throw NullPointerException. They do not pass it through.
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 4:
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 5:
                // The cast only checks the type. A null result is returned as null.
                return (String) this.source.invoke();
            case 6:
                return Boolean.valueOf(((Boolean) this.source.invoke()).booleanValue());
            case 7:
                return ((HomeLayoutSettings) this.source.invoke()).layout;
            case 8:
                return ((HomeLayoutSettings) this.source.invoke()).cardStyle;
            case 9:
                return ((HomeLayoutSettings) this.source.invoke()).showLabels;
            case 10:
                return ((HomeLayoutSettings) this.source.invoke()).showBackdrops;
            case 11:
                return ((HomeLayoutSettings) this.source.invoke()).rowSpacing;
            case 12:
                return ((HomeLayoutSettings) this.source.invoke()).cardWidth;
            case 13:
                // OkHttp's Handshake reads its peer certificates lazily so: none when the peer is unverified.
                try { return this.source.invoke(); } catch (Exception e) { if (e instanceof javax.net.ssl.SSLPeerUnverifiedException) return kotlin.collections.CollectionsKt.emptyList(); throw e; }
            case 14: {
                Function0 callback = this.source;
                boolean invoked = false;
                // A null source gives FALSE instead of throwing.
                if (callback != null) {
                    callback.invoke();
                    invoked = true;
                }
                return Boolean.valueOf(invoked);
            }
            case 15: {
                Function0 callback = this.source;
                boolean invoked = false;
                if (callback != null) {
                    callback.invoke();
                    invoked = true;
                }
                return Boolean.valueOf(invoked);
            }
            default:
                // Unlike kinds 14 and 15, this branch has no null check, so a null source throws
                // NullPointerException.
                this.source.invoke();
                return Boolean.TRUE;
        }
    }
}
