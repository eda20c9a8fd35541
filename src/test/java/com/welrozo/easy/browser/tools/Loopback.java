/*
 * Sets up the device state that the download and file tests need: mounted external storage with
 * fixed block figures, and granted storage permissions. It also serves in-memory byte arrays from
 * a loopback HTTP server that honours the start of a Range header. A test registers content with
 * add and gives the returned URL to the app. Setting holdAt stalls a transfer partway through, and
 * waitFor polls a condition while running main-looper work.
 */
package com.welrozo.easy.browser.tools;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: files served on loopback (with Range), a mounted storage the user let the app use. */
public class Loopback {
    public final Map<String, byte[]> files = new HashMap<>();
    public final HttpServer server;
    /** While set, the server holds each answer once this many bytes have gone out. */
    public volatile int holdAt = Integer.MAX_VALUE;

    public Loopback() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it read in an earlier test; this test's storage is new.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the system choose a free port, which add reads back when it builds the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Takes the first number after any leading non-digits. For example, "bytes=2048-"
            // gives from = 2048 and status 206. With no header the body starts at 0 and the status
            // is 200. Only the start offset is read.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT");
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sends 1024-byte chunks, each flushed. With holdAt at 3000, the chunks starting
                // at 0, 1024 and 2048 go out, and the chunk at 3072 waits until holdAt is raised.
                for (int i = from; i < body.length; i += 1024) {
                    while (i >= holdAt) {
                        Thread.sleep(10);
                    }
                    out.write(body, i, Math.min(1024, body.length - i));
                    out.flush();
                }
            } catch (Exception e) {
                // the client went away (a pause or a cancel)
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String add(String name, int size) {
        byte[] body = new byte[size];
        // Seeding with the size gives the same bytes for a given size on every run.
        new Random(size).nextBytes(body);
        files.put("/" + name, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Lets real time pass for the download threads while the main looper runs what they post. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1500 rounds of 20 ms, about 30 seconds, before the final assertion decides.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
