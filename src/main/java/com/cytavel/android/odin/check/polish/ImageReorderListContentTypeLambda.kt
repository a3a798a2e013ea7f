/*
 * Adapts a per-item content type function into a lookup by index over a fixed item list.
 */
package com.cytavel.android.odin.check.polish

private class ImageReorderListContentTypeLambda(
    private val contentTypeFunction: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeFunction(items[index])
}
