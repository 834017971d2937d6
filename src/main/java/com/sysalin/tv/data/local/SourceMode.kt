package com.sysalin.tv.data.local

/** Whether sources are picked by hand or by the app. */
enum class SourceMode { MANUAL, AUTOMATIC }
