package com.melmeza.livewire.features.tclient.delegates

import com.melmeza.livewire.core.IncorrectNumber
import com.melmeza.livewire.core.IncorrectPin
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.core.TokenRequestFailure
import com.melmeza.livewire.features.shared.models.IOExceptionError
import com.melmeza.livewire.features.shared.models.ServiceUnavailable
import com.melmeza.livewire.features.tclient.TClientObtainAccessTokenListener
import com.melmeza.livewire.features.tclient.models.BugToken
import com.melmeza.livewire.features.tclient.models.TokenRequest
import com.melmeza.livewire.features.tclient.repository.BugTokenRepository
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.melmeza.livewire.features.shared.models.IncorrectNumber as NetworkIncorrectNumber
import com.melmeza.livewire.features.shared.models.IncorrectPin as NetworkIncorrectPin

/**
 * Fetches the bug token for a session call; the sibling of ObtainPttTokenDelegate.
 */
class ObtainAccessTokenDelegate(val tokenRepository: BugTokenRepository) {

    private var listener: TClientObtainAccessTokenListener? = null
    private var disposable: Disposable? = null

    /**
     * Holds a single listener; adding another replaces the previous one.
     */
    fun addListener(tokenListener: TClientObtainAccessTokenListener) {
        this.listener = tokenListener
    }

    /**
     * Requests the token off the calling thread. onToken runs with the token after the listener
     * has been told of it; a failure goes to the listener only.
     */
    fun obtainAccessToken(tokenRequest: TokenRequest, onToken: (BugToken) -> Unit) {
        disposable?.dispose()
        disposable = tokenRepository.getBugToken(tokenRequest)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { bugToken ->
                    listener?.onObtainCapabilityFinished(bugToken.livewireUniqueId, bugToken.roomId)
                    onToken(bugToken)
                },
                { error -> listener?.onObtainCapabilityError(mapError(error)) }
            )
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    private fun mapError(error: Throwable): LiveWireException = when (error) {
        is LiveWireException -> error
        is NetworkIncorrectNumber -> IncorrectNumber()
        is NetworkIncorrectPin -> IncorrectPin()
        is ServiceUnavailable, is IOExceptionError -> ServerUnavailable(developerMessage = error.errorMessage)
        else -> TokenRequestFailure(error.message ?: "Token request failed")
    }
}
