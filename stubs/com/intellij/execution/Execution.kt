// Host stand-in.
package com.intellij.execution

class ExecutionException(message: String) : Exception(message)

/**
 * A plain class holding only an id; IntelliJ's Executor is abstract.
 */
class Executor(val id: String)
