package app.cache

import android.content.Context
import app.flow.AddonRepository

/**
 * The activity's cache holder, built by MainActivityInjector over the installed addons and the
 * application context (not the activity, so that it does not keep the activity alive).
 */
class CacheFile {
    lateinit var addonRepository: AddonRepository
    lateinit var context: Context
}
