/*
 * Field-less NetworkExceptionEntity case with no message, identified only by its type.
 */
package com.melmeza.livewire.data.tokenprovider.models

class IncorrectNumberEntity : NetworkExceptionEntity()
