/*
 * Marker type with no methods; OperationFactory builds its instances.
 */
package app.cursor;

public interface Operation {

}
