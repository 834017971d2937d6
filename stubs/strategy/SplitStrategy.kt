// Stand-in for the collections library's splitter strategy under the copied name (base.SplitterConfig,
// SplitIterator): the matcher of the separator.
package strategy

class SplitStrategy(@JvmField val matcher: base.CharMatcher)
