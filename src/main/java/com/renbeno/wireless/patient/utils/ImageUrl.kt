/*
 * Turns a stored image value into an address to load. Values starting with "https" also pass
 * unchanged.
 */
package com.renbeno.wireless.patient.utils

/** An image address: a full URL as it is, a stored file name on the attachment host. */
class ImageUrl(private val url: String) {
    override fun toString(): String = if (url.startsWith("http")) url else "http://attachment.example/$url"
}
