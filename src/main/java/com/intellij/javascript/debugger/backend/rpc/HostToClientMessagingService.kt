/*
 * Queues client commands, each tagged with its target client, on an unlimited channel, so sending
 * never suspends and readers receive them in order.
 */
package com.intellij.javascript.debugger.backend.rpc

import com.intellij.codeWithMe.ClientId
import com.intellij.javascript.debugger.common.rpc.messaging.HostCommand
import kotlinx.coroutines.channels.Channel

class HostToClientMessagingService {
  val requests = Channel<Pair<ClientId, HostCommand>>(Channel.UNLIMITED)

  suspend fun sendRequestToClient(clientId: ClientId, command: HostCommand) = requests.send(clientId to command)
}
