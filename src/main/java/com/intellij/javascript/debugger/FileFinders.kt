/*
 * Defines debug file finders: one bound to a project and URL, and one wrapping a parent finder
 * with a remote-URL-to-local-path map.
 */
package com.intellij.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.util.Url

interface DebuggableFileFinder {
  var isAllowSourceMapHeavyProcessing: Boolean
}

class DebuggableFileFinderImpl(val project: Project, val url: Url) : DebuggableFileFinder {
  override var isAllowSourceMapHeavyProcessing = false
}

class RemoteDebuggingFileFinder(val urlToLocal: Map<String, String>, val parent: DebuggableFileFinder) : DebuggableFileFinder {
  override var isAllowSourceMapHeavyProcessing = false
}

class RemoteUrlMappingBean(val localFilePath: String, val remoteUrl: String)

/**
 * If two mappings share a remote URL, associate keeps the last local path.
 */
fun List<RemoteUrlMappingBean>.createUrlToLocalMap() = associate { it.remoteUrl to it.localFilePath }
