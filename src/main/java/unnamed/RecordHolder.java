/*
 * Holds a public array of Location records, with no logic of its own.
 */
package unnamed;

public final class RecordHolder {

	public Location[] records;
}
