/*
 * Exposes Validated's Functor operations as top-level extensions over the Kind encoding. Each
 * function fetches the shared ValidatedFunctor via functor(), calls the matching instance method
 * inside run, and casts the Kind result back to a concrete Validated type.
 */
package arrow.core.extensions.validated.functor

import arrow.Kind
import arrow.core.ForValidated
import arrow.core.Tuple2
import arrow.core.Validated
import arrow.core.extensions.ValidatedFunctor

// Shared instance, cast to the error type on use
@PublishedApi
internal val functor_singleton: ValidatedFunctor<Any?> = object : ValidatedFunctor<Any?> {}

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.map(arg1: (A) -> B): Validated<E, B> =
  Validated.functor<E>().run { this@map.map<A, B>(arg1) as Validated<E, B> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.imap(arg1: (A) -> B, arg2: (B) -> A): Validated<E, B> =
  Validated.functor<E>().run { this@imap.imap<A, B>(arg1, arg2) as Validated<E, B> }

fun <E, A, B> lift(arg0: (A) -> B): (Kind<Kind<ForValidated, E>, A>) -> Kind<Kind<ForValidated, E>, B> =
  Validated.functor<E>().run {
    // Lift returns a function over Kind values, so the whole function type is cast rather than a
    // Validated value.
    lift<A, B>(arg0) as (Kind<Kind<ForValidated, E>, A>) -> Kind<Kind<ForValidated, E>, B>
  }

fun <E, A> Kind<Kind<ForValidated, E>, A>.unit(): Validated<E, Unit> =
  Validated.functor<E>().run { this@unit.unit<A>() as Validated<E, Unit> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.fproduct(arg1: (A) -> B): Validated<E, Tuple2<A, B>> =
  Validated.functor<E>().run { this@fproduct.fproduct<A, B>(arg1) as Validated<E, Tuple2<A, B>> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.mapConst(arg1: B): Validated<E, B> =
  Validated.functor<E>().run { this@mapConst.mapConst<A, B>(arg1) as Validated<E, B> }

/**
 * Here the receiver is the constant kept in the result, while the Validated argument gives the
 * shape.
 */
fun <E, A, B> A.mapConst(arg1: Kind<Kind<ForValidated, E>, B>): Validated<E, A> =
  Validated.functor<E>().run { this@mapConst.mapConst<A, B>(arg1) as Validated<E, A> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.tupleLeft(arg1: B): Validated<E, Tuple2<B, A>> =
  Validated.functor<E>().run { this@tupleLeft.tupleLeft<A, B>(arg1) as Validated<E, Tuple2<B, A>> }

fun <E, A, B> Kind<Kind<ForValidated, E>, A>.tupleRight(arg1: B): Validated<E, Tuple2<A, B>> =
  Validated.functor<E>().run { this@tupleRight.tupleRight<A, B>(arg1) as Validated<E, Tuple2<A, B>> }

/**
 * The bound A : B is what lets the result be typed Validated<E, B>.
 */
fun <E, B, A : B> Kind<Kind<ForValidated, E>, A>.widen(): Validated<E, B> =
  Validated.functor<E>().run { this@widen.widen<B, A>() as Validated<E, B> }

/**
 * Returns the same singleton for every E; the unchecked cast makes no new instance.
 */
@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
inline fun <E> Validated.Companion.functor(): ValidatedFunctor<E> =
  functor_singleton as ValidatedFunctor<E>
