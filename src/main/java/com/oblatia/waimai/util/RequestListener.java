/*
 * Declares no methods; MultipartUploader's constructor takes an instance of it as a parameter.
 */
package com.oblatia.waimai.util;

public interface RequestListener {
}
