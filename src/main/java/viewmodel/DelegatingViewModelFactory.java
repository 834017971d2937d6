/*
 * Routes creation requests between two factories. Classes found as keys in assistedMap go to a
 * HiltViewModelFactory built from the Defaults, and all other classes go to the a1 delegate passed
 * in. from builds one for an activity by reading an entry point from its component.
 */
package viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.a1;
import androidx.lifecycle.y0;

import app.di.ReflectionAllowList;
import app.inject.ComponentEntryPoints;
import app.lifecycle.ViewModelCreationExtras;
import app.provide.ClassKeyMap;

import common.Defaults;

import io.sentry.hints.j_2;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Shared key: HiltViewModelFactory reads the creation callback from the extras under this same
     * instance, so the callback must be stored under this field.
     */
    public static final j_2 sharedHint = new j_2();
    public final ClassKeyMap assistedMap;
    public final a1 delegateFactory;
    public final HiltViewModelFactory hiltFactory;

    public DelegatingViewModelFactory(ClassKeyMap assistedMap, a1 delegateFactory, Defaults defaults) {
        this.assistedMap = assistedMap;
        this.delegateFactory = delegateFactory;
        // Kind 0 selects the HiltViewModelFactory branch that works from a Defaults argument.
        this.hiltFactory = new HiltViewModelFactory(defaults, 0);
    }

    public static DelegatingViewModelFactory from(c.j_2 activity, a1 delegateFactory) {
        // The entry point is read from the activity's component and then cast to
        // ReflectionAllowList, so it must implement both types.
        bc.a_2 entryPoint = (bc.a_2) ComponentEntryPoints.fromComponent(bc.a_2.class, activity);
        ReflectionAllowList allowList = (ReflectionAllowList) entryPoint;
        // The allow list supplies the routing keys, and its config and container become the
        // Defaults pair that HiltViewModelFactory reads as first and second.
        return new DelegatingViewModelFactory(allowList.buildAllowList(), delegateFactory, new Defaults(allowList.config, allowList.container));
    }

    @Override // androidx.lifecycle.a1
    public final y0 create(Class modelClass, ViewModelCreationExtras extras) {
        // The check is a key lookup by Class, so only classes placed in the map are routed to the
        // Hilt path.
        if (this.assistedMap.containsKey(modelClass)) {
            return this.hiltFactory.create(modelClass, extras);
        }
        return this.delegateFactory.create(modelClass, extras);
    }

    @Override // androidx.lifecycle.a1
    public final y0 create(Class cls) {
        if (this.assistedMap.containsKey(cls)) {
            this.hiltFactory.create(cls);
            throw null;
        }
        return this.delegateFactory.create(cls);
    }
}
