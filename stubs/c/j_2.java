// Stands for the activity library's ComponentActivity: an Activity with a lifecycle, a view-model
// store, default view-model factory and extras, and listeners called once its context is
// available (at the start of onCreate), and Back through its OnBackPressedDispatcher.
package c;

import android.app.Activity;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.f1_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y0;
import app.lifecycle.ViewModelCreationExtras;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports lifecycle events around the platform callbacks, runs context listeners before
 * super.onCreate and sends Back through its dispatcher. Unlike ComponentActivity, it carries no
 * view-model store across recreation: a configuration change skips clear, but the new instance
 * starts with an empty store.
 */
public class j_2 extends Activity implements w_2, f1_2, androidx.lifecycle.j_2 {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final List<f.b_2> contextListeners = new ArrayList<>();
    private boolean contextAvailable;
    private ViewModelStore viewModelStore;
    private final androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher =
            new androidx.activity.OnBackPressedDispatcher(() -> super.onBackPressed());

    public final androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    public final void addOnContextAvailableListener(f.b_2 listener) {
        if (contextAvailable) listener.a(this);
        contextListeners.add(listener);
    }

    @Override
    public q_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    /** Creates a view model through its constructor: one without arguments, or one taking a SavedStateHandle. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Unlike ComponentActivity's saved-state factory, this factory makes no view models that
        // take the Application. Only a single-parameter constructor that accepts p0_2, or a
        // no-argument constructor, works here.
        return new ViewModelProvider.Factory() {
            @Override
            public y0 create(Class cls, ViewModelCreationExtras extras) {
                try {
                    for (Constructor<?> constructor : cls.getConstructors()) {
                        Class<?>[] types = constructor.getParameterTypes();
                        if (types.length == 1 && types[0].isAssignableFrom(androidx.lifecycle.p0_2.class)) {
                            return (y0) constructor.newInstance(s0_2.c(extras));
                        }
                    }
                    return (y0) cls.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                }
            }
        };
    }

    /** The intent's extras, as the default arguments of view models made for this activity. */
    @Override
    public h5.c_2 getDefaultViewModelCreationExtras() {
        h5.a_2 extras = new h5.a_2();
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(s0_2.a, getIntent().getExtras());
        }
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextAvailable = true;
        for (f.b_2 listener : new ArrayList<>(contextListeners)) listener.a(this);
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        contextAvailable = false;
        if (viewModelStore != null && !isChangingConfigurations()) viewModelStore.clear();
        super.onDestroy();
    }
}
