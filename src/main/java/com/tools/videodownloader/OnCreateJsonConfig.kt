package com.tools.videodownloader

import kotlinx.serialization.json.JsonBuilder

/**
 * <h3>OnCreateJsonConfig</h3>
 * <p>
 *     Kotlin序列化配置
 * </p>
 *
 */
object OnCreateJsonConfig : (JsonBuilder) -> Unit {
    /**
     * Only ignoreUnknownKeys is set on the builder; every other setting keeps what it was given.
     */
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.ignoreUnknownKeys = true
    }

}
