/*
 * One download choice: quality, label, tag and byte size.
 */
package com.garvovio.app.ui

data class DlOption(
    val quality: Int,
    val label: String,
    val tag: String,
    val bytes: Long
  )
