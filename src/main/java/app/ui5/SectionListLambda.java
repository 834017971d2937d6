/*
 * Holds the arguments of one CatalogRowContent.BackgroundPicker call and replays them on each
 * invoke. After the stored values it passes the composer and h1.i_2.I(flags | 1). The second
 * invoke argument is never read.
 */
package app.ui5;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionListLambda implements Function2 {
    public final List items;
    public final String title;
    public final String subtitle;
    public final String actionLabel;
    public final long seedColor;
    public final Function0 onAction;
    public final Function1 onItemClick;
    public final Function0 onDismiss;
    public final x1.q_2 modifier;
    public final int flags;

    public SectionListLambda(List items, String title, String subtitle, String actionLabel, long seedColor,
            Function0 onAction, Function1 onItemClick, Function0 onDismiss, x1.q_2 modifier, int flags) {
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.actionLabel = actionLabel;
        this.seedColor = seedColor;
        this.onAction = onAction;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int updatedFlags = h1.i_2.I(this.flags | 1);
        CatalogRowContent.BackgroundPicker(this.items, this.title, this.subtitle, this.actionLabel, this.seedColor,
                this.onAction, this.onItemClick, this.onDismiss, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
