package app.home;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Index-change callback that records the chosen value in the shared state, the text state, the
 * callback and the value-to-index map.
 */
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
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        // In single-select mode, only the already selected index is handled. Any other index
        // returns without changing anything.
        if (this.singleSelect && iIntValue != this.selectedIndex) {
            return Unit.INSTANCE;
        }
        float cardWidth = HomeCatalogRows.SmallCardWidthDp;
        // Writes only when the flag is true, so a flag that is already false gets no extra write.
        if (((Boolean) this.flagState.getValue()).booleanValue()) {
            this.flagState.setValue(Boolean.FALSE);
        }
        this.state.position = this.position;
        this.state.index = iIntValue;
        this.state.value = this.value;
        this.textState.setValue(this.value);
        this.onSelected.invoke(this.value);
        // Recorded last; a value seen before has its earlier index overwritten.
        this.valueIndex.put(this.value, Integer.valueOf(iIntValue));
        return Unit.INSTANCE;
    }
}
