/*
 * Holds the router host constant returned by BaseOdinRouterItem.host.
 */
@file:JvmName("BaseOdinRouterItemKt")

package com.cytavel.android.odin.core.utils

const val ODIN_HOST = "odin-xyzw"
