/*
 * Stores pending social notices as ChatEntry objects in the shared AlertDispatcher.timerK list and
 * opens the action screen for each one. addEntry first checks whether SlotPanel.canSelect lets
 * certain categories be posted as a system chat line. Otherwise it creates or updates a queued
 * entry, sets its stage and dirty flag from the category, and adds a SpeechBubble to
 * HudRenderer.infoLabelC when the entry is new. openMenu later clears the flag and builds the
 * buttons and prompt text that fit the entry's category. The lookups scan lists in order, and
 * roleLabel maps a role byte to a label string.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public class ChatEntry
{
    /**
     * Matched together with category by findByNameAndCategory; for category 5, addEntry replaces
     * it with GameStrings.joinGroupLabel.
     */
    public String name;
    public String shortName;
    /**
     * Set only for category 5, to the sender name followed by shortName, and shown unchanged as
     * the prompt in openMenu.
     */
    private String fullText;
    /**
     * Holds value1 from addEntry; openMenu formats it into the category 3 prompt as a decimal
     * string.
     */
    private int amount;
    public int cost;
    public byte category;
    public String title;
    public String subtitle;
    public boolean locked;
    public short level;
    public byte kind;
    public short rank;
    public short red;
    public short green;
    public short blue;
    public int id;
    public byte priority;
    public int minValue;
    public int maxValue;
    public int targetId;
    /**
     * Set by addEntry, except for category 2 entries that fail its check, and cleared when
     * openMenu runs.
     */
    public boolean dirty;
    public int slot;
    public int reward;
    public int stock;
    public Sprite3 owner;
    public MessageBox sprite;
    public int offsetX;
    public int offsetY;
    public byte tier;
    public byte tag4;
    public byte grade;
    public PageNode iconSet;
    public byte phase;
    /**
     * Holds value2 for categories 3 and 7; in openMenu a value of 1 selects the ruby duel format.
     */
    public byte variant;
    /**
     * Derived from category in addEntry.
     */
    public byte stage;
    public byte extra;
    public String tooltip;

    public ChatEntry()
    {
    }

    /**
     * The given id is later matched by findById; phase, priority and targetId start at -1, and the
     * other fields start at zero, false or empty.
     */
    public ChatEntry(int newId)
    {
        shortName = "";
        kind = 0;
        phase = -1;
        priority = -1;
        dirty = false;
        locked = false;
        offsetX = 0;
        offsetY = 0;
        id = newId;
        targetId = -1;
    }

    public void setColor(short r, short g, short b)
    {
        red = r;
        green = g;
        blue = b;
    }

    /**
     * The parameter names do not match the fields: value goes to level, index goes to kind, and
     * newKind goes to rank.
     */
    public void setInfo(String newName, short value, byte index, byte newKind)
    {
        name = newName;
        level = value;
        kind = index;
        rank = newKind;
    }

    /**
     * The third argument is stored in targetId, which replaces the -1 set by the id constructor.
     */
    public void setRange(int min, int max, int offset)
    {
        minValue = min;
        maxValue = max;
        targetId = offset;
    }

    /**
     * type becomes the id only when a new entry is made; value1 is stored as amount, and value2 is
     * used only by categories 3 and 7.
     */
    public static void addEntry(int type, byte category, String name, String shortName, int value1, int value2)
    {
        String name2 = name;
        byte category2 = category;
        boolean handled = false;

        // When the rules allow it, these categories are shown as a system chat line instead of an entry
        if (category2 == 0) {
             // Category and slot pairs: 0 uses slot 2, 1 uses 3, 4 uses 4 and 3 uses 5, and the
             // same number indexes inviteMessageSuffixes, so category 3 adds suffix 5 and the
             // formatted game time.
             if (SlotPanel.canSelect(2, "")) {
                GameBootstrap.gameState.addEntry(GameStrings.systemLabel, "", name2 + GameStrings.inviteMessageSuffixes[2] + GameBootstrap.formattedGameTime() + "\n", (byte) 1, false);
                handled = true;
            }
        }
        else if (category2 == 1) {
             if (SlotPanel.canSelect(3, "")) {
                GameBootstrap.gameState.addEntry(GameStrings.systemLabel, "", name2 + GameStrings.inviteMessageSuffixes[3] + GameBootstrap.formattedGameTime() + "\n", (byte) 1, false);
                handled = true;
            }
        } else if (category2 == 4) {
             if (SlotPanel.canSelect(4, "")) {
                GameBootstrap.gameState.addEntry(GameStrings.systemLabel, "", name2 + GameStrings.inviteMessageSuffixes[4] + GameBootstrap.formattedGameTime() + "\n", (byte) 1, false);
                handled = true;
            }
        }
        else if (category2 == 3)
        {
            if (SlotPanel.canSelect(5, "")) {
                GameBootstrap.gameState.addEntry(GameStrings.systemLabel, "", name2 + GameStrings.inviteMessageSuffixes[5] + GameBootstrap.formattedGameTime() + "\n", (byte) 1, false);
                handled = true;
            }
        }

        // A message posted as a chat line skips the queue, the bubble and the countVisibleItems
        // call.
        if (handled) {
            return;
        }

        ChatEntry entry = findByNameAndCategory(name, category);
        boolean isNew = false;

        // An existing entry with the same name and category is updated in place, so it keeps its
        // position in AlertDispatcher.timerK and is never dispatched twice.
        if (entry == null) {
            entry = new ChatEntry(type);
            isNew = true;
        }

        entry.category = category;
        entry.name = name;
        // Set before the category branch so that every category starts dirty; category 2 may clear
        // it again below.
        entry.dirty = true;
        entry.shortName = shortName;
        entry.amount = value1;

        // Categories set stage as follows: 0 to 1, 1 to 2, 2 to 0, 3 to 3, 4 to 4, 5 to 2, 6 to 5
        // and 7 to 6. Any other category leaves stage as it was and adds no bubble.
        if (entry.category == 0)
        {
            entry.stage = 1;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }
        else if (entry.category == 1)
        {
            entry.stage = 2;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }
        else if (entry.category == 2)
        {
            entry.stage = 0;
            // A category 2 entry stays not dirty and shows no bubble when its name equals
            // messageToLabel or its shortName is empty.
            entry.dirty = false;

             if (name.compareTo(GameStrings.messageToLabel) != 0 && shortName.length() > 0) {
                if (isNew) {
                    HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
                }

                entry.dirty = true;
            }
        }
        else if (entry.category == 3)
        {
            entry.stage = 3;
            entry.variant = (byte) value2;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        } else if (entry.category == 4) {
            entry.stage = 4;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }
        else if (entry.category == 5)
        {
            entry.stage = 2;
            // For name "Ann" and shortName " joins", fullText becomes "Ann joins" and shortName
            // becomes "Ann". A name of 16 characters is kept, while one of 17 or more is cut to
            // its first 15.
            entry.fullText = name + shortName;
            entry.shortName = name;

            if (entry.shortName.length() > 16) {
                entry.shortName = entry.shortName.substring(0, 15);
            }

            entry.name = GameStrings.joinGroupLabel;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }
        else if (entry.category == 6)
        {
            entry.stage = 5;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }
        else if (entry.category == 7)
        {
            entry.stage = 6;
            entry.variant = (byte) value2;

            if (isNew) {
                HudRenderer.infoLabelC.add(new SpeechBubble(entry.name + " " + entry.shortName, (byte) 1));
            }
        }

        // Only new entries are appended, so an update keeps its place in the list.
        if (isNew) {
            AlertDispatcher.timerK.add(entry);
        }

        // Runs after each queued add or update, including updates that create no bubble.
        BattleScene.countVisibleItems();
    }

    /**
     * Scans in index order and returns the first element whose id matches, or null if none does.
     * Every element is cast to ChatEntry, so the list must hold only ChatEntry objects.
     */
    public static ChatEntry findById(int structId, ItemList structList)
    {
        for (int i = 0; i < structList.size(); i++) {
            ChatEntry entry;

            if ((entry = (ChatEntry)structList.get(i)).id == structId) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Builds the option list for this entry's category and opens the action screen with a prompt
     * based on name.
     */
    public void openMenu()
    {
        // The flag is cleared before BattleScene.countVisibleItems runs.
        if (dirty)
        {
            dirty = false;
        }

        BattleScene.countVisibleItems();
        ItemList menuOptions = new ItemList();

        // Most cases pair one action button with deleteButton. Case 3 adds a third button, case 7
        // has no delete, and case 8 passes false as the last argument. Any category outside 0 to 8
        // opens nothing.
        switch(category)
        {
        case 0:
            menuOptions.add(GameBootstrap.inventory.prevButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            GameBootstrap.openActionScreen(name + " " + GameStrings.addFriendPrompt, menuOptions, true);
            break;

        case 1:
            menuOptions.add(GameBootstrap.inventory.nextButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            GameBootstrap.openActionScreen(name + GameStrings.inviteSuffix, menuOptions, true);
            break;

        case 2:
            // While gameState is already the current mode, a category 2 entry opens nothing.
            if (GameBootstrap.currentMode != GameBootstrap.gameState)
            {
                if (GameBootstrap.pointerEnabled || name.compareTo(GameStrings.messageToLabel) == 0)
                {
                    // With a pointer, or for the messageToLabel entry, a conversation with this
                    // name is opened directly and the chat page is given the mode to return to.
                    GameBootstrap.gameState.addEntry(name, "", "", (byte) 0, true);
                    GameBootstrap.gameState.attach(GameBootstrap.currentMode);
                }
                else
                {
                    menuOptions.add(GameBootstrap.inventory.exportButton);
                    menuOptions.add(GameBootstrap.inventory.deleteButton);
                    GameBootstrap.openActionScreen(GameStrings.chatTabLabel + " " + name, menuOptions, true);
                }
            }
            return;

        case 3:
            menuOptions.add(PageListPanel.scrollButton);
            menuOptions.add(GameBootstrap.inventory.sortButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            // Both formats take the name and amount; for example, amount 500 fills in as "500".
            String format = variant != 1 ? GameMidlet.format(GameStrings.duelInviteFormat, new String[] { name, amount + "" }) : GameMidlet.format(GameStrings.duelRubyFormat, new String[] { name, amount + "" });
            GameBootstrap.openActionScreen(format, menuOptions, true);
            break;

        case 4:
            menuOptions.add(GameBootstrap.inventory.renameButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            GameBootstrap.openActionScreen(name + " " + GameStrings.tradeInviteMessage, menuOptions, true);
            break;

        case 5:
            menuOptions.add(GameBootstrap.inventory.moveButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            // Category 5 shows the full text that addEntry built, not name plus a suffix.
            GameBootstrap.openActionScreen(fullText, menuOptions, true);
            break;

        case 6:
            menuOptions.add(GameBootstrap.inventory.printButton);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            GameBootstrap.openActionScreen(name + GameStrings.inviteGuildMessage, menuOptions, true);
            break;

        case 7:
            menuOptions.add(GameBootstrap.inventory.openButton);
            menuOptions.add(GameBootstrap.inventory.openAllButton);
            GameBootstrap.openActionScreen(name + GameStrings.guildChallengeFormat, menuOptions, true);
            break;

        case 8:
            menuOptions.add(GameBootstrap.inventory.closeButton2);
            menuOptions.add(GameBootstrap.inventory.deleteButton);
            GameBootstrap.openActionScreen(name + GameStrings.discipleInviteSuffix, menuOptions, false);
        }
    }

    /**
     * Scans timerK in order and returns the first entry whose name and category both match, or
     * null. name and each stored name must be non-null, since String.compareTo throws
     * NullPointerException on a null argument.
     */
    public static ChatEntry findByNameAndCategory(String name, byte category)
    {
        for (int i = 0; i < AlertDispatcher.timerK.size(); i++) {
            ChatEntry entry;

            if ((entry = (ChatEntry)AlertDispatcher.timerK.get(i)).name.compareTo(name) == 0 && entry.category == category) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Roles 0, 1 and 2 have their own labels; any other value, including a negative one, gets
     * crewLabel.
     */
    public static String roleLabel(byte role) {
        if (role == 0) {
            return GameStrings.captainLabel;
        }

        if (role == 1) {
            return GameStrings.viceCaptainLabel;
        }

        if (role == 2) {
            return GameStrings.navigatorLabel;
        }

        return GameStrings.crewLabel;
    }
}
