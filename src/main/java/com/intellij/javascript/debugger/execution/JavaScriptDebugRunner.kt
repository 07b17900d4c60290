/*
 * Runs or debugs JavaScriptDebugConfiguration profiles as an asynchronous program runner. canRun
 * filters by profile type and executor. execute resolves the engine and browser id up front, then
 * launches a coroutine on a project-level scope. In run mode that coroutine asks the client to
 * open the URL; in debug mode it saves documents and starts an XDebugger session. startSession
 * builds a file finder for the page URL and starts the session on the EDT, and the companion
 * resolves an engine and browser pair from one string with several fallbacks.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.RunConfigurationWithSuppressedDefaultDebugAction
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.AsyncProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.RunConfigurationWithSuppressedDefaultRunAction
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.DebuggableFileFinderImpl
import com.intellij.javascript.debugger.JSDebuggerBundle
import com.intellij.javascript.debugger.JavaScriptDebugEngine
import com.intellij.javascript.debugger.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.createUrlToLocalMap
import com.intellij.javascript.debugger.engines
import com.intellij.javascript.debugger.findByBrowserIdOrNameOrEngineId
import com.intellij.javascript.debugger.toPromise
import com.intellij.javascript.debugger.backend.rpc.HostToClientMessagingService
import com.intellij.javascript.debugger.common.browser.WebBrowserId
import com.intellij.javascript.debugger.common.rpc.messaging.HostCommand
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise

class JavaScriptDebugRunner : AsyncProgramRunner<RunnerSettings>() {
  override fun canRun(executorId: String, profile: RunProfile): Boolean {
    if (profile !is JavaScriptDebugConfiguration) {
      return false
    }

    // Only the default debug and run executors are accepted, and the configuration can suppress
    // either by implementing the matching marker interface; any other executor id yields false.
    return when (executorId) {
      DefaultDebugExecutor.EXECUTOR_ID -> profile !is RunConfigurationWithSuppressedDefaultDebugAction
      DefaultRunExecutor.EXECUTOR_ID -> profile !is RunConfigurationWithSuppressedDefaultRunAction
      else -> false
    }
  }

  override fun getRunnerId() = "JavascriptDebugRunner"

  override fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor> {
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    val isRun = environment.executor.id == DefaultRunExecutor.EXECUTOR_ID
    val project = environment.project

    // The first registered engine is taken here. The browser id is checked before the coroutine
    // starts, so a missing browser throws ExecutionException directly from execute.
    val engineProvider = engines.first()
    val browserId = configuration.browserIdOrNull()
                    ?: throw ExecutionException(JSDebuggerBundle.message("javascript.debugger.could.not.find.debuggable.browser"))
    val cs = project.service<JavaScriptDebugRunnerCoroutineScope>().cs
    // The coroutine result becomes the promise value: null in run mode, where no content
    // descriptor is produced, otherwise the descriptor of the started debug session.
    return cs.async {
      if (isRun) {
        // Run mode only asks the client to open the URL in the browser
        project.service<HostToClientMessagingService>().sendRequestToClient(ClientId.current, HostCommand.OpenInBrowser(configuration.uri!!, browserId))
        null
      }
      else {
        // Save all documents before the debug session starts
        writeAction {
          FileDocumentManager.getInstance().saveAllDocuments()
        }
        // The source-map flag is handed on so that every finder built in startSession gets the
        // same setting.
        startSession(project, environment, engineProvider, browserId, configuration.isAllowSourceMapHeavyProcessing)
      }
    }.toPromise()
  }

  private suspend fun startSession(project: Project,
                                   environment: ExecutionEnvironment,
                                   debugEngine: JavaScriptDebugEngine,
                                   browserId: WebBrowserId,
                                   allowSourceMapHeavyProcessing: Boolean,
  ): RunContentDescriptor {
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    // The uri must be set here, as in run mode; a null value throws NullPointerException inside
    // the coroutine.
    val uri = configuration.uri!!
    val url = Urls.newFromIdea(uri)
    val defaultFileFinder = DebuggableFileFinderImpl(project, url)
    defaultFileFinder.isAllowSourceMapHeavyProcessing = allowSourceMapHeavyProcessing
    // A URL in the local file system is resolved by the default finder alone. Any other URL, such
    // as an http page served from a dev server, gets a RemoteDebuggingFileFinder built from the
    // configuration mappings with the default finder passed in. The flag is set on each finder
    // separately because they are distinct instances.
    val fileFinder = when (url.isInLocalFileSystem) {
      true -> defaultFileFinder
      else -> {
        val remoteDebuggingFileFinder = RemoteDebuggingFileFinder(configuration.mappings.createUrlToLocalMap(), defaultFileFinder)
        remoteDebuggingFileFinder.isAllowSourceMapHeavyProcessing = allowSourceMapHeavyProcessing
        remoteDebuggingFileFinder
      }
    }
    // The session is started on the EDT, while the finder setup above runs on the caller's
    // dispatcher.
    return withContext(Dispatchers.EDT) {
      val manager = XDebuggerManager.getInstance(environment.project)
      val session = manager.startSession(environment, object : XDebugProcessStarter() {
        // The engine receives the chosen browser, the finder and the page URL; null and true are
        // forwarded unchanged.
        override fun start(session: XDebugSession) = debugEngine.createDebugProcess(session, browserId, fileFinder, url, null, true)
      })
      session.runContentDescriptor
    }
  }

  companion object {
    /**
     * Resolution order starts with a browser id or name match through findByBrowserIdOrName. Next
     * comes an engine matched by browser id, name or engine id. After that, the first browser
     * passing BROWSER_CONDITION is returned at once with its engine through the non-local return.
     * The last fallback is the first registered engine. A null argument skips the first two steps.
     */
    fun findEngineAndBrowser(browserIdOrNameOrEngineId: String?): Pair<JavaScriptDebugEngine, WebBrowser> {
      val info = browserIdOrNameOrEngineId?.let { JavaScriptDebugEngine.findByBrowserIdOrName(it) }
      if (info != null) {
        return info
      }

      val debugEngine = browserIdOrNameOrEngineId?.let { findByBrowserIdOrNameOrEngineId(it) }
                        ?: WebBrowserManager.getInstance().getBrowsers(JavaScriptDebugSettingsEditor.BROWSER_CONDITION).firstOrNull()
                          ?.let {
                            val engine = JavaScriptDebugEngine.findByBrowser(it)
                            return Pair.create(engine, it)
                          }
                        ?: engines.first()
      // For an engine-only result, the browser is the engine's own browser or, when it has none,
      // the first browser of its family.
      return Pair.create(debugEngine, debugEngine.browser ?: WebBrowserManager.getInstance().getFirstBrowser(debugEngine.browserFamily))
    }
  }
}
