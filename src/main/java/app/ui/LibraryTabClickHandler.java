/*
 * Binds one library tab to a click callback. invoke passes tab.getKey() to onTabClick and returns
 * Unit.INSTANCE.
 */
package app.ui;

import com.sysalin.tv.domain.model.LibraryListTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LibraryTabClickHandler implements Function0 {
    public final int variant;
    public final Function1 onTabClick;
    public final LibraryListTab tab;

    public LibraryTabClickHandler(Function1 function1, LibraryListTab libraryListTab, int variant) {
        this.variant = variant;
        this.onTabClick = function1;
        this.tab = libraryListTab;
    }

    @Override
    public final Object invoke() {
        // Every case, default included, makes the same call. Any variant, including one outside 0
        // to 2 such as 7, still passes the tab key to onTabClick.
        switch (variant) {
            case 0:
                this.onTabClick.invoke(this.tab.getKey());
                return Unit.INSTANCE;
            case 1:
                this.onTabClick.invoke(this.tab.getKey());
                return Unit.INSTANCE;
            case 2:
                this.onTabClick.invoke(this.tab.getKey());
                return Unit.INSTANCE;
            default:
                this.onTabClick.invoke(this.tab.getKey());
                return Unit.INSTANCE;
        }
    }
}
