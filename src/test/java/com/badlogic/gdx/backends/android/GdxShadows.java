/*
 * Replaces native libGDX code with plain Java: Robolectric runs each @Implementation method in
 * place of the same-named static method of the class given to @Implements. Matrices are
 * column-major float[16], buffers are ordinary direct buffers, and pixmaps live in static maps
 * keyed by a handle the shadow writes into nativeData.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Test host: Java versions of the libGDX native methods the game reaches, so that it runs the same
 * on every machine without libGDX's native libraries.
 */
public class GdxShadows {

	/** Matrix maths on column-major 4x4 float arrays. */
	@Implements(value = Matrix4.class, isInAndroidSdk = false)
	public static class ShadowMatrix4 {

		/**
		 * Computes a = a × b with entry (row, col) at row + col*4; sums go to r first, since
		 * writing into a early would corrupt later sums.
		 */
		@Implementation
		protected static void mul(float[] a, float[] b) {
			float[] r = new float[16];
			for (int col = 0; col < 4; col++)
				for (int row = 0; row < 4; row++) {
					float s = 0;
					for (int k = 0; k < 4; k++)
						s += a[row + k * 4] * b[k + col * 4];
					r[row + col * 4] = s;
				}
			System.arraycopy(r, 0, a, 0, 16);
		}

