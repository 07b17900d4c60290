// Host stand-in.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  /**
   * Always "local" here, unlike IntelliJ, where current follows the calling context.
   */
  companion object { val current = ClientId("local") }
}
