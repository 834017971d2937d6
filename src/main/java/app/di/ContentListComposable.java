/*
 * Function2 that captures a list, a label, an extras map, an expanded flag and a line limit, and
 * on each call forwards all but the limit to SidebarUi.SidebarFocusEffect along with the composer.
 */
package app.di;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentListComposable implements Function2{
    public final List items;
    public final String label;
    public final Map extras;
    public final boolean expanded;
    public final int maxLines;

    public ContentListComposable(List items, String label, Map extras, boolean expanded,
                                   int maxLines){
        this.items = items;
        this.label = label;
        this.extras = extras;
        this.expanded = expanded;
        this.maxLines = maxLines;

    }
    @Override
    public final Object invoke(Object composerObj, Object intObj){
        h1.o_2 composer = (h1.o_2) composerObj;
        int intValue = ((Integer) intObj).intValue();
        // The change flags come from maxLines with bit 1 forced on, so maxLines 4 becomes 5 before
        // h1.i_2.I; the incoming int is read but not forwarded.
        int changed = h1.i_2.I(maxLines | 1);
        SidebarUi.SidebarFocusEffect(items, label, extras, expanded, composer, changed);
        return Unit.INSTANCE;
    }
}
