/*
 * Field-less NetworkExceptionEntity case, distinguished from its siblings only by its type.
 */
package com.melmeza.livewire.data.tokenprovider.models

class ServiceUnavailableEntity : NetworkExceptionEntity()
