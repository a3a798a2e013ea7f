package com.cytavel.android.odin.check.polish

// Default content type: no content type for any item.
@Suppress("ObjectLiteralToLambda")
internal val NullContentTypeLambda = object : (Any) -> Nothing? {
    // Every item gets null, so no item has its own content type.
    override fun invoke(item: Any): Nothing? = null
}
