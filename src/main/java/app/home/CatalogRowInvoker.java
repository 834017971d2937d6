/*
 * Zero-argument callback that reads catalog id, addon id and API type from a stored CatalogRow and
 * passes them, in that order, to a three-argument callback. The mode set at construction selects a
 * switch branch, but modes 0, 1 and every other value run identical code, so the result does not
 * depend on it.
 */
package app.home;

import com.sysalin.tv.domain.model.CatalogRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class CatalogRowInvoker implements Function0 {
    public final int mode;
    public final Function3 callback;
    public final CatalogRow row;

    /**
     * The row's getters run on each invoke rather than at construction, so each call passes the
     * values the row returns at that moment.
     */
    public CatalogRowInvoker(Function3 function3, CatalogRow catalogRow, int i) {
        this.mode = i;
        this.callback = function3;
        this.row = catalogRow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                CatalogRow catalogRow = this.row;
                String catalogId = catalogRow.getCatalogId();
                String addonId = catalogRow.getAddonId();
                String apiType = catalogRow.getApiType();
                // The callback's own return value is discarded; invoke always returns Unit.
                this.callback.invoke(catalogId, addonId, apiType);
                return Unit.INSTANCE;
            case 1:
                CatalogRow catalogRow2 = this.row;
                String catalogId2 = catalogRow2.getCatalogId();
                String addonId2 = catalogRow2.getAddonId();
                String apiType2 = catalogRow2.getApiType();
                this.callback.invoke(catalogId2, addonId2, apiType2);
                return Unit.INSTANCE;
            default:
                CatalogRow catalogRow3 = this.row;
                String catalogId3 = catalogRow3.getCatalogId();
                String addonId3 = catalogRow3.getAddonId();
                String apiType3 = catalogRow3.getApiType();
                this.callback.invoke(catalogId3, addonId3, apiType3);
                return Unit.INSTANCE;
        }
    }
}
