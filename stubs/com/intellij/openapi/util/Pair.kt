// Host stand-in.
package com.intellij.openapi.util

data class Pair<A, B>(val first: A, val second: B) {
  companion object { fun <A, B> create(first: A, second: B) = Pair(first, second) }
}
