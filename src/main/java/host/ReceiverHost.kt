package host

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem
import backpress.ChangeEvent
import backpress.ToggleHandle
import collection.WrapperCache
import menu.MenuItemWrapper
import navigation.BackDispatcher
import receivers.ReceiverCallback
import receivers.ReceiverContext
import supportmenu.CompatMenuItem

/**
 * Shared base whose two slots hold different things depending on the constructor used:
 * a registered broadcast receiver, a menu item wrapper cache, a reusable index pair,
 * a text value, or a back callback with its enabled toggle.
 */
abstract class ReceiverHost {
    @JvmField
    var state: Any? = null
    @JvmField
    var payload: Any? = null

    /**
     * One array is reused by every updateRange call, so a returned range is overwritten by the
     * next successful call.
     */
    constructor() {
        payload = IntArray(2)
    }

    constructor(dispatcher: BackDispatcher) {
        // setEnabled2 and isReady cast both slots, so they work only on objects built with this
        // constructor.
        state = ToggleHandle(this)
        payload = NavigationBackCallback(this, dispatcher)
    }

    /**
     * This Context is what wrapMenuItem hands to each new MenuItemWrapper.
     */
    constructor(context: Context) {
        state = context
    }

    constructor(receiverContext: ReceiverContext) {
        payload = receiverContext
    }

    /**
     * Called when the back callback starts. Does nothing by default.
     */
    open fun onStarted() {
        // Do nothing by default.
    }

    /**
     * Called when the back callback stops.
     */
    abstract fun onStopped()

    /**
     * Called for each progress event of the back callback. Does nothing by default.
     */
    open fun onEvent(navigationEvent: ChangeEvent) {
        // Do nothing by default.
    }

    /**
     * Called when the back navigation is committed. Does nothing by default.
     */
    open fun onCommitted() {
    }

    /**
     * Unregisters the broadcast receiver previously registered by [register], if any.
     */
    open fun unregisterReceiver() {
        // A null state means nothing is registered. Calling this twice is harmless.
        val bcr = state as ReceiverCallback?
        if (bcr != null) {
            try {
                (payload as ReceiverContext).context.unregisterReceiver(bcr)
            } catch (iae: IllegalArgumentException) {
                // It's already unregistered
            }
            // The state is cleared even when unregistering threw because the receiver was already
            // gone.
            state = null
        }
    }

    /**
     * Wraps a [CompatMenuItem] with a [MenuItemWrapper], caching the wrappers so the same
     * item always maps to the same instance. Other items are returned unchanged.
     */
    open fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is CompatMenuItem) {
            // The cache is created on the first compat item. After that, repeated lookups return
            // the cached wrapper.
            if (payload as WrapperCache<CompatMenuItem, MenuItem?>? == null) {
                payload = WrapperCache<CompatMenuItem, MenuItem?>(null)
            }
            var wrappedItem = (payload as WrapperCache<CompatMenuItem, MenuItem?>).get(item)
            if (wrappedItem == null) {
                wrappedItem = MenuItemWrapper(state as Context?, item)
                (payload as WrapperCache<CompatMenuItem, MenuItem?>).put(item, wrappedItem)
            }
            return wrappedItem
        }
        return item
    }

    /**
     * Stores the two indices in the shared array and returns it, or returns `null`
     * if either is negative or both are equal.
     */
    open fun updateRange(start: Int, end: Int): IntArray? {
        // For example, (3, 7) gives [3, 7], while (2, 2) and (-1, 4) give null.
        if (start >= 0 && end >= 0 && start != end) {
            val range = payload as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    abstract fun resolveStart(service: Int): IntArray?

    abstract fun createFilter(): IntentFilter

    /**
     * Replaces any registered receiver with one listening to the actions of [createFilter].
     * Nothing is registered if the filter has no actions.
     */
    open fun register() {
        // Unregistering first means repeated calls never leave two registrations.
        unregisterReceiver()
        val filter = createFilter()
        // With no actions, the earlier receiver has already been removed, so nothing stays
        // registered.
        if (filter.countActions() == 0) {
            return
        }
        if (state as ReceiverCallback? == null) {
            state = ReceiverCallback(this)
        }
        (payload as ReceiverContext).context.registerReceiver(state as ReceiverCallback?, filter)
    }

    /**
     * Enables or disables both the toggle and the back callback.
     */
    open fun setEnabled2(enabled: Boolean) {
        (state as ToggleHandle).isEnabled = enabled
        (payload as NavigationBackCallback).setEnabledFlag(enabled)
    }

    abstract fun onReset()

    abstract fun resolveEnd(originStart: Int): IntArray?

    open var text: String
        get() = state as String? ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        set(value) {
            // Setting text overwrites whatever the state slot held. Reading it throws when the
            // slot is null.
            state = value
        }

    /**
     * Returns whether both the toggle and the back callback are enabled.
     */
    open fun isReady(): Boolean {
        // Both flags must be true. setEnabled2 keeps them equal.
        return (state as ToggleHandle).isEnabled && (payload as NavigationBackCallback).enabled
    }
}
