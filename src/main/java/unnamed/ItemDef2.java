/*
 * Holds item definitions built on Monster, which come from a server stream (load, loadSingle) or
 * stand in as placeholders from getOrRequest until their data arrives. Each item produces button,
 * icon and entry lists that depend on the calling context, and draws itself in one of two ways:
 * active items draw an animated frame, while inactive ones draw the base sprite with a quantity
 * badge. activate sends a use request after checking the cooldown keyed by maxQuantity and whether
 * HP or energy is already full. syncItems copies loaded definitions into the items in allItems and
 * queues those whose setIcon returns false in changedItems, which updateImageKey later empties as
 * image keys arrive.
 */
package unnamed;

import java.io.DataInputStream;

public final class ItemDef2 extends Monster {

  /**
   * Builds an active entry of kind 4 whose value is stored in xPos. A zero value gets the select
   * label and any other value gets the buy label, so an entry costing 0 reads as selectable.
   */
  public ItemDef2(short dexNumber, short tileId, String baseName,
               String imageKey, short value) {
    this.dexNumber = dexNumber;
    this.tileId = tileId;
    this.baseName = baseName;
    this.displayName = baseName;
    this.imageKey = imageKey;
    this.xPos = value;
    this.kind = 4;
    this.finished = true;
    this.addDescription(imageKey);
    this.active = true;
    if (this.xPos == 0) {
      this.label = GameStrings.selectLabel;
    } else {
      this.label =GameStrings.buyLabel;
    }
  }

  /**
   * Placeholder holding only the key. persistent stays false, so syncItems will not copy from it
   * until a loaded definition replaces it in itemsByKey.
   */
  private ItemDef2(short dexNumber) {
    this.dexNumber = dexNumber;
    }


  /**
   * Lightweight entry that carries only kind, key and quantity, with finished set from the
   * caller's flag.
   */
  public ItemDef2(byte kind, short dexNumber, short quantity,
               boolean initialized) {
    this.kind = kind;
    this.dexNumber = dexNumber;
    this.quantity = quantity;
    this.finished = initialized;
  }


  public ItemDef2(byte kind, short dexNumber, short tileId, String baseName,
               byte level) {
    super(kind, dexNumber, tileId, baseName, level);
    // Zeroes sortOrder after the Monster constructor runs.
    this.sortOrder = 0;
  }

  public final void setAttributes(int hp, short x, short y, short z, short type, byte effect, String label) {
    this.friendship = hp;
    this.xPos = x;
    this.offsetY = y;
    this.extraValue = z;
    this.offsetX = type;
    this.rankIndex = effect;
    this.label = label;
    // The derived value is the cooldown key that activate passes to FloatingNumber.forKey. For
    // example, effect 40 gives key 540.
    this.maxQuantity = (short) (500 + this.rankIndex);
    if (this.level > 0) {
      // A level above zero is appended to the name, so base name "Potion" at level 2 is shown as
      // "Potion +2".
      this.displayName = new StringBuffer(String.valueOf(this.baseName)).append(" +").append(this.level).toString();
    } else {
      this.displayName = this.baseName;
    }
  }

  // =================== creation ===================
  private static ItemDef2 create(short dexNumber, short tileId, String baseName, String imageKey,
                              byte level, int hp, short x, byte effect, short effectValue, short offsetY, short extraValue, String label) {
    // Fields are set directly rather than through setAttributes, so maxQuantity and displayName
    // are not derived here. persistent marks the item as loaded data, which is the condition
    // syncItems tests before copying.
    ItemDef2 item = new ItemDef2((byte) 4, dexNumber, tileId, baseName, level);
    item.imageKey = imageKey;
    item.friendship = hp;
    item.xPos = x;
    item.rankIndex = effect;
    item.offsetX = effectValue;
    item.extraValue = extraValue;
    item.offsetY = offsetY;
    item.label = label;
    item.persistent = true;
    return item;
  }

