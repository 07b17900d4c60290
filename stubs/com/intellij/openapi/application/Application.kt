// Host stand-in.
package com.intellij.openapi.application

import java.awt.EventQueue
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

val Dispatchers.EDT get() = Executor(EventQueue::invokeLater).asCoroutineDispatcher()

/**
 * Runs the action directly with no write lock, unlike the platform writeAction.
 */
suspend fun <T> writeAction(action: () -> T) = action()
