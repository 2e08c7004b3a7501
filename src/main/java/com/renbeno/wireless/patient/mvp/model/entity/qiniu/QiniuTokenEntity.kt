/*
 * The answer of ApiService.loadQiniuTokens; one token covers every file in the request.
 */
package com.renbeno.wireless.patient.mvp.model.entity.qiniu

/**
 * An upload token for the Qiniu host and, for each file asked for, the key to upload it under.
 */
class QiniuTokenEntity(
    val token: String,
    val keyPairs: List<KeyPairsBean>
) {

    /**
     * Find a local file by originalFileName to get the uploadFileName to use for it.
     */
    class KeyPairsBean(
        val originalFileName: String,
        val uploadFileName: String
    )
}
