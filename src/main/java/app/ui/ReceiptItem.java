package app.ui;

import kotlin.jvm.functions.Function1;

/** The keys whose hold opens a list entry's menu (ListEditor.handleKeyEvent): the select keys. */
public final class ReceiptItem implements Function1<Integer, Boolean> {
    public static final ReceiptItem INSTANCE = new ReceiptItem();

    @Override
    public Boolean invoke(Integer keyCode) {
        return Launcher.isSelectKey(keyCode);
    }
}
