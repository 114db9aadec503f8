/*
 * Downloads one byte range of a file over HTTP and writes it at the matching offset of the task's
 * file. download() resumes from the segment's downloaded counter, requests the remaining range,
 * and checks the status, encoding, Content-Range, validator and length before it reads. It then
 * streams bytes to disk and feeds the task's progress tracker. Stops are polled around the connect
 * and each read, and failures go to DownloadTask.fail with a numeric code.
 */
package com.tapsdk.tapad.internal.runtime.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

public final class SegmentDownloader {

    public final DownloadTask task;
    public final int index;
    public final DownloadSegment segment;
    public final String url;

    /**
     * Holds the calling thread while download() runs and is cleared in the last finally block;
     * being volatile, other threads see the current value.
     */
    public volatile Thread worker;

    public SegmentDownloader(DownloadTask task, int index, DownloadSegment segment, String url) {
        this.task = task;
        this.index = index;
        this.segment = segment;
        this.url = url;
    }

    public final boolean download() {
        // A complete segment returns true without connecting; for example, start 0, end 99 and 100
        // bytes downloaded.
        if (segment.downloaded.get() == segment.end - segment.start + 1) {
            return true;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        boolean success = false;
        worker = Thread.currentThread();
        try {
            if (DownloadTask.isStopped(task)) {
                return false;
            }
            // Resume point: with start 1000, end 1999 and 300 bytes downloaded, current is 1300,
            // expectedLength is 700 and the header is "bytes=1300-1999".
            long current = segment.start + segment.downloaded.get();
            long end = segment.end;
            long expectedLength = end - current + 1;
            String range = "bytes=" + current + "-" + end;
            connection = DownloadTask.httpClient(task).open(
                    url,
                    range,
                    task.info == null ? "" : task.info.etag,
                    response -> !task.isCancelled()
            );
            if (DownloadTask.isStopped(task)) {
                return false;
            }
            final int responseCode = connection.getResponseCode();
            // Only 206 is accepted. The final flag passed to fail is true only when the answer was
            // 200.
            if (responseCode != 206) {
                DownloadTask.fail(task, 1007, "Range segment " + index + " returned HTTP " + responseCode,
                        responseCode == 200);
                return false;
            }
            if (!DownloadTask.isIdentity(connection)) {
                DownloadTask.fail(task, 1007, "Range segment " + index + " used content encoding", true);
                return false;
            }
            ContentRange contentRange =
                    DownloadTask.parseContentRange(connection.getHeaderField("Content-Range"));
            // Start, end and total must all match, so the bytes cannot land at the wrong offset or
            // belong to a file of another size.
            if (contentRange == null
                    || contentRange.start != current
                    || contentRange.end != end
                    || contentRange.total != task.info.length) {
                DownloadTask.fail(task, 1007, "Range segment " + index + " returned mismatched Content-Range", true);
                return false;
            }
            if (DownloadTask.validatorChanged(connection, task.info.etag)) {
                DownloadTask.fail(task, 1007, "Range segment " + index + " changed representation validator", true);
                return false;
            }
            long contentLength = DownloadTask.contentLength(connection);
            // A Content-Length of zero or less is treated as unknown and is not checked.
            if (contentLength > 0 && contentLength != expectedLength) {
                DownloadTask.fail(task, 1007, "Range segment " + index + " returned mismatched Content-Length",
                        true);
                return false;
            }
            inputStream = connection.getInputStream();
            randomAccessFile = new RandomAccessFile(DownloadTask.getFile(task), "rw");
            randomAccessFile.seek(current);
            long remaining = expectedLength;
            byte[] buffer = new byte[16 * 1024];
            while (remaining > 0) {
                if (DownloadTask.isStopped(task)) {
                    return false;
                }
                // Each read is capped at the remaining count, so nothing is written past
                // segment.end even if the server sends more.
                int read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    DownloadTask.fail(task, 1006, "Range segment " + index + " ended early", false);
                    return false;
                }
                // Checking again after a blocking read keeps bytes from being written once a stop
                // has arrived.
                if (DownloadTask.isStopped(task)) {
                    return false;
                }
                randomAccessFile.write(buffer, 0, read);
                // downloaded grows with every write, so a later call resumes right after the last
                // byte written.
                segment.downloaded.addAndGet(read);
                remaining -= read;
                DownloadTask.progressTracker(task).addBytes(read);
            }
            // The sync comes before saved is set, so saved only counts bytes forced to the device.
            randomAccessFile.getFD().sync();
            success = true;
            segment.saved.set(segment.downloaded.get());
            DownloadTask.persist(task, task.info);
            return true;
        } catch (SocketTimeoutException e) {
            // Errors raised while the task is stopped are not reported. Timeouts use 1008, other
            // I/O errors 1006, and runtime errors 1099.
            if (!DownloadTask.isStopped(task)) {
                DownloadTask.fail(task, 1008, DownloadTask.safeMessage(e.getMessage()), false);
            }
        } catch (IOException e) {
            if (!DownloadTask.isStopped(task)) {
                DownloadTask.fail(task, 1006, DownloadTask.safeMessage(e.getMessage()), false);
            }
        } catch (RuntimeException e) {
            if (!DownloadTask.isStopped(task)) {
                DownloadTask.fail(task, 1099, DownloadTask.safeMessage(e.getMessage()), false);
            }
        } finally {
            // Nested finally blocks let each later release still run if an earlier one throws.
            try {
                DownloadTask.closeQuietly(inputStream);
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } finally {
                    try {
                        if (randomAccessFile != null) {
                            // Keep whatever was written so far before releasing the file.
                            if (!success) {
                                try {
                                    randomAccessFile.getFD().sync();
                                    segment.saved.set(segment.downloaded.get());
                                } catch (IOException ignored) {
                                }
                            }
                            try {
                                randomAccessFile.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } finally {
                        worker = null;
                    }
                }
            }
        }
        // This is reached only after one of the exceptions above was caught.
        return false;
    }

}
