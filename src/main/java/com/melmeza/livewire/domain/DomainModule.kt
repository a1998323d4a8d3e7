/*
 * Registers the domain layer's use cases in a Kodein module so other code can resolve them by
 * type. Each binding is a singleton whose factory pulls its collaborators (repositories, the
 * Application, TClient, a phone-number formatter) from the same container with instance(). Those
 * types must therefore be bound by another module imported into the same Kodein. Each factory runs
 * on first retrieval, and the resulting object is then reused by every later caller.
 */
package com.melmeza.livewire.domain

import android.app.Application
import com.melmeza.livewire.core.PhoneNumberFormatter
import com.melmeza.livewire.domain.actions.AlertTransmitterUseCase
import com.melmeza.livewire.domain.actions.RemoteDisconnectUseCase
import com.melmeza.livewire.domain.actions.RemoteReconnectUseCase
import com.melmeza.livewire.domain.actions.models.ActionsRepository
import com.melmeza.livewire.domain.location.GetTeamLocationUseCase
import com.melmeza.livewire.domain.location.GetTransmitterLocationUseCase
import com.melmeza.livewire.domain.location.LocationRepository
import com.melmeza.livewire.domain.location.StartLocationUseCase
import com.melmeza.livewire.domain.location.StopLocationUseCase
import com.melmeza.livewire.domain.location.UpdateLocationUseCase
import com.melmeza.livewire.domain.registration.RegisterDeviceUseCase
import com.melmeza.livewire.domain.registration.RegistrationRepository
import com.melmeza.livewire.domain.session.EndSessionUseCase
import com.melmeza.livewire.domain.session.SessionRepository
import com.melmeza.livewire.domain.session.StartSessionUseCase
import com.melmeza.livewire.features.disclosure.DisclosurePreferencesRepository
import com.melmeza.livewire.features.preferences.PreferenceRepository
import com.melmeza.livewire.features.tclient.TClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/**
 * The name identifies this module when it is imported into a Kodein container.
 */
private const val DOMAIN_MODULE_TAG = "domainModule"

/**
 * Binding order here does not matter, because instance() lookups are resolved when a singleton is
 * first built, not when the module is declared.
 */
val domainModule = Kodein.Module(
    name = DOMAIN_MODULE_TAG
) {
    // If any of these four dependencies has no binding, the lookup fails the first time
    // RegisterDeviceUseCase is requested, not at startup.
    bind<RegisterDeviceUseCase>() with singleton {
        RegisterDeviceUseCase(
            registrationRepository = instance<RegistrationRepository>(),
            application = instance<Application>(),
            disclosurePreferencesRepository = instance<DisclosurePreferencesRepository>(),
            preferencesRepository = instance<PreferenceRepository>()
        )
    }
    // Session start and end both resolve TClient from the container. They share one client only if
    // the TClient binding is itself a singleton.
    bind<StartSessionUseCase>() with singleton {
        StartSessionUseCase(
            application = instance<Application>(),
            tClient = instance<TClient>(),
            phoneNumberFormatter = instance<PhoneNumberFormatter>(),
            preferenceRepository = instance<PreferenceRepository>()
        )
    }
    bind<EndSessionUseCase>() with singleton {
        EndSessionUseCase(
            sessionRepository = instance<SessionRepository>(),
            tClient = instance<TClient>()
        )
    }
    // The five location use cases each take only LocationRepository. They get separate bindings
    // because Kodein resolves by exact type.
    bind<GetTeamLocationUseCase>() with singleton {
        GetTeamLocationUseCase(
            locationRepository = instance<LocationRepository>()
        )
    }
    bind<GetTransmitterLocationUseCase>() with singleton {
        GetTransmitterLocationUseCase(
            locationRepository = instance<LocationRepository>()
        )
    }
    bind<StartLocationUseCase>() with singleton {
        StartLocationUseCase(
            locationRepository = instance<LocationRepository>()
        )
    }
    bind<StopLocationUseCase>() with singleton {
        StopLocationUseCase(
            locationRepository = instance<LocationRepository>()
        )
    }
    bind<UpdateLocationUseCase>() with singleton {
        UpdateLocationUseCase(
            locationRepository = instance<LocationRepository>()
        )
    }
    // The remote disconnect, reconnect and alert use cases all depend only on ActionsRepository.
    // They each resolve it the same way, so they see the same repository object if its binding is
    // a singleton.
    bind<RemoteDisconnectUseCase>() with singleton {
        RemoteDisconnectUseCase(
            actionsRepository = instance<ActionsRepository>()
        )
    }
    bind<RemoteReconnectUseCase>() with singleton {
        RemoteReconnectUseCase(
            actionsRepository = instance<ActionsRepository>()
        )
    }
    bind<AlertTransmitterUseCase>() with singleton {
        AlertTransmitterUseCase(
            actionsRepository = instance<ActionsRepository>()
        )
    }
}
