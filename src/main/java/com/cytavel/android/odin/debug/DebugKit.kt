/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.cytavel.android.odin.debug

class DebugKit
