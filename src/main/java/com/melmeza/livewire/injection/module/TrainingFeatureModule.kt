/*
 * Wires the training feature: an app-scoped DAO, an injector for TrainingActivity, the view-model
 * factory, the repository interface and one keyed view-model entry in the multibound ViewModel
 * map.
 */
package com.melmeza.livewire.injection.module

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melmeza.livewire.data.AppDatabase
import com.melmeza.livewire.data.trainingmode.TrainingConceptDataRepository
import com.melmeza.livewire.data.trainingmode.models.TrainingConceptEntityDao
import com.melmeza.livewire.features.trainingmode.TrainingActivity
import com.melmeza.livewire.features.trainingmode.TrainingConceptRepository
import com.melmeza.livewire.features.trainingmode.ViewModelFactory
import com.melmeza.livewire.features.trainingmode.trainingoverview.TrainingOverviewViewModel
import com.melmeza.livewire.injection.ViewModelKey
import com.melmeza.livewire.injection.scopes.PerApplication

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class TrainingFeatureModule {
    @Module
    companion object {

        @PerApplication
        @JvmStatic
        @Provides
        fun provideTrainingConceptEntityDao(application: Application): TrainingConceptEntityDao {
            // This is scoped @PerApplication, matching the component, so the body runs once per
            // component and later requests reuse the same DAO.
            return AppDatabase.getInstance(application.applicationContext).trainingConceptEntityDao()
        }
    }

    /**
     * Generates a subcomponent so TrainingActivity can be field-injected through dagger.android.
     * This relies on AndroidSupportInjectionModule being installed in the component.
     */
    @ContributesAndroidInjector
    abstract fun contributeTrainingActivity(): TrainingActivity

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    abstract fun bindTrainingConceptRepository(trainingConceptDataRepository: TrainingConceptDataRepository): TrainingConceptRepository

    /**
     * Adds a TrainingOverviewViewModel provider to the ViewModel map under its class key. A second
     * entry with the same key fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TrainingOverviewViewModel::class)
    abstract fun bindTrainingOverviewViewModel(viewModel: TrainingOverviewViewModel): ViewModel
}
