/*
 * Builds one Retrofit instance at construction, on the given base URL, with a Gson converter that
 * reads and writes OffsetDateTime; services come from create, and the gson property is the same
 * instance the converter uses.
 */
package app.trip2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the trips backend's Retrofit services on the URL source's base URL. Dates travel as
 * ISO-8601 text, e.g. "2024-05-01T10:20:30Z".
 */
class BctClient(urlSource: BctUrlSource) {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(OffsetDateTime::class.java, object : TypeAdapter<OffsetDateTime>() {
            override fun write(out: JsonWriter, value: OffsetDateTime?) {
                // toString gives ISO-8601 with the offset and drops zero seconds, so 10:20:00 UTC
                // on 1 May 2024 is written as "2024-05-01T10:20Z".
                if (value == null) out.nullValue() else out.value(value.toString())
            }

            override fun read(reader: JsonReader): OffsetDateTime? {
                // A JSON null has to be consumed with nextNull, or the reader would stay on that
                // token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                // Text without an offset, such as "2024-05-01T10:20:30", fails to parse, and the
                // exception propagates out of Gson's read.
                return OffsetDateTime.parse(reader.nextString())
            }
        })
        .create()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(urlSource.url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
