// Host stand-in.
package fleet.rpc

inline fun <reified T : Any> remoteApiDescriptor() = T::class
