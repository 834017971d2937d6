// Stand-in for the markdown renderer's node transformer under a shortened name: app.widgets.WidgetComponents.Label carries it.
// No member is called.
package io.sentry.android.core

interface c0_2
