// Stand-in for the HTTP client library's client object under the name that the copied
// MoshiConverterFactory's response converter lookup takes (it reads nothing of it).
package app.network.converter;

public class RestClient {
}
