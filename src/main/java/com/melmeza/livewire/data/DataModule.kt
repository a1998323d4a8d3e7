/*
 * Declares a Kodein DI module that maps domain and feature repository interfaces to their
 * data-layer implementations, which wrap remote data sources, preferences or a database. Each
 * binding's lambda runs lazily: once for a singleton, or on every retrieval for a provider. Its
 * dependencies are pulled with instance<T>() from whatever container imports this module. The
 * token repositories share one chain: TokenRemote feeds TokenRemoteDataStore, which feeds
 * TokenDataStoreFactory.
 */
package com.melmeza.livewire.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.melmeza.livewire.data.actions.ActionsDao
import com.melmeza.livewire.data.actions.LiveWireActionsRemoteDataSource
import com.melmeza.livewire.data.disclosures.DisclosuresDao
import com.melmeza.livewire.data.location.LocationDao
import com.melmeza.livewire.data.location.LocationRemoteDataSource
import com.melmeza.livewire.data.preferences.PreferenceDao
import com.melmeza.livewire.data.registration.RegistrationDao
import com.melmeza.livewire.data.registration.RegistrationRemoteDataSource
import com.melmeza.livewire.data.session.SessionDao
import com.melmeza.livewire.data.session.SessionRemoteDataSource
import com.melmeza.livewire.data.tokenprovider.BugTokenDataRepository
import com.melmeza.livewire.data.tokenprovider.PttTokenDataRepository
import com.melmeza.livewire.data.tokenprovider.mapper.BugTokenMapper
import com.melmeza.livewire.data.tokenprovider.mapper.NetworkExceptionMapper
import com.melmeza.livewire.data.tokenprovider.mapper.PttTokenMapper
import com.melmeza.livewire.data.tokenprovider.mapper.TokenRequestMapper
import com.melmeza.livewire.data.tokenprovider.repository.TokenRemote
import com.melmeza.livewire.data.tokenprovider.source.TokenDataStoreFactory
import com.melmeza.livewire.data.tokenprovider.source.TokenRemoteDataStore
import com.melmeza.livewire.data.trainingmode.TrainingConceptDataRepository
import com.melmeza.livewire.data.trainingmode.mapper.TrainingConceptMapper
import com.melmeza.livewire.domain.actions.models.ActionsRepository
import com.melmeza.livewire.domain.location.LocationRepository
import com.melmeza.livewire.domain.registration.RegistrationRepository
import com.melmeza.livewire.domain.session.SessionRepository
import com.melmeza.livewire.features.disclosure.DisclosurePreferencesRepository
import com.melmeza.livewire.features.preferences.PreferenceRepository
import com.melmeza.livewire.features.pushToTalk.repository.PttTokenRepository
import com.melmeza.livewire.features.tclient.repository.BugTokenRepository
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Name under which Kodein identifies this module.
 */
private const val DATA_MODULE_TAG = "dataModule"

val dataModule = Kodein.Module(DATA_MODULE_TAG) {
    bind<RegistrationRepository>() with singleton {
        RegistrationDao(instance<RegistrationRemoteDataSource>())
    }
    bind<PreferenceRepository>() with singleton {
        PreferenceDao(instance<Application>())
    }
    // The order of these bind calls doesn't matter, because instance<TokenRemoteDataStore>()
    // resolves only when this singleton is first built.
    bind<TokenDataStoreFactory>() with singleton {
        TokenDataStoreFactory(instance<TokenRemoteDataStore>())
    }
    bind<TokenRemoteDataStore>() with singleton {
        TokenRemoteDataStore(instance<TokenRemote>())
    }
    // A provider builds a new TokenRequestMapper on each retrieval. Because BugTokenRepository is
    // a singleton, that happens only once here.
    bind<TokenRequestMapper>() with provider {
        TokenRequestMapper()
    }
    bind<BugTokenRepository>() with singleton {
        // The other three collaborators are constructed directly rather than through the
        // container, so other bindings cannot replace them.
        BugTokenDataRepository(instance<TokenDataStoreFactory>(), instance<TokenRequestMapper>(), BugTokenMapper(), NetworkExceptionMapper())
    }
    bind<PttTokenRepository>() with singleton {
        PttTokenDataRepository(instance<TokenDataStoreFactory>(), PttTokenMapper())
    }
    bind<TrainingConceptRepository>() with singleton {
        // The DAO comes from AppDatabase.getInstance using the container's Context binding, not
        // the Application binding that PreferenceDao uses.
        TrainingConceptDataRepository(
            AppDatabase.getInstance(instance<Context>()).trainingConceptEntityDao(),
            TrainingConceptMapper()
        )
    }
    // As a provider, every retrieval creates a fresh DisclosuresDao over the SharedPreferences the
    // container returns, so no object state is shared between callers.
    bind<DisclosurePreferencesRepository>() with provider {
        DisclosuresDao(instance<SharedPreferences>())
    }
    // Also a provider: each SessionRepository request gets its own SessionDao, unlike the
    // singleton Location and Actions repositories below.
    bind<SessionRepository>() with provider {
        SessionDao(instance<SessionRemoteDataSource>())
    }
    bind<LocationRepository>() with singleton {
        LocationDao(instance<LocationRemoteDataSource>())
    }
    bind<ActionsRepository>() with singleton{
        ActionsDao(instance<LiveWireActionsRemoteDataSource>())
    }
}
