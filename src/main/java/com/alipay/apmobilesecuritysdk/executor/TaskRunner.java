package com.alipay.apmobilesecuritysdk.executor;

import android.os.Process;

final class TaskRunner implements Runnable {
    final SerialTaskQueue queue;

    TaskRunner(final SerialTaskQueue queue) {
        super();
        this.queue = queue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            while(!this.queue.tasks.isEmpty()) {
                Runnable task = this.queue.tasks.get(0);
                this.queue.tasks.remove(0);
                if(task == null) {
                    continue;
                }

                task.run();
            }

        }
        catch(Exception e) {
        }
        finally {
            this.queue.worker = null;
        }
    }
}
