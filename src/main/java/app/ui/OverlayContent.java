/*
 * Captures thirty-two values for an episode options overlay and forwards all of them unchanged to
 * Launcher.launch on each invoke. Every field is final, so the same instance passes the same
 * references on every invocation. The first invoke argument and a value computed by h1.i_2.I are
 * appended to those arguments.
 */
package app.ui;

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OverlayContent implements Function2 {
    public final List episodes;
    public final Map watchedMap;
    public final Map progressMap;
    public final Set selectedIds;
    public final Set expandedIds;
    public final boolean isVisible;
    public final EpisodeOptionsOverlayStyle style;
    public final int focusIndex;
    public final Function1 onItemClick;
    public final Function1 onPlay;
    public final Function1 onToggle;
    public final Function1 onLongPress;
    public final Function1 onFocus;
    public final boolean showPoster;
    public final Function1 onSeasonChange;
    public final Function1 onRetry;
    public final boolean showTitle;
    public final int maxLines;
    public final Function1 onSelect;
    public final boolean isLoading;
    public final Function1 onExpand;
    public final c2.a0_2 leadingSlot;
    public final c2.a0_2 footer;
    public final Map extras;
    public final String header;
    public final int columns;
    public final Function0 onClose;
    public final Function1 onSubmit;
    public final String subtitle;
    public final Function0 onCancel;
    public final String emptyText;
    public final String footerText;

    /**
     * Each argument is stored in the field of the same name. The lists, maps and sets are kept as
     * the given references, so changes their owners make are seen on the next invoke.
     */
    public OverlayContent(List episodes, Map watchedMap, Map progressMap, Set selectedIds, Set expandedIds,
            boolean isVisible, EpisodeOptionsOverlayStyle style, int focusIndex, Function1 onItemClick,
            Function1 onPlay, Function1 onToggle, Function1 onLongPress, Function1 onFocus, boolean showPoster,
            Function1 onSeasonChange, Function1 onRetry, boolean showTitle, int maxLines, Function1 onSelect,
            boolean isLoading, Function1 onExpand, c2.a0_2 leadingSlot, c2.a0_2 footer, Map extras, String header,
            int columns, Function0 onClose, Function1 onSubmit, String subtitle, Function0 onCancel,
            String emptyText, String footerText, int changed) {
        this.episodes = episodes;
        this.watchedMap = watchedMap;
        this.progressMap = progressMap;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.isVisible = isVisible;
        this.style = style;
        this.focusIndex = focusIndex;
        this.onItemClick = onItemClick;
        this.onPlay = onPlay;
        this.onToggle = onToggle;
        this.onLongPress = onLongPress;
        this.onFocus = onFocus;
        this.showPoster = showPoster;
        this.onSeasonChange = onSeasonChange;
        this.onRetry = onRetry;
        this.showTitle = showTitle;
        this.maxLines = maxLines;
        this.onSelect = onSelect;
        this.isLoading = isLoading;
        this.onExpand = onExpand;
        this.leadingSlot = leadingSlot;
        this.footer = footer;
        this.extras = extras;
        this.header = header;
        this.columns = columns;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
        this.subtitle = subtitle;
        this.onCancel = onCancel;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an h1.o_2, or the cast throws ClassCastException. The second
        // argument is only type-checked on the next line: getClass on a null or non-Integer value
        // throws before launch is reached.
        h1.o_2 p = (h1.o_2) obj;
        ((Integer) obj2).getClass();
        // This value becomes launch's last argument, right after the h1.o_2 value.
        int l = h1.i_2.I(1);
        // Arguments follow the constructor's order exactly, so reordering either signature must be
        // mirrored here or values land in the wrong parameters.
        Launcher.launch(this.episodes, this.watchedMap, this.progressMap, this.selectedIds, this.expandedIds,
                this.isVisible, this.style, this.focusIndex, this.onItemClick, this.onPlay, this.onToggle,
                this.onLongPress, this.onFocus, this.showPoster, this.onSeasonChange, this.onRetry, this.showTitle,
                this.maxLines, this.onSelect, this.isLoading, this.onExpand, this.leadingSlot, this.footer,
                this.extras, this.header, this.columns, this.onClose, this.onSubmit, this.subtitle, this.onCancel,
                this.emptyText, this.footerText, p, l);
        // Returns Unit because Function2 must produce an Object result.
        return Unit.INSTANCE;
    }
}
