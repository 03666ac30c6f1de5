/*
 * Holds an original text, its replacement, whether the replacement is shown and a cached layout,
 * with value equality over all four.
 */
package app.core2

class TextSubstitution(
  val text: String,
  var substitution: String
) {
  var isShowingSubstitution: Boolean = false

  var layoutCache: TextLayout? = null

  /**
   * Prints only the layout cache and the flag, not either string.
   */
  override fun toString(): String {
    return "TextSubstitution(" +
      "layoutCache=${layoutCache}, " +
      "isShowingSubstitution=${isShowingSubstitution})"
  }

  /**
   * All four fields, three of them mutable, feed the hash, so an instance must not be changed
   * while it is a key in a hash-based collection.
   */
  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + substitution.hashCode()
    result = 31 * result + isShowingSubstitution.hashCode()
    result = 31 * result + (layoutCache?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextSubstitution) return false
    if (text != other.text) return false
    if (substitution != other.substitution) return false
    if (isShowingSubstitution != other.isShowingSubstitution) return false
    if (layoutCache != other.layoutCache) return false
    return true
  }
}
