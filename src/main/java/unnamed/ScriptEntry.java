/*
 * Pairs a payload with either a numeric code or a text label; each constructor sets only one key.
 */
package unnamed;

public final class ScriptEntry {

   public short code;
   public byte[] payload;
   public String label;

   public ScriptEntry(short code, byte[] payload) {
      this.code = code;
      this.payload = payload;
   }

   public ScriptEntry(String label, byte[] payload) {
      this.label = label;
      this.payload = payload;
   }

}
