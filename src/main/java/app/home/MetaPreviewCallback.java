/*
 * A no-argument callback with two kinds set by its constructors. Kind 0 feeds up to two previews,
 * one after the other, to a single-argument callback; kind 1 passes one preview and an addon base
 * URL to a two-argument callback. The Object slots are cast back by kind when invoked.
 */
package app.home;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MetaPreviewCallback implements Function0 {
    public final int $kind;
    public final MetaPreview $onHeroProgressKeyChange;
    public final Object $onLongPress;
    public final Object $onTilePositioned;

    public MetaPreviewCallback(MetaPreview obj, Function1 obj2, MetaPreview obj3) {
        this.$kind = 0;
        this.$onHeroProgressKeyChange = obj;
        this.$onLongPress = obj2;
        this.$onTilePositioned = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                Function1 function1 = (Function1) this.$onLongPress;
                MetaPreview obj = this.$onHeroProgressKeyChange;
                // A null preview is skipped, so the callback runs zero, one or two times, the
                // $onHeroProgressKeyChange preview first.
                if (obj != null) {
                    function1.invoke(obj);
                }
                MetaPreview obj2 = (MetaPreview) this.$onTilePositioned;
                if (obj2 != null) {
                    function1.invoke(obj2);
                }
                return kotlin.Unit.INSTANCE;
            // The base URL is read from the key held in $onLongPress at invocation time, not at
            // construction.
            default:
                ((Function2) this.$onTilePositioned).invoke(this.$onHeroProgressKeyChange, ((CatalogFocusKey) this.$onLongPress).getAddonBaseUrl());
                return kotlin.Unit.INSTANCE;
        }
    }

    public MetaPreviewCallback(Function2 obj3, MetaPreview obj, app.home2.HomeSupportKt obj2) {
        this.$kind = 1;
        this.$onTilePositioned = obj3;
        this.$onHeroProgressKeyChange = obj;
        this.$onLongPress = obj2;
    }
}
