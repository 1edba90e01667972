package com.lanmetix

import com.lanmetix.types.RemoteVisitorDataFilter
import kotlinx.coroutines.runBlocking

/** The library's start: args are the server URL and a visitor code. */
fun main(args: Array<String>) = runBlocking {
    val client = LanmetixClient(args[0], args[1])
    println(client.runWhenReady())
    println(client.getRemoteData("offers"))
    // With no key, reads the visitor's own data.
    println(client.getRemoteData())
    // The current visit and at most one previous one.
    println(client.getRemoteVisitorData(RemoteVisitorDataFilter(1, true)))
    println(client.getVisitorWarehouseAudience(customDataIndex = 1))
}
