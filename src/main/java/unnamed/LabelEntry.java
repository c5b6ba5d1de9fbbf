/*
 * Holds one label, either as literal text or as a Monster.species index plus a value, and getText
 * picks the form by whether index is negative.
 */
package unnamed;

public final class LabelEntry {

    public String text = "";
    public byte kind;
    public byte flag = -1;
    public int index;
    public int value;


    /**
     * Text form: index is -1, so getText returns s; the first argument is stored in value, flag in
     * kind, priority in flag.
     */
    public LabelEntry(int kind, String s, byte flag, byte priority)
    {
        text = s;
        index = -1;
        value = kind;
        this.kind = flag;
        this.flag = priority;
    }
    

    /**
     * Species form: the first argument indexes Monster.species, the second becomes value, and text
     * stays "".
     */
    public LabelEntry(int value, int kind, byte flag, byte priority)
    {
        index = value;
        this.value = kind;
        this.kind = flag;
        this.flag = priority;
    }
    
    public final String getText()
    {
        // For example, index 2 yields species[2].name, a space, then value formatted with that
        // species' format.
        if(index < 0) {
            return text;
        } else {
            String s = (new StringBuffer()).append(Monster.species[index].name).append(" ").toString();
            return (new StringBuffer()).append(s).append(Monster.formatValue(value, Monster.species[index].format)).toString();
        }
    }

    /**
     * These byte codes work out to -100, -99 and -98.
     */
    public static byte codeLow  = 100 - 200;
    public static byte codeMid  = 101 - 200;
    public static byte codeHigh = 102 - 200;

    public static byte codeStart = 100;
    public static byte codeEnd   = 101;
}
