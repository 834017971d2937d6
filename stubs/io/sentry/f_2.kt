// Stand-in for Sentry's Breadcrumb (io.sentry.f_2): only its type is named (keys of app.player.BoundedSafeMap).
package io.sentry

open class f_2
