// Stand-in for a Pigeon message class of the messaging plugin: an item result.
package messaging

interface ItemResult
