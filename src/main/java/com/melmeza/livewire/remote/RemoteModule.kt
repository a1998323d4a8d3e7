/*
 * Registers the remote-layer implementations in a Kodein module, binding each data-source
 * interface to a concrete remote class as a singleton. Each `instance()` call resolves its
 * argument from the container by the parameter type the constructor expects, so dependencies are
 * wired by type rather than by order of declaration.
 */
package com.melmeza.livewire.remote

import com.melmeza.livewire.data.actions.LiveWireActionsRemoteDataSource
import com.melmeza.livewire.data.location.LocationRemoteDataSource
import com.melmeza.livewire.data.registration.RegistrationRemoteDataSource
import com.melmeza.livewire.data.session.SessionRemoteDataSource
import com.melmeza.livewire.data.tokenprovider.repository.TokenRemote
import com.melmeza.livewire.remote.actions.LiveWireActionsRemote
import com.melmeza.livewire.remote.location.LocationRemote
import com.melmeza.livewire.remote.registration.DeviceRegistrationService
import com.melmeza.livewire.remote.session.SessionRemote
import com.melmeza.livewire.remote.tokenprovider.TokenRemoteImpl
import com.melmeza.livewire.remote.tokenprovider.mapper.TokenRequestRemoteMapper
import com.melmeza.livewire.remote.tokenprovider.mapper.TokenResponseMapper
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

private const val REMOTE_MODULE_TAG =  "remoteModule"

/**
 * The module name is fixed by the tag, so importing this module twice into one container would
 * clash.
 */
val remoteModule = Kodein.Module(name = REMOTE_MODULE_TAG) {

	// Created once on first request and shared by every binding that asks for this type.
	bind<LiveWireRemoteService>() with singleton {
		LiveWireRemoteServiceFactory.makeLiveWireRemoteService(false)
	}

	bind<RegistrationRemoteDataSource>() with singleton {
		DeviceRegistrationService(instance())
	}

	// `TokenRemoteImpl` requests the session data source explicitly; the mappers are plain new
	// objects, not container-managed.
	bind<TokenRemote>() with singleton {
		TokenRemoteImpl(
			instance<SessionRemoteDataSource>(),
			TokenRequestRemoteMapper(),
			TokenResponseMapper()
		)
	}

	bind<SessionRemoteDataSource>() with singleton {
		SessionRemote(
			instance()
		)
	}

	bind<LocationRemoteDataSource>() with singleton {
		LocationRemote(
			instance()
		)
	}

	bind<LiveWireActionsRemoteDataSource>() with singleton {
		LiveWireActionsRemote(
			instance()
		)
	}

}
