package com.sysalin.tv.core.plugin

import android.util.Log
import com.dokar.quickjs.binding.ObjectBindingScope
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.NativeObject
import org.mozilla.javascript.ScriptableObject

/**
 * Runs one JavaScript scraper function. The JS engine is Mozilla Rhino (ES6 level, with Promises):
 * a script defines its functions globally or on module.exports, may call fetch(url, options), and
 * may return a value or a Promise; the settled value comes back as JSON text.
 */
class PluginRuntime {

    private val dispatcher = Executors.newSingleThreadExecutor(PluginThreadFactory()).asCoroutineDispatcher()

    /** Calls [functionName] of [code] with [args]; returns the result as JSON, or throws with the script's error. */
    suspend fun executePlugin(code: String, functionName: String, args: List<Any?>): String? = withContext(dispatcher) {
        val cx = Context.enter()
        try {
            cx.languageVersion = Context.VERSION_ES6
            cx.optimizationLevel = -1
            val scope = cx.initStandardObjects()
            ScriptableObject.putProperty(scope, "__http", Context.javaToJS(HttpBridge, scope))
            ScraperPluginFunction("console", 1).invoke(ObjectBindingScope(scope))
            cx.evaluateString(scope, PRELUDE, "prelude", 1, null)
            cx.evaluateString(scope, code, "plugin", 1, null)
            val exports = (scope.get("module", scope) as NativeObject).get("exports")
            val fn = (exports as? NativeObject)?.get(functionName) as? Function ?: scope.get(functionName, scope) as? Function
                ?: throw IllegalStateException("Plugin has no function $functionName")
            val out = cx.newObject(scope)
            ScriptableObject.putProperty(scope, "__out", out)
            ScriptableObject.putProperty(scope, "__result", fn.call(cx, scope, scope, args.map { Context.javaToJS(it, scope) }.toTypedArray()))
            cx.evaluateString(scope, SETTLE, "settle", 1, null)
            cx.processMicrotasks()
            (out.get("error", out) as? CharSequence)?.let { throw IllegalStateException(it.toString()) }
            (out.get("value", out) as? CharSequence)?.toString()
        } finally {
            Context.exit()
        }
    }

    /** The HTTP that a script's fetch hands on to. */
    object HttpBridge {
        @JvmStatic
        fun request(url: String, method: String, body: String?, headers: String?): Array<Any> {
            val connection = URL(url).openConnection() as HttpURLConnection
            (connection as? HttpsURLConnection)?.hostnameVerifier = PluginHostnameVerifier()
            connection.requestMethod = method
            headers?.let { JSONObject(it) }?.let { json -> json.keys().forEach { connection.setRequestProperty(it, json.getString(it)) } }
            if (body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
            return arrayOf(code, text)
        }
    }

    companion object {
        /** A plugin's load has ended, well or not (app.ui.DispatchLambda kind 14): its name leaves the loading set. */
        @JvmStatic
        fun onLoadFinished(name: String, loading: java.util.concurrent.ConcurrentHashMap.KeySetView<*, *>, error: Throwable?) {
            loading.remove(name)
        }

        private val PRELUDE = """
            var module = { exports: {} }; var exports = module.exports;
            function fetch(url, options) {
                return new Promise(function(resolve, reject) {
                    try {
                        var o = options || {};
                        var r = __http.request(String(url), o.method ? String(o.method) : "GET",
                            o.body != null ? String(o.body) : null, o.headers ? JSON.stringify(o.headers) : null);
                        var status = Number(r[0]); var text = String(r[1]);
                        resolve({ ok: status >= 200 && status < 300, status: status,
                            text: function() { return Promise.resolve(text); },
                            json: function() { return Promise.resolve(JSON.parse(text)); } });
                    } catch (e) { reject(e); }
                });
            }
        """.trimIndent()

        private const val SETTLE =
            "Promise.resolve(__result).then(function(v) { __out.value = JSON.stringify(v === undefined ? null : v); }," +
                " function(e) { __out.error = String(e && e.message ? e.message : e); });"

        /** The object [name] that scripts call with their messages (console): log, info, warn, error, debug (PluginExecutionStep's steps 0-4). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun bindScope(name: String, scope: ObjectBindingScope): Any = scope.define(name) {
            listOf("log", "info", "warn", "error", "debug").forEachIndexed { step, level -> function(level, PluginExecutionStep(step) as (Array<Any?>) -> Any?) }
        }

        /** A script's console message at [priority]: its arguments, joined by spaces, go to the log. */
        @JvmStatic
        fun console(priority: Int, args: Any?): Any? {
            Log.println(priority, "PluginRuntime", (args as Array<*>).joinToString(" ") { Context.toString(it) })
            return null
        }

        /** The runtime's thread runs its task through the first commit's PluginRunnableTask (its kind 1: [runTask]). */
        @JvmStatic
        fun newThread(runnable: Runnable): Thread = Thread(PluginRunnableTask(1, runnable), "plugin-runtime").apply { isDaemon = true }

        @JvmStatic
        fun runTask(task: Runnable) = task.run()
    }
}
