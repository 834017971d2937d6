/*
 * When invoked with an o_2 value and an int, calls SelectableChip.Section with the stored form
 * data, result callback and dismiss callback, then returns Unit.INSTANCE. All three branches make
 * the same call, so kind does not change what happens.
 */
package app.collections;

import app.state.i_2;
import app.state.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultActionHandler implements Function2 {
    public final int kind;

    public final CollectionFormData store;

    public final Function1 onResult;

    public final Function0 onDismiss;

    /**
     * The fourth argument i is not stored anywhere. The last argument becomes kind.
     */
    public ResultActionHandler(CollectionFormData collectionFormData, Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.store = collectionFormData;
        this.onResult = function1;
        this.onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a Number or the cast throws ClassCastException, but its
        // value is ignored.
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                CollectionFormData collectionFormData = this.store;
                Function1 function1 = this.onResult;
                Function0 function0 = this.onDismiss;
                // Section's last argument is i_2.I(1) in every branch, whatever values the
                // constructor received.
                int id = i_2.I(1);
                SelectableChip.Section(collectionFormData, function1, function0, composer, id);
                break;
            case 1:
                CollectionFormData collectionFormData2 = this.store;
                Function1 function12 = this.onResult;
                Function0 function02 = this.onDismiss;
                int id2 = i_2.I(1);
                SelectableChip.Section(collectionFormData2, function12, function02, composer, id2);
                break;
            default:
                CollectionFormData collectionFormData3 = this.store;
                Function1 function13 = this.onResult;
                Function0 function03 = this.onDismiss;
                int id3 = i_2.I(1);
                SelectableChip.Section(collectionFormData3, function13, function03, composer, id3);
                break;
        }
        // Reached after any branch, so the handler returns Unit.INSTANCE for every kind.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
