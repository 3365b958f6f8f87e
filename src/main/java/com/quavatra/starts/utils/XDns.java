/*
 * Implements the OkHttp Dns interface that StarsServer plugs into its client. It runs the ordinary
 * system lookup on its own thread and waits for it only up to timeoutMillis.
 */
package com.quavatra.starts.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * A system lookup that gives up after the given time, so that a slow resolver does not hold a
 * request past its own timeouts.
 */
public class XDns implements Dns {
    private final long timeoutMillis;

    public XDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
        // A daemon thread is started per lookup, so one that never returns does not keep the
        // process alive.
        Thread thread = new Thread(task, "dns-" + hostname);
        thread.setDaemon(true);
        thread.start();
        try {
            // After a timeout the lookup thread keeps running in the background; only the wait
            // ends.
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            // All three failures become UnknownHostException, the one exception Dns.lookup
            // declares. The cause is kept for logs.
            UnknownHostException unknown = new UnknownHostException("lookup of " + hostname + " failed");
            unknown.initCause(e);
            throw unknown;
        }
    }
}
