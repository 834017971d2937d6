/*
 * Two-argument function object that captures every argument for
 * AddProfileItem.INSTANCE.LogoHeader. On invoke it checks that the second argument is an Integer
 * and repeats that call with the captured values in constructor order. The maps, list and
 * callbacks are kept by reference, so changes the caller makes to them appear in the next call.
 */
package app.profile.ui;

import java.util.List;
import java.util.Map;

import app.state.i_2;
import app.state.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenInvokeLambda implements Function2 {
    public final String key;
    public final String label;
    public final String subtitle;
    public final boolean enabled;
    public final List items;
    public final int columns;
    public final boolean selected;
    public final Map extras;
    public final Map options;
    /**
     * This is a boxed Integer and is forwarded as the same object.
     */
    public final Integer count;
    public final Map sizes;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 onAction;
    public final Function0 onDismiss;

    /**
     * The trailing $changed parameter is accepted, but no field receives it.
     */
    public ScreenInvokeLambda(
            String key,
            String label,
            String subtitle,
            boolean enabled,
            List items,
            int columns,
            boolean selected,
            Map extras,
            Map options,
            Integer count,
            Map sizes,
            Function1 onSelect,
            Function1 onChange,
            Function1 onAction,
            Function0 onDismiss,
            int $changed) {
        this.key = key;
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.items = items;
        this.columns = columns;
        this.selected = selected;
        this.extras = extras;
        this.options = options;
        this.count = count;
        this.sizes = sizes;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object intObject) {
        // The first argument must be an o_2, and the second must be a non-null Integer or the cast
        // and getClass() throw.
        o_2 composer = (o_2) obj;
        ((Integer) intObject).getClass();
        int changedFlags = i_2.I(1);
        // The fifteen captured values are passed in the same order as the constructor parameters,
        // and the composer is not among them.
        AddProfileItem.INSTANCE.LogoHeader(
                this.key,
                this.label,
                this.subtitle,
                this.enabled,
                this.items,
                this.columns,
                this.selected,
                this.extras,
                this.options,
                this.count,
                this.sizes,
                this.onSelect,
                this.onChange,
                this.onAction,
                this.onDismiss);
        return Unit.INSTANCE;
    }
}
