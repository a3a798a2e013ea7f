/*
 * Base for suspending model sources; keeps the application context rather than the Context passed
 * in.
 */
package com.cytavel.leo.paprika.interpreter

import android.content.Context

public abstract class ModelLoader(context: Context) {
  val context: Context = context.applicationContext

  public abstract suspend fun load(): ModelInfo?

  public companion object
}
