package com.sysalin.tv.data.local

import android.content.Context

/**
 * The device's own settings, which no profile or sync touches; the application holds it from the
 * start. Its members come in with the screens that read them.
 */
class LocalSettings(val context: Context)
