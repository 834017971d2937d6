/*
 * A two-argument function object that captures every argument for
 * ProfileScreenContent.ProfileSelectionContent plus two int values. Calling invoke with a composer
 * and an Integer re-issues that call with the captured values in the constructor's order. The
 * constructor stores references only, so the list, maps and callbacks stay shared with whoever
 * built this object, and later changes to them show up on the next invoke.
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

public final class GridContentLambda implements Function2 {
    public final List items;
    public final int columns;
    public final boolean enabled;
    public final boolean expanded;
    public final Map labels;
    public final Map icons;
    public final Map colors;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onFocus;
    public final Function0 onReset;
    /**
     * Bit 0 of this value is forced on before it goes through i_2.I, while changed1 is converted
     * as stored.
     */
    public final int changed;
    public final int changed1;

    public GridContentLambda(
            List items,
            int columns,
            boolean enabled,
            boolean expanded,
            Map labels,
            Map icons,
            Map colors,
            Function1 onItemClick,
            Function1 onItemLongClick,
            Function1 onFocus,
            Function0 onReset,
            int $changed,
            int $changed1) {
        this.items = items;
        this.columns = columns;
        this.enabled = enabled;
        this.expanded = expanded;
        this.labels = labels;
        this.icons = icons;
        this.colors = colors;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onFocus = onFocus;
        this.onReset = onReset;
        this.changed = $changed;
        this.changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object obj, Object intObject) {
        // The first argument must be an o_2 and the second a non-null Integer: the cast and
        // getClass() make any other input throw before the content call runs.
        o_2 composer = (o_2) obj;
        ((Integer) intObject).getClass();
        int changedFlags = i_2.I(this.changed | 1);
        int changedFlags1 = i_2.I(this.changed1);
        ProfileScreenContent.ProfileSelectionContent(
                this.items,
                this.columns,
                this.enabled,
                this.expanded,
                this.labels,
                this.icons,
                this.colors,
                this.onItemClick,
                this.onItemLongClick,
                this.onFocus,
                this.onReset);
        return Unit.INSTANCE;
    }
}
