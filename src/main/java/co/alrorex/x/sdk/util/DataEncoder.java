/*
 * Compresses a string's UTF-8 bytes with gzip entirely in memory and keeps no state between calls.
 */
package co.alrorex.x.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes report data for upload: its UTF-8 bytes, gzip-compressed.
 */
public class DataEncoder {

	public static byte[] encode(String data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		out.write(data.getBytes("UTF-8"));
		// close writes the gzip trailer, so toByteArray must come after it or the bytes would be
		// cut short.
		out.close();
		return bytes.toByteArray();
	}
}
