// Stand-in for the messaging library's token source.
package tokens

interface TokenSource
