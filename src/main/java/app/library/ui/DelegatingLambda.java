/*
 * Packs the arguments of one of three composable calls into a single Function2 that can be passed
 * as content. The constructor that ran fixes kind, and invoke uses kind to pick the target. The
 * two Object fields hold different types for each kind, so each case casts them back to what its
 * constructor stored.
 */
package app.library.ui;

import app.party.CodeEntryKt;
import app.party2.PartyProfile;
import app.ui5.MetaPreviewCardKt;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingLambda implements Function2 {
    /**
     * Holds a Function0 for kinds 0 and 1 and a MetaPreview for kind 2; only the case that matches
     * kind casts it back.
     */
    public final Object content;
    public final boolean enabled;
    public final boolean expanded;
    /**
     * Holds the second Function0 for kind 0, the PartyProfile for kind 1 and the List for kind 2.
     */
    public final Object items;
    public final int kind;
    public final boolean visible;

    /**
     * Kind 2 stores the preview in content and the list in items; the trailing int is not stored.
     */
    public DelegatingLambda(MetaPreview metaPreview, boolean z, boolean z2, boolean z3, List list, int i) {
        this.kind = 2;
        this.content = metaPreview;
        this.enabled = z;
        this.expanded = z2;
        this.visible = z3;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 or 1 falls to the default case, which casts content to
        // MetaPreview; only the first constructor sets kind 2, so the casts line up.
        switch (this.kind) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                AppComposables.ActionButtons(this.enabled, this.expanded, this.visible, (Function0) this.content, (Function0) this.items, composer, h1.i_2.I(1));
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                CodeEntryKt.InactivePartyContent((PartyProfile) this.items, this.enabled, this.expanded, this.visible, (Function0) this.content, composer2, h1.i_2.I(1));
                return Unit.INSTANCE;
            default:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                MetaPreviewCardKt.MetaPreviewCard((MetaPreview) this.content, this.enabled, this.expanded, this.visible, (List) this.items, composer3, h1.i_2.I(1));
                return Unit.INSTANCE;
        }
    }

    public DelegatingLambda(boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, int i) {
        this.kind = 0;
        this.enabled = z;
        this.expanded = z2;
        this.visible = z3;
        this.content = function0;
        this.items = function02;
    }

    /**
     * Kind 1 puts the profile in items and the callback in content, the reverse of how kind 2 uses
     * these two fields.
     */
    public DelegatingLambda(PartyProfile partyProfile, boolean z, boolean z2, boolean z3, Function0 function0, int i) {
        this.kind = 1;
        this.items = partyProfile;
        this.enabled = z;
        this.expanded = z2;
        this.visible = z3;
        this.content = function0;
    }
}
