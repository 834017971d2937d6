// Stand-in for Sentry's mode setting under its shortened name (app.sentry.SentryConfig's default).
package io.sentry

enum class d4_2 { AUTO }
