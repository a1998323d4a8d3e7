/*
 * Exposes Validated's applicative-error operations as top-level and extension functions that each
 * take a Semigroup for the error type. Every function builds a new ValidatedApplicativeError from
 * that Semigroup, calls the matching operation inside run, and in most cases casts the Kind result
 * back to Validated. The file-level suppression covers those unchecked casts.
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION")

package arrow.core.extensions.validated.applicativeError

import arrow.Kind
import arrow.core.Either
import arrow.core.ForOption
import arrow.core.ForTry
import arrow.core.ForValidated
import arrow.core.Validated
import arrow.core.extensions.ValidatedApplicativeError
import arrow.typeclasses.ApplicativeError
import arrow.typeclasses.Semigroup

/**
 * The anonymous object overrides only SE, so every other operation comes from the
 * ValidatedApplicativeError interface and uses this Semigroup.
 */
inline fun <E> Validated.Companion.applicativeError(SE: Semigroup<E>): ValidatedApplicativeError<E> =
  object : ValidatedApplicativeError<E> {
    override fun SE(): Semigroup<E> = SE
  }

fun <E, A> Kind<Kind<ForValidated, E>, A>.handleErrorWith(SE: Semigroup<E>, arg1: (E) -> Kind<Kind<ForValidated, E>, A>): Validated<E, A> =
  Validated.applicativeError(SE).run { this@handleErrorWith.handleErrorWith(arg1) }

/**
 * Gives the compiled method a distinct JVM name.
 */
@JvmName("raiseError1")
fun <E, A> E.raiseError(SE: Semigroup<E>): Validated<E, A> =
  Validated.applicativeError(SE).run { this@raiseError.raiseError<A>() as Validated<E, A> }

fun <E, A> Kind<ForOption, A>.fromOption(SE: Semigroup<E>, arg1: () -> E): Validated<E, A> =
  Validated.applicativeError(SE).run { this@fromOption.fromOption(arg1) as Validated<E, A> }

fun <E, A, EE> Either<EE, A>.fromEither(SE: Semigroup<E>, arg1: (EE) -> E): Validated<E, A> =
  Validated.applicativeError(SE).run { this@fromEither.fromEither(arg1) as Validated<E, A> }

fun <E, A> Kind<ForTry, A>.fromTry(SE: Semigroup<E>, arg1: (Throwable) -> E): Validated<E, A> =
  Validated.applicativeError(SE).run { this@fromTry.fromTry(arg1) as Validated<E, A> }

fun <E, A> Kind<Kind<ForValidated, E>, A>.handleError(SE: Semigroup<E>, arg1: (E) -> A): Validated<E, A> =
  Validated.applicativeError(SE).run { this@handleError.handleError(arg1) as Validated<E, A> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.redeem(SE: Semigroup<E>, arg1: (E) -> B, arg2: (A) -> B): Validated<E, B> =
  Validated.applicativeError(SE).run { this@redeem.redeem(arg1, arg2) as Validated<E, B> }

fun <E, A> Kind<Kind<ForValidated, E>, A>.attempt(SE: Semigroup<E>): Validated<E, Either<E, A>> =
  Validated.applicativeError(SE).run { this@attempt.attempt() as Validated<E, Either<E, A>> }

/**
 * arg0 turns any Throwable thrown by arg1 into an E, so the result can hold that failure as an
 * Invalid error.
 */
fun <E, A> `catch`(SE: Semigroup<E>, arg0: (Throwable) -> E, arg1: () -> A): Validated<E, A> =
  Validated.applicativeError(SE).run { catch(arg0, arg1) as Validated<E, A> }

/**
 * Calls catch on the receiver, whose errors are Throwable, not on the instance built from SE; the
 * result is still cast to Validated.
 */
fun <E, A> ApplicativeError<Kind<ForValidated, E>, Throwable>.`catch`(SE: Semigroup<E>, arg1: () -> A): Validated<E, A> =
  Validated.applicativeError(SE).run { this@catch.catch(arg1) as Validated<E, A> }

suspend fun <E, A> effectCatch(SE: Semigroup<E>, arg0: (Throwable) -> E, arg1: suspend () -> A): Validated<E, A> =
  Validated.applicativeError(SE).run { effectCatch(arg0, arg1) as Validated<E, A> }

/**
 * Calls effectCatch on the receiver and returns Kind<F, A> without a cast, so SE plays no part in
 * the result.
 */
suspend fun <E, F, A> ApplicativeError<F, Throwable>.effectCatch(SE: Semigroup<E>, arg1: suspend () -> A): Kind<F, A> =
  Validated.applicativeError(SE).run { this@effectCatch.effectCatch(arg1) }
