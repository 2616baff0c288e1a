// Stand-in for the messaging library's token update.
package tokens

interface TokenUpdate
