// Stand-in for the messaging library's token value.
package tokens

interface TokenValue