		/**
		 * translate scales the column m[12..14] by 1 or 0, and project divides by w from the
		 * fourth row, else w is 1; with m[12]=5 over identity, (1,2,3) becomes (6,2,3) with
		 * translate and stays (1,2,3) without.
		 */
		private static void transform(float[] m, float[] v, int i, boolean translate, boolean project) {
			float x = v[i], y = v[i + 1], z = v[i + 2];
			float t = translate ? 1 : 0;
			float w = project ? x * m[3] + y * m[7] + z * m[11] + m[15] : 1;
			v[i] = (x * m[0] + y * m[4] + z * m[8] + m[12] * t) / w;
			v[i + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13] * t) / w;
			v[i + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14] * t) / w;
		}

		private static void transform(float[] m, float[] v, int offset, int count, int stride, boolean translate,
				boolean project) {
			for (int n = 0; n < count; n++)
				transform(m, v, offset + n * stride, translate, project);
		}

		/**
		 * The three pairs differ only in flags: mulVec translates, prj also divides by w, rot
		 * applies just the 3x3 part.
		 */
		@Implementation
		protected static void mulVec(float[] mat, float[] vec) {
			transform(mat, vec, 0, true, false);
		}

		@Implementation
		protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			transform(mat, vecs, offset, numVecs, stride, true, false);
		}

		@Implementation
		protected static void prj(float[] mat, float[] vec) {
			transform(mat, vec, 0, true, true);
		}

		@Implementation
		protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			transform(mat, vecs, offset, numVecs, stride, true, true);
		}

		@Implementation
		protected static void rot(float[] mat, float[] vec) {
			transform(mat, vec, 0, false, false);
		}

		@Implementation
		protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			transform(mat, vecs, offset, numVecs, stride, false, false);
		}

		/**
		 * Takes the 3x3 left after dropping the row and column, still column-major, and expands
		 * its determinant along its first row (s[0], s[3], s[6]).
		 */
		private static float minor(float[] m, int row, int col) {
			float[] s = new float[9];
			int n = 0;
			for (int c = 0; c < 4; c++)
				for (int r = 0; r < 4; r++)
					if (r != row && c != col)
						s[n++] = m[r + c * 4];
			return s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2])
					+ s[6] * (s[1] * s[5] - s[4] * s[2]);
		}

		/**
		 * Expansion along row 0: m[c*4] is row 0, column c, with signs +, -, +, -.
		 */
		@Implementation
		protected static float det(float[] m) {
			float d = 0;
			for (int c = 0; c < 4; c++)
				d += ((c % 2 == 0) ? 1 : -1) * m[c * 4] * minor(m, 0, c);
			return d;
		}

		/**
		 * Adjugate over determinant: cofactor (row, col) goes to index col + row*4, the transposed
		 * place. An exactly zero determinant returns false and leaves m alone; m is overwritten
		 * only after every cofactor is read.
		 */
		@Implementation
		protected static boolean inv(float[] m) {
			float d = det(m);
			if (d == 0)
				return false;
			float[] r = new float[16];
			for (int row = 0; row < 4; row++)
				for (int col = 0; col < 4; col++)
					r[col + row * 4] = (((row + col) % 2 == 0) ? 1 : -1) * minor(m, row, col) / d;
			System.arraycopy(r, 0, m, 0, 16);
			return true;
		}
	}

	/** Direct buffers from the Java heap, and the copies into them. */
	@Implements(value = BufferUtils.class, isInAndroidSdk = false)
	public static class ShadowBufferUtils {

		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
		}

		/**
		 * Does nothing; the heap-side direct buffer is left to the garbage collector.
		 */
		@Implementation
		protected static void freeMemory(ByteBuffer buffer) {
		}

		/**
		 * Writes numFloats floats from src[offset] to the start of dst: the duplicate keeps dst's
		 * position and limit, clear() spans it from 0, and a ByteBuffer is read as floats in
		 * native order.
		 */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			Buffer whole = ((Buffer) (dst instanceof ByteBuffer ? ((ByteBuffer) dst).duplicate() : ((FloatBuffer) dst)
					.duplicate())).clear();
			FloatBuffer target = whole instanceof ByteBuffer ? ((ByteBuffer) whole).order(ByteOrder.nativeOrder())
					.asFloatBuffer() : (FloatBuffer) whole;
			target.put(src, offset, numFloats);
		}
	}

	/** Pixmaps kept as RGBA8888 bytes; PNG files are decoded with javax.imageio. */
	@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
	public static class ShadowGdx2DPixmap {
		static final Map<Long, ByteBuffer> pixels = new HashMap<>();
		static final Map<Long, Integer> widths = new HashMap<>();
		static long nextHandle = 1;

		/**
		 * nativeData gets handle, width, height and format; the format is always RGBA8888,
		 * whatever was asked.
		 */
		private static ByteBuffer create(long[] nativeData, int width, int height) {
			ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
			long handle = nextHandle++;
			pixels.put(handle, buffer);
			widths.put(handle, width);
			nativeData[0] = handle;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			return buffer;
		}

		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] data, int offset, int len, int format)
				throws Exception {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, len));
			if (image == null)
				return null;
			ByteBuffer buffer = create(nativeData, image.getWidth(), image.getHeight());
			for (int y = 0; y < image.getHeight(); y++)
				for (int x = 0; x < image.getWidth(); x++) {
					int argb = image.getRGB(x, y);
					// Rotating ARGB left by eight gives RGBA, stored big-endian as R, G, B, A
					// bytes: 0x80FF0000 becomes 0xFF000080.
					buffer.putInt((argb << 8) | (argb >>> 24));
				}
			buffer.clear();
			return buffer;
		}

		@Implementation
		protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
			return create(nativeData, width, height);
		}

		@Implementation
		protected static void free(long handle) {
			pixels.remove(handle);
			widths.remove(handle);
		}

		@Implementation
		protected static void clear(long handle, int color) {
			ByteBuffer buffer = pixels.get(handle);
			for (int i = 0; i < buffer.capacity(); i += 4)
				buffer.putInt(i, color);
		}

		@Implementation
		protected static void setPixel(long handle, int x, int y, int color) {
			// Pixel (x, y) is at byte (y*width + x)*4; in a 10-wide pixmap (3, 2) is byte 92.
			pixels.get(handle).putInt((y * widths.get(handle) + x) * 4, color);
		}

		@Implementation
		protected static int getPixel(long handle, int x, int y) {
			return pixels.get(handle).getInt((y * widths.get(handle) + x) * 4);
		}
	}
}
