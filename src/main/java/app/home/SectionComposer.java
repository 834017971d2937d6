/*
 * Forwards eleven stored values and the composer to HomeDefaults.SourceSection when invoked with a
 * composer and an int. The final argument is derived from the stored flags rather than from the
 * int supplied by the caller.
 */
package app.home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionComposer implements Function2 {
    public final int flags;
    public final List cast;
    public final List genres;
    public final c2.a0_2 leadingModifier;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String description;
    public final boolean enabled;
    public final c2.a0_2 trailingModifier;

    /**
     * Argument order differs from field declaration order: list goes to genres, list2 to cast, and
     * the two c2.a0_2 values to leadingModifier and then trailingModifier.
     */
    public SectionComposer(String str, String str2, String str3, String str4, boolean z, List list, List list2, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, Function1 function1, Function1 function12, int i) {
        this.title = str;
        this.subtitle = str2;
        this.imageUrl = str3;
        this.description = str4;
        this.enabled = z;
        this.genres = list;
        this.cast = list2;
        this.leadingModifier = focusRequester;
        this.trailingModifier = focusRequester2;
        this.onAction = function1;
        this.onSelect = function12;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        HomeDefaults.SourceSection(this.title, this.subtitle, this.imageUrl, this.description, this.enabled, this.genres, this.cast, this.leadingModifier, this.trailingModifier, this.onAction, this.onSelect, composer, h1.i_2.I(this.flags | 1));
        return Unit.INSTANCE;
    }
}
