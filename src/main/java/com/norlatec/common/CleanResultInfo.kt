package com.norlatec.common

/**
 * What the result page shows after a clean.
 */
class CleanResultInfo(val type: Int, val title: String, val summary: String)
