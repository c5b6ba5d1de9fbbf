/*
 * Implements a one-line text field for keypad phones. handleKey turns key codes into edits: typed
 * characters go in directly once an ASCII letter code has switched on quantityMode; otherwise
 * digit keys use multi-tap cycling over per-key character tables, with a case-toggle key and an
 * accent key. The edit methods and the three paint variants share text, cursorPos and the scroll
 * values. update must run every tick so that key timers expire, the pending multi-tap letter is
 * committed and scrollX follows the cursor. On pointer devices a touch on the field opens a native
 * TextBox instead.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class Environment extends PanelRenderer {
   /**
    * Field bounds in pixels. left, top and width are set by the caller; height is set by
    * initHeight to 20, or to 28 when the pointer is enabled.
    */
   public int left;
   public int top;
   public int width;
   public int height;
   /**
    * True while the field has focus. The caret is drawn and update scrolls only while it is true;
    * handleTouch and clearActive change it directly, without resetting caseMode or lastKey as
    * setActive does.
    */
   private boolean active;
   private boolean pending;
   /**
    * When true, a touch outside the field's hit area (with the touch conditions in handleTouch
    * met) deactivates it.
    */
   public boolean closeOnExit = true;
   /**
    * Index into repeatDelays; with 1, a multi-tap letter can still be replaced for 14 update
    * ticks.
    */
   private static int timeoutIndex = 1;
   private static int[] repeatDelays = new int[]{18, 14, 11, 9, 6, 4, 2};
   /**
    * Multi-tap strings indexed by key code minus 48; '*' and '#' are remapped to 58 and 59 to
    * reach entries 10 and 11. Each repeat of a key steps through its string and wraps, so key '2'
    * pressed three times gives a, then b, then c.
    */
   private static String[] keyChars = new String[]{" 0", ".,@?!_1\"/$-():*+<=>;%&~#%^&*{}[];'/1", "abc2\u00e2\u0103", "def3\u0111\u00ea", "ghi4", "jkl5", "mno6\u00f4\u01a1", "pqrs7", "tuv8\u01b0", "wxyz9", "*", "#"};
   /**
    * Used instead of keyChars in input modes 2 and 3. insertChar also drops anything that is not
    * an ASCII letter or digit in those modes.
    */
   private static String[] numericKeys = new String[]{"0", "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", "0", "0"};
   private static String[] unusedKeys;
   /**
    * The real content. cursorPos indexes into it and stays between 0 and text.length().
    */
   private String text = "";
   /**
    * One '*' per character of text; updateMasked may reveal the character just typed.
    */
   private String maskedText = "";
   /**
    * Scratch copy that paint and scrollText refill from text or maskedText. Paint may swap in
    * defaultText when it is empty.
    */
   private String displayText = "";
   private int cursorPos = 0;
   private int tickCount = 0;
   private int maxLength = 500;
   /**
    * Non-positive pixel offset kept by scrollText; the paint methods shift by scrollX instead.
    */
   private int scrollOffset = 0;
   // -1984 marks "no key pending"
   private static int lastKey;
   /**
    * Ticks left during which pressing the same key again replaces the previous character instead
    * of adding one. update counts it down and clears lastKey when it reaches zero.
    */
   private int keyTimer = 0;
   /**
    * Position within the current key's character string.
    */
   private int cycleIndex = 0;
   /**
    * Set to 10 on cursor moves and counted down by update.
    */
   private int blinkTimer = 10;
   /**
    * 0 uses full multi-tap tables; 1 inserts digits, '*' and '#' directly; 2 is masked
    * alphanumeric; 3 is alphanumeric. openTextBox maps the mode to TextBox constraints.
    */
   private int inputMode = 0;
   /**
    * Direct-typing switch. Once set, key codes of 32 and above are inserted as characters; it is
    * persisted under "Main_isQty".
    */
   public static boolean quantityMode;
   /**
    * 0 lowercase, 1 uppercase for one letter then back to 0, 2 uppercase, 3 the last character of
    * the key's string.
    */
   private static int caseMode;
   /**
    * 11 after static initialisation, rebound to 35 ('#') by initKeyTables.
    */
   private static int caseToggleKey;
   /**
    * Stays 0 until initKeyTables sets it to 42 ('*').
    */
   private static int symbolKey;
   /**
    * Built with the delete label, 0 and this field; onEvent with event 0 deletes a character while
    * the field is active.
    */
   public Button3 overlay;
   /**
    * Starting contents passed to the TextBox constructor; openTextBox then overwrites them with
    * text.
    */
   private String initialText = "";
   public String title = "";
   /**
    * Hint drawn in hintFont whenever the shown text is empty.
    */
   private String defaultText = "";
   private boolean unusedFlag;
   /**
    * Horizontal pixel shift applied by paint; update recomputes it from cursorPos.
    */
   private int scrollX = 0;
   /**
    * Once true, touches on an already active field stop opening further TextBoxes.
    */
   public static boolean textBoxShown;
   /**
    * Index in text of the vowel being cycled by cycleAccent, or -1. While set, two paint variants
    * hide the caret, and update clears it after more than 5 tenths of a second without an accent
    * key.
    */
   private int pendingCharIndex = -1;
   /**
    * Start index of the six-character group in accentChars.
    */
   private int cycleCharSlot = 0;
   /**
    * Offset within that group, from 0 to 5.
    */
   private int cycleStep = 0;
   /**
    * Time of the last accent key, in tenths of a second.
    */
   private long lastKeyTime = 0L;
   private static String accentChars;
   /**
    * Incremented by each paint call; the caret shows when frame % 16 > 12, which is 3 frames out
    * of 16.
    */
   private int frame = 0;
   private static int[][] keyCodes;
   TextBox textBox = null;

   /**
    * Event 0 deletes the character before the cursor, but only while active. Other events are
    * ignored.
    */
   public final void onEvent(int event, int arg) {
      switch(event) {
      case 0:
         if (this.active) {
            this.deleteChar();
         }
      default:
      }
   }

   /**
    * Rebinds the case toggle to '#' and the accent key to '*'. handleKey checks these bindings
    * before it remaps 42 and 35 to 58 and 59, so the bound keys are caught first.
    */
   public static void initKeyTables() {
      keyChars[0] = " 0";
      keyChars[10] = "*";
      keyChars[11] = "#";
      caseToggleKey = 35;
      symbolKey = 42;
   }

   /**
    * caseMode resets only on a real focus change. lastKey is always cleared, so the next digit
    * starts a new letter instead of cycling the previous one.
    */
   public final void setActive(boolean active) {
      if (this.active != active) {
         caseMode = 0;
      }

      lastKey = -1984;
      GameBootstrap.instance.repaint();
      this.active = active;
   }

   public final Button3 getOverlay() {
      return this.overlay;
   }

   public static int lineHeight() {
      // 28 px with the pointer enabled, 20 px otherwise; initHeight uses the same values.
      return GameBootstrap.pointerEnabled ? 28 : 20;
   }

   private void createOverlay() {
      this.overlay = new Button3(GameStrings.deleteLabel, 0, this);
   }

   /**
    * left, top and width stay 0 until the caller assigns them.
    */
   public Environment() {
      this.text = "";
      this.createOverlay();
      this.setActive(false);
      this.initHeight();
   }

   public Environment(int left, int top, int width) {
      this.text = "";
      this.left = left;
      this.top = top;
      this.width = width;
      this.createOverlay();
      this.setActive(false);
      this.initHeight();
   }

   private void initHeight() {
      this.height = 20;
      if (GameBootstrap.pointerEnabled) {
         this.height = 28;
      }

   }

   public final void setDefaultText(String defaultText) {
      this.defaultText = defaultText;
   }

   /**
    * Removes the character before the cursor and does nothing at position 0. For example, "abc"
    * with the cursor at 2 becomes "ac" with the cursor at 1.
    */
   private void deleteChar() {
      if (this.cursorPos > 0 && this.text.length() > 0) {
         this.text = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1)))).append(this.text.substring(this.cursorPos, this.text.length())).toString();
         --this.cursorPos;
         this.scrollText(0);
         this.updateMasked();
      }

   }

   /**
    * A direction of -1 follows a left move, 1 a right move, and any other value recomputes the
    * offset so the cursor sits 12 px inside the right edge. Example with width 100: if the cursor
    * is at 150 px, the offset is -(150 - 88) = -62; if it is at 40 px, the result +48 is clamped
    * to 0.
    */
   private void scrollText(int direction) {
      if (this.inputMode == 2) {
         this.displayText = this.maskedText;
      } else {
         this.displayText = this.text;
      }

      // Throws if cursorPos exceeds the length of the shown string, so callers keep cursorPos
      // within text.
      int cursorX = Fonts.defaultFont.stringWidth(this.displayText.substring(0, this.cursorPos));
      int overflow;
      if (direction == -1) {
         if (cursorX + this.scrollOffset < 15 && this.cursorPos > 0 && this.cursorPos < this.displayText.length()) {
            this.scrollOffset += Fonts.defaultFont.stringWidth(this.displayText.substring(this.cursorPos, this.cursorPos + 1));
         }
      } else if (direction == 1) {
         if (cursorX + this.scrollOffset > this.width - 25 && this.cursorPos < this.displayText.length() && this.cursorPos > 0) {
            this.scrollOffset -= Fonts.defaultFont.stringWidth(this.displayText.substring(this.cursorPos - 1, this.cursorPos));
         }
      } else {
         this.scrollOffset = -(cursorX - (this.width - 12));
      }

      // Clamps the offset so the text never starts right of its origin and its end is not scrolled
      // past width - 12.
      if (this.scrollOffset > 0) {
         this.scrollOffset = 0;
      } else if (this.scrollOffset < 0) {
         overflow = Fonts.defaultFont.stringWidth(this.displayText) - (this.width - 12);
         if (this.scrollOffset < -overflow) {
            this.scrollOffset = -overflow;
         }
      }

   }

   /**
    * Inserts at the cursor and advances it. "ac" with the cursor at 1 plus 'b' becomes "abc" with
    * the cursor at 2. Input is dropped silently once text reaches maxLength.
    */
   private void insertChar(int ch) {
      // modes 2 and 3 accept only letters and digits
      if (this.inputMode == 2 || this.inputMode == 3) {
         // The character is rejected only when it falls outside all three ranges: digits, upper
         // case and lower case ASCII letters.
         if (ch < 48 || ch > 57) {
            if (ch < 65 || ch > 90) {
               if (ch < 97 || ch > 122) {
                  return;
               }
            }
         }
      }

      if (this.text.length() < this.maxLength) {
         String updated = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos)))).append((char)ch).toString();
         if (this.cursorPos < this.text.length()) {
            updated = (new StringBuffer(String.valueOf(updated))).append(this.text.substring(this.cursorPos, this.text.length())).toString();
         }

         this.text = updated;
         ++this.cursorPos;
         this.updateMasked();
         this.scrollText(0);
      }

   }

   /**
    * Returns false after direct insertion, case toggling, accent cycling, a successful cursor move
    * or key 19. It returns true for the backspace codes, digit keys, and other keys, including a
    * cursor move blocked at either end.
    */
   public final boolean handleKey(int key) {
      // These delete codes work in every mode and do not check active.
      if (key == 8 || key == -8 || key == 204) {
         this.deleteChar();
         return true;
      } else {
         byte[] flag;
         // An ASCII letter code while GameBootstrap.canAcceptInput() switches on direct typing and
         // stores the flag; a failed save is only printed.
         if (GameBootstrap.canAcceptInput() && key >= 65 && key <= 122) {
            quantityMode = true;
            flag = new byte[]{1};

            try {
               FixedTrig.saveBytes("Main_isQty", flag);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         if (quantityMode) {
            // The first '-' arms a window and then falls through to be inserted. A second '-'
            // before keyTimer runs out replaces the character before the cursor, so "a-" becomes
            // "a_". The cursor does not move.
            if (key == 45) {
               if (key != lastKey || this.keyTimer <= 0 || this.cursorPos == 0) {
                  lastKey = 45;
                  this.keyTimer = repeatDelays[timeoutIndex];
               } else {
                  // a quick second '-' turns the previous character into '_'
                  String replaced = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1)))).append('_').toString();
                  if (this.cursorPos < this.text.length()) {
                     replaced = (new StringBuffer(String.valueOf(replaced))).append(this.text.substring(this.cursorPos, this.text.length())).toString();
                  }

                  this.text = replaced;
                  this.displayText = this.text;
                  this.updateMasked();
                  this.scrollText(0);
                  lastKey = -1984;
                  return false;
               }
            }

            // Lower codes, such as 14, 15 and 19, fall through to the navigation handling below.
            if (key >= 32) {
               lastKey = key;
               this.insertChar(key);
               return false;
            }
         }

         String[] table;
         String updated;
         // Steps caseMode 0→1→2→3→0. A keyTimer of 1 lets update clear lastKey on the next tick;
         // because lastKey still equals the toggle key then, mode 1 is not reset by that expiry.
         if (!quantityMode && key == caseToggleKey) {
            ++caseMode;
            if (caseMode > 3) {
               caseMode = 0;
            }

            lastKey = caseToggleKey;
            GameBootstrap.instance.repaint();
            this.keyTimer = 1;
            lastKey = key;
            return false;
         } else if (key == symbolKey && this.inputMode == 0) {
            this.cycleAccent();
            return false;
         } else {
            // Shifts '*' and '#' onto table indexes 10 and 11.
            if (key == 42) {
               key = 58;
            }

            if (key == 35) {
               key = 59;
            }

            char ch;
            if (key >= 48 && key <= 59) {
               int digit = key;
               // Mode 1 inserts the key itself, mapping 58 and 59 back to '*' and '#', and leaves
               // lastKey unchanged.
               if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
                  if (this.inputMode == 1) {
                     this.insertChar(key == 58 ? 42 : (key == 59 ? 35 : key));
                     this.keyTimer = 1;
                  }
               } else {
                  if (this.inputMode != 2 && this.inputMode != 3) {
                     table = keyChars;
                  } else {
                     table = numericKeys;
                  }

                  // A repeat within the window replaces the character before the cursor with the
                  // next one in the key's string, without checking maxLength. Pressing '2' twice
                  // turns 'a' into 'b'.
                  if (key == lastKey) {
                     // same key again: cycle the character before the cursor
                     this.cycleIndex = (this.cycleIndex + 1) % table[key - 48].length();
                     ch = table[key - 48].charAt(this.cycleIndex);
                     if (caseMode == 0) {
                        ch = Character.toLowerCase(ch);
                     } else if (caseMode == 1) {
                        ch = Character.toUpperCase(ch);
                     } else if (caseMode == 2) {
                        ch = Character.toUpperCase(ch);
                     } else {
                        ch = table[key - 48].charAt(table[key - 48].length() - 1);
                     }

                     updated = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1)))).append(ch).toString();
                     if (this.cursorPos < this.text.length()) {
                        updated = (new StringBuffer(String.valueOf(updated))).append(this.text.substring(this.cursorPos, this.text.length())).toString();
                     }

                     this.text = updated;
                     this.keyTimer = repeatDelays[timeoutIndex];
                     this.updateMasked();
                  } else if (this.text.length() < this.maxLength) {
                     // Mode 1 drops back to lowercase first when another key's window is still
                     // open. Otherwise it capitalises this letter, and update resets it when this
                     // letter's timer ends.
                     if (caseMode == 1 && lastKey != -1984) {
                        caseMode = 0;
                     }

                     this.cycleIndex = 0;
                     ch = table[key - 48].charAt(this.cycleIndex);
                     if (caseMode == 0) {
                        ch = Character.toLowerCase(ch);
                     } else if (caseMode == 1) {
                        ch = Character.toUpperCase(ch);
                     } else if (caseMode == 2) {
                        ch = Character.toUpperCase(ch);
                     } else {
                        ch = table[key - 48].charAt(table[key - 48].length() - 1);
                     }

                     // A new key press starts at the first character of its string and inserts it
                     // at the cursor.
                     updated = (new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos)))).append(ch).toString();
                     if (this.cursorPos < this.text.length()) {
                        updated = (new StringBuffer(String.valueOf(updated))).append(this.text.substring(this.cursorPos, this.text.length())).toString();
                     }

                     this.text = updated;
                     this.keyTimer = repeatDelays[timeoutIndex];
                     ++this.cursorPos;
                     this.updateMasked();
                     this.scrollText(0);
                  }

                  // Recording the key here is what lets the next press of the same key cycle.
                  lastKey = digit;
               }

               return true;
            } else {
               // Any non-digit key ends a multi-tap cycle. 14 moves left, 15 moves right and 19
               // deletes.
               this.cycleIndex = 0;
               lastKey = -1984;
               if (key == 14) {
                  if (this.cursorPos > 0) {
                     --this.cursorPos;
                     this.scrollText(0);
                     this.blinkTimer = 10;
                     return false;
                  }
               } else if (key == 15) {
                  if (this.cursorPos < this.text.length()) {
                     ++this.cursorPos;
                     this.scrollText(0);
                     this.blinkTimer = 10;
                     return false;
                  }
               } else {
                  if (key == 19) {
                     this.deleteChar();
                     return false;
                  }

                  // Other keys are recorded so that the next digit press starts a new letter.
                  lastKey = key;
               }

               return true;
            }
         }
      }
   }

   // Finds the nearest accentable vowel before the cursor, then cycles its tone marks on later calls.
   private void cycleAccent() {
      // The timestamp is refreshed on every call, keeping the cycle alive in update. The first
      // call scans back from the cursor for a character found in accentChars and only records its
      // group and current step; it changes no text.
      this.lastKeyTime = System.currentTimeMillis() / 100L;
      if (this.pendingCharIndex == -1) {
         for(int pos = this.cursorPos; pos > 0; --pos) {
            char ch = this.text.charAt(pos - 1);

            for(int i = 0; i < accentChars.length(); ++i) {
               if (ch == accentChars.charAt(i)) {
                  // For a match at index 7 the group starts at 6 and the step is 1; the next call
                  // moves to step 2 and writes accentChars.charAt(8).
                  this.cycleCharSlot = i - i % 6;
                  this.cycleStep = i % 6;
                  this.pendingCharIndex = pos - 1;
                  return;
               }
            }
         }

         // With no vowel found, the next call scans again.
         this.pendingCharIndex = -1;
      } else {
         ++this.cycleStep;
         if (this.cycleStep >= 6) {
            this.cycleStep = 0;
         }

         // One character is swapped for one, so text length and cursorPos stay valid.
         String before = this.text.substring(0, this.pendingCharIndex);
         String after = this.text.substring(this.pendingCharIndex + 1);
         String accented = accentChars.substring(this.cycleCharSlot + this.cycleStep, this.cycleCharSlot + this.cycleStep + 1);
         this.text = (new StringBuffer(String.valueOf(before))).append(accented).append(after).toString();
      }
   }

   /**
    * Draws the panel and clips to its inner area. The text is drawn 4 px in, vertically centred,
    * and shifted by scrollX. The caret is hidden while GameBootstrap.isEnabled() is true.
    */
   public final void paint(GraphicsPainter g) {
      boolean isActive = this.active;
      Fonts font = Fonts.defaultFont;
      int textOffsetY = 0;
      int caretX;
      if (this.inputMode == 2) {
         this.displayText = this.maskedText;
         textOffsetY = 3;
      } else {
         this.displayText = this.text;
      }

      caretX = 0;
      g.setColor(-4155296);
      ++this.frame;
      // The caret x is the width of the shown text before the cursor, which in mode 2 is
      // asterisks.
      if (isActive && this.displayText.length() > 0 && this.cursorPos > 0) {
         caretX = Fonts.defaultFont.stringWidth(this.displayText.substring(0, this.cursorPos));
      }

      int panelStyle = 0;
      // Style 1 marks an inactive field on devices without a pointer.
      if (!GameBootstrap.pointerEnabled && !isActive) {
         panelStyle = 1;
      }

      PanelRenderer.drawPanel(g, this.left, this.top, this.width, this.height + 1, (byte)0, panelStyle);
      g.setClip(this.left + 2, this.top + 2, this.width - 4, this.height - 3);
      int savedX = g.getTranslateX();
      int savedY = g.getTranslateY();
      g.translate(-this.scrollX, 0);
      // The hint is drawn without the 3 px drop that mode 2 gives asterisks.
      if (this.displayText.length() == 0) {
         textOffsetY = 0;
         this.displayText = this.defaultText;
         font = Fonts.hintFont;
      }

      font.drawString(g, this.displayText, this.left + 4, this.top + this.height / 2 - 5 + textOffsetY, 0);
      if (isActive && this.frame % 16 > 12 && !GameBootstrap.isEnabled()) {
         g.setColor(0);
         g.fillRect(this.left + 3 + caretX, this.top + this.height / 2 - 7, 1, 14);
      }

      // The clip is reset to the full screen before the overlay is drawn.
      g.setClip(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
      GameBootstrap.drawOverlay(g);
      g.translate(savedX, savedY);
   }

   /**
    * Same as paint, but the clip is optional, and the caret is hidden while an accent cycle is
    * pending instead of depending on GameBootstrap.isEnabled().
    */
   public final void paint(GraphicsPainter g, boolean clip) {
      boolean isActive = this.active;
      Fonts font = Fonts.defaultFont;
      int textOffsetY = 0;
      int caretX;
      if (this.inputMode == 2) {
         this.displayText = this.maskedText;
         textOffsetY = 3;
      } else {
         this.displayText = this.text;
      }

      caretX = 0;
      g.setColor(-4155296);
      ++this.frame;
      if (isActive && this.displayText.length() > 0 && this.cursorPos > 0) {
         caretX = Fonts.defaultFont.stringWidth(this.displayText.substring(0, this.cursorPos));
      }

      int panelStyle = 0;
      if (!GameBootstrap.pointerEnabled && !isActive) {
         panelStyle = 1;
      }

      PanelRenderer.drawPanel(g, this.left, this.top, this.width, this.height + 1, (byte)0, panelStyle);
      if (clip) {
         g.setClip(this.left + 2, this.top + 2, this.width - 4, this.height - 3);
      }

      int savedX = g.getTranslateX();
      int savedY = g.getTranslateY();
      g.translate(-this.scrollX, 0);
      if (this.displayText.length() == 0) {
         textOffsetY = 0;
         this.displayText = this.defaultText;
         font = Fonts.hintFont;
      }

      font.drawString(g, this.displayText, this.left + 4, this.top + this.height / 2 - 5 + textOffsetY, 0);
      if (isActive && this.frame % 16 > 12 && this.pendingCharIndex == -1) {
         g.setColor(0);
         g.fillRect(this.left + 3 + caretX, this.top + this.height / 2 - 7, 1, 14);
      }

      g.setClip(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight);
      GameBootstrap.drawOverlay(g);
      g.translate(savedX, savedY);
   }

   /**
    * Draws without clipping or overlay and undoes only its own scrollX shift at the end.
    */
   public final void paintSimple(GraphicsPainter g) {
      boolean isActive = this.active;
      Fonts font = Fonts.defaultFont;
      int textOffsetY = 0;
      int caretX;
      if (this.inputMode == 2) {
         this.displayText = this.maskedText;
         textOffsetY = 3;
      } else {
         this.displayText = this.text;
      }

      caretX = 0;
      g.setColor(-4155296);
      ++this.frame;
      if (isActive && this.displayText.length() > 0 && this.cursorPos > 0) {
         caretX = Fonts.defaultFont.stringWidth(this.displayText.substring(0, this.cursorPos));
      }

      int panelStyle = 0;
      if (!GameBootstrap.pointerEnabled && !isActive) {
         panelStyle = 1;
      }

      PanelRenderer.drawPanel(g, this.left, this.top, this.width, this.height + 1, (byte)0, panelStyle);
      g.translate(-this.scrollX, 0);
      if (this.displayText.length() == 0) {
         textOffsetY = 0;
         this.displayText = this.defaultText;
         font = Fonts.hintFont;
      }

      font.drawString(g, this.displayText, this.left + 4, this.top + this.height / 2 - 5 + textOffsetY, 0);
      if (isActive && this.frame % 16 > 12 && this.pendingCharIndex == -1) {
         g.setColor(0);
         g.fillRect(this.left + 3 + caretX, this.top + this.height / 2 - 7, 1, 14);
      }

      g.translate(this.scrollX, 0);
   }

   public final boolean isActive() {
      return this.active;
   }

   /**
    * Rebuilds the mask in mode 2 only. With text "abc", the cursor at 3 and keyTimer running, the
    * result is "**c"; once the timer ends it becomes "***".
    */
   private void updateMasked() {
      if (this.inputMode == 2) {
         this.maskedText = "";

         for(int i = 0; i < this.text.length(); ++i) {
            String masked = this.maskedText;
            this.maskedText = (new StringBuffer(String.valueOf(masked))).append("*").toString();
         }

         // the character just typed stays visible while its key timer runs
         if (this.keyTimer > 0 && this.cursorPos > 0) {
            this.maskedText = (new StringBuffer(String.valueOf(this.maskedText.substring(0, this.cursorPos - 1)))).append(this.text.charAt(this.cursorPos - 1)).append(this.maskedText.substring(this.cursorPos, this.maskedText.length())).toString();
         }
      }

   }

   /**
    * Touch with no vertical offset.
    */
   public final void onTouch() {
      this.handleTouch(0);
   }

   public final void onTouch(int offsetY) {
      this.handleTouch(offsetY);
   }

   /**
    * scrollX estimates 5 px per character. Example: width 100, cursor 30 and text width 200 give
    * -50 + 150 + 4 = 104, under the 108 maximum. The lower clamp to 0 runs last, so short text
    * always gets 0.
    */
   public final void update() {
      if (this.active) {
         String shown;
         if (this.inputMode == 2) {
            shown = this.maskedText;
         } else {
            shown = this.text;
         }

         this.scrollX = -this.width / 2 + this.cursorPos * 5 + 4;
         int maxScroll = Fonts.defaultFont.stringWidth(shown) - this.width + 8;
         if (this.scrollX > maxScroll) {
            this.scrollX = maxScroll;
         }

         if (this.scrollX < 0) {
            this.scrollX = 0;
         }
      } else {
         this.scrollX = 0;
      }

      ++this.tickCount;
      // When the timer ends, or every tick in caseMode 3, the multi-tap letter is committed. It is
      // then hidden in the mask, and the next press of the same key inserts a new character.
      if (this.keyTimer > 0) {
         --this.keyTimer;
         if (this.keyTimer == 0 || caseMode > 2) {
            this.cycleIndex = 0;
            if (this.active && caseMode == 1 && lastKey != caseToggleKey) {
               caseMode = 0;
            }

            lastKey = -1984;
            this.updateMasked();
         }
      }

      if (this.blinkTimer > 0) {
         --this.blinkTimer;
      }

      // Ends accent cycling after more than 5 tenths of a second without an accent key.
      if (this.pendingCharIndex != -1 && System.currentTimeMillis() / 100L - this.lastKeyTime > 5L) {
         this.pendingCharIndex = -1;
      }

      if (this.active) {
         // Flags 4 and 6 move the cursor one place and are consumed. The return means at most one
         // move happens per tick.
         if (GameBootstrap.enabledFlags[4]) {
            --this.cursorPos;
            if (this.cursorPos < 0) {
               this.cursorPos = 0;
            }

            this.scrollText(-1);
            GameBootstrap.enabledFlags[4] = false;
            return;
         }

         if (GameBootstrap.enabledFlags[6]) {
            ++this.cursorPos;
            if (this.cursorPos > this.text.length()) {
               this.cursorPos = this.text.length();
            }

            this.scrollText(1);
            GameBootstrap.enabledFlags[6] = false;
         }
      }

   }

   /**
    * Acts only while GameBootstrap.dragIdle is set and the cursor is above half the footer height.
    * The hit box is the field grown 6 px above and below and shifted up by offsetY. Opening a box
    * clears dragIdle.
    */
   private void handleTouch(int offsetY) {
      if (GameBootstrap.dragIdle && GameBootstrap.isCursorIn(0, 0, RenderCanvas.screenWidth, RenderCanvas.screenHeight - GameBootstrap.footerHeight / 2)) {
         if (GameBootstrap.isCursorIn(this.left, this.top - offsetY - 6, this.width, this.height + 12)) {
            if (!this.active) {
               this.active = true;
               if (!textBoxShown) {
                  textBoxShown = true;
                  GameBootstrap.dragIdle = false;
                  this.openTextBox();
                  return;
               }
            } else if (!textBoxShown) {
               textBoxShown = true;
               GameBootstrap.dragIdle = false;
               this.openTextBox();
               return;
            }
         } else if (this.closeOnExit) {
            this.active = false;
         }
      }

   }

   /**
    * Sets textBoxShown even when no box opens, so later touches on the active field open none
    * while it stays set.
    */
   public final void activate() {
      this.active = true;
      textBoxShown = true;
      GameBootstrap.dragIdle = false;
      // The native text box opens only when the pointer is enabled; otherwise the field is just
      // marked active.
      if (GameBootstrap.pointerEnabled) {
         this.openTextBox();
      }

   }

   public final String getText() {
      return this.text;
   }

   /**
    * Null is ignored. The cursor moves to the end, and any multi-tap window or pending repeat is
    * cancelled.
    */
   public final void setText(String text) {
      if (text != null) {
         lastKey = -1984;
         this.keyTimer = 0;
         this.cycleIndex = 0;
         this.text = text;
         this.displayText = this.text;
         this.updateMasked();
         this.cursorPos = this.text.length();
         this.scrollText(0);
      }

   }

   /**
    * Limits insertChar and the TextBox size; existing text is not trimmed.
    */
   public final void setMaxLength(int maxLength) {
      this.maxLength = maxLength;
   }

   /**
    * maskedText is rebuilt only by edits and setText, so after switching to mode 2 the old mask is
    * shown until then.
    */
   public final void setInputMode(int inputMode) {
      this.inputMode = inputMode;
   }

   private void openTextBox() {
      // Built with capacity 200, then resized to maxLength. The commands use the MIDP OK (4) and
      // CANCEL (3) types.
      this.textBox = new TextBox(this.title, this.initialText, 200, 0);
      this.textBox.addCommand(new Command("OK", 4, 0));
      this.textBox.addCommand(new Command("Cancel", 3, 0));
      this.textBox.setCommandListener(new CommandHandler(this));

      try {
         // MIDP constraint values: PASSWORD (65536) for mode 2, NUMERIC (2) for mode 1, and ANY
         // (0) otherwise. A rejected constraint is only printed.
         if (this.inputMode == 2) {
            this.textBox.setConstraints(65536);
         } else if (this.inputMode == 1) {
            this.textBox.setConstraints(2);
         } else {
            this.textBox.setConstraints(0);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.textBox.setMaxSize(this.maxLength);
      this.textBox.setString(this.text);
      Display.getDisplay(GameMidlet.instance).setCurrent(this.textBox);
   }

   /**
    * Clears focus without touching caseMode, lastKey or textBoxShown.
    */
   static void clearActive(Environment field) {
      field.active = false;
   }

   static {
      String[] qwertyKeys = new String[]{" 0", "er1", "ty2", "ui3", "df4", "gh5", "jk6", "cv7", "bn8", "m9", "0", "0", "qw!", "as?", "zx", "op.", "l,"};
      // Starts with no pending key, lowercase, and the case toggle bound to 11 until initKeyTables
      // runs.
      lastKey = -1984;
      caseMode = 0;
      String[] modeLabels = new String[]{"abc", "Abc", "ABC", "123"};
      caseToggleKey = 11;
      textBoxShown = false;
      // Each group of six characters is a base vowel followed by its five marked forms, which is
      // what cycleAccent's i - i % 6 relies on.
      accentChars = "aáàảãạâấầẩẫậăắằẳẵặeéèẻẽẹêếềểễệiíìỉĩịoóòỏõọôốồổỗộơớờởỡợuúùủũụưứừửữựyýỳỷỹỵ";
      int[][] keyCodeTable = new int[][]{{32, 48}, {49, 69}, {50, 84}, {51, 85}, {52, 68}, {53, 71}, {54, 74}, {55, 67}, {56, 66}, {57, 77}, {42, 128}, {35, 137}, {33, 113}, {63, 97}, {64, 121, 122}, {46, 111}, {44, 108}};
   }
}
