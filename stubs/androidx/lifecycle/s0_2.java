// Stands for the lifecycle library's view-model helpers: i gives a view model's coroutine scope
// (the main thread's, cancelled when the view model is cleared); c makes a SavedStateHandle from
// the creation extras' default arguments (a Bundle under key a).
package androidx.lifecycle;

import android.os.Bundle;
import app.lifecycle.ViewModelCreationExtras;
import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class s0_2 {
    public static final Object a = new Object();

    private s0_2() {
    }

    public static CoroutineScope i(y0 viewModel) {
        return (CoroutineScope) viewModel.tag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", () -> new ClosingScope(
                SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));
    }

    public static p0_2 c(ViewModelCreationExtras extras) {
        Map<String, Object> initial = new HashMap<>();
        Object args = extras.get(a);
        if (args instanceof Bundle) {
            Bundle bundle = (Bundle) args;
            for (String key : bundle.keySet()) initial.put(key, bundle.get(key));
        }
        return new p0_2(initial);
    }

    static final class ClosingScope implements CoroutineScope, Closeable {
        private final CoroutineContext context;

        ClosingScope(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return context;
        }

        @Override
        public void close() {
            CoroutineScopeKt.cancel(this, null);
        }
    }
}
