/*
 * Hashes a plain List by wrapping it in ListK and delegating.
 */
package arrow.core.extensions.list.hash

import arrow.core.ListK
import arrow.typeclasses.Hash

fun <A> kotlin.collections.List<A>.hash(HA: Hash<A>): Int =
  List.hash(HA).run {
    ListK(this@hash).hash()
  }
