// Stand-in for the extension library's log helper (mvvm) under its copied name: the key of one stack frame.
package com.elvarex.cloudstream3.mvvm

fun stackFrameKey(frame: StackTraceElement): String = "${frame.className}.${frame.methodName}:${frame.lineNumber}"
