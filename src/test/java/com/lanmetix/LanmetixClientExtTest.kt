/*
 * Tests the client against stub files under stubs/server, through forms that return Kotlin
 * Results.
 */
package com.lanmetix

import com.lanmetix.data.CustomData
import com.lanmetix.types.RemoteVisitorDataFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeoutException

class LanmetixClientExtTest {

    private val client = LanmetixClient("file:stubs/server", "visitor1")

    @Test
    fun runWhenReady() = runBlocking<Unit> {
        assertTrue(client.runWhenReady().isSuccess)
        // An unreadable file: URL never makes the client ready, so after 100 ms the call should
        // fail with a TimeoutException.
        assertTrue(LanmetixClient("file:nowhere", "v").runWhenReady(100).exceptionOrNull() is TimeoutException)
    }

    @Test
    fun getRemoteData() = runBlocking<Unit> {
        assertEquals(10, client.getRemoteData("offers").getOrThrow().getInt("discount"))
        assertEquals("Ann", client.getRemoteData().getOrThrow().getString("name"))
        assertTrue(client.getRemoteData("missing").isFailure)
    }

    @Test
    fun getRemoteVisitorData() = runBlocking<Unit> {
        // The (2, false) filter skips the current visit and takes at most visits 1 and 2.
        val data = client.getRemoteVisitorData(RemoteVisitorDataFilter(2, false)).getOrThrow()
        assertEquals(listOf(listOf("shoes", "hats"), listOf("old")), data.map { (it as CustomData).values })
        assertEquals(data, client.getVisitorData())
        assertEquals(3, client.getRemoteVisitorData(null, false).getOrThrow().size)
        // A cap of 5 beyond the last visit takes all of them, as a null filter does.
        assertEquals(3, client.getRemoteVisitorData(RemoteVisitorDataFilter(5, true), false).getOrThrow().size)
        // The two later calls pass false, so the stored list still holds only the first result.
        assertEquals(data, client.getVisitorData())
    }

    @Test
    fun getVisitorWarehouseAudience() = runBlocking<Unit> {
        val audience = client.getVisitorWarehouseAudience(customDataIndex = 4).getOrThrow()
        assertEquals(4 to listOf("premium", "newsletter"), audience.index to audience.values)
    }
}
