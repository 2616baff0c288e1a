// Stand-in for androidx.core's InputContentInfoCompat: holds the platform content's wrapper.
package inputcontent

class InputContentHolder(@JvmField val impl: Any)
