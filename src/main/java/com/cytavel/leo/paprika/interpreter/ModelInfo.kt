/*
 * Loader result: the model (a ByteBuffer or File from the loaders), its MD5 and location.
 */
package com.cytavel.leo.paprika.interpreter

public class ModelInfo internal constructor(
    public val model: Any,
    public val md5: String,
    public val url: String,
)
