/*
 * Builds every body it serves in memory at construction, then answers loopback HTTP requests from
 * the files and types maps, which url() turns into full addresses. The HLS bodies depend on one
 * another: playlists name relative key and segment paths, and each encrypted segment is made from
 * its clear copy with KEY. The maps are public and read on every request, so entries changed later
 * are served as changed. runService must run before until, because until hands started intents to
 * the controller runService creates. runService also registers Downloads under the MediaStore
 * authority, so the app's MediaStore calls land in real files.
 */
package com.tools.videodownloader;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need around the app: a video site on loopback (an MP4 file answering Range
 * requests; a short H.264 clip; an HLS master playlist with two media playlists whose segments are
 * AES-128 encrypted),
 * and the parts of Android that Robolectric leaves out: the system running DownloadService (started
 * intents delivered, binds answered) and the MediaStore Downloads provider, kept in files.
 */
public class VideoSite {
    /**
     * Sixteen bytes, as AES-128 needs; served as /hls/key.bin and used for every segment, so a
     * client that fetches the key can decrypt what it downloads.
     */
    public static final byte[] KEY = "0123456789abcdef".getBytes();
    /**
     * Keyed by request path alone, without query string; a path missing here gets 404.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    /**
     * Paths without an entry, such as the media playlists, key and segments, are sent as
     * application/octet-stream.
     */
    public final Map<String, String> types = new HashMap<>();
    public final HttpServer server;
    /**
     * Null until runService sets it.
     */
    public DownloadService service;
    private ServiceController<DownloadService> controller;

    public VideoSite() throws Exception {
        // 120000 bytes whose movie header states 12345 ms.
        files.put("/video.mp4", mp4(120000, 12345));
        types.put("/video.mp4", "video/mp4");
        // Variant URIs are relative to /hls/, so they resolve to /hls/low/index.m3u8 and
        // /hls/high/index.m3u8.
        files.put("/hls/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1600000\nhigh/index.m3u8\n").getBytes());
        files.put("/hls/key.bin", KEY);
        for (String variant : new String[]{"low", "high"}) {
            // Each media playlist names its key as ../key.bin, which resolves to /hls/key.bin, and
            // lists two 4-second segments from media sequence 0.
            files.put("/hls/" + variant + "/index.m3u8", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n"
                    + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-KEY:METHOD=AES-128,URI=\"../key.bin\"\n"
                    + "#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes());
            for (int i = 0; i < 2; i++) {
                // Clear segments are 9000 bytes for low and 30000 for high; the .plain copy stays
                // in files, and so is also served, beside its encrypted .ts.
                files.put("/hls/" + variant + "/seg" + i + ".plain", segment(variant.equals("low") ? 9000 : 30000, i));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The playlist gives no IV, so HLS takes the segment's media sequence number as a
                // 128-bit big-endian IV: i written as a long into bytes 8 to 15, all other bytes
                // zero.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(ByteBuffer.allocate(16).putLong(8, i).array()));
                // PKCS5 padding always adds 1 to 16 bytes: the 9000-byte low segment encrypts to
                // 9008 bytes, and the 30000-byte high one, already a multiple of 16, to 30016.
                files.put("/hls/" + variant + "/seg" + i + ".ts", cipher.doFinal(files.get("/hls/" + variant + "/seg" + i + ".plain")));
            }
        }
        types.put("/hls/master.m3u8", "application/vnd.apple.mpegurl");
        files.put("/media/clip.mp4", clip());
        types.put("/media/clip.mp4", "video/mp4");
        files.put("/page.html", "<html><body>a page</body></html>".getBytes());
        types.put("/page.html", "text/html");
        java.io.ByteArrayOutputStream poster = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", poster);
        files.put("/poster.png", poster.toByteArray());
        // Port 0 lets the system pick a free port, which url() reads back; with no executor set,
        // requests are handled on the server's own thread.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Looks up only the request path; method and query string play no part.
     */
    private void answer(HttpExchange exchange) throws java.io.IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = types.get(exchange.getRequestURI().getPath());
        exchange.getResponseHeaders().add("Content-Type", type != null ? type : "application/octet-stream");
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the start offset is used: "bytes=100000-" and "bytes=100000-119999" both give from
        // = 100000. The header must begin with bytes= and digits, or parseInt throws.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (range != null) {
            // For /video.mp4 this gives "bytes 100000-119999/120000", since the reply always runs
            // to the end of the body.
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        // 206 with 20000 bytes in that example; without Range, 200 with the whole body.
        exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
    }

