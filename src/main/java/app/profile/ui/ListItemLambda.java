/*
 * Function that maps an index to transform(list.get(index)). Both mode values take the same path.
 */
package app.profile.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemLambda implements Function1 {
    public final int mode;
    public final Function1 transform;
    public final List list;

    /**
     * The parameter order (list, mode, transform) differs from the field order, so callers must
     * pass the list first.
     */
    public ListItemLambda(List list, int mode, Function1 listText) {
        this.mode = mode;
        this.transform = listText;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a Number and is truncated by intValue, so 1.9 reads item 1.
                // An index outside the list makes List.get throw IndexOutOfBoundsException. With
                // list ["a", "b"] and argument 1, the result is transform("b").
                int index = ((Number) obj).intValue();
                Object listItem = this.list.get(index);
                return this.transform.invoke(listItem);
            default:
                int index2 = ((Number) obj).intValue();
                Object listItem2 = this.list.get(index2);
                return this.transform.invoke(listItem2);
        }
    }
}
