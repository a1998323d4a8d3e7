/*
 * Suspending map and flatMap for Arrow's Either and Option, so the transforming function may
 * itself call suspend functions.
 */
package com.melmeza.livewire.util

import arrow.Kind
import arrow.core.Either
import arrow.core.ForEither
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.fix

/**
 * Runs f only on a Right; a Left is returned unchanged.
 */
suspend fun <A, B, C> Kind<Kind<ForEither, A>, B>.flatMap(f: suspend (B) -> Either<A, C>): Either<A, C> =
    when (val either = fix()) {
        is Either.Right -> f(either.b)
        is Either.Left -> either
    }

suspend fun <A, B, C> Either<A, B>.map(f: suspend (B) -> C): Either<A, C> =
    flatMap { b -> Either.Right(f(b)) }

suspend fun <A, B> Option<A>.map(f: suspend (A) -> B): Option<B> =
    when (this) {
        is Some -> Some(f(t))
        is None -> this
    }
