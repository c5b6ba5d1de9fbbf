package unnamed;

/**
  * Text line object
*/
public final class TextLines {
   public String[] lines;
   /**
    * Starts at -1, before any line is selected.
    */
   public int selected = -1;
   public int lineCount;

}
