/*
 * Checks the bindings of the component registry built from a ComponentSupplier over the test
 * application. Scoped providers return one instance, and the component holds the application
 * passed in. Each provider field of SingletonComponentImpl and ActivityRetainedComponent must
 * either build or fail only in the allowed ways. The fields are found by reflection on their
 * declared type, so new providers are covered without naming them.
 */
package app.di

import android.app.Application
import app.hilt.ComponentSupplier
import com.sysalin.tv.data.local.CardDepthStore
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingletonComponentTest {
    /**
     * A new registry per test instance, so no test sees another's built bindings.
     */
    private val registry = cc.g_2(ComponentSupplier(RuntimeEnvironment.getApplication(), 26)).b() as ComponentRegistry

    @Test
    fun bindingsAreBuiltOnceFromTheApplicationContext() {
        val store = registry.cardDepthStoreProvider.get() as CardDepthStore
        // A second get returning the same object shows the binding is built once and kept.
        assertSame(store, registry.cardDepthStoreProvider.get())
        assertSame(RuntimeEnvironment.getApplication(), registry.component.a)
        assertSame(registry.provider15.get(), registry.provider15.get())
    }

    @Test
    fun everyNamedBindingBuildsOrFailsByName() {
        // Only fields typed fc.c_2 are checked; a field whose get succeeds is skipped by the
        // continue below.
        for (field in SingletonComponentImpl::class.java.declaredFields.filter { it.type == fc.c_2::class.java }) {
            val error = runCatching { (field.get(registry) as fc.c_2).get() }.exceptionOrNull() ?: continue
            // A failing field must throw IllegalStateException with a message starting "No binding
            // for"; the field name leads the assertion message.
            assertTrue("${field.name}: $error", error is IllegalStateException && error.message!!.startsWith("No binding for"))
        }
    }

    @Test
    fun everyViewModelProviderGetsWhatItsViewModelTakesAndIsOnTheAllowList() {
        // The retained component gets an empty saved state map, so route view models that need
        // arguments may fail.
        val component = ActivityRetainedComponent(registry, ServiceContainer(registry), androidx.lifecycle.p0_2(emptyMap<String, Any>()))
        val allowList = ReflectionAllowList(registry, ServiceContainer(registry)).buildAllowList()
        for (field in ActivityRetainedComponent::class.java.declaredFields.filter { it.type == fc.c_2::class.java }) {
            // The cast to the view model type is inside runCatching, so a wrong type is caught as
            // a ClassCastException and rejected below.
            val made = runCatching { (field.get(component) as fc.c_2).get() as androidx.lifecycle.y0 }
            // A view model made here must be on the allow list too, or the activity's factory never asks for it.
            made.getOrNull()?.let { assertTrue(it.javaClass.name, allowList.containsKey(it.javaClass)); it.clear() }
            val error = made.exceptionOrNull() ?: continue
            // A route's view model may refuse the empty saved state; none may get a wrong or unbound binding.
            assertTrue("${field.name}: $error", error !is ClassCastException && !error.message.orEmpty().startsWith("No binding for"))
        }
    }

    @Test
    fun anUnboundBindingFailsWithItsName() {
        val error = runCatching { registry.provider20.get() }.exceptionOrNull()
        // The message must name the provider field itself.
        assertTrue(error is IllegalStateException && error.message!!.contains("provider20"))
    }
}
