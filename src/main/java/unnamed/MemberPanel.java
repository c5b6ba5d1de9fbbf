/*
 * Builds and runs an options overlay for one member. The constructor compares the member's name
 * with the local player's slot label to choose which Button3 entries become selectable items, lays
 * them out inside a box centred on screen, and places the close button. Each Button3 is built with
 * this panel and an action id, and onAction switches on those ids to open submenus, ask for
 * confirmation or send a packet through PacketWriter. Each frame tick either shrinks a finished
 * panel or runs handleKeys and refresh, and draw paints the frame, the member's details and the
 * items.
 */
package unnamed;

// Options overlay for a single member
public final class MemberPanel extends ActionScreen {

    /**
     * If this is null the constructor returns before clearing items or creating the header.
     */
    private ChatEntry member;
    /**
     * Width in pixels of the coloured title bar in draw; the bar is centred at right + left / 2.
     */
    private int labelWidth = 120;
    /**
     * Kept in fields so case 2 of onAction can put them into its submenu; of these only
     * statusButton becomes a direct item.
     */
    private Button3 statusButton; private Button3 upgradeButton; private Button3 deleteButton;
    private Button3 confirmButton; private Button3 cancelButton; private Button3 chucButton;
    /**
     * Created on the first action 15 and then reused; action 16 reads its text, so it must already
     * exist by then.
     */
    private PopupMenu scrollPanel;

    public MemberPanel(ChatEntry member) {
        this.member = member;
        if (member == null) return;

        items.clear();

        header = new Button3(GameStrings.closeLabel, 1, this);

        new StringBuffer().append("mem.name = ").append(member.name).append(" GameScreen.player.name ").append(BattleScene.defaultSlot.label2);
        // A member other than the local player gets only the id 2 button as an item, and the rest
        // are reached through its submenu. The buttons with ids 4 and 8 are built but kept neither
        // in a field nor in items.
        if (member.name.compareTo(BattleScene.defaultSlot.label2) != 0) {
            statusButton = new Button3(GameStrings.communicateLabel, 2, this);
            upgradeButton = new Button3(GameStrings.expelLabel, 10, this);
            new Button3(GameStrings.rewardGiftLabel, 4, this);
            deleteButton = new Button3(GameStrings.bodyInfoLabel, 5, this);
            confirmButton = new Button3(GameStrings.chatTabLabel, 6, this);
            cancelButton = new Button3(GameStrings.friendLabel, 7, this);
            new Button3(GameStrings.titleLabel, 8, this);

            items.add(statusButton);

        } else {
            new StringBuffer().append("Player.ChucInSudo ").append(AlertDispatcher.modeC).append(" mem.chucInSudo ").append(member.priority);
            // For the local player only modeC 2 adds the id 11 button; with modeC 1 or any other
            // value the close button is the only item.
            if (AlertDispatcher.modeC != 1) {
                if (AlertDispatcher.modeC == 2) {
                    chucButton = new Button3(GameStrings.quitMasterDiscipleLabel, 11, this);
                    items.add(chucButton);
                }
            }
        }

        // Without a pointer the close button joins the items before layout and is stacked with
        // them. With a pointer it is added after layout and placed by hand at the footer instead.
        if (!GameBootstrap.pointerEnabled) items.add(header);

        // left and top act as the box width and height. With halfWidth 120, right = 120 - 80 = 40.
        // Without a pointer, a footerHeight of 20 makes top 170, so bottom = halfHeight - 85.
        this.left = 160;
        this.top = 140;

        if (!GameBootstrap.pointerEnabled) this.top += GameBootstrap.footerHeight + 10;

        this.right = RenderCanvas.halfWidth - this.left / 2;
        this.bottom = RenderCanvas.halfHeight - this.top / 2;
        this.lineHeight = 27;

        // Runs only after the bounds above are set, because the layout works from them.
        layout(15, false);

        if (GameBootstrap.pointerEnabled) {
            items.add(header);
            // Puts the close button at x = halfWidth + (160 - 50) / 2 = halfWidth + 55, centred in
            // a footer-high strip above bottom.
            header.setTile(RenderCanvas.halfWidth + (left - 50) / 2, bottom - GameBootstrap.footerHeight / 2, ChatPanel2.smallFont, "");
        }

        this.rightSide = header;
    }

