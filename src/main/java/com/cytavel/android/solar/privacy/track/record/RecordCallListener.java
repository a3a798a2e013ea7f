/*
 * Declares an empty listener type, which DefaultRecordListener implements.
 */
package com.cytavel.android.solar.privacy.track.record;

public interface RecordCallListener {
}
