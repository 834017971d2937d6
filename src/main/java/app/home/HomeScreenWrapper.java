/*
 * Reruns HomeCatalogRows.HomeCatalogRowsContent with the twenty-two values it captured, plus the
 * composer it is invoked with and two flag words derived from changedFlags2 and defaultFlags. Both
 * branches of the switch on changedFlags make that same call. The second invoke argument is
 * ignored.
 */
package app.home;

import app.ui5.PosterCardStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function8;

/** Restart lambda that recomposes {@link HomeCatalogRows#HomeCatalogRowsContent}. */
public final class HomeScreenWrapper implements Function2 {
    /**
     * Read only as the switch selector in invoke. It is the last constructor parameter even though
     * it is stored first.
     */
    public final int changedFlags;
    public final HomeUiState uiState;
    public final PosterCardStyle contentSlot;
    public final CatalogScrollState header;
    public final Map imageUrls;
    public final Map tags;
    public final Function3 content;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final boolean isSelected;
    public final Function3 itemRow;
    public final Function2 onSaveItem;
    public final Function4 rowContentSlot;
    public final Function1 onRemoveItem;
    public final Function2 onRetryItem;
    public final Function1 onClickItem;
    public final Function1 onLongPressItem;
    public final Function8 screenContent;
    public final Function1 onTrailerItem;
    /**
     * Passed straight through as an ordinary argument, unlike changedFlags2 and defaultFlags,
     * which go through h1.i_2.I first.
     */
    public final int updateFlags;
    public final Function3 footer;
    public final Function1 onBackAction;
    /**
     * Bit 0 is forced on before h1.i_2.I sees it: 6 | 1 = 7, while 5 | 1 stays 5.
     */
    public final int changedFlags2;
    /**
     * Passed to h1.i_2.I without change and used as the last argument of the rerun.
     */
    public final int defaultFlags;

    /**
     * Parameter order differs from field order. changedFlags2, defaultFlags and changedFlags come
     * last, in that order, so callers must place the switch selector at the very end.
     */
    public HomeScreenWrapper(HomeUiState uiState, PosterCardStyle contentSlot, CatalogScrollState header, Map imageUrls,
            Map tags, Function3 content, Function1 onAction, Function1 onSelect, Function1 onDismiss,
            boolean isSelected, Function3 itemRow, Function2 onSaveItem, Function4 rowContentSlot,
            Function1 onRemoveItem, Function2 onRetryItem, Function1 onClickItem, Function1 onLongPressItem,
            Function8 screenContent, Function1 onTrailerItem, int updateFlags, Function3 footer,
            Function1 onBackAction, int changedFlags2, int defaultFlags, int changedFlags) {
        this.changedFlags = changedFlags;
        this.uiState = uiState;
        this.contentSlot = contentSlot;
        this.header = header;
        this.imageUrls = imageUrls;
        this.tags = tags;
        this.content = content;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.isSelected = isSelected;
        this.itemRow = itemRow;
        this.onSaveItem = onSaveItem;
        this.rowContentSlot = rowContentSlot;
        this.onRemoveItem = onRemoveItem;
        this.onRetryItem = onRetryItem;
        this.onClickItem = onClickItem;
        this.onLongPressItem = onLongPressItem;
        this.screenContent = screenContent;
        this.onTrailerItem = onTrailerItem;
        this.updateFlags = updateFlags;
        this.footer = footer;
        this.onBackAction = onBackAction;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changedFlags = this.changedFlags;
        h1.o_2 composer = (h1.o_2) composerArg;
        switch (changedFlags) {
            case 0:
                int updatedChanged = h1.i_2.I(this.changedFlags2 | 1);
                int updatedDefaults = h1.i_2.I(this.defaultFlags);
                // Every value except the composer comes from the captured fields, so each rerun
                // sees the same arguments the first call received, whatever has changed since.
                HomeCatalogRows.HomeCatalogRowsContent(this.uiState, this.contentSlot, this.header, this.imageUrls, this.tags, this.content, this.onAction, this.onSelect, this.onDismiss, this.isSelected, this.itemRow, this.onSaveItem, this.rowContentSlot, this.onRemoveItem, this.onRetryItem, this.onClickItem, this.onLongPressItem, this.screenContent, this.onTrailerItem, this.updateFlags, this.footer, this.onBackAction, composer, updatedChanged, updatedDefaults);
                return Unit.INSTANCE;
            default:
                int updatedChanged2 = h1.i_2.I(this.changedFlags2 | 1);
                int updatedDefaults2 = h1.i_2.I(this.defaultFlags);
                HomeCatalogRows.HomeCatalogRowsContent(this.uiState, this.contentSlot, this.header, this.imageUrls, this.tags, this.content, this.onAction, this.onSelect, this.onDismiss, this.isSelected, this.itemRow, this.onSaveItem, this.rowContentSlot, this.onRemoveItem, this.onRetryItem, this.onClickItem, this.onLongPressItem, this.screenContent, this.onTrailerItem, this.updateFlags, this.footer, this.onBackAction, composer, updatedChanged2, updatedDefaults2);
                return Unit.INSTANCE;
        }
    }
}
