// Stand-in for the HTTP client library's body converter under the name that the copied Moshi
// converters (app.network.moshi) use: joined to Retrofit's own Converter.
package app.network.converter;

public interface Converter<F, T> extends retrofit2.Converter<F, T> {
}
