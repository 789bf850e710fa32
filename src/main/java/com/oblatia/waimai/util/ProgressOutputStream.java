/*
 * Passes bytes through to the wrapped stream and, after each write call, reports the running total
 * to a ProgressListener. FilterOutputStream routes write(byte[]) into the three-argument overload,
 * so every write is counted.
 */
package com.oblatia.waimai.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

	private final ProgressListener listener;
	private long bytesWritten;

	ProgressOutputStream(OutputStream delegate,
			ProgressListener listener) {
		super(delegate);
		this.listener = listener;
		bytesWritten = 0;
	}

	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		bytesWritten++;
		listener.onProgress(bytesWritten);
	}

	public void write(byte[] buffer, int offset, int length)
			throws IOException {
		out.write(buffer, offset, length);
		// Example: writes of 4096 and then 100 bytes report 4096 and then 4196.
		bytesWritten += length;
		listener.onProgress(bytesWritten);
	}
}
