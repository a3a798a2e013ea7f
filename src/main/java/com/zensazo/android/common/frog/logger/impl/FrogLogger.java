/*
 * Builds log items through a connector, copying fixed extras into every item and one-shot extras
 * only into the next item logged. Callers chain extra() calls and then log(), which creates the
 * item for the id, adds both sets of extras as strings, and hands the item to the connector.
 */
package com.zensazo.android.common.frog.logger.impl;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.logger.interfaces.IFrogConnector;
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FrogLogger implements IFrogLogger, Serializable {
    private final Map<String, Object> extras;
    private final IFrogConnector frogConnector;
    /**
     * Pending one-shot pairs; null until extra() first stores one.
     */
    private Map<String, Object> shotExtras;

    public FrogLogger(IFrogConnector frogConnector, Map<String, Object> extras) {
        this.extras = extras;
        this.frogConnector = frogConnector;
    }

    private void consumeExtras(IFrogItem item) {
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                item.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (shotExtras != null) {
            for (Map.Entry<String, Object> entry : shotExtras.entrySet()) {
                item.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Cleared so that one-shot extras reach exactly one logged item.
            shotExtras = null;
        }
    }

    @Override
    public IFrogLogger extra(String key, Object value) {
        // Null keys or values are dropped silently.
        if (key != null && value != null) {
            if (shotExtras == null) {
                shotExtras = new HashMap<String, Object>();
            }
            shotExtras.put(key, value);
        }
        return this;
    }

    @Override
    public IFrogLogger log(String logId) {
        IFrogItem item = this.frogConnector.createFrogItem(logId);
        consumeExtras(item);
        this.frogConnector.logFrogItem(item);
        return this;
    }
}
