/*
 * Declares ShadowShape as an empty class with no members.
 */
package com.cytavel.android.odin.business.common.ui

class ShadowShape
