package com.cytavel.android.odin.privacy.track.record;

/**
 * 调用记录监听器
 */
public interface RecordCallListener {

}
