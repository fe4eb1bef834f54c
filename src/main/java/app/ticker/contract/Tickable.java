/*
 * Marker interface with no methods; ServiceTimer implements it.
 */
package app.ticker.contract;

public interface Tickable {
}
