/*
 * Registers UI-side dependencies with a Kodein module: token delegates built from their
 * repositories, two clients that each pair a ClientCallDelegate with a token delegate, a phone
 * number formatter, a speakerphone handler and audio receivers. Provider bindings build a new
 * object on every lookup, while singleton bindings build once per container and then reuse it.
 * Repositories and Context come from the including container via instance().
 */
package com.melmeza.livewire.features

import android.content.Context
import android.os.Build
import com.melmeza.livewire.core.PhoneNumberFormatter
import com.melmeza.livewire.features.pushToTalk.PTTClient
import com.melmeza.livewire.features.pushToTalk.delegates.ObtainPttTokenDelegate
import com.melmeza.livewire.features.pushToTalk.repository.PttTokenRepository
import com.melmeza.livewire.features.shared.delegates.ClientCallDelegate
import com.melmeza.livewire.features.speakerphone.BluetoothReceiver
import com.melmeza.livewire.features.speakerphone.HeadsetReceiver
import com.melmeza.livewire.features.speakerphone.LegacySpeakerphoneHandler
import com.melmeza.livewire.features.speakerphone.SpeakerphoneHandler
import com.melmeza.livewire.features.speakerphone.UpdatedSpeakerphoneHandler
import com.melmeza.livewire.features.tclient.TClient
import com.melmeza.livewire.features.tclient.delegates.ObtainAccessTokenDelegate
import com.melmeza.livewire.features.tclient.repository.BugTokenRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

private const val UI_MODULE_TAG = "uiModule"

val uiModule = Kodein.Module(UI_MODULE_TAG) {
    bind<ObtainAccessTokenDelegate>() with provider {
        val tokenRepo: BugTokenRepository = instance()
        ObtainAccessTokenDelegate(tokenRepo)
    }
    bind<ObtainPttTokenDelegate>() with provider {
        val tokenRepo: PttTokenRepository = instance()
        ObtainPttTokenDelegate(tokenRepo)
    }

    // As a singleton, the first lookup fixes the ClientCallDelegate and token delegate this
    // TClient holds; later lookups return that same TClient.
    bind<TClient>() with singleton {
        val clientDelegate: ClientCallDelegate = instance()
        val accessTokenDelegate: ObtainAccessTokenDelegate = instance()
        TClient(clientDelegate, accessTokenDelegate)
    }
    // Unlike TClient, each lookup builds a new PTTClient with a fresh ClientCallDelegate and
    // ObtainPttTokenDelegate.
    bind<PTTClient>() with provider {
        val clientDelegate: ClientCallDelegate = instance()
        val accessTokenDelegate: ObtainPttTokenDelegate = instance()
        PTTClient(clientDelegate, accessTokenDelegate)
    }
    bind<ClientCallDelegate>() with provider {
        ClientCallDelegate()
    }

    bind<PhoneNumberFormatter>() with singleton {
        // Context is resolved only on the first lookup, since this binding is a singleton.
        val context: Context = instance()
        PhoneNumberFormatter(context)
    }

    bind<SpeakerphoneHandler>() with singleton {
        // API 26 (O) and higher get UpdatedSpeakerphoneHandler; API 25 gets
        // LegacySpeakerphoneHandler. Both are referenced by name, not constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            UpdatedSpeakerphoneHandler
        else
            LegacySpeakerphoneHandler
    }

    bind<BluetoothReceiver>() with singleton {
        BluetoothReceiver()
    }

    bind<HeadsetReceiver>() with singleton {
        HeadsetReceiver()
    }
}
