/*
 * Dagger root component that combines the application, Android-injection, database and training
 * modules into one graph. Its @PerApplication bindings live as long as the component. It also
 * field-injects the app object and the two token delegates, which Dagger does not create itself.
 */
package com.melmeza.livewire.injection

import android.app.Application

import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.features.pushToTalk.delegates.ObtainPttTokenDelegate
import com.melmeza.livewire.features.tclient.delegates.ObtainAccessTokenDelegate
import com.melmeza.livewire.injection.module.ApplicationModule
import com.melmeza.livewire.injection.module.DatabaseModule
import com.melmeza.livewire.injection.module.TrainingFeatureModule
import com.melmeza.livewire.injection.scopes.PerApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

@PerApplication
@Component(
    modules = [
        ApplicationModule::class,
        AndroidSupportInjectionModule::class,
        DatabaseModule::class,
        TrainingFeatureModule::class
    ]
)
interface ApplicationComponent {
    fun inject(app: LiveWireApp)
    fun inject(obtainAccessTokenDelegate: ObtainAccessTokenDelegate)
    fun inject(obtainPttTokenDelegate: ObtainPttTokenDelegate)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        // Generated builders throw if application() was not called before build(), because a
        // @BindsInstance binding without @Nullable is required.
        fun build(): ApplicationComponent
    }
}
