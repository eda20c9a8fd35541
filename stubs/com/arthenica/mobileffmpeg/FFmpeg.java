/*
 * Stand-in for mobile-ffmpeg's FFmpeg (a native library that can't load here). It does in plain
 * Java what the app's commands ask where that can be done: joining the segments of a local HLS
 * playlist (decrypting AES-128, putting the init map first), copying one input stream as it is, and
 * writing the frame at the asked time (-ss) of an H.264 MP4 as a PNG picture (decoded by jcodec).
 * It can't decode any other video or mux two inputs: those commands return a failure code.
 */
package com.arthenica.mobileffmpeg;

import io.lindstrom.m3u8.model.MediaPlaylist;
import io.lindstrom.m3u8.model.MediaSegment;
import io.lindstrom.m3u8.model.SegmentKey;
import io.lindstrom.m3u8.model.KeyMethod;
import io.lindstrom.m3u8.parser.MediaPlaylistParser;
import io.lindstrom.m3u8.parser.ParsingMode;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_FAILURE = 1;

    public static int execute(String command) {
        // Only -i, -ss and -vframes are read from the command, and the last word is taken as the
        // output; any other option is ignored here, whereas ffmpeg applies it.
        List<String> args = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
        List<String> inputs = new ArrayList<>();
        for (int i = 0; i < args.size() - 1; i++) {
            if (args.get(i).equals("-i")) {
                inputs.add(args.get(i + 1));
            }
        }
        String output = args.get(args.size() - 1);
        if (inputs.size() != 1) {
            return RETURN_CODE_FAILURE;
        }
        if (args.contains("-vframes")) {
            return grabFrame(inputs.get(0), args.contains("-ss") ? args.get(args.indexOf("-ss") + 1) : "0", output);
        }
        // The joined or copied bytes are written unchanged whatever the output's extension,
        // whereas ffmpeg writes the container that the output name or -f asks for.
        try (OutputStream out = new FileOutputStream(output)) {
            if (inputs.get(0).endsWith(".m3u8")) {
                joinSegments(new MediaPlaylistParser(ParsingMode.LENIENT).readPlaylist(Paths.get(inputs.get(0))), out);
            } else {
                Files.copy(Paths.get(inputs.get(0)), out);
            }
            return RETURN_CODE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return RETURN_CODE_FAILURE;
        }
    }

    // The time is [[hh:]mm:]ss[.fraction], as ffmpeg takes it
    private static int grabFrame(String input, String time, String output) {
        double seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        try {
            Picture frame = FrameGrab.getFrameAtSec(new File(input), seconds);
            return ImageIO.write(AWTUtil.toBufferedImage(frame), "png", new File(output)) ? RETURN_CODE_SUCCESS : RETURN_CODE_FAILURE;
        } catch (Exception e) {
            return RETURN_CODE_FAILURE;
        }
    }

    private static void joinSegments(MediaPlaylist playlist, OutputStream out) throws Exception {
        String map = null;
        long sequence = playlist.mediaSequence();
        for (MediaSegment segment : playlist.mediaSegments()) {
            if (segment.segmentMap().isPresent() && !segment.segmentMap().get().uri().equals(map)) {
                map = segment.segmentMap().get().uri();
                out.write(Files.readAllBytes(Paths.get(map)));
            }
            byte[] data = Files.readAllBytes(Paths.get(segment.uri()));
            if (segment.segmentKey().isPresent() && segment.segmentKey().get().method() == KeyMethod.AES_128) {
                SegmentKey key = segment.segmentKey().get();
                // The IV is the one the key states, or else the segment's media sequence number.
                byte[] iv = new byte[16];
                byte[] number = key.iv().isPresent() ? new BigInteger(key.iv().get().substring(2), 16).toByteArray()
                        : BigInteger.valueOf(sequence).toByteArray();
                int length = Math.min(number.length, 16);
                System.arraycopy(number, number.length - length, iv, 16 - length, length);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Key, map and segment URIs are all opened as local paths here; ffmpeg also
                // fetches them over HTTP.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Files.readAllBytes(Paths.get(key.uri().get())), "AES"),
                        new IvParameterSpec(iv));
                data = cipher.doFinal(data);
            }
            out.write(data);
            sequence++;
        }
    }
}
