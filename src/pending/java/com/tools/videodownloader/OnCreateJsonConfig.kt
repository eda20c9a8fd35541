package com.tools.videodownloader

import unnamed.er1

/**
 * <h3>OnCreateJsonConfig</h3>
 * <p>
 *     Kotlin序列化配置
 * </p>
 *
 */
object OnCreateJsonConfig : (er1) -> Unit {
    /**
     * Only c is set on the builder; every other setting keeps what it was given.
     */
    override fun invoke(jsonBuilder: er1) {
        jsonBuilder.c = true
    }

}
