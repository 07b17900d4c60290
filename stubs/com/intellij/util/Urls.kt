// Host stand-in.
package com.intellij.util

import java.net.URI

class Url(val uri: URI) {
  val isInLocalFileSystem get() = uri.scheme == null || uri.scheme == "file"
}

object Urls {
  fun newFromIdea(url: String) = Url(URI(url))
}
