/*
 * Exposes callback-based LanmetixClient calls as suspending extension functions that return a
 * Kotlin Result. Each one hands handleResult a lambda that invokes the callback overload with the
 * completion it receives. The coroutine stays suspended until that completion's onComplete resumes
 * it with the library result converted.
 */
package com.lanmetix

import com.lanmetix.data.CustomData
import com.lanmetix.data.Data
import com.lanmetix.types.RemoteVisitorDataFilter
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume

suspend fun LanmetixClient.runWhenReady(timeoutMilliseconds: Int = 0): Result<Unit> =
    handleResult<Boolean, TimeoutException> {
        // A timeout of zero selects the overload without a timeout, and a false readiness flag
        // becomes a TimeoutException failure.
        if (timeoutMilliseconds == 0)
            runWhenReady(it)
        else
            runWhenReady(timeoutMilliseconds, it)
    }.fold(
        onSuccess = { isReady ->
            if (isReady)
                Result.success(Unit)
            else
                Result.failure(TimeoutException())
        },
        onFailure = { ex ->
            Result.failure(ex)
        }
    )

suspend fun LanmetixClient.getRemoteData(key: String? = null): Result<JSONObject> =
    handleResult<JSONObject, Exception> {
        getRemoteData(key, it)
    }

suspend fun LanmetixClient.getRemoteVisitorData(
    filter: RemoteVisitorDataFilter? = null,
    shouldAddData: Boolean = true
): Result<List<Data>> =
    handleResult<List<Data>, Exception> {
        getRemoteVisitorData(filter, shouldAddData, it)
    }

suspend fun LanmetixClient.getVisitorWarehouseAudience(
    warehouseKey: String? = null,
    customDataIndex: Int
): Result<CustomData> =
    handleResult<CustomData, Exception> {
        // customDataIndex has no default, so callers must always pass it, even when warehouseKey
        // keeps its null default.
        getVisitorWarehouseAudience(warehouseKey, customDataIndex, it)
    }

// Turns a callback-based ResultCompletion call into a suspending call returning a Kotlin Result.
private suspend fun <T, U : Throwable> handleResult(
    callback: (ResultCompletion<T, U>) -> Unit
): Result<T> = suspendCancellableCoroutine { continuation ->
    callback(object : ResultCompletion<T, U> {
        override fun onComplete(result: com.lanmetix.utils.Result<T, U>) {
            // After cancellation, or once an earlier completion has resumed the coroutine, it is
            // no longer active, so later callbacks are ignored instead of resuming twice.
            if (continuation.isActive) {
                when {
                    result.isSuccess -> continuation.resume(Result.success(result.success()))
                    result.isFailure -> continuation.resume(Result.failure(result.failure()))
                }
            }
        }
    })
}
