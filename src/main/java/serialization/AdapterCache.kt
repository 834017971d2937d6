/*
 * Gives diagnostic reports a JSON adapter that reads and writes each report as a plain JSON
 * object, through Moshi's built-in string-keyed map adapter.
 */
package serialization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto

/** The JSON adapters that the account code keeps (app.coroutines.DispatchLambda kind 26 reads a sign-in diagnostic report with one). */
class AdapterCache(moshi: Moshi = Moshi.Builder().build()) {
    /**
     * Built with Types so Moshi resolves the map adapter for String keys and values of any JSON
     * type.
     */
    private val fields: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    val reportAdapter: JsonAdapter<AuthDiagnosticReportRequestDto> = object : JsonAdapter<AuthDiagnosticReportRequestDto>() {
        // Whatever the map adapter reads becomes the report's fields unchanged.
        override fun fromJson(reader: JsonReader) = fields.fromJson(reader)?.let { AuthDiagnosticReportRequestDto(it) }

        override fun toJson(writer: JsonWriter, value: AuthDiagnosticReportRequestDto?) = fields.toJson(writer, value?.fields)
    }
}
