/*
 * Declares NewLogger as an interface that has no members yet.
 */
package com.cytavel.android.solar.next.newfrog

interface NewLogger {

}
