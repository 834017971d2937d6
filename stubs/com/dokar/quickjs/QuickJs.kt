// Stand-in for QuickJS-kt's engine (com.dokar.quickjs, not served; the scrapers run on the served Rhino), with only
// the private lambda that app.ui.DispatchLambda kind 10 copies: a finished job of the engine; nothing runs here.
package com.dokar.quickjs

class QuickJs {
    companion object {
        @JvmStatic
        fun j(engine: QuickJs, job: kotlinx.coroutines.Job, cause: Throwable?): Any? = Unit
    }
}
