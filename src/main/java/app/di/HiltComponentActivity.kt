/*
 * Base activity that lazily builds one cc.b_2 component manager, registers MainActivityInjector to
 * run once a context is available, and routes view-model creation through an allow-list factory.
 * b() hands out the component held by that manager. onCreate fetches a ComponentHolder view model
 * from the retained manager's owner, stores its holder on the manager and fills the holder's
 * creation extras if none are set; onDestroy clears those extras again. The init block casts this
 * to MainActivity, so constructing any other subclass throws ClassCastException.
 */
package app.di

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.entry.ComponentHolder
import app.inject.ComponentEntryPoints
import common.Defaults
import com.sysalin.tv.MainActivity
import java.util.Objects
import viewmodel.DelegatingViewModelFactory
import viewmodel.HiltViewModelFactory

abstract class HiltComponentActivity : c.j_2(), ec.b_2 {
    /**
     * Volatile so the double-checked lock in componentManager() sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: cc.b_2? = null
    val lock = Any()
    /**
     * Read and set by MainActivityInjector so injection runs at most once per activity.
     */
    var injected = false

    init {
        addOnContextAvailableListener(MainActivityInjector(this as MainActivity))
    }

    override fun b(): Any {
        return componentManager().b()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory = super.getDefaultViewModelProviderFactory()
        // The entry point is cast to ReflectionAllowList to read the view-model allow list, config
        // and container.
        val ep = ComponentEntryPoints.fromComponent(bc.a_2::class.java, this) as bc.a_2 as ReflectionAllowList
        val viewModelKeys = ep.buildAllowList()
        val builder = Defaults(ep.config, ep.container)
        // requireNonNull throws if the superclass returned no default factory.
        return DelegatingViewModelFactory(viewModelKeys, Objects.requireNonNull(factory), builder)
    }

    fun componentManager(): cc.b_2 {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = cc.b_2(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetch the saved-state holder from the retained component's view model
        val manager = componentManager()
        val retainedManager = manager.l
        val owner = retainedManager.c
        val factory = HiltViewModelFactory(retainedManager.e, 1)
        val provider = h5.e_2(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
        val modelClass = ComponentHolder::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key mirrors androidx's default view-model key for ComponentHolder on this store.
        val holder = (provider.i("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as ComponentHolder).b
        manager.m = holder
        // Extras are set only once; the throw fires when the holder was never marked as able to
        // take extras.
        if (holder.extras == null) {
            val extras = manager.i.defaultViewModelCreationExtras
            if (!holder.hasExtras) throw IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity")
            holder.extras = extras
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // m is still null if onCreate never reached the holder step, hence the safe call.
        componentManager().m?.extras = null
    }
}
