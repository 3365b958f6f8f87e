/*
 * Runs submitted Runnables one at a time, in submission order, on a background thread reachable
 * through the static instance. execute appends under the object's lock, and TaskRunner drains the
 * list and clears worker once the list is empty.
 */
package com.alipay.apmobilesecuritysdk.executor;

import java.util.LinkedList;

public final class SerialTaskQueue {
    private static SerialTaskQueue instance;
    Thread worker = null;
    LinkedList<Runnable> tasks = null;

    static {
        SerialTaskQueue.instance = new SerialTaskQueue();
    }

    public SerialTaskQueue() {
        this.tasks = new LinkedList<Runnable>();
    }

    public static SerialTaskQueue getInstance() {
        return SerialTaskQueue.instance;
    }

    // Queues the task and starts a worker thread if none is running
    public final synchronized void execute(final Runnable command) {
        this.tasks.add(command);
        if(this.worker == null) {
            this.worker = new Thread(new TaskRunner(this));
            this.worker.start();
        }
    }
}