    /**
     * actionId is the id passed to the Button3 that fired. param matters only in case 13, where
     * the rank buttons pass 1, 2 or 10.
     */
    public final void onAction(int actionId, int param) {
        switch (actionId) {
            case 1:
                GameBootstrap.closeAll();
                break;

            case 2:
                ItemList menu = new ItemList();

                menu.add(deleteButton);
                menu.add(confirmButton);
                menu.add(cancelButton);

                // The expel entry (id 10) is offered only when modeC is 1.
                if (AlertDispatcher.modeC == 1)
                    menu.add(upgradeButton);

                GameBootstrap.rightQueue.open(menu, 2, member.name);
                break;

            case 3:
                PacketWriter pkt = PacketWriter.getInstance();
                // The member id is cast to short, so ids beyond the short range wrap. This is
                // reached through the confirm button that case 10 builds with id 3.
                pkt.sendCommand((byte) 16, member.name, (short) member.id);

                GameBootstrap.closeAll();
                break;

            case 4:
                pkt = PacketWriter.getInstance();
                // Sends without closing the overlay, so the menu stays open.
                pkt.sendVariant((byte) 2, member.name, (short) member.id, (byte) 0);
                break;

            case 5:
                PacketWriter.getInstance().writeString(member.name);
                break;

            case 6:
                BattleScene.submitChat(member.name);
                break;

            case 7:
                pkt = PacketWriter.getInstance();
                pkt.writeByteShort((byte) 0, (short) member.id);
                break;

            case 8:
                menu = new ItemList();

                // modeB 0 offers three rank choices and modeB 1 offers two. Any other value opens
                // an empty menu. Every choice uses action 13 with its rank as param.
                if (AlertDispatcher.modeB == 0) {
                    Button3 deleteLabel = new Button3(GameStrings.viceCaptainLabel, 13, 1, this);
                    Button3 imageButtons = new Button3(GameStrings.navigatorLabel, 13, 2, this);
                    Button3 confirmLabel = new Button3(GameStrings.crewLabel, 13, 10, this);

                    menu.add(deleteLabel);
                    menu.add(imageButtons);
                    menu.add(confirmLabel);
                }

                if (AlertDispatcher.modeB == 1) {
                    Button3 imageText = new Button3(GameStrings.navigatorLabel, 13, 2, this);
                    Button3 reserveButton = new Button3(GameStrings.crewLabel, 13, 10, this);

                    menu.add(imageText);
                    menu.add(reserveButton);
                }

                GameBootstrap.rightQueue.open(menu, 2, member.name);
                break;

            case 9:
                pkt = PacketWriter.getInstance();
                // Reached through the confirm button that case 11 builds with id 9; it sends an
                // empty name and closes everything.
                pkt.sendCommand((byte) 17, "", (short) member.id);

                GameBootstrap.closeAll();
                break;

            case 10:
                // The prompt reads prefix, member name, a space, then the label. The real request
                // is sent only if the user presses the id 3 button in that dialog.
                GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.doYouWantPrefix)).append(member.name).append(" ").append(GameStrings.quitMdLabel).toString(), new Button3(GameStrings.expelLabel, 3, this), true);
                break;

            case 11:
                // Like case 10, but the prompt has no name and the confirm button carries id 9.
                GameBootstrap.openActionScreen(new StringBuffer(String.valueOf(GameStrings.doYouWantPrefix)).append(GameStrings.quitMdLabel).toString(), new Button3(GameStrings.quitMasterDiscipleLabel, 9, this), true);
                break;

            case 12:
                pkt = PacketWriter.getInstance();
                pkt.sendVariant((byte) 15, "", 0, (byte) 0);

                GameBootstrap.closeAll();
                break;

            case 13:
                pkt = PacketWriter.getInstance();
                // The param from the rank button is narrowed to a byte, so 1, 2 and 10 pass
                // through unchanged.
                pkt.sendVariant((byte) 3, member.name, (short) member.id, (byte) param);
                break;

            case 14:
                // Everything is closed before the new dialog is built, so only the vault dialog
                // remains.
                GameBootstrap.closeAll();

                GameBootstrap.midSprite = new Dialog(ChatPanel2.panelX);
                ItemList warehouseMenu = new ItemList();

                GameBootstrap.midSprite.enabled = true;

                GameBootstrap.secondButtons = new Button(GameStrings.guildVaultLabel, AlertDispatcher.timerC, (byte) 4, ChatPanel2.panelX);
                GameBootstrap.secondButtons.initButtons();

                warehouseMenu.add(GameBootstrap.secondButtons);

                GameBootstrap.midSprite.setItems(warehouseMenu);
                GameBootstrap.midSprite.index = 0;
                GameBootstrap.midSprite.next = GameBootstrap.saveData;

                GameBootstrap.midSprite.mode = 1;
                // Each field is set before attach, so the dialog holds its single vault button and
                // mode 1 when attached.
                GameBootstrap.midSprite.attach(null);

                break;

            case 15:
                // On later calls the same popup is reused with its text cleared instead of being
                // rebuilt.
                if (scrollPanel == null) {
                    scrollPanel = new PopupMenu();
                    Button3 textfield = new Button3(GameStrings.chatLabel, 16, this);

                    scrollPanel.show(GameStrings.enterContentLabel, textfield, false, GameStrings.worldChannelLabel);
                } else
                    scrollPanel.window.setText("");

                GameBootstrap.setActiveWidget(scrollPanel);
                break;

            case 16:
                pkt = PacketWriter.getInstance();
                // Sends the popup's current text, then closes all screens.
                pkt.writeByteAndString((byte) 1, scrollPanel.window.getText());

                GameBootstrap.closeAll();
                break;

            case 17:
                pkt = PacketWriter.getInstance();
                pkt.sendCmdType((byte) -95, (byte) 1);
                break;
        }
    }

    public final void draw(GraphicsPainter g) {
        // The overlay is painted first so the frame and text appear on top of it.
        GameBootstrap.drawOverlay(g);

        int contentY = this.bottom + 4;
        // Text is indented three margins from the box edge; the name and rank lines are shifted a
        // further 2 * margin + 16 to leave room for the colour swatch.
        int contentX = this.right + margin * 3;

        // The frame reaches 5 pixels past the box on each side and 32 above bottom, which leaves
        // room for the title bar.
        drawFrame(g, this.right - 5, this.bottom - 32, this.preferredWidth + 10, this.top + 44);

        g.setColor(-805042);
        g.fillRect(this.right + this.left / 2 - this.labelWidth / 2, this.bottom - 20, this.labelWidth, 16);

        PanelRenderer.drawText(g, GameStrings.infoLabel, this.right + this.preferredWidth / 2, this.bottom - 18, 2, 6, 5);

        Sprite3.drawSwatch(g, member.red, member.green, member.blue, contentX + (margin << 1), contentY + margin + 45, 2);

        PanelRenderer.drawText(g, member.name, contentX + (margin << 1) + 16, contentY + margin / 2, 0, 0, 7);
        // A priority of 1 shows the master label; any other value shows the disciple label.
        Fonts.defaultFont.drawString(g, member.priority == 1 ? GameStrings.masterLabel : GameStrings.discipleLabel, contentX + (margin << 1) + 16, contentY + GameBootstrap.lineHeight - 1, 0);
        // Each detail line sits one lineHeight below the previous one, starting from contentY, and
        // the last two are offset by 2 and 3 lineHeights, minus 1.
        Fonts.defaultFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.levelWordLabel)).append(": ").append(member.targetId).toString(), contentX, contentY + (GameBootstrap.lineHeight << 1) - 1, 0);
        Fonts.defaultFont.drawString(g, new StringBuffer(String.valueOf(GameStrings.mdPointLabel)).append(": ").append(member.subtitle).toString(), contentX, contentY + GameBootstrap.lineHeight * 3 - 1, 0);

        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                Button3 btn = (Button3) this.items.get(i);
                // Buttons are drawn at the x and y that layout gave them.
                btn.draw(g, btn.x, btn.y);
            }
        }
    }

    public final void tick() {
        // A finished panel only shrinks and ignores input for that frame.
        if (this.finished) {
            shrink();
            return;
        }

        pressFirstAvailable();
        if (GameBootstrap.canAcceptInput()) handleKeys();
        refresh();
    }

    public final void handleKeys() {
        // Key 0 moves up and key 2 moves down, each wrapping around. With three items, up from
        // index 0 goes to 2 and down from 2 goes to 0. Because of the else-if, only one of up,
        // down or activate is handled per call.
        if (GameBootstrap.isPressed(0)) {
            if (this.selectedIndex > 0)
                this.selectedIndex--;
            else
                this.selectedIndex = this.items.size() - 1;

            GameBootstrap.consumeKey(0);
        } else if (GameBootstrap.isPressed(2)) {
            if (this.selectedIndex < this.items.size() - 1)
                this.selectedIndex++;
            else
                this.selectedIndex = 0;

            GameBootstrap.consumeKey(2);
        } else if (GameBootstrap.flags[5]) {
            GameBootstrap.clearFlag(5);

            // The bounds check stops an out-of-range selection from being activated.
            if (this.items != null && this.selectedIndex < this.items.size()) {
                ((Button3) this.items.get(this.selectedIndex)).activate();
            }
        }

        if (GameBootstrap.canAcceptInput()) {
            // A selected button with an empty label sends the selection back to index 0.
            if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size() && ((Button3) this.items.get(this.selectedIndex)).label.length() == 0) {
                this.selectedIndex = 0;
            }

            // Exactly one button, the selected one, is marked hovered.
            for (int i = 0; i < this.items.size(); i++) {
                Button3 btn = (Button3) this.items.get(i);
                if (i == this.selectedIndex)
                    btn.hovered = true;
                else
                    btn.hovered = false;
            }
        }
        // Base key handling runs after this panel's own selection logic.
        super.handleKeys();
    }

    public final void refresh() {
        // The base refresh runs first, then each button takes its taps (as in MenuPanel3).
        super.layout();

        // Each button updates only after the layout pass, so it sees its current position.
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                Button3 btn = (Button3) this.items.get(i);
                btn.update();
            }
        }
    }
}
