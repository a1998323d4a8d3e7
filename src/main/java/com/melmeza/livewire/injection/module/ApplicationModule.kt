/*
 * Binds the supplied Application as Context, so any Context request receives that same application
 * object.
 */
package com.melmeza.livewire.injection.module

import android.app.Application
import android.content.Context

import dagger.Binds
import dagger.Module

@Module
abstract class ApplicationModule {
    @Binds
    abstract fun bindContext(application: Application): Context
}
