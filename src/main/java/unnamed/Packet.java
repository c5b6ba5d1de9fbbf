/*
 * Mutable data holder with public fields set directly or through two setters; each instance gets
 * its own fresh ItemList, while one Store, created at class load, is shared by all instances.
 */
package unnamed;

public final class Packet
{
    public byte flags;
    public byte[] header;
    public byte[] payload;
    public short length;
    public String label;
    public ItemList state;
    public static Store defaultRegistry;
    
    static {
        Packet.defaultRegistry = new Store();
    }
    
    public Packet() {
        this.state = new ItemList((byte)0);
    }
    
    public final void setPayload(final byte[] payload) {
        this.payload = payload;
    }
    
    public final void setHeader(final byte[] header) {
        this.header = header;
    }
}
