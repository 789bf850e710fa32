/*
 * Wraps an HTTP entity so that its body is written through a ProgressOutputStream built with the
 * given listener.
 */
package com.oblatia.waimai.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 带写出进度回调的HttpEntity包装
 *
**/

public class ProgressOutHttpEntity extends HttpEntityWrapper {
	private final ProgressListener progressListener;

	public ProgressOutHttpEntity(final HttpEntity wrappedEntity,
			final ProgressListener progressListener) {
		super(wrappedEntity);
		this.progressListener = progressListener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		OutputStream outputStream = out;
		// A stream that is already a ProgressOutputStream is used as it is, so it is not wrapped a
		// second time.
		if (!(out instanceof ProgressOutputStream)) {
			outputStream = new ProgressOutputStream(out, this.progressListener);
		}
		this.wrappedEntity.writeTo(outputStream);
	}
}