  public final ItemList createItems(byte context) {
    ItemList menu = new ItemList();

    if (context == 0) {
      // The label is compared with the literal text "null", so a label sent as that word hides the
      // use button.
      if (label.compareTo("null") != 0) {
        // The shared button is relabelled in place, so any other menu that holds it also shows
        // this item's label.
        GameBootstrap.firstButtons.useButton.label = label;
        menu.add(GameBootstrap.firstButtons.useButton);
      }
      if (rankIndex == 1 || rankIndex == 2 || rankIndex == 40 || rankIndex == 84 || rankIndex == 100) {
        menu.add(GameBootstrap.firstButtons.shortcutButton);
      }
      // Effect 12 swaps the discard button for the function button, so such items can never be
      // discarded from this menu.
      if (rankIndex == 12) {
        menu.add(GameBootstrap.firstButtons.functionButton);
      } else {
        menu.add(GameBootstrap.firstButtons.discardButton);
      }
    } else if (context == 1) {
      menu.add(GameBootstrap.firstButtons.useButton);
    } else if (context == 2) {
      menu.add(GameBootstrap.firstButtons.selectButton2);
      // The dexNumber range 44 to 79 must match the one in noneA.
      if (dexNumber >= 44 && dexNumber <= 79) {
        menu.add(GameBootstrap.firstButtons.selectButton3);
      }
    } else if (context == 4) {
      menu.add(GameBootstrap.secondButtons.useButton);
    } else if (context == 5) {
      // In context 5 the sell button is offered only for keys 310 to 315, key 339, or a key listed
      // in Monster.bgB. The list is skipped when it is null.
      boolean addTrash = false;
      if ((dexNumber >= 310 && dexNumber <= 315) || dexNumber == 339) {
        addTrash = true;
      } else if (Monster.bgB != null) {
        for (int i = 0; i < Monster.bgB.length; i++) {
          if (dexNumber == Monster.bgB[i]) {
            addTrash = true;
            break;
          }
        }
      }
      if (addTrash) {
        menu.add(GameBootstrap.thirdButtons.sellButton5);
      }
    }

    return menu;
  }


  public final ItemList createHealthBar(byte type) {
    ItemList icons = new ItemList();
    // Type 101 always yields both defense and attack icons. Any other type yields one icon chosen
    // by the active flag.
    if (type == 101) {
      icons.add(Tower.defenseIcon);
      icons.add(Tower.attackIcon);
    } else if (active) {
      icons.add(Tower.timerDigits);
    } else {
      icons.add(Tower.healthBar);
    }
    return icons;
  }


  public final ItemList noneA() {
    ItemList entries = new ItemList();
    // The default entry always comes first, followed by exactly one size entry.
    entries.add(ItemTable.defaultEntry);


    if (dexNumber < 44 || dexNumber > 79) {
      entries.add(ItemTable.smallEntry);
    } else {
      entries.add(ItemTable.bigEntry);
    }
    return entries;
  }

  public final ItemList noneC() {
    ItemList entries = new ItemList();
    // The current panel's listener is offered only when a panel and listener exist and the panel
    // kind is in the accepted set. Kinds 2 and 19 are accepted only for the specific keys 323, 339
    // and 457.
    if (ActionPanel.current != null
        && ActionPanel.current.listener != null
        && (ActionPanel.current.kind == 1
        || ActionPanel.current.kind == 4
        || ActionPanel.current.kind == 8
        || ActionPanel.current.kind == 10
        || ActionPanel.current.kind == 11
        || ActionPanel.current.kind == 13
        || ActionPanel.current.kind == 14
        || (ActionPanel.current.kind == 2
        && (dexNumber == 323 || dexNumber == 339))
        || (ActionPanel.current.kind == 19
        && dexNumber == 457)
        || ActionPanel.current.kind == 21)) {
      entries.add(ActionPanel.current.listener);
    }
    return entries;
  }

