// Stand-in for Compose's TextAlign under the copied name app/app/party's dialog uses (see t3.k_2).
package text

typealias TextAlign = t3.k_2
