/*
 * A search hit's video, holding only Item's shared fields.
 */
package ag.a24h.api.models;

public class Video extends Item {
}
