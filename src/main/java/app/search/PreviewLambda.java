/*
 * Stores eighteen arguments of AppComposables.renderSearchResults so the call can run later as a
 * two-argument function. invoke casts the first argument to h1.o_2 as the composer and requires
 * the second to be an Integer. It then calls renderSearchResults with the stored values in
 * constructor order, followed by the composer and h1.i_2.I of changedMask ORed with 1, and returns
 * Unit.
 */
package app.search;

import app.ui5.PosterCardStyle;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PreviewLambda implements Function2 {
    public final Function3 content;
    public final int count;
    public final boolean enabled;
    public final x1.q_2 model;
    public final Function1 onDelete;
    public final Function1 onEdit;
    public final Function0 onExit;
    public final Function1 onMove;
    public final Function2 body;
    public final int changedMask;
    public final boolean focused;
    public final SearchUiState host;
    public final Function0 onOpen;
    public final Function1 onSelect;
    public final Set options;
    public final PosterCardStyle state;
    public final c2.a0_2 style;
    public final Set selected;
    public final boolean visible;

    /**
     * Parameters follow the order renderSearchResults takes them, so a new one must be inserted at
     * the same place in invoke. Field names do not match types: for example, state holds the
     * PosterCardStyle, style holds the c2.a0_2 and host holds the SearchUiState.
     */
    public PreviewLambda(SearchUiState searchUiState, PosterCardStyle posterCardStyle, Set set, Set set2, boolean z, c2.a0_2 focusRequester, int i, boolean z2, boolean z3, Function0 function0, Function3 function3, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function02, Function2 function2, x1.q_2 modifier, int i2) {
        this.host = searchUiState;
        this.state = posterCardStyle;
        this.selected = set;
        this.options = set2;
        this.enabled = z;
        this.style = focusRequester;
        this.count = i;
        this.visible = z2;
        this.focused = z3;
        this.onOpen = function0;
        this.content = function3;
        this.onSelect = function1;
        this.onDelete = function12;
        this.onEdit = function13;
        this.onMove = function14;
        this.onExit = function02;
        this.body = function2;
        this.model = modifier;
        this.changedMask = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).getClass();
        // changedMask is the only field not passed on directly.
        AppComposables.renderSearchResults(this.host, this.state, this.selected, this.options, this.enabled, this.style, this.count, this.visible, this.focused, this.onOpen, this.content, this.onSelect, this.onDelete, this.onEdit, this.onMove, this.onExit, this.body, this.model, composer, h1.i_2.I(this.changedMask | 1));
        return Unit.INSTANCE;
    }
}
