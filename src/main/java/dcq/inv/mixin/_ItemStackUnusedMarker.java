/*
 * Declares an empty, package-private interface that has no members.
 */
package dcq.inv.mixin;

interface _ItemStackUnusedMarker {}
