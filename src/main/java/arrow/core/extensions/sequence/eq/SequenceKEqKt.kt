/*
 * Tests two Sequences for inequality by wrapping both as SequenceK and delegating.
 */
package arrow.core.extensions.sequence.eq

import arrow.core.SequenceK
import arrow.typeclasses.Eq

fun <A> kotlin.sequences.Sequence<A>.neqv(EQ: Eq<A>, arg1: kotlin.sequences.Sequence<A>): Boolean =
  Sequence.eq(EQ).run {
    SequenceK(this@neqv).neqv(SequenceK(arg1))
  }