    /** An MP4 file whose movie header states the duration (in ms), padded with media data. */
    static byte[] mp4(int size, int durationMs) {
        // Boxes in order: a 16-byte ftyp (size, type, brand isom, minor version 0), a 116-byte
        // moov holding a 108-byte mvhd, then an mdat filling the rest.
        ByteBuffer mp4 = ByteBuffer.allocate(size);
        mp4.putInt(16).put("ftypisom".getBytes()).putInt(0);
        // The mvhd fields written are version/flags, creation and modification times, timescale
        // 1000 and duration, so the duration counts milliseconds; skipping 80 bytes brings the box
        // to its stated 108.
        mp4.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(durationMs).position(mp4.position() + 80);
        // moov ends at byte 132, so for size 120000 mdat is 119868 bytes and its header ends at
        // 140; size below 140 overflows the buffer.
        mp4.putInt(size - mp4.position()).put("mdat".getBytes());
        for (int i = mp4.position(); i < size; i++) {
            // The payload byte at offset i is the low 8 bits of i.
            mp4.put((byte) i);
        }
        return mp4.array();
    }

    /** A two-second H.264 MP4 of 64x48 noise, two frames a second, made with jcodec's encoder. */
    static byte[] clip() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        // Two frames per second, so the four frames below last two seconds.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 2);
        // Seeded, so the noise is the same on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 4; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            random.nextBytes(picture.getPlaneData(0));
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    static byte[] segment(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each segment's byte i is i*7 + seed, truncated to a byte: segment 0 starts 0, 7, 14
            // and segment 1 starts 1, 8, 15.
            data[i] = (byte) (i * 7 + seed);
        }
        return data;
    }

    /** Runs DownloadService as the system would: created once, bound on request, each started intent delivered. */
    public void runService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate once; until later sends every start command through this same
        // controller.
        controller = Robolectric.buildService(DownloadService.class).create();
        service = controller.get();
        // Every bindService to DownloadService gets this one binder, taken from a single onBind
        // call.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore content URIs to the
        // provider below.
        Robolectric.buildContentProvider(Downloads.class).create(info);
    }

    /** Delivers started intents and runs the main looper until done holds (or fails after 20 s). */
    public void until(BooleanSupplier done) throws InterruptedException {
        // Wall-clock limit, since the HTTP server answers on a real thread rather than the paused
        // looper.
        long end = System.currentTimeMillis() + 20000;
        // done is checked first, so a condition already true returns before any intent is
        // delivered.
        while (!done.getAsBoolean()) {
            Intent intent;
            // Drains every intent started since the last pass; each gets flags 0 and start id 1.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                controller.withIntent(intent).startCommand(0, 1);
            }
            // Advances the paused main looper by 20 ms of simulated time to run posted work that
            // falls due; the real sleep below gives other threads time before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** MediaStore's Downloads collection: each row is a file under the public Download directory. */
    public static class Downloads extends ContentProvider {
        /**
         * Ids start at 1; each new id is the map's size after the put.
         */
        final Map<Long, File> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The path is external storage, then RELATIVE_PATH, then DISPLAY_NAME: "Download" and
            // "a.mp4" give <external storage>/Download/a.mp4.
            File file = new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            rows.put(rows.size() + 1L, file);
            // The first insert returns the collection URI with /1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The mode string, such as "w" or "rw", becomes the descriptor's open flags.
            return ParcelFileDescriptor.open(rows.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the id in the URI matters; projection, selection and order are ignored, and an
            // unknown id yields an empty cursor that still has the _data column.
            File file = rows.get(ContentUris.parseId(uri));
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if (file != null) {
                cursor.addRow(new Object[]{file.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            File file = rows.remove(ContentUris.parseId(uri));
            // The row is dropped either way; 1 is reported only if it existed and its file was
            // deleted.
            return file != null && file.delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is changed; every update reports zero rows.
            return 0;
        }
    }
}
