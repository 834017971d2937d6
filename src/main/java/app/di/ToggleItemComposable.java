/*
 * Function2 whose constructor stores a theme, a navigator, several texts, a selection set, an
 * option list, two booleans and three callbacks for a legacy sidebar. invoke hands them on in
 * constructor order along with a fixed change value.
 */
package app.di;

import app.state.k1_2;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes its fifteen captured values, plus the composer and a flags value, to LegacySidebar.
 */
public final class ToggleItemComposable implements Function2 {
    public final k1_2 theme;
    public final m5.n0_2 navigator;
    public final String header;
    public final String footer;
    public final Set selectedKeys;
    public final List options;
    public final String description;
    public final boolean enabled;
    public final String tag;
    public final String actionLabel;
    public final String iconName;
    public final boolean collapsed;
    /**
     * The three callbacks are forwarded as they are; this class never calls them itself.
     */
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 onAction;

    public ToggleItemComposable(k1_2 theme, m5.n0_2 navigator, String header,
                                String footer, Set selectedKeys, List options, String description,
                                boolean enabled, String tag, String actionLabel, String iconName,
                                boolean collapsed, Function0 onDismiss, Function1 onSelect,
                                Function0 onAction, int flags){
        this.theme = theme;
        this.navigator = navigator;
        this.header = header;
        this.footer = footer;
        this.selectedKeys = selectedKeys;
        this.options = options;
        this.description = description;
        this.enabled = enabled;
        this.tag = tag;
        this.actionLabel = actionLabel;
        this.iconName = iconName;
        this.collapsed = collapsed;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onAction = onAction;

    }
    @Override
    public final Object invoke(Object composerObj, Object intObj){
        h1.o_2 composer = (h1.o_2) composerObj;
        // The cast unboxes the incoming value, so a non-Integer argument throws ClassCastException
        // here and a null one throws NullPointerException.
        int intValue = (int) intObj;
        // The flags come from a fixed constant, so neither the incoming int nor the constructor's
        // flags argument reaches LegacySidebar.
        int changed = h1.i_2.I(100663297);
        // Arguments go in constructor order, followed by composer and changed. Several of them
        // share the String type, so a reordering here would still compile but would swap values
        // such as header and footer.
        SidebarUi.LegacySidebar(theme, navigator, header, footer, selectedKeys, options, description,
                enabled, tag, actionLabel, iconName, collapsed, onDismiss, onSelect, onAction,
                composer, changed);
        // Function2 must return an object, so Unit.INSTANCE stands in for having no result.
        return Unit.INSTANCE;
    }
}
