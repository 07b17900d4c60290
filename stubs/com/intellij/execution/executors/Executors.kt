// Host stand-in.
package com.intellij.execution.executors

object DefaultRunExecutor { const val EXECUTOR_ID = "Run" }

object DefaultDebugExecutor { const val EXECUTOR_ID = "Debug" }
