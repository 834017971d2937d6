/*
 * Both switch branches make the same call, so the variant number recorded at construction does not
 * change behaviour. onAction receives the same captured Collection reference every time the
 * callback runs.
 */
package app.collections;

import com.sysalin.tv.domain.model.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes the captured entry (a saved collection) to onAction.
 */
public final class EntryActionCallback implements Function0 {
    public final int getValue;
    public final Function1 $onAction;
    public final Collection $entry;

    public EntryActionCallback(Function1 onAction, Collection entry, int variant) {
        this.getValue = variant;
        this.$onAction = onAction;
        this.$entry = entry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.getValue) {
            case 0:
                // Whatever onAction returns is ignored, and Unit is returned instead.
                this.$onAction.invoke(this.$entry);
                return Unit.INSTANCE;
            default:
                this.$onAction.invoke(this.$entry);
                return Unit.INSTANCE;
        }
    }
}
