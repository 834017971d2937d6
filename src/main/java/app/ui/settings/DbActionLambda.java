/*
 * Function0 click handler that wraps a PlayerSettings object in a new ViewDisposable and hands it
 * to the stored onAction callback. The mode chosen at construction only decides the third
 * ViewDisposable argument. Each invocation builds a fresh object and passes it to the same
 * callback.
 */
package app.ui.settings;

import com.sysalin.tv.data.local.PlayerSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DbActionLambda implements Function0 {
    public final int mode;
    public final Function1 onAction;
    public final PlayerSettings dao;

    public DbActionLambda(Function1 onAction, PlayerSettings player, int mode) {
        this.mode = mode;
        this.onAction = onAction;
        this.dao = player;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 3 map to the ViewDisposable code by adding two, so 0 gives 2 and 3 gives 5.
        // Every other mode, such as 4 or -1, gives code 1. The second constructor argument is
        // always null.
        switch (mode) {
            case 0: {
                ViewDisposable authState = new ViewDisposable(this.dao, null, 2);
                this.onAction.invoke(authState);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewDisposable authState = new ViewDisposable(this.dao, null, 3);
                this.onAction.invoke(authState);
                return Unit.INSTANCE;
            }
            case 2: {
                ViewDisposable authState = new ViewDisposable(this.dao, null, 4);
                this.onAction.invoke(authState);
                return Unit.INSTANCE;
            }
            case 3: {
                ViewDisposable authState = new ViewDisposable(this.dao, null, 5);
                this.onAction.invoke(authState);
                return Unit.INSTANCE;
            }
            default:
                ViewDisposable authState = new ViewDisposable(this.dao, null, 1);
                this.onAction.invoke(authState);
                return Unit.INSTANCE;
        }
    }

}
