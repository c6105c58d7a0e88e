// Stands in for SiliCompressor (com.iceteck.silicompressorr): re-encodes a video to H.264 at a lower bit rate (same size, audio copied) into a new MP4 in the given folder.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SiliCompressor {
    private static final int MAX_BIT_RATE = 2_000_000;
    private static final long WAIT_US = 10_000;

    private SiliCompressor() {
    }

    /**
     * Ignores the context and makes a new instance on each call, whereas SiliCompressor keeps one
     * shared instance built from the first context it gets.
     */
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        new File(destinationDir).mkdirs();
        MediaExtractor ex = new MediaExtractor();
        ex.setDataSource(videoFilePath);
        int vt = -1, at = -1;
        for (int i = 0; i < ex.getTrackCount(); i++) {
            String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (vt < 0 && mime.startsWith("video/")) vt = i;
            else if (at < 0 && mime.startsWith("audio/")) at = i;
        }
        if (vt < 0) throw new IOException("no video track in " + videoFilePath);
        MediaFormat vf = ex.getTrackFormat(vt);
        long durationUs = vf.containsKey(MediaFormat.KEY_DURATION) ? vf.getLong(MediaFormat.KEY_DURATION) : 0;
        long estimate = durationUs > 0 ? new File(videoFilePath).length() * 8 * 1_000_000 / durationUs : MAX_BIT_RATE;
        MediaFormat ef = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, vf.getInteger(MediaFormat.KEY_WIDTH), vf.getInteger(MediaFormat.KEY_HEIGHT));
        ef.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        ef.setInteger(MediaFormat.KEY_BIT_RATE, (int) Math.min(MAX_BIT_RATE, estimate / 2));
        ef.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        ef.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        MediaMuxer mux = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (vf.containsKey("rotation-degrees")) mux.setOrientationHint(vf.getInteger("rotation-degrees"));
        MediaCodec enc = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        enc.configure(ef, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface surface = enc.createInputSurface();
        enc.start();
        MediaCodec dec = MediaCodec.createDecoderByType(vf.getString(MediaFormat.KEY_MIME));
        dec.configure(vf, surface, null, 0);
        dec.start();
        ex.selectTrack(vt);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int videoOut = -1, audioOut = -1;
        boolean inputDone = false, decodeDone = false;
        while (true) {
            if (!inputDone) {
                int i = dec.dequeueInputBuffer(WAIT_US);
                if (i >= 0) {
                    int n = ex.readSampleData(dec.getInputBuffer(i), 0);
                    if (n < 0) {
                        dec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        dec.queueInputBuffer(i, 0, n, ex.getSampleTime(), 0);
                        ex.advance();
                    }
                }
            }
            if (!decodeDone) {
                int o = dec.dequeueOutputBuffer(info, WAIT_US);
                if (o >= 0) {
                    dec.releaseOutputBuffer(o, info.size > 0);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        enc.signalEndOfInputStream();
                        decodeDone = true;
                    }
                }
            }
            int e = enc.dequeueOutputBuffer(info, WAIT_US);
            if (e == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoOut = mux.addTrack(enc.getOutputFormat());
                if (at >= 0) audioOut = mux.addTrack(ex.getTrackFormat(at));
                mux.start();
            } else if (e >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    mux.writeSampleData(videoOut, enc.getOutputBuffer(e), info);
                }
                enc.releaseOutputBuffer(e, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            }
        }
        if (audioOut >= 0) {
            ex.unselectTrack(vt);
            ex.selectTrack(at);
            ex.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            ByteBuffer buf = ByteBuffer.allocate(1 << 20);
            int n;
            while ((n = ex.readSampleData(buf, 0)) >= 0) {
                info.set(0, n, ex.getSampleTime(), (ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                mux.writeSampleData(audioOut, buf, info);
                ex.advance();
            }
        }
        dec.stop();
        dec.release();
        enc.stop();
        enc.release();
        surface.release();
        mux.stop();
        mux.release();
        ex.release();
        return out.getPath();
    }
}
