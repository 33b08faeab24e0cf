/*
 * Round-trips an animation. Two 60×40 images are encoded as a GIF sequence with the JDK's ImageIO
 * writer, then decoded with GifDecoder under Robolectric. Each decoded frame is compared pixel by
 * pixel with its source image, so the test fails on any palette, interlace or frame-order mistake.
 * The source images use only five opaque colors, well within a GIF palette, so exact equality is
 * expected.
 */
package com.nd.android.oversea.player.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	/**
	 * Each color has alpha 0xff, which matches what getRGB returns for TYPE_INT_RGB images and
	 * what Bitmap.getPixel returns for opaque pixels.
	 */
	private static final int[] COLORS = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff, 0xff000000 };

	@Test
	public void decodesEveryFrameOfAnAnimation() throws Exception {
		BufferedImage[] images = { image(1), image(2) };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
		writer.setOutput(out);
		// With null metadata the writer uses its defaults for the stream and for each frame.
		writer.prepareWriteSequence(null);
		for (BufferedImage image : images) {
			writer.writeToSequence(new IIOImage(image, null, null), null);
		}
		writer.endWriteSequence();
		// Closing the image stream flushes the encoded bytes into the byte array before they are
		// read back.
		out.close();

		GifDecoder gif = new GifDecoder();
		assertEquals(GifDecoder.STATUS_OK, gif.read(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(2, gif.getFrameCount());
		for (int n = 0; n < 2; n++) {
			Bitmap frame = gif.getFrame(n);
			for (int y = 0; y < 40; y++) {
				for (int x = 0; x < 60; x++) {
					assertEquals(images[n].getRGB(x, y), frame.getPixel(x, y));
				}
			}
		}
	}

	private static BufferedImage image(int seed) {
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 60; x++) {
				// The color index mixes x times the seed with y squared over three, so the two
				// seeds give different frames. For example, seed 2 at x=3, y=3 gives (6 + 3) % 5 =
				// 4, which is black.
				image.setRGB(x, y, COLORS[(x * seed + y * y / 3) % COLORS.length]);
			}
		}
		return image;
	}
}
