/*
 * Marker interface with no members; TransparentActivity implements it.
 */
package com.cytavel.android.odin.business.login.quick

interface TransparentActivityCallback {

}
