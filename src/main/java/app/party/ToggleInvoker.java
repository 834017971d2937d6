/*
 * Zero-argument callback that reads one property of the stored party and passes it to f$0. Id 0
 * sends the negated host-only flag, 1 sends the negated sharing flag, and any other id sends the
 * party's media.
 */
package app.party;

import app.party2.ActiveParty;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleInvoker implements Function0 {
    public final int $r8$classId;
    public final Function1 f$0;
    public final ActiveParty f$1;

    public ToggleInvoker(Function1 function1, ActiveParty activeParty, int i) {
        this.$r8$classId = i;
        this.f$0 = function1;
        this.f$1 = activeParty;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The negation makes each call flip the flag: a host-only value of true sends
                // false.
                this.f$0.invoke(Boolean.valueOf(!this.f$1.getHostOnly()));
                return Unit.INSTANCE;
            case 1:
                this.f$0.invoke(Boolean.valueOf(!this.f$1.getSharing()));
                return Unit.INSTANCE;
            default:
                this.f$0.invoke(this.f$1.getMedia());
                return Unit.INSTANCE;
        }
    }
}
