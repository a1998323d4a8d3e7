package com.melmeza.livewire.domain

import arrow.core.Either
import com.melmeza.livewire.core.LiveWireException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Generic UseCase.
 *
 * Calls [run] method on provided [CoroutineDispatcher]
 * When the result is ready, it is posted on parent CoroutineScope for the UI/client callback.
 * Client has to take care of the scope lifecycle if needed.
 *
 * @param T - a type being return from [UseCase]
 * @param S - a type of method parameters
 * @return Either - an Either representing either a [UseCase] result or failure.
 * Basically, the success type - is the [T] type being return (Right),
 * the exception type that is returned is [LiveWireException] (Left).
 */
abstract class UseCase<out T, in S> : CoroutineScope {

    protected abstract val dispatcher: CoroutineDispatcher

    /**
     * Callable from client coroutine scope. Encapsulates call to [run].
     * @param params: method's params
     * @param scope: client scope to launch result callback
     * @param onResult: used for client callback passed from the app layer
     */
    operator fun invoke(params: S, scope: CoroutineScope, onResult: (Either<LiveWireException, T>) -> Unit = {}) {
        // run executes on this dispatcher as a child of scope, so cancelling scope
        // also cancels run.
        val job = scope.async(dispatcher) {
            run(params)
        }

        // Runs on scope's own context, so onResult runs there. If run throws instead of
        // returning Left, await rethrows and onResult is skipped.
        scope.launch {
            onResult(job.await())
        }
    }

    abstract suspend fun run(params: S): Either<LiveWireException, T>
}
