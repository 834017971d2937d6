// Stand-in for Compose's layout node factory under the app's copied name (package node): x2's.
package node

typealias NodeFactory = x2.h_2
