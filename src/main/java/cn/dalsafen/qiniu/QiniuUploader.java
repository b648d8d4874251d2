/*
 * Uploads one file as a multipart/form-data POST on a fixed pool of three threads and reports to
 * an UploadCompleteListener on the main thread. put queues the job; upload writes the text fields,
 * an optional crc32 field, then streams the file in 16 KB chunks, posting progress and checking
 * for cancellation before each chunk, and returns the status and body. put then turns that pair
 * into a ResponseInfo plus parsed JSON, or maps cancellation and I/O errors to their own codes.
 */
package cn.dalsafen.qiniu;

import android.os.Handler;
import android.os.Looper;

import cn.dalsafen.qiniu.http.ResponseInfo;
import cn.dalsafen.qiniu.storage.UploadCompleteListener;
import cn.dalsafen.qiniu.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form upload of one file to the upload host: a multipart POST of "token", "key", the extra
 * params and the "file" part. The host is the setting dalsafen.uploadUrl. Uploads run on a
 * background thread; progress and the result are told on the main thread.
 */
public class QiniuUploader {
    /**
     * Used only when the dalsafen.uploadUrl system property is unset.
     */
    private static final String DEFAULT_UPLOAD_URL = "https://upload.qiniup.com";
    /**
     * The multipart parts are split by this fixed string, so it must not occur inside any field
     * value or the file's bytes.
     */
    private static final String BOUNDARY = "----dalsafenUploadBoundary";
    private static QiniuUploader instance;

    /**
     * At most three uploads run at once; further calls wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two first callers on different threads cannot each create an instance with
     * its own pool.
     */
    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void put(final File file, final String key, final String token,
                    final UploadCompleteListener listener, final UploadOptions options) {
        // The listener is called unconditionally on the main thread, so it must not be null.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject body = null;
                try {
                    String[] answer = upload(file, key, token, options);
                    // parseInt cannot fail because answer[0] comes from String.valueOf(int). A
                    // non-200 status keeps the body as the error text, for example 401 with body
                    // {"error":"x"} gives ResponseInfo(401, that body).
                    info = new ResponseInfo(Integer.parseInt(answer[0]), answer[0].equals("200") ? null : answer[1]);
                    try {
                        // The body is parsed whatever the status; an empty or non-JSON body leaves
                        // response null.
                        body = new JSONObject(answer[1]);
                    } catch (JSONException e) {
                        body = null;
                    }
                } catch (CancelledException e) {
                    info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user");
                } catch (IOException e) {
                    info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject response = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.complete(key, result, response);
                    }
                });
            }
        });
    }

    /** Returns {status code, response body}. */
    private String[] upload(File file, final String key, String token, UploadOptions options) throws IOException {
        // The property is read on every upload, so a change takes effect with the next one.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("dalsafen.uploadUrl", DEFAULT_UPLOAD_URL)).openConnection();
        try {
        conn.setDoOutput(true);
        // Chunked streaming sends the body as it is written instead of buffering the whole file to
        // learn its length; 0 asks for the default chunk size.
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        writeField(out, "token", token);
        // A null key leaves the "key" part out entirely.
        if (key != null) writeField(out, "key", key);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> p : options.params.entrySet()) writeField(out, p.getKey(), p.getValue());
        }
        // Computing the checksum reads the whole file once before the upload reads it again.
        if (options != null && options.checkCrc) writeField(out, "crc32", String.valueOf(crc32(file)));
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        out.writeBytes("--" + BOUNDARY + "\r\n");
        out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
        out.writeBytes("Content-Type: " + mime + "\r\n\r\n");
        // The length is taken once up front, so percent is relative to the size at this moment.
        long total = file.length(), sent = 0;
        byte[] buf = new byte[16 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                // Checked before each chunk is written; the thrown exception leaves through the
                // try-with-resources and put reports it as CANCELLED.
                if (options != null && options.cancelChecker != null && options.cancelChecker.isCancelled()) {
                    conn.disconnect();
                    throw new CancelledException();
                }
                out.write(buf, 0, n);
                sent += n;
                if (options != null && options.progressListener != null) {
                    // Worked example: a 40 KB file sends 16, 16 and 8 KB chunks, reporting 0.4,
                    // 0.8 and then 1.0.
                    final double percent = total == 0 ? 1 : (double) sent / total;
                    // Each chunk posts its own runnable carrying that chunk's percent, so the
                    // listener sees every step in order.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            options.progressListener.progress(key, percent);
                        }
                    });
                }
            }
        }
        // The leading CRLF ends the file part; the trailing "--" marks the last boundary.
        out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
        out.flush();
        int code = conn.getResponseCode();
        // getInputStream throws for 4xx and 5xx codes, so the error stream is read there; it may
        // be null, which leaves the body empty.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            int n;
            while ((n = in.read(buf)) > 0) answer.write(buf, 0, n);
            in.close();
        }
        return new String[]{String.valueOf(code), answer.toString("UTF-8")};
        } finally {
            conn.disconnect();
        }
    }

    /**
     * writeBytes keeps only the low byte of each char, which is enough for the ASCII boundary; the
     * header and value go out as UTF-8 so non-ASCII names and values survive.
     */
    private static void writeField(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + BOUNDARY + "\r\n");
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buf = new byte[16 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) crc.update(buf, 0, n);
        }
        // CRC32 is unsigned 32-bit, so the long is never negative.
        return crc.getValue();
    }

    /**
     * Extending IOException lets it pass through upload's throws clause while put still tells it
     * apart from real I/O failures.
     */
    private static class CancelledException extends IOException {
    }
}
