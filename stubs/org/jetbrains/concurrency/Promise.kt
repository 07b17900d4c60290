// Host stand-in.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

/**
 * Aliases CompletableFuture here; the platform Promise is a separate interface with then and
 * onSuccess callbacks.
 */
typealias Promise<T> = CompletableFuture<T?>
