/*
 * Maps an int position in $entries to a key built with $prefix. The constructor used picks the
 * rule: (String, List) sets classId 1 and (List, String) sets classId 0.
 */
package app.ui;

import com.sysalin.tv.domain.model.MetaCompany;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final String $prefix;
    public final List $entries;

    public IndexedItemMapper(String str, List list) {
        this.classId = 1;
        this.$prefix = str;
        this.$entries = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                int index = ((Number) obj).intValue();
                // getOrNull yields null for any index below 0 or at or past the list size, so
                // classId 0 returns null there instead of throwing; a null element also gives
                // null.
                MetaCompany metaCompany = (MetaCompany) CollectionsKt.getOrNull(this.$entries, index);
                if (metaCompany != null) {
                    return DetailComponentsKt.companyKey(this.$prefix, index, metaCompany);
                }
                return null;
            default:
                // List.get throws IndexOutOfBoundsException for an index out of range; with
                // $prefix row and entries [a, b], input 1 gives row_b, and a null prefix or
                // element is written as null.
                Object obj2 = this.$entries.get(((Number) obj).intValue());
                return this.$prefix + "_" + obj2;
        }
    }

    public IndexedItemMapper(List list, String str) {
        this.classId = 0;
        this.$entries = list;
        this.$prefix = str;
    }
}
