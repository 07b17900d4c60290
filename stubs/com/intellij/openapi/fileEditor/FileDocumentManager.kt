// Host stand-in.
package com.intellij.openapi.fileEditor

object FileDocumentManager {
  fun getInstance() = this
  /**
   * Does nothing here; the platform method writes unsaved documents to disk.
   */
  fun saveAllDocuments() {}
}
