package unnamed;

/**
 * An attribute: the table entry (Monster.species: name, value format, default flag) and an
 * attribute of an item or effect (id into the table, type, value).
 */
public final class Attribute {

    public String name;
    public byte format;
    public byte defaultFlag;
    public int id;
    public byte type;
    public int value;

    public Attribute(String name, byte format, byte defaultFlag) {
        this.name = name;
        this.format = format;
        this.defaultFlag = defaultFlag;
    }
}
