/*
 * Exposes the shared ag.a24h.a24hApplication under this package, with no added behavior.
 */
package ag.clicktv;

public class a24hApplication extends ag.a24h.a24hApplication {
}
