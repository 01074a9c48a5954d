/*
 * Item's shared fields plus a cover string and a history flag.
 */
package ag.a24h.api.models;

public class Program extends Item {
    public String cover;
    public boolean isHistory;
}
