/*
 * Stresses SerialTaskQueue with 20000 tasks that each count down one shared latch. The test passes
 * only if every task runs within ten seconds.
 */
package com.alipay.apmobilesecuritysdk.executor;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SerialTaskQueueTest {

    /** Tasks queued while the worker empties the queue and ends are all run. */
    @Test
    public void everyTaskQueuedWhileTheWorkerEndsIsRun() throws Exception {
        SerialTaskQueue queue = new SerialTaskQueue();
        int count = 20000;
        final CountDownLatch done = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            queue.execute(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            // Yielding lets the worker drain the queue and end while more tasks are still being
            // queued.
            Thread.yield();
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
