/*
 * Contract for collecting log items and flushing them on demand.
 */
package com.zensazo.android.common.frog.core.interfaces;

import com.zensazo.android.common.frog.core.data.IFrogItem;

public interface IFrog {
    void addItem(IFrogItem item);
    void flush();
}
