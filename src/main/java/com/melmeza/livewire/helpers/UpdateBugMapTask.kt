package com.melmeza.livewire.helpers

import android.os.AsyncTask
import com.melmeza.livewire.domain.location.GetTransmitterLocationUseCase
import com.melmeza.livewire.features.session_connected.SessionConnectedViewModel
import com.melmeza.livewire.models.MapResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Runs as an AsyncTask and is also a CoroutineScope; the caller supplies the coroutine context, so
 * coroutines launched here follow that context's lifetime.
 */
class UpdateBugMapTask(
    private val getTransmitterLocationUseCase: GetTransmitterLocationUseCase,
    override val coroutineContext: CoroutineContext,
    private var mAccListener: SessionConnectedViewModel.BugListener?
) : AsyncTask<Void?, Void?, MapResponse>(), CoroutineScope {

    override fun onPostExecute(result: MapResponse?) {
        super.onPostExecute(result)
    }

    override fun doInBackground(vararg args: Void?): MapResponse? {
        return null
    }

    companion object {
        private const val LOG_TAG = "UpdateMapTask"
        private const val OBTAIN_LOCATION_URL = "alpaca/puma/lemur"
    }
}
