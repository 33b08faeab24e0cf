/*
 * read decodes a whole GIF stream at once: after the header and logical screen descriptor it walks
 * the blocks until the trailer, keeping the latest graphic control settings for the next image.
 * Each image is drawn onto one shared canvas the size of the logical screen, and a full-canvas
 * Bitmap snapshot is stored per image, so a frame includes what earlier frames left. The helper
 * read throws EOFException at end of stream; if that happens after at least one frame, read still
 * returns STATUS_OK with the frames so far. The input stream is closed in every case.
 */
package com.nd.android.oversea.player.util;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF解码：读入全部帧（按各帧的处置方式合成到整幅画布上）
 */
public class GifDecoder {
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;

	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private InputStream in;

	public int read(InputStream is) {
		frames.clear();
		try {
			in = new BufferedInputStream(is);
			if (read() != 'G' || read() != 'I' || read() != 'F') {
				return STATUS_FORMAT_ERROR;
			}
			// Skips the three version characters.
			in.skip(3);
			int width = readShort(), height = readShort(), packed = read();
			// Skips the background colour index and the pixel aspect ratio.
			in.skip(2);
			// The table holds 2 << n colours, e.g. low bits 7 give 256.
			int[] globalColors = (packed & 0x80) != 0 ? readColors(2 << (packed & 7)) : null;
			int[] image = new int[width * height];
			int dispose = 0, transIndex = -1;
			for (int code = read(); code != 0x3B; code = read()) {
				// Graphic control extension: block size, flags, delay (ignored) and transparent
				// index; the disposal method sits in bits 2 to 4 of the flags.
				if (code == 0x21 && read() == 0xF9) {
					read();
					int flags = read();
					readShort();
					int index = read();
					dispose = (flags >> 2) & 7;
					transIndex = (flags & 1) != 0 ? index : -1;
					readBlocks();
				} else if (code == 0x21) {
					// Any other extension, such as comments or application data, is skipped whole.
					readBlocks();
				} else if (code == 0x2C) {
					int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort(), flags = read();
					int[] colors = (flags & 0x80) != 0 ? readColors(2 << (flags & 7)) : globalColors;
					// Disposal 3 restores the canvas to its state before this image, so a copy is
					// taken first.
					int[] saved = dispose == 3 ? image.clone() : null;
					byte[] pixels = decodeLzw(read(), readBlocks(), iw * ih);
					int[] rows = rows(ih, (flags & 0x40) != 0);
					for (int i = 0; i < ih; i++) {
						// Pixels beyond the logical screen are clipped.
						for (int x = 0, y = iy + rows[i]; x < iw && y < height && ix + x < width; x++) {
							int index = pixels[i * iw + x] & 0xff;
							// Transparent pixels leave the canvas as it was, and with no colour
							// table nothing is drawn.
							if (index != transIndex && colors != null && index < colors.length) {
								image[y * width + ix + x] = colors[index];
							}
						}
					}
					frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
					// Disposal 2 clears the image's rectangle to transparent 0 after its frame has
					// been captured.
					if (dispose == 2) {
						for (int y = iy; y < Math.min(iy + ih, height); y++) {
							for (int x = ix; x < Math.min(ix + iw, width); x++) {
								image[y * width + x] = 0;
							}
						}
					} else if (saved != null) {
						image = saved;
					}
					// Graphic control settings apply to one image only.
					dispose = 0;
					transIndex = -1;
				} else {
					// Any other byte stops decoding, keeping the frames so far.
					break;
				}
			}
		} catch (IOException e) {
			if (frames.isEmpty()) {
				return STATUS_FORMAT_ERROR;
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return STATUS_OK;
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrame(int n) {
		return n >= 0 && n < frames.size() ? frames.get(n) : null;
	}

	private int read() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	private int readShort() throws IOException {
		// Little-endian, e.g. bytes 0x40 0x01 give 320.
		return read() | (read() << 8);
	}

	private int[] readColors(int count) throws IOException {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			// Colours are made fully opaque ARGB.
			colors[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return colors;
	}

	/** 读取数据子块序列，直到长度为0的结束块 */
	private byte[] readBlocks() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int size = read(); size > 0; size = read()) {
			for (int i = 0; i < size; i++) {
				out.write(read());
			}
		}
		return out.toByteArray();
	}

	/** 存储顺序的第i行对应的图像行（隔行存储时按8/8/4/2四遍） */
	private static int[] rows(int height, boolean interlace) {
		int[] rows = new int[height];
		// E.g. height 10 interlaced gives rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
		int[][] passes = interlace ? new int[][] { { 0, 8 }, { 4, 8 }, { 2, 4 }, { 1, 2 } } : new int[][] { { 0, 1 } };
		int k = 0;
		for (int[] pass : passes) {
			for (int r = pass[0]; r < height; r += pass[1]) {
				rows[k++] = r;
			}
		}
		return rows;
	}

	/** LZW解码出count个颜色索引（数据不足时其余为0） */
	private static byte[] decodeLzw(int minCodeSize, byte[] data, int count) {
		// clear is the clear code and clear + 1 the end code; new table entries start at clear +
		// 2, and codes start one bit wider than minCodeSize.
		int clear = 1 << minCodeSize, codeSize = minCodeSize + 1, mask = (1 << codeSize) - 1, avail = clear + 2;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096], stack = new byte[4097], out = new byte[count];
		for (int i = 0; i < clear && i < 4096; i++) {
			suffix[i] = (byte) i;
		}
		int old = -1, first = 0, datum = 0, bits = 0, pos = 0, op = 0;
		while (op < count) {
			while (bits < codeSize) {
				if (pos >= data.length) {
					return out;
				}
				// Bytes are added above the bits already held, so codes are read least significant
				// bit first.
				datum |= (data[pos++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & mask;
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				mask = (1 << codeSize) - 1;
				avail = clear + 2;
				old = -1;
				continue;
			}
			if (code == clear + 1 || (old == -1 && code > clear)) {
				break;
			}
			if (old == -1) {
				out[op++] = suffix[code];
				old = first = code;
				continue;
			}
			int inCode = code, sp = 0;
			// A code not yet in the table stands for the previous string plus that string's first
			// character.
			if (code >= avail) {
				stack[sp++] = (byte) first;
				code = old;
			}
			// Walks the prefix chain, pushing characters in reverse order; the stack is popped
			// into out below.
			while (code >= clear) {
				stack[sp++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[sp++] = (byte) first;
			if (avail < 4096) {
				prefix[avail] = (short) old;
				suffix[avail] = (byte) first;
				avail++;
				// The code width grows when avail reaches the next power of two, up to 12 bits,
				// e.g. with mask 511, avail 512 makes the mask 1023 and codes 10 bits wide.
				if ((avail & mask) == 0 && avail < 4096) {
					codeSize++;
					mask += avail;
				}
			}
			old = inCode;
			while (sp > 0 && op < count) {
				out[op++] = stack[--sp];
			}
		}
		return out;
	}
}
