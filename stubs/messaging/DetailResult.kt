// Stand-in for a Pigeon message class of the messaging plugin: a detail result.
package messaging

interface DetailResult
