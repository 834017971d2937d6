// Stand-in for the plain value that a copied Compose composition local starts with
// (providers.ProviderFactory kind 8 builds one): it holds nothing.
package ui.compose

open class HttpMethod2
