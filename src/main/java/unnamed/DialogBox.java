/*
 * Runs one paged conversation tied to the sprite at slot, plus a static loader for a name table.
 * refreshPages splits text at '>' once and shows one page per call through leftQueue.talk. Each
 * page gets a button whose code is an onAction case: 0 for another page, then 2 or 4 to send a
 * request with id and show a wait screen. pages and pageIndex persist between calls, so pageIndex
 * is reset to 0 before each fresh run.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.io.DataInputStream;

public final class DialogBox extends PanelRenderer {

    public byte type, state;
    /**
     * pendingSlot starts at -32000 and is a second slot that updateSlotText checks only in state
     * 2.
     */
    public int slot, pendingSlot = -32000;
    public short id, level, minLevel;
    public String title, text, newText, hint;
    private String[] pages;
    public String suffix = "";
    public ItemList items = new ItemList((byte) 0);
    private int pageIndex = 0;

    public DialogBox(short v) {
        id = v;
    }

    /**
     * Linear scan that casts every entry of AlertDispatcher.skillList to DialogBox and returns the
     * first one with a matching id, or null when none matches or the list is empty.
     */
    public static DialogBox findById(short v) {
        for (int i = 0; i < AlertDispatcher.skillList.size(); ++i) {
            DialogBox dialog;
            if ((dialog = (DialogBox) AlertDispatcher.skillList.get(i)).id == v) {
                return dialog;
            }
        }

        return null;
    }

    /**
     * Maps type to a suffix: 0 gives main, 2 gives repeat, 3 gives ice, and every other value, 1
     * included, falls through to sub.
     */
    public final String getDetail() {
        if (type == 0) {
            return GameStrings.mainSuffix;
        } else if (type == 2) {
            return GameStrings.repeatSuffix;
        } else {
            return type == 3 ? GameStrings.iceSuffix : GameStrings.subSuffix;
        }
    }

    /**
     * t is the action code and a is never read; codes 0, 2 and 4 are the ones nextButton hands
     * out, and 3 restarts from the first page.
     */
    public void onAction(int t, int a) {
        switch (t) {
            case 0:
                // Only advances when the left queue has no current item or that item reports busy.
                if (GameBootstrap.leftQueue.current == null || GameBootstrap.leftQueue.current.isBusy()) {
                    refreshPages();
                }
                break;
            case 1:
                if (GameBootstrap.leftQueue.current == null || GameBootstrap.leftQueue.current.isBusy()) {
                    Sprite3 c;
                    if ((c = Sprite3.find(slot, (byte) 2)) != null) {
                        c.messageLog = null;
                    }

                    BattleScene.defaultSlot.messageLog = null;
                    Button3 c2 = null;
                    DialogBox c1;
                    // The button label depends on state: 0 gets the receive label and 2 gets the
                    // return label.
                    if ((c1 = this).state == 0) {
                        c2 = new Button3(GameStrings.receiveLabel, 3, c1);
                    } else if (c1.state == 2) {
                        c2 = new Button3(GameStrings.returnLabel, 3, c1);
                    }

                    Button3 c3 = c2;
                    GameBootstrap.clearActiveWidget();
                    GameBootstrap.dragIdle = false;
                    GameBootstrap.leftQueue.waiting = false;
                    c3.click();
                }
                break;
            case 2:
                // Level too low: close without sending the action
                if (state == 0 && BattleScene.defaultSlot.energy2 < minLevel && type == 0) {
                    GameBootstrap.leftQueue.clearPending();
                    GameBootstrap.clearActiveWidget();
                    return;
                }

                GameBootstrap.leftQueue.clearPending();
                PacketWriter.getInstance().writeTypeTarget((byte) 1, id);
                GameBootstrap.clearActiveWidget();
                GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
                break;
            case 3:
                GameBootstrap.clearActiveWidget();
                GameBootstrap.leftQueue.clearPending();
                pageIndex = 0;
                refreshPages();
                break;
            case 4:
                GameBootstrap.leftQueue.clearPending();
                PacketWriter.getInstance().writeTypeTarget((byte) 4, id);
                GameBootstrap.clearActiveWidget();
                GameBootstrap.openListScreen(GameStrings.pleaseWaitMessage, true);
                // After request type 4 is sent, this dialog's slot, narrowed to short, is stored
                // in AlertDispatcher.indexA.
                AlertDispatcher.indexA = (short) slot;
        }

    }

    /**
     * pageIndex is reset first in every case, so a later refreshPages begins at page 0. For a
     * matching slot, states 0 and 2 start the talk and state 1 sets newText as that sprite's
     * errorMessage; in state 2 a pendingSlot match sets it on that sprite instead.
     */
    public final void updateSlotText(short v) {
        pageIndex = 0;
        if (slot == v) {
            if (state == 2 || state == 0) {
                onAction(0, 0);
                return;
            }

            Sprite3 c;
            if (state == 1 && (c = Sprite3.find(slot, (byte) 2)) != null) {
                c.errorMessage = newText;
            }
        } else if (state == 2 && pendingSlot == v) {
            Sprite3 c;
            if ((c = Sprite3.find(pendingSlot, (byte) 2)) != null) {
                c.errorMessage = newText;
            }
        }
    }

    private void refreshPages() {
        if (Sprite3.find(slot, (byte) 2) == null) {
            return;
        }

        // Pages are built once and cached, so a later change to text is not split again; with
        // state 0, type 0 and energy2 below minLevel, the level message replaces text.
        if (pages == null) {
            if (state == 0 && BattleScene.defaultSlot.energy2 < minLevel && type == 0) {
                pages = split(GameStrings.skillLevelInsufficientMessage + minLevel + ".", ">");
            } else {
                pages = split(text, ">");
            }
        }

        if (pages == null) {
            return;
        }

        // A page whose trimmed text starts with '0' is spoken with the default slot's kind, and
        // any other page by the sprite at slot with kind 2; the other speaker's messageLog is
        // cleared first.
        if (pages[pageIndex].trim().startsWith("0")) {
            Sprite3 c;
            (c = Sprite3.find(slot, (byte) 2)).messageLog = null;
            ItemList c1;
            (c1 = new ItemList()).add(this.nextButton());
            GameBootstrap.leftQueue.talk(c1, GameMidlet.encode(pages[pageIndex], pages[pageIndex].length()), BattleScene.defaultSlot.kind, (byte) 0);
        } else {
            BattleScene.defaultSlot.messageLog = null;
            ItemList c1;
            (c1 = new ItemList()).add(this.nextButton());
            GameBootstrap.leftQueue.talk(c1, GameMidlet.encode(pages[pageIndex], pages[pageIndex].length()), slot, (byte) 2);
        }

        // The increment comes after the button is built, so nextButton saw the index of the page
        // now on screen.
        ++pageIndex;
    }

    /**
     * With three pages, indices 0 and 1 get code 0, and index 2 gets 4 when state is 2, otherwise
     * 2.
     */
    private Button3 nextButton() {
        Button3 c;
        if (pageIndex < pages.length - 1) {
            c = new Button3(GameStrings.continueButton + " >>", 0, this);
        } else if (state == 2) {
            c = new Button3(GameStrings.continueButton + " >>", 4, this);
        } else {
            c = new Button3(GameStrings.continueButton + " >>", 2, this);
        }

        return c;
    }

    public final Button3 getRightButton() {
        if (state == 0) {
            return PageBrowser.cursor;
        }

        return PageBrowser.cursor;
    }

    /**
     * With a null stream only requestData(7) is called. Otherwise it reads a short count and that
     * many UTF strings into ChannelState.names; when f is set, it then reads a short, stores it in
     * PacketWriter.valueF and passes it to saveVersion.
     */
    public static void load(DataInputStream stream, boolean f) {
        if (stream == null) {
            PacketWriter.getInstance().requestData((byte) 7);
        } else {
            try {
                short size;
                // A negative count throws before the assignment and leaves names unchanged, while
                // a read failure later leaves the new array partly null; the outer catch swallows
                // both.
                ChannelState.names = new String[(size = stream.readShort())];

                for (int i = 0; i < size; ++i) {
                    ChannelState.names[i] = stream.readUTF();
                }

                if (f) {
                    FixedTrig.saveVersion(PacketWriter.valueF = stream.readShort(), "VerdataNamePotionquest");
                }

                try {
                    stream.close();
                } catch (Exception ignored) {
                    ;
                }
            } catch (Exception e) {
                ;
            }
        }
    }
    // Splits text at each separator; the pieces keep their spaces.
    private static String[] split(String text, String separator) {
        ItemList parts = new ItemList();
        int from = 0;
        int at;
        // For "a>b>" this yields "a", "b" and a trailing empty piece; text with no separator gives
        // a single piece, and null text throws.
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.add(text.substring(from, at));
            from = at + separator.length();
        }
        parts.add(text.substring(from));
        String[] result = new String[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) parts.get(i);
        }
        return result;
    }
}
