package unnamed;

/**
 * Routes menu actions to server packets based on the selected target's kind and flags, or shows a
 * popup or dialog first. It is one link in a chain reached through next.
 */
public class ActionPanel2 extends Link
{
    public Monster target;
    private Button3 defaultItem;
    public static Monster[] units = null;
    public Button3 headerButton;
    private PopupMenu session;
    
    /**
     * metadata reaches the server as a byte, so only its low 8 bits are kept: 260 arrives as 4.
     */
    public void handleAction(final int actionType, final int metadata) {
        switch (actionType) {
            case -1: {
                // With a following link, the action is passed on along the chain; only the last
                // link closes the menu.
                if (this.next != null) {
                    this.next.handleAction(this.next.next);
                    break;
                }
                ScreenManager.menu.close();
                break;
            }
            case 0: {
                if (this.target != null) {
                    // Check order matters here: a kind 7 item that is rare takes the rare branch
                    // even if its flags are 3. Other kinds send nothing.
                    if (this.target.kind == 3) {
                        PacketWriter.instance().sendAction((byte)4, this.target.dexNumber, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isRare()) {
                        PacketWriter.instance().sendAction((byte)5, this.target.dexNumber, (byte)metadata);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.flags == 3) {
                        PacketWriter.instance().sendAction((byte)6, this.target.dexNumber, (byte)metadata);
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                // Only an empty first slot gets the message; units itself must already be
                // assigned.
                if (ActionPanel2.units[0] == null) {
                    ScreenManager.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.instance().sendAction((byte)1, ActionPanel2.units[0].dexNumber, (byte)0);
                break;
            }
            case 2: {
                PacketWriter.instance().sendAction((byte)8, (short)0, (byte)0);
                break;
            }
            case 3: {
                // The dialog lists defaultItem first, then headerButton.
                final ItemList itemList = new ItemList();
                itemList.add(this.defaultItem);
                itemList.add(this.headerButton);
                ScreenManager.dialog.open(itemList, 2, GameStrings.upgradeLabel);
                break;
            }
            case 4: {
                // Mirrors action 0 but uses the extended packet. For flags 3, a nonzero metadata
                // opens a quantity popup instead of sending.
                if (this.target != null) {
                    if (this.target.kind == 3) {
                        PacketWriter.instance().sendActionExt((byte)4, this.target.dexNumber, (byte)0, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isRare()) {
                        PacketWriter.instance().sendActionExt((byte)5, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.flags == 3) {
                        // Zero sends straight away with a quantity of 0 and no popup.
                        if (metadata == 0) {
                            PacketWriter.instance().sendActionExt((byte)6, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        // Ask for a quantity first; the popup's button comes back as action 6
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 6, this);
                        this.session.add(GameStrings.quantityLabel, b, false, this.target.displayName);
                        ScreenManager.showPopup(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 7) {
                        PacketWriter.instance().sendActionExt((byte)14, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    break;
                }
                break;
            }
            case 5: {
                if (ActionPanel2.units[0] == null) {
                    ScreenManager.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.instance().sendActionExt((byte)1, ActionPanel2.units[0].dexNumber, (byte)0, (byte)0);
                break;
            }
            case 6: {
                if (this.target != null) {
                    // Invalid or negative input counts as one
                    int adjustment;
                    // A session with no popup yet also lands in the catch and sends 1. Zero is
                    // kept as 0. Values above 127 wrap in the byte cast, so 300 is sent as 44 and
                    // 200 as -56.
                    try {
                        if ((adjustment = Integer.parseInt(this.session.input.getText())) < 0) {
                            adjustment = 1;
                        }
                    }
                    catch (Exception e) {
                        adjustment = 1;
                    }
                    PacketWriter.instance().sendActionExt((byte)6, this.target.dexNumber, (byte)1, (byte)adjustment);
                }
                ScreenManager.hidePopup();
                break;
            }
            case 7: {
                if (this.target != null) {
                    // Same quantity rules as action 6: bad or negative input sends 1, and the byte
                    // cast wraps large values.
                    int adjustment;
                    try {
                        if ((adjustment = Integer.parseInt(this.session.input.getText())) < 0) {
                            adjustment = 1;
                        }
                    }
                    catch (Exception e2) {
                        adjustment = 1;
                    }
                    PacketWriter.instance().sendAction((byte)5, this.target.dexNumber, (byte)1, (byte)adjustment);
                }
                ScreenManager.hidePopup();
                break;
            }
            case 8: {
                if (this.target != null) {
                    // Same quantity rules as action 6, sent through the non-extended overload.
                    int count;
                    try {
                        if ((count = Integer.parseInt(this.session.input.getText())) < 0) {
                            count = 1;
                        }
                    }
                    catch (Exception e3) {
                        count = 1;
                    }
                    PacketWriter.instance().sendAction((byte)6, this.target.dexNumber, (byte)1, (byte)count);
                }
                ScreenManager.hidePopup();
                break;
            }
            case 10: {
                // Uses the last slot of units and passes both its dexNumber and kind.
                PacketWriter.instance().sendItemSlot((byte)20, ActionPanel2.units[ActionPanel2.units.length - 1].dexNumber, ActionPanel2.units[ActionPanel2.units.length - 1].kind, (short)0);
                break;
            }
            case 11: {
                // Mirrors action 4 with the four-argument sendAction. Rare items also ask for a
                // quantity here, answered as action 7, while flags 3 answers as action 8.
                if (this.target != null) {
                    if (this.target.kind == 3) {
                        PacketWriter.instance().sendAction((byte)4, this.target.dexNumber, (byte)0, (byte)0);
                        break;
                    }
                    if (this.target.kind == 7 && this.target.isRare()) {
                        if (metadata == 0) {
                            PacketWriter.instance().sendAction((byte)5, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 7, this);
                        this.session.add(GameStrings.quantityLabel, b, false, this.target.displayName);
                        ScreenManager.showPopup(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 3) {
                        if (metadata == 0) {
                            PacketWriter.instance().sendAction((byte)6, this.target.dexNumber, (byte)0, (byte)0);
                            break;
                        }
                        this.session = new PopupMenu();
                        final Button3 b = new Button3(GameStrings.putInLabel, 8, this);
                        this.session.add(GameStrings.quantityLabel, b, false, this.target.displayName);
                        ScreenManager.showPopup(this.session);
                        break;
                    }
                    else if (this.target.kind == 7 && this.target.flags == 7) {
                        PacketWriter.instance().sendAction((byte)14, this.target.dexNumber, (byte)metadata, (byte)1);
                        break;
                    }
                    break;
                }
                break;
            }
            case 12: {
                if (ActionPanel2.units[0] == null) {
                    ScreenManager.showMessage(GameStrings.noItemToUpgradeMessage);
                    break;
                }
                PacketWriter.instance().sendAction((byte)1, ActionPanel2.units[0].dexNumber, (byte)0, (byte)0);
                break;
            }
        }
    }
}
