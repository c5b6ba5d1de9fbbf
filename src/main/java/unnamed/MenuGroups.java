/*
 * Holds three public item lists, each created in the no-argument constructor from a zero byte.
 */
package unnamed;

public final class MenuGroups
{
	private int reserved;
	public ItemList firstGroup;
	public ItemList secondGroup;
	public ItemList thirdGroup;
	
	public MenuGroups()
	{
		this.firstGroup = new ItemList((byte)0);
		this.secondGroup = new ItemList((byte)0);
		this.thirdGroup = new ItemList((byte)0);
	}
	
	public MenuGroups(byte marker)
	{
		// The marker is ignored, so both constructors produce the same three lists.
		this();
	}
}
