/*
 * Hands queued startup tasks to a worker thread, one task per idle pass of the MessageQueue this
 * handler is added to. Each pass polls at most one task, runs it through
 * CoreDelegateHelper.runOnWorkThread, and keeps the handler registered only while tasks remain.
 */
package com.cytavel.android.odin.startup;

import android.os.MessageQueue;

import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;

public final class DelayInitIdleHandler implements MessageQueue.IdleHandler {

    public final DelayInitDispatcher dispatcher;

    public DelayInitIdleHandler(DelayInitDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean queueIdle() {
        DelayInitDispatcher dispatcher = this.dispatcher;
        if (!dispatcher.taskQueue.isEmpty()) {
            IDelayInitTask delayInitTask = dispatcher.taskQueue.poll();
            CoreDelegateHelper.INSTANCE.runOnWorkThread(() -> {
                delayInitTask.run();
                return Unit.INSTANCE;
            });
        }
        // Returning false tells MessageQueue to remove this handler, so once the queue is drained
        // it stays idle until it is added again.
        return !dispatcher.taskQueue.isEmpty();
    }
}
