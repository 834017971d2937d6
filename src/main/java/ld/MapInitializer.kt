package ld

/** The lazy tables' initializer under the name that app.charset.CharsetResolver uses. */
typealias MapInitializer = app.init.MapInitializer
