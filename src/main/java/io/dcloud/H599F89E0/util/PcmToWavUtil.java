/*
 * Wraps a raw PCM recording in a WAV container: pcmToWav takes the input file's size as the data
 * length, writes the 44-byte header built from the fixed format fields, then copies the samples
 * unchanged in 8 KB chunks. I/O errors are printed and not passed on.
 */
package io.dcloud.H599F89E0.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * pcm 转 wav：16 kHz，单声道，16 位
 */
public class PcmToWavUtil {

    private final int sampleRate = 16000;
    private final int channels = 1;
    private final int bitsPerSample = 16;

    public void pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename);
             OutputStream out = new FileOutputStream(outFilename)) {
            long dataLength = in.getChannel().size();
            writeWaveFileHeader(out, dataLength);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 44 字节的 RIFF/WAVE 头
     */
    private void writeWaveFileHeader(OutputStream out, long dataLength) throws IOException {
        // 16000 samples × 1 channel × 2 bytes = 32000 bytes per second.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        putText(header, 0, "RIFF");
        // The RIFF chunk size counts everything after this field, the 36 remaining header bytes
        // plus the data: 32000 data bytes (one second) gives 32036.
        putInt(header, 4, dataLength + 36);
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        putInt(header, 16, 16);
        // The fields at 20, 22, 32 and 34 are 16-bit little-endian values below 256, so only their
        // low byte is set and the high byte keeps the new array's 0.
        header[20] = 1; // PCM
        header[22] = (byte) channels;
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[34] = (byte) bitsPerSample;
        putText(header, 36, "data");
        putInt(header, 40, dataLength);
        out.write(header);
    }

    private static void putText(byte[] header, int offset, String text) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian, lowest byte first: 16000 (0x3E80) is written as 0x80, 0x3E, 0, 0.
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
