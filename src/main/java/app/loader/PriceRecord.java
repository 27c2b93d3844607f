/*
 * Holds one tracked price; the field stays public and writable after creation.
 */
package app.loader;

public class PriceRecord {
    public double price;

    PriceRecord(double price) {
        this.price = price;
    }
}
