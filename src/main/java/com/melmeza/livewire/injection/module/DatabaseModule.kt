/*
 * Provides AppDatabase by calling AppDatabase.getInstance with the application. The binding is
 * unscoped, so the body runs again for each injection.
 */
package com.melmeza.livewire.injection.module

import android.app.Application

import com.melmeza.livewire.data.AppDatabase

import dagger.Module
import dagger.Provides

@Module
abstract class DatabaseModule {
    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideAppDatabase(application: Application): AppDatabase =
            AppDatabase.getInstance(application)
    }
}
