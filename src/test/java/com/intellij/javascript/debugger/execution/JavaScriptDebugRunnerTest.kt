/*
 * Tests the debug runner in three areas. Run mode opens the URL in a browser through the client
 * messaging queue. Debug mode builds a process whose file finder depends on the URL mappings. The
 * backend RPC provider yields a fresh API for each call.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.execution.*
import com.intellij.execution.configurations.*
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.*
import com.intellij.javascript.debugger.backend.rpc.HostToClientMessagingService
import com.intellij.javascript.debugger.common.rpc.JSDebuggerRunConfigurationApi
import com.intellij.javascript.debugger.common.rpc.messaging.HostCommand.OpenInBrowser
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.rpc.backend.RemoteApiProvider
import kotlin.test.*

class JavaScriptDebugRunnerTest {
  private val runner = JavaScriptDebugRunner()
  private val project = Project()

  // Blocks on the returned promise and gives the run content descriptor, or null when nothing was
  // started.
  private fun execute(executor: String, configuration: JavaScriptDebugConfiguration) =
    runner.execute(ExecutionEnvironment(project, Executor(executor), configuration), object : RunProfileState {}).get()

  // The !! and the cast throw if debug mode produced no JavaScriptDebugProcess.
  private fun finder(configuration: JavaScriptDebugConfiguration) =
    (execute("Debug", configuration)!!.debugProcess as JavaScriptDebugProcess).fileFinder

  @Test
  fun run() {
    val configuration = JavaScriptDebugConfiguration("http://a/", "Firefox")
    assertTrue(runner.canRun("Run", configuration) && runner.canRun("Debug", configuration))
    // Both the Profile executor and a non-JavaScript profile are refused.
    assertFalse(runner.canRun("Profile", configuration) || runner.canRun("Run", object : RunProfile {}))
    // A Firefox lookup still yields the Chrome browser, because only a Chrome engine exists.
    assertEquals("Chrome", JavaScriptDebugRunner.findEngineAndBrowser("Firefox").second.name)
    // Run mode returns no descriptor but queues an OpenInBrowser command; getOrThrow fails if
    // nothing was queued.
    assertNull(execute("Run", configuration))
    val command = project.service<HostToClientMessagingService>().requests.tryReceive().getOrThrow().second
    // The browser is sent as a UUID string, that of the first listed browser, which the
    // configuration named "Firefox".
    assertEquals(WebBrowserManager.browsers[0].id.toString(), (command as OpenInBrowser).browserId.id)
    assertEquals("http://a/", command.url)
  }

  @Test
  fun debug() {
    val mappings = listOf(RemoteUrlMappingBean("/app", "http://a/app"))
    // A mapping makes the finder a RemoteDebuggingFileFinder, whose map goes from remote URL to
    // local path.
    val remote = finder(JavaScriptDebugConfiguration("http://a/app/x.js", "Chrome", mappings, true)) as RemoteDebuggingFileFinder
    assertEquals(mapOf("http://a/app" to "/app"), remote.urlToLocal)
    // The heavy source map flag reaches both the remote finder and its parent.
    assertTrue(remote.isAllowSourceMapHeavyProcessing && remote.parent.isAllowSourceMapHeavyProcessing)
    // Without mappings, a local path gets the plain finder.
    assertIs<DebuggableFileFinderImpl>(finder(JavaScriptDebugConfiguration("/app/x.js", "Chrome")))
    // Opera is not a known browser, so debugging fails with ExecutionException.
    assertFailsWith<ExecutionException> { execute("Debug", JavaScriptDebugConfiguration("/x.js", "Opera")) }
  }

  @Test
  fun rpc() {
    // The provider is loaded by name and made accessible, so a non-public constructor can be
    // called.
    val provider = Class.forName("com.intellij.javascript.debugger.rpc.JavascriptDebuggerBackendApiProvider")
      .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as RemoteApiProvider
    val factory = RemoteApiProvider.Sink().apply { with(provider) { remoteApis() } }.apis.getValue(JSDebuggerRunConfigurationApi::class)
    // Each call to the factory must give a distinct instance.
    assertNotSame(factory(), factory())
  }
}
