package com.zensazo.android.common.frog.logger.interfaces;

import com.zensazo.android.common.frog.core.data.IFrogItem;

/**
 * Builds the item for a log id and hands a filled item on to be stored and posted.
 */
public interface IFrogConnector {
    IFrogItem createFrogItem(String url);
    void logFrogItem(IFrogItem item);
}
