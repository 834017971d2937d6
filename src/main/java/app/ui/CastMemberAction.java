/*
 * Calls one stored callback with one stored cast member. Both switch branches make the same call,
 * so the kind does not change the behavior.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastMemberAction implements Function0 {

    public CastMemberAction(Function1 callback, MetaCastMember member, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.member = member;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function1 callback = this.callback;
                MetaCastMember castMember = this.member;
                // The callback's own return value is dropped, and invoke always returns Unit.
                callback.invoke(castMember);
                return Unit.INSTANCE;
            default:
                Function1 callback2 = this.callback;
                MetaCastMember extras = this.member;
                callback2.invoke(extras);
                return Unit.INSTANCE;
        }
    }

    public final Function1 callback;

    public final MetaCastMember member;

    public final int kind;
}
