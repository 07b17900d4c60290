// Host stand-in.
import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.debugger.*
import com.intellij.javascript.debugger.backend.rpc.HostToClientMessagingService
import com.intellij.javascript.debugger.execution.*
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.rpc.backend.RemoteApiProvider
import kotlinx.coroutines.Dispatchers

fun main(args: Array<String>) {
  val provider = Class.forName("com.intellij.javascript.debugger.rpc.JavascriptDebuggerBackendApiProvider")
    .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as RemoteApiProvider
  val sink = RemoteApiProvider.Sink().apply { with(provider) { remoteApis() } }
  sink.apis.forEach { (api, factory) -> println("${api.simpleName}: ${factory()}") }
  val mappings = args.drop(3).map { RemoteUrlMappingBean(it.substringAfter("="), it.substringBefore("=")) }
  val configuration = JavaScriptDebugConfiguration(args[1], args.getOrNull(2), mappings)
  val runner = JavaScriptDebugRunner()
  println("canRun: ${runner.canRun(args[0], configuration)}")
  val project = Project()
  val process = runner.execute(ExecutionEnvironment(project, Executor(args[0]), configuration), object : RunProfileState {}).get()?.debugProcess
  if (process is JavaScriptDebugProcess) println("Debug: ${process.url.uri} ${process.browserId} ${process.fileFinder.javaClass.simpleName}")
  println("Client got: ${project.service<HostToClientMessagingService>().requests.tryReceive().getOrNull()}")
  Dispatchers.shutdown()
}
