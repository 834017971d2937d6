// Stand-in for a Guava future class under its shortened name: the blocker that a park (ErrorClassifier.savePackage) names.
package com.google.common.util.concurrent

open class q_2
