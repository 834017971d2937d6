// Stands in for the extension API's script evaluator (see com.elvarex.cloudstream3.MainAPI): the
// base of its syntax tree's nodes and its token kinds, which the node and token classes in
// src/main/java/com/elvarex/cloudstream3/utils name. Nothing here evaluates scripts.
package com.elvarex.cloudstream3.utils

internal abstract class Node

internal enum class TT
