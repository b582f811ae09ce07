// Part of the stand-in for the real backend, which can't be had here: the images it makes itself
// (captcha digits, a code pattern for red-packet sharing, plain placeholders), written as PNG with
// a tiny encoder (no AWT needed).
package com.zenvivo.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {
    /** 3x5 pixel digits 0-9, rows top to bottom, three bits a row. */
    private static final int[] FONT = {
            0b111_101_101_101_111, 0b010_110_010_010_111, 0b111_001_111_100_111, 0b111_001_111_001_111,
            0b101_101_111_001_001, 0b111_100_111_001_111, 0b111_100_111_101_111, 0b111_001_001_001_001,
            0b111_101_111_101_111, 0b111_101_111_001_111};

    private Png() {
    }

    /** A plain image of one colour. */
    static byte[] solid(int rgb, int width, int height) {
        int[] px = new int[width * height];
        java.util.Arrays.fill(px, rgb);
        return encode(width, height, px);
    }

    /** The digits of code drawn dark on a light ground, with a few noise dots. */
    static byte[] digits(String code) {
        int scale = 6, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xEEF2F7);
        byte[] noise = sha256(code);
        for (int i = 0; i + 1 < noise.length; i += 2) {
            px[((noise[i] & 0xff) * w / 256) + ((noise[i + 1] & 0xff) * h / 256) * w] = 0x9AA5B1;
        }
        for (int d = 0; d < code.length(); d++) {
            int glyph = FONT[code.charAt(d) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph >> (14 - row * 3 - col) & 1) == 1) {
                        fill(px, w, (1 + d * 4 + col) * scale, (1 + row) * scale, scale, 0x1F3A5F);
                    }
                }
            }
        }
        return encode(w, h, px);
    }

    /** A square two-colour code pattern derived from text, with three corner markers. */
    static byte[] pattern(String text) {
        int modules = 25, scale = 6, quiet = 2, size = (modules + 2 * quiet) * scale;
        int[] px = new int[size * size];
        java.util.Arrays.fill(px, 0xFFFFFF);
        byte[] bits = sha256(text);
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                boolean dark;
                int fx = x < 7 ? x : x >= modules - 7 ? x - (modules - 7) : -1;
                int fy = y < 7 ? y : y >= modules - 7 ? y - (modules - 7) : -1;
                if (fx >= 0 && fy >= 0 && !(x >= modules - 7 && y >= modules - 7)) {
                    int ring = Math.min(Math.min(fx, fy), Math.min(6 - fx, 6 - fy));
                    dark = ring != 1;
                } else {
                    int bit = (y * modules + x) % (bits.length * 8);
                    dark = (bits[bit / 8] >> (bit % 8) & 1) == 1;
                }
                if (dark) {
                    fill(px, size, (x + quiet) * scale, (y + quiet) * scale, scale, 0x000000);
                }
            }
        }
        return encode(size, size, px);
    }

    private static void fill(int[] px, int width, int x0, int y0, int side, int rgb) {
        for (int y = y0; y < y0 + side; y++) {
            for (int x = x0; x < x0 + side; x++) {
                px[y * width + x] = rgb;
            }
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 8-bit RGB PNG of width x height pixels given as 0xRRGGBB. */
    static byte[] encode(int width, int height, int[] rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                int p = rgb[y * width + x];
                raw[i++] = (byte) (p >> 16);
                raw[i++] = (byte) (p >> 8);
                raw[i++] = (byte) p;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter set, no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
