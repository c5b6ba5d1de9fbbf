/*
 * Plain record of a cell's short code and its byte row and column.
 */
package unnamed;

public final class CellData {

	public short cellCode;
	public byte cellRow;
	public byte cellCol;
}
