/*
 * Empty class with no members or behaviour of its own.
 */
package com.cytavel.android.solar.privacy.track

class PrivacyTrackContext
