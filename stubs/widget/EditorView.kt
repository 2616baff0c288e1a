// The view that an input method commits content to: an Android view.
package widget

typealias EditorView = android.view.View
