/*
 * Receives the running byte count that ProgressOutputStream reports after each write.
 */
package com.oblatia.waimai.util;

public interface ProgressListener {
	
	void onProgress(long progress);
	
}
