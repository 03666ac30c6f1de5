/*
 * Key function that returns null for every item, whatever its value.
 */
package com.garvovio.app.ui

internal object ItemsDefaultNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
