/*
 * Stores the arguments of one of two composable calls and replays that call, returning Unit, when
 * invoked with a composer and an Integer. The catalog-rows constructor sets kind to 1, and
 * invoke's default branch hands the fields to SelectableChip.renderCatalogRows. The list-first
 * constructor sets kind to 0, and case 0 hands them to AppComposables.renderSourceSelector. The
 * untyped fields first to sixth and action hold different types per kind and are cast back in the
 * matching branch, so each field must be read with the cast of the branch whose constructor filled
 * it.
 */
package app.search;

import app.collections.CatalogRowsState;
import app.collections.SelectableChip;
import app.home.CatalogScrollState;
import app.ui5.PosterCardStyle;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final Object first;
    public final PosterCardStyle style;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int count;
    public final boolean enabled;
    public final Function action;
    public final Function1 onChange;
    public final int position;
    public final boolean active;
    public final boolean visible;
    public final Object fifth;
    public final Function2 content;
    public final Function1 onSelect;
    public final Object sixth;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Catalog-rows form: the three trailing ints land in position, changedFlags and extraFlags,
     * which the default branch passes as the last three arguments of renderCatalogRows rather than
     * among the ordinary ones.
     */
    public ContentLambda2(CatalogRowsState catalogRowsState, CatalogScrollState catalogScrollState, Function3 function3, Function3 function32, Function8 function8, Function1 function1, Function1 function12, Function2 function2, PosterCardStyle posterCardStyle, boolean z, int i, boolean z2, boolean z3, Map map, Map map2, int i2, int i3, int i4) {
        this.kind = 1;
        this.first = catalogRowsState;
        this.second = catalogScrollState;
        this.third = function3;
        this.fourth = function32;
        this.action = function8;
        this.onChange = function1;
        this.onSelect = function12;
        this.content = function2;
        this.style = posterCardStyle;
        this.enabled = z;
        this.count = i;
        this.active = z2;
        this.visible = z3;
        this.fifth = map;
        this.sixth = map2;
        this.position = i2;
        this.changedFlags = i3;
        this.extraFlags = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only kind 0 reaches the source selector; any other value, including the 1 set by the
        // catalog-rows constructor, falls to default.
        switch (this.kind) {
            case 0:
                {
                    h1.o_2 composer = (h1.o_2) obj;
                    ((Integer) obj2).getClass();
                    // In this branch changedFlags is ORed with 1 before h1.i_2.I and extraFlags
                    // goes through h1.i_2.I unchanged, while position is an ordinary argument
                    // between onChange and active.
                    int iUpdateChangedFlags = h1.i_2.I(this.changedFlags | 1);
                    int iUpdateChangedFlags2 = h1.i_2.I(this.extraFlags);
                    AppComposables.renderSourceSelector((List) this.first, this.style, (Set) this.second, (Set) this.third, (c2.a0_2) this.fourth, this.count, this.enabled, (Function0) this.action, this.onChange, this.position, this.active, this.visible, (Function0) this.fifth, this.content, this.onSelect, (String) this.sixth, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    h1.o_2 composer = (h1.o_2) obj;
                    ((Integer) obj2).getClass();
                    // Here the roles shift: position is ORed with 1 for the first h1.i_2.I value,
                    // changedFlags feeds the second, and extraFlags is passed raw. Editing one
                    // kind's flag handling must therefore leave the other branch alone.
                    int iUpdateChangedFlags3 = h1.i_2.I(this.position | 1);
                    int iUpdateChangedFlags4 = h1.i_2.I(this.changedFlags);
                    SelectableChip.renderCatalogRows((CatalogRowsState) this.first, (CatalogScrollState) this.second, (Function3) this.third, (Function3) this.fourth, (Function8) this.action, this.onChange, this.onSelect, this.content, this.style, this.enabled, this.count, this.active, this.visible, (Map) this.fifth, (Map) this.sixth, composer, iUpdateChangedFlags3, iUpdateChangedFlags4, this.extraFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Source-selector form: the two sets go to second and third, the focus requester to fourth and
     * the string to sixth, matching the casts in case 0.
     */
    public ContentLambda2(List list, PosterCardStyle posterCardStyle, Set set, Set set2, c2.a0_2 focusRequester, int i, boolean z, Function0 function0, Function1 function1, int i2, boolean z2, boolean z3, Function0 function02, Function2 function2, Function1 function12, String str, int i3, int i4) {
        this.kind = 0;
        this.first = list;
        this.style = posterCardStyle;
        this.second = set;
        this.third = set2;
        this.fourth = focusRequester;
        this.count = i;
        this.enabled = z;
        this.action = function0;
        this.onChange = function1;
        this.position = i2;
        this.active = z2;
        this.visible = z3;
        this.fifth = function02;
        this.content = function2;
        this.onSelect = function12;
        this.sixth = str;
        this.changedFlags = i3;
        this.extraFlags = i4;
    }
}
