// The content payload handed to a view: Android's ContentInfo.
package content

typealias ReceivedContent = android.view.ContentInfo
