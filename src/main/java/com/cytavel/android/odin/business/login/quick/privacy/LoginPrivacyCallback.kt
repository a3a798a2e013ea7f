/*
 * Marker interface with no members, implemented by RegisterPrivacyCallback.
 */
package com.cytavel.android.odin.business.login.quick.privacy

interface LoginPrivacyCallback
