/*
 * Adapts a per-item key function into a lookup by index, returning the key of items[index].
 */
package com.cytavel.android.odin.check.polish

private class ImageReorderListKeyLambda(
    private val keyFunction: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(items[index])
}
