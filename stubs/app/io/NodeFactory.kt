// Stand-in for the image loader's fetcher factory (app/io/NodeFactory.java copies the library's interface and stays
// out: no built code calls its create). app.ui.LambdaDispatcher3 kind 12 registers one with its data class.
package app.io

interface NodeFactory
