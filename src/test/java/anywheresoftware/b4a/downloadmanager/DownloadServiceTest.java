/*
 * Runs DownloadService under Robolectric against a local HttpServer to check that a partly
 * downloaded file is resumed with a Range request, and that progress and finish reach the caller's
 * ResultReceiver. The test writes the first 1500 bytes of a 5000-byte body to the target. It then
 * starts the service with options carrying the URL, the path and the current length, and pumps the
 * main looper until the service stops itself. A second run against a handler that ignores Range
 * checks that a full 200 reply ends up as the whole file.
 */
package anywheresoftware.b4a.downloadmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void resumesPartialFileAndReportsProgressAndFinish() throws Exception {
        byte[] body = new byte[5000];
        // Values are i*7 truncated to a byte, so the body is not uniform and any misplaced or
        // repeated chunk fails the byte comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        // Records the Range header of every request, null when absent, so the test can require
        // exactly one resumed request.
        final List<String> ranges = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when building the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/map.zip", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Takes the start offset from a header such as bytes=1500-, so the reply then carries
            // bytes 1500 to 4999, 3500 in all.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            // The status is 206 only when a range was asked for; the declared length equals the
            // bytes written below.
            ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream os = ex.getResponseBody()) { os.write(body, from, body.length - from); }
        });
        server.createContext("/whole.zip", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File target = partial("map.zip", body);
            final List<long[]> progress = new ArrayList<>();
            // One-element array so the anonymous receiver can set it; null means FINISH never
            // arrived.
            final Boolean[] finish = {null};
            // Results are posted to the main looper's handler, which is why download keeps idling
            // that looper.
            ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override protected void onReceiveResult(int code, Bundle data) {
                    if (code == DownloadService.UPDATE_PROGRESS) progress.add(data.getLongArray("progress"));
                    if (code == DownloadService.FINISH) finish[0] = data.getBoolean("finish");
                }
            };
            download(base + "/map.zip", target, receiver);

            // The single request must ask for what follows the 1500 bytes already on disk.
            assertEquals(List.of("bytes=1500-"), ranges);
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            long[] last = progress.get(progress.size() - 1);
            // Progress counts this session only: 3500 received of 3500 expected, not of 5000.
            assertArrayEquals(new long[] {3500, 3500}, last);
            assertEquals(Boolean.TRUE, finish[0]);

            // a server that ignores the range sends the whole file, which replaces the part
            File whole = partial("whole.zip", body);
            download(base + "/whole.zip", whole, receiver);
            assertArrayEquals(body, Files.readAllBytes(whole.toPath()));
        } finally {
            server.stop(0);
        }
    }

    private static File partial(String name, byte[] body) throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes the same prefix the server would send, so a correct resume yields exactly the
        // full body.
        Files.write(target.toPath(), java.util.Arrays.copyOf(body, 1500));
        return target;
    }

    /** Starts the service as a B4A app does and waits until it has stopped itself and been destroyed. */
    private static void download(String url, File target, ResultReceiver receiver) throws Exception {
        // Options are positional: URL, target path, and the byte count already present, which the
        // test expects as the resume offset.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("options", new String[] {url, target.getPath(), String.valueOf(target.length())})
                .putExtra("receiver", receiver);
        ServiceController<DownloadService> sc = Robolectric.buildService(DownloadService.class, in).create().startCommand(0, 1);
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round so
        // posted work and receiver callbacks run.
        for (int i = 0; i < 500 && !shadowOf(sc.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here rather than hanging when the download does not end within the polling window.
        assertTrue("service stopped itself", shadowOf(sc.get()).isStoppedBySelf());
        sc.destroy();   // Android destroys a service that stopped itself
        shadowOf(Looper.getMainLooper()).idle();
    }
}