  public final void draw(GraphicsPainter g, int x, int y, int context) {
    if (active) {
      ScaleTracker targetFrame;
      // A frame counts as usable only once its target is loaded. Until then a looping fallback
      // icon is drawn; for example, columnCount 13 with 4 slots shows frame 1.
      if ((targetFrame = frameFor(this.tileId)) != null && targetFrame.target != null) {
        drawAnimated(g, targetFrame, x, y);
      } else {
        PanelRenderer.iconTen.drawFrame(GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount, x, y, 0, 3, g);
      }
    } else {
      super.draw(g, x, y, context);
      this.drawExtra(g, x, y);
      // Tiles 210 to 239 and 319 to 324 get an extra overlay icon drawn on top, cycling with
      // frameSlot.
      if ((this.tileId >= 210 && this.tileId <= 239) || (this.tileId >= 319 && this.tileId <= 324)) {
        PanelRenderer.iconFifty.drawFrame(GameBootstrap.frameSlot % PanelRenderer.iconFifty.slotCount, x, y, 0, 3, g);
      }
    }
  }

  public final void drawItem(GraphicsPainter g, int x, int y) {
    if (this.active) {
      ScaleTracker targetFrame;
      if ((targetFrame = frameFor(this.tileId)) != null && targetFrame.target != null) {
        drawAnimated(g, targetFrame, x, y);
      } else {
        PanelRenderer.iconTen.drawFrame(GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount, x, y, 0, 3, g);
      }
    } else {
      super.draw(g, x, y, 32);
      short count = this.quantity;
      // With a capacity the badge reads "quantity/capacity", such as "3/5". The warning font is
      // used whenever capacity exceeds quantity, so a full stack like "5/5" uses the default font.
      if (this.capacity > 0) {
        g.drawSprite(PanelRenderer.styleTwentyTwo, x + ChatPanel2.rowHeight / 2 - 11,
            y + ChatPanel2.rowHeight / 2 - 6, 3);
        Fonts font = Fonts.defaultFont;
        if (this.capacity > this.quantity) {
          font = Fonts.warningFont;
        }
        font.drawString(g, new StringBuffer(String.valueOf(this.quantity)).append(
            "/").append(this.capacity).toString(), x + ChatPanel2.rowHeight / 2 - 11,
            y + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
      } else {
        g.drawSprite(PanelRenderer.styleTwentyTwo, x + ChatPanel2.rowHeight / 2 - 11,
            y + ChatPanel2.rowHeight / 2 - 6, 3);
        Fonts.defaultFont.drawString(g, String.valueOf(count), x + ChatPanel2.rowHeight / 2 - 11,
            y + ChatPanel2.rowHeight / 2 - 9 - 2, 2);
      }
      if ((this.tileId >= 210 && this.tileId <= 239) || (this.tileId >= 319 && this.tileId <= 324)) {
        PanelRenderer.iconFifty.drawFrame(GameBootstrap.frameSlot % PanelRenderer.iconFifty.slotCount, x, y, 0, 3, g);
      }
    }
  }

  public static ScaleTracker frameFor(short id) {
    // Tile id -1 means no image, and it returns null without touching the archive.
    return id == -1 ? null : Archive.loadFrame(id, Archive.frameSetA, (short) 7000);
  }

  public static ScaleTracker frameForLarge(short id) {
    return id == -1 ? null : Archive.loadFrame(id, Archive.frameSetB, (short) 22000);
  }

  // Returns the cached definition, creating a placeholder and requesting the data if it is missing.
  public static ItemDef2 getOrRequest(short key) {
    ItemDef2 item;
    if ((item = (ItemDef2) Monster.itemsByKey.get(String.valueOf(key))) == null) {
      item = new ItemDef2(key);
      Monster.itemsByKey.put(String.valueOf(key), item);
      // Only one request is sent per key, because the placeholder stored above makes later calls
      // return early.
      PacketWriter.getInstance().requestData((byte) 4, key);
    }
    return item;
  }


  public final ScaleTracker loadTarget() {
    ScaleTracker frame = null;
    try {
      // Tile -1 returns null directly, and any load exception is printed and also yields null.
      if (this.tileId == -1) {
        return null;
      }
      frame = Archive.loadFrame(this.tileId, Archive.frameSetC, (short) 2000);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return frame;
  }

  public final void drawStack(GraphicsPainter g, int x, int y, int context, int offsetY) {
    super.draw(g, x, y, context);
    // A negative quantity hides the badge and count. offsetY shifts the badge and the text
    // together.
    if (this.quantity >= 0) {
      g.drawSprite(PanelRenderer.styleTwentyTwo, x, y + 18 + offsetY, 3);
      short d = this.quantity;
      Fonts.defaultFont.drawString(g, new StringBuffer().append(d).toString(), x, y + 13 + offsetY, 2);
    }
  }

  public final void activate() {
    // Kind 8 items are sent straight to the server without any cooldown or HP checks.
    if (kind == 8) {
      PacketWriter.getInstance().sendVariant((byte) 14, "", dexNumber, kind);
    } else {
      // Effect 40 needs a selected battle slot. The cooldown is started whether or not a slot was
      // found.
      if (this.rankIndex == 40 && FloatingNumber.forKey(this.maxQuantity).isDone()) {
        short selectedSlot ;
        if ((selectedSlot = BattleScene.selectedSlot()) == -1) {
          GameBootstrap.showMessage(GameStrings.noEventMonsterMessage);
        } else {
          PacketWriter.getInstance().writeTwoShorts(this.dexNumber, selectedSlot);
        }
        AlertDispatcher.spawnFloatingNumber(this.maxQuantity, this.offsetX, true, (byte) 0);
      } else if ((BattleScene.defaultSlot.mode != 4 || this.rankIndex != 1 && this.rankIndex != 2)
          && FloatingNumber.forKey(this.maxQuantity).isDone()) {
        if (this.rankIndex == 1 && BattleScene.defaultSlot.baseEnergy == BattleScene.defaultSlot.currentHp) {
          GameBootstrap.showMessage(GameStrings.hpFullMessage);
        } else if (this.rankIndex == 2 && BattleScene.defaultSlot.marginLeft == BattleScene.defaultSlot.currentMaxHp) {
          GameBootstrap.showMessage(GameStrings.energyFullMessage);
        } else {
          PacketWriter.getInstance().writeShortCode(this.dexNumber);
          // Effects 3 and 4 are remembered as the last used item after the request is sent.
          if (this.rankIndex == 3 || this.rankIndex == 4) {
            MenuPanel2.lastItem = this;
          }
          AlertDispatcher.spawnFloatingNumber(this.maxQuantity, this.offsetX, true, (byte) 0);
        }
      }
    }
  }

  public static void load(DataInputStream dis, boolean versioned, byte type) {
    // A null stream means no cached data, so the full list is requested instead: code 28 for type
    // 4 and code 29 for type 8.
    if (dis == null) {
      if (type == 4) {
        PacketWriter.getInstance().requestData((byte) 28);
      }

      if (type == 8) {
        PacketWriter.getInstance().requestData((byte) 29);
      }

    } else {
      try {
        // The stream starts with a record count. Each record then holds key, tile, name, then an
        // icon id for type 4 or an image key for other types, then the shared numeric fields and
        // label.
        short count = dis.readShort();
        int i = 0;

        while (i < count) {
          short dexNumber = dis.readShort();
          short tileId = dis.readShort();
          String baseName = dis.readUTF();
          short iconId = -1;

          String imageKey ="";
          if (type == 4) {
            iconId = dis.readShort();
          } else {
            imageKey = dis.readUTF();
          }

          int hp = dis.readInt();
          short x = dis.readShort();
          byte level = dis.readByte();
          byte effect = dis.readByte();
          short effectValue = dis.readShort();
          short offsetY = dis.readShort();
          short extraValue = dis.readShort();
          String label = dis.readUTF();
          ItemDef2 itemDef = create(dexNumber, tileId, baseName, imageKey, level, hp, x, effect, effectValue, offsetY, extraValue, label);
          itemDef.iconId = iconId;
          // Type 4 records go to itemsByKey and type 8 records to monstersByKey. Records of any
          // other type are parsed but stored nowhere.
          if (type == 4) {
            Monster.itemsByKey.put(String.valueOf(dexNumber), itemDef);
          }

          if (type == 8) {
            Monster.monstersByKey.put(String.valueOf(dexNumber), itemDef);
          }

          ++i;
        }

        // A versioned stream ends with one extra short, which is saved as the potion or clan
        // potion data version.
        if (versioned) {
          if (type == 4) {
            FixedTrig.saveVersion(PacketWriter.potionVersion = dis.readShort(), "VerdataPotion");
          }

          if (type == 8) {
            FixedTrig.saveVersion(PacketWriter.clanPotionVersion = dis.readShort(), "VerdataPotionClan");
          }
        }

        dis.close();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // The stream is closed again in finally so it is released on failure; a second close error
        // is ignored.
        try {
          dis.close();
        } catch (Exception ignored) {
        }
      }

    }
  }

  public static void loadSingle(DataInputStream dis) {
    try {
      // Reads one record in the type 4 layout with no count prefix, always storing it in
      // itemsByKey with an empty image key.
      short dexNumber = dis.readShort();
      short tileId = dis.readShort();
      String baseName = dis.readUTF();
      String imageKey = "";
      short iconId = dis.readShort();
      int hp = dis.readInt();
      short x = dis.readShort();
      byte level = dis.readByte();
      byte effect = dis.readByte();
      short effectValue = dis.readShort();
      short offsetY = dis.readShort();
      short extraValue = dis.readShort();
      String label = dis.readUTF();
      ItemDef2 itemDef = create(dexNumber, tileId, baseName, imageKey, level,
                                            hp, x, effect, effectValue, offsetY, extraValue, label);
      itemDef.iconId = iconId;
      itemDef.persistent = true;
      Monster.itemsByKey.put(String.valueOf(dexNumber), itemDef);
      dis.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        dis.close();
      } catch (Exception ignored) {
      }
    }

  }

  public static void syncItems() {
    for (int i = 0; i < allItems.size(); i++) {
      ItemDef2 item = (ItemDef2) allItems.get(i);
      ItemDef2 savedItem;
      if ((savedItem = (ItemDef2) Monster.itemsByKey.get((new StringBuffer())
                                                                 .append(item.dexNumber).toString())).persistent) {
        item.tileId = savedItem.tileId;
        item.baseName = savedItem.baseName;
        item.direction = savedItem.direction;
        item.setAttributes(savedItem.friendship, savedItem.xPos, savedItem.offsetY, savedItem.extraValue, savedItem.offsetX, savedItem.rankIndex, savedItem.label);
        if (!item.setIcon(savedItem.iconId)) {
          changedItems.add(item);
        }

        // Stepping the index back after removal keeps the element that slides into slot i from
        // being skipped.
        allItems.remove(i);
        i--;
      }
    }
  }

  // Assigns the image key to every changed item with the given icon id and drops it from the list.
  public static void updateImageKey(short tileId, String imageKey) {
    for (int i = 0; i < changedItems.size(); i++) {
      ItemDef2 item;
      if ((item = (ItemDef2) changedItems.get(i)).iconId == tileId) {
        item.imageKey = imageKey;
        item.addDescription(imageKey);

        changedItems.remove(item);
        i--;
      }
    }
  }

  /**
   * Items waiting for their definitions to load; syncItems removes each one once it has been
   * filled.
   */
  public static ItemList allItems = new ItemList((byte) 0);
  /**
   * Items waiting for an image key for their icon id; updateImageKey drains this list.
   */
  public static ItemList changedItems = new ItemList((byte) 0);
  public short extraValue = 0;
  /**
   * True only for definitions built from loaded data, never for placeholders.
   */
  public boolean persistent = false;

}
