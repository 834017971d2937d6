/*
 * Replays one of two composable calls when invoked as a kotlin Function2. The first constructor
 * fixes mode 0 and DetailComponents.INSTANCE.EpisodePickerSheet, and the second fixes mode 1 and
 * AppUtilsKt.EntityBrowseSection. The fields are typed loosely so both constructors can share
 * them, and invoke casts each one back to the type its own constructor stored, so the pairing of
 * constructor and branch must stay intact.
 */
package app.ui;

import app.util.AppUtilsKt;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import tmdb.TmdbEntityBrowseData;

public final class ListRecomposer implements Function2 {
    public final int mode;
    public final Object source;
    public final Collection entries;
    public final Object extra;
    public final String label;
    public final Function primaryCallback;
    public final Function1 onSelect;
    public final Function secondaryCallback;
    /**
     * Holds a flag word in mode 0, where invoke sets its lowest bit. In mode 1 it is plain data,
     * passed as the fifth EntityBrowseSection argument.
     */
    public final int value;

    public ListRecomposer(List list, List list2, Integer num, String str, Function0 function0, Function1 function1, Function1 function12, int i) {
        this.mode = 0;
        this.source = list;
        this.entries = list2;
        this.extra = num;
        this.label = str;
        this.primaryCallback = function0;
        this.onSelect = function1;
        this.secondaryCallback = (Function) function12;
        this.value = i;
    }

    /**
     * The trailing i2 is not stored, and value comes from i.
     */
    public ListRecomposer(TmdbEntityBrowseData tmdbEntityBrowseData, String str, Set set, Set set2, int i, Function3 function3, Function1 function1, Function2 function2, int i2) {
        this.mode = 1;
        this.source = tmdbEntityBrowseData;
        this.label = str;
        this.entries = set;
        this.extra = set2;
        this.value = i;
        this.primaryCallback = function3;
        this.onSelect = function1;
        this.secondaryCallback = (Function) function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 leaves odd inputs unchanged and raises even ones by one: 6 becomes
                // 7, and 7 stays 7.
                int changed = h1.i_2.I(this.value | 1);
                DetailComponents.INSTANCE.EpisodePickerSheet((List) this.source, (List) this.entries, (Integer) this.extra, this.label, (Function0) this.primaryCallback, this.onSelect, (Function1) this.secondaryCallback);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Mode 1 builds its word from the constant 1 instead of value, and it passes both
                // composer2 and this word on to EntityBrowseSection.
                int changed2 = h1.i_2.I(1);
                AppUtilsKt.EntityBrowseSection((TmdbEntityBrowseData) this.source, this.label, (Set) this.entries, (Set) this.extra, this.value, (Function3) this.primaryCallback, this.onSelect, (Function2) this.secondaryCallback, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
