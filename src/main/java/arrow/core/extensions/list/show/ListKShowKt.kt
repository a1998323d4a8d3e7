package arrow.core.extensions.list.show

import arrow.core.ListK
import arrow.core.extensions.ListKShow

// Shared instance, cast to the element type on use
@PublishedApi
internal val show_singleton: ListKShow<Any?> = object : ListKShow<Any?> {}

fun <A> kotlin.collections.List<A>.show(): String =
  List.show<A>().run {
    // Inside run, this is the Show instance, so this@show names the list.
    ListK(this@show).show() as String
  }
