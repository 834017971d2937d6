/*
 * Selection callback with two behaviours chosen by kind. Kind 3, from the second constructor,
 * takes layout coordinates and stores their bounding box relative to the coordinates in rowState
 * into boundsState. The first constructor sets kind 0, where the argument is an index: the handler
 * updates the shared ReceiptPayload and textState, clears flagState, calls onSelected and records
 * the value's index in valueIndex.
 */
package app.home;

import androidx.compose.ui.layout.LayoutCoordinates;
import app.state.MutableState;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionChangeHandler implements Function1 {
    public final int position;
    public final int selectedIndex;
    public final boolean singleSelect;
    public final Function1 onSelected;
    public final ReceiptPayload state;
    public final h1.k1_2 flagState;
    public final h1.k1_2 textState;
    public final String value;
    public final Map valueIndex;
    public final MutableState rowState;
    public final MutableState boundsState;
    public final int kind;

    /**
     * Leaves rowState and boundsState null and sets kind 0, so invoke always takes the index path
     * for objects built here.
     */
    public SelectionChangeHandler(boolean z, int i, ReceiptPayload receiptPayload, int i2, String str, h1.k1_2 textState, Function1 function1, Map map, h1.k1_2 mutableState) {
        this.singleSelect = z;
        this.selectedIndex = i;
        this.state = receiptPayload;
        this.position = i2;
        this.value = str;
        this.textState = textState;
        this.onSelected = function1;
        this.valueIndex = map;
        this.flagState = mutableState;
        this.rowState = null;
        this.boundsState = null;
        this.kind = 0;
    }

    /** Kind 3: the settings category chip row's placement callback (RowItemComposable): a placed tab's bounds in the row. */
    public SelectionChangeHandler(MutableState rowState, MutableState boundsState, int kind) {
        // All selection fields are null here, so this constructor only works with kind 3; any
        // other kind reaches the index path and dereferences them.
        this.singleSelect = false;
        this.selectedIndex = 0;
        this.state = null;
        this.position = 0;
        this.value = null;
        this.textState = null;
        this.onSelected = null;
        this.valueIndex = null;
        this.flagState = null;
        this.rowState = rowState;
        this.boundsState = boundsState;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        if (this.kind == 3) {
            LayoutCoordinates row = (LayoutCoordinates) this.rowState.getValue();
            // Nothing is stored until rowState holds coordinates; the true argument is
            // localBoundingBoxOf's clip-bounds flag.
            if (row != null) {
                this.boundsState.setValue(row.localBoundingBoxOf((LayoutCoordinates) obj, true));
            }
            return Unit.INSTANCE;
        }
        int iIntValue = ((Number) obj).intValue();
        // In single-select mode only the preset index goes through; for example, selectedIndex 2
        // makes an index of 3 return without any update.
        if (this.singleSelect && iIntValue != this.selectedIndex) {
            return Unit.INSTANCE;
        }
        float cardWidth = HomeCatalogRows.SmallCardWidthDp;
        // flagState is written only when it currently holds true.
        if (((Boolean) this.flagState.getValue()).booleanValue()) {
            this.flagState.setValue(Boolean.FALSE);
        }
        // The payload's position, index and value are written before onSelected runs, so the
        // payload is already updated when the callback is called.
        this.state.position = this.position;
        this.state.index = iIntValue;
        this.state.value = this.value;
        this.textState.setValue(this.value);
        this.onSelected.invoke(this.value);
        // A repeated value overwrites the index previously recorded for it.
        this.valueIndex.put(this.value, Integer.valueOf(iIntValue));
        return Unit.INSTANCE;
    }
}
