package com.alipay.apmobilesecuritysdk.executor;

import android.os.Process;

final class TaskRunner implements Runnable {
    final SerialTaskQueue queue;

    TaskRunner(final SerialTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while(true) {
                Runnable task;
                // Taken and emptied under the queue's lock, which execute holds while it adds a
                // task and looks for a worker, so no task is left behind.
                synchronized(this.queue) {
                    if(this.queue.tasks.isEmpty()) {
                        this.queue.worker = null;
                        return;
                    }
                    task = this.queue.tasks.get(0);
                    this.queue.tasks.remove(0);
                }
                if(task == null) {
                    continue;
                }

                try {
                    task.run();
                }
                catch(Exception e) {
                }
            }

        }
        catch(Exception e) {
        }
        finally {
            synchronized(this.queue) {
                if(this.queue.worker == Thread.currentThread()) {
                    this.queue.worker = null;
                }
            }
        }
    }
}
