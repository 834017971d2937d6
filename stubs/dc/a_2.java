// Stands for the DI runtime's ApplicationContextModule: holds the application context in a.
package dc;

import android.content.Context;

public final class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
