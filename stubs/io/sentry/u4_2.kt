// Stand-in for Sentry's event level under its shortened name (app.sentry.SentryConfig.setLevel).
package io.sentry

enum class u4_2
