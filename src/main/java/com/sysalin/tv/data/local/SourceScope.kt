package com.sysalin.tv.data.local

/** Which kinds of source a setting covers. */
enum class SourceScope { ALL, ADDONS, PLUGINS }
