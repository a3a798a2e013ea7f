/*
 * Runs logging on two background HandlerThreads so callers only enqueue messages. addItem sends
 * code 1 to the log thread, which stores the item through the delegate and asks the policy whether
 * to post; flush sends code 2 to the flush thread, which posts stored and pending items. Both
 * threads use the delegate's pendingItems map and store, and each thread handles its messages one
 * at a time in send order.
 */
package com.zensazo.android.common.frog.core.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

public class DefaultFrog implements IFrog {
    public final DefaultFrogDelegate delegate;
    public final Handler logHandler;
    public final Handler flushHandler;

    public DefaultFrog(IFrogStore store, IFrogPoster poster, IFrogPostPolicy policy) {
        delegate = new DefaultFrogDelegate(store, poster, policy);

        HandlerThread logHandlerThread = new HandlerThread("FrogLogHandlerThread");
        logHandlerThread.start();
        logHandler = new Handler(logHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                // Only code 1 is handled; null messages and other codes return false.
                if (null != msg && msg.what == 1) {
                    IFrogItem item = (IFrogItem) msg.obj;
                    delegate.addItem(item);
                    // Counts are read after storing, so the new item is counted either in the
                    // memory backlog or in the store.
                    int pendingCount = delegate.pendingItems.size();
                    int storedCount = delegate.store.count();
                    if (delegate.policy.shouldPost(pendingCount, storedCount)) {
                        // Calls the outer flush, which only queues code 2, so the network post
                        // never holds up the log thread.
                        flush();
                    }
                    return true;
                }
                return false;
            }
        });

        HandlerThread flushHandlerThread = new HandlerThread("FrogFlushHandlerThread");
        flushHandlerThread.start();
        flushHandler = new Handler(flushHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                if (null != msg && msg.what == 2) {
                    delegate.flush();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void addItem(IFrogItem item) {
        logHandler.sendMessage(logHandler.obtainMessage(1, item));
    }

    @Override
    public final void flush() {
        flushHandler.sendMessage(flushHandler.obtainMessage(2));
    }
}
