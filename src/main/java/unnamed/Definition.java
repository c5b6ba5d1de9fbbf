/*
 * Reads item definitions from a binary stream and caches them by key, and draws numbers and icons
 * from sprite sets that are loaded on first need. Each drawing method picks a sprite set by a
 * numeric kind through spriteFor. If that set is still null, it calls loadSprites and returns
 * without drawing, so the graphic first shows on the next call. loadAll reads a count-prefixed
 * list of records and loadOne reads a single record. Both put each record into Entity.pageCache
 * under the decimal string of its key and close the stream when no exception occurs.
 */
package unnamed;

import java.io.DataInputStream;

public class Definition {
    public int key;
    public int width;
    public int value;
    public byte category;
    public byte hasFrames;
    public byte flags;
    public short offsetX;
    public short offsetY;
    public short rotation;
    public short extra;
    /**
     * Slots whose presence byte in the stream was not 1 keep the value -1.
     */
    public short[] frames;
    public String label;
    /**
     * Set to true only once a record from the stream has filled this object.
     */
    public boolean loaded;
    public long stamp;
    /**
     * Each sprite set stays null until loadSprites builds it for its kind; spriteFor and the draw
     * methods treat null as not yet loaded.
     */
    private static TileGrid digitSprite1;
    private static TileGrid digitSprite2;
    private static TileGrid digitSprite3;
    private static TileGrid wideIcon;
    private static TileGrid widerIcon;
    private static TileGrid smallIcon;
    private static TileGrid numWantedIcon;
    private static TileGrid digitSprite4;
    private static TileGrid digitSprite5;
    private static TileGrid digitSprite6;
    private static TileGrid digitSprite7;
    private static TileGrid largeIcon;
    
    private static TileGrid wideTabIcon;
    
    public Definition() {
    }
    
    /**
     * Draws n at x n2, y n3 using sprite kind n4, and adds an animated trailing icon for kinds 16
     * and 25. n7 is the x offset of the rightmost digit; it moves left by n6 after each digit.
     * Example for n = -123 and kind 13: n6 = 8 and n7 = 2*4 + 5 = 13. The digits land at +13, +5
     * and -3, and the minus sign lands at -11 - 2 = -13.
     */
    public static void drawCount(final GraphicsPainter g, final int n, final int n2, final int n3, final int n4) {
        final TileGrid spriteFor = spriteFor(n4);
        if (spriteFor == null) {
            loadSprites(n4);
            return;
        }
        int n5 = FixedTrig.abs(n);
        final byte digitCount = digitCount(n5);
        // horizontal step between digits, depending on the sprite set
        int n6 = 8;
        int n7 = 0;
        // Kinds 16 and 25 use a 12 px step and start 16 px further right to leave room for the
        // icon drawn to the left. Kind 23 uses 15 px and all other kinds use 8 px.
        if (n4 != 16 && n4 != 25) {
            if (n4 == 23) {
                n6 = 15;
            }
        } else {
            n7 += 16;
            n6 = 12;
        }
        long n8 = 10L;
        // Moves the start right by half a step per extra digit, so longer numbers spread out on
        // both sides of n2.
        n7 += (digitCount - 1) * (n6 / 2);
        if (n < 0) {
            n7 += 5;
        }
        // digits are drawn from the lowest one, right to left
        for (int i = 0; i < digitCount; ++i) {
            // Picks one digit: for 123 with n8 = 100, 123 % 100 = 23 and 23 / 10 = 2.
            spriteFor.draw((byte)(n5 % n8 / (n8 / 10)), n2 + n7, n3, 0, 3, g);
            n8 *= 10;
            n7 -= n6;
            // Kind 23 adds a further 2 px gap after each group of three digits.
            if (n4 == 23 && i % 3 == 2) {
                n7 -= 2;
            }
        }
        // frame 11 is the minus sign
        if (n < 0) {
            spriteFor.draw(11, n2 + n7 - 2, n3, 0, 3, g);
        }
        // The icon frame is GameBootstrap.columnCount / 3 modulo the frame count, so it cycles as
        // that counter advances. wideIcon is built together with smallIcon, so it is normally
        // present by the time this branch runs.
        if (n4 == 16) {
            n7 -= 10;
            if (wideIcon == null) {
                loadSprites(n4);
            } else {
                wideIcon.drawFrame(GameBootstrap.columnCount / 3 % wideIcon.slotCount, n2 + n7, n3, 0, 3, g);
            }
        }
        else if (n4 == 25) {
            n7 -= 28;
            // Kind 25 shares digitSprite5 with kind 20, so the digits can already be loaded while
            // wideTabIcon is still null.
            if (wideTabIcon == null) {
                loadSprites(n4);
            } else {
                wideTabIcon.drawFrame(GameBootstrap.columnCount / 4 % wideTabIcon.slotCount, n2 + n7, n3, 0, 3, g);
            }
        }
    }
    
    /**
     * Draws i times 100 at x n, y n2 with the kind 18 sprite set, and puts a separator frame
     * between groups of three digits. The start offset is 4 px for each extra digit plus 3 px for
     * each separator. Example: i = 12345 gives 1234500, which has 7 digits, so the start is 24 + 6
     * = 30. Separators follow the third and sixth digits from the right.
     */
    public static void drawPercent(final GraphicsPainter g, final int i, int n, final int n2) {
        final TileGrid spriteFor = spriteFor(18);
        if (spriteFor == null) {
            loadSprites(18);
            return;
        }
        final long scaled = i * 100L;
        final byte digitCount = digitCount(scaled);
        final int n3 = 8;
        int n4 = 0;
        n4 += digitCount - 1 << 2;
        n4 += (digitCount - 1) / 3 * 3;
        long n5 = 10L;
        for (int j = 0; j < digitCount; ++j) {
            final int n6 = (int)(scaled % n5 / (n5 / 10L));
            n5 *= 10L;
            spriteFor.draw(n6, n + n4, n2, 0, 3, g);
            // frame 10 is the group separator, put after every third digit
            if (j % 3 == 2 && j < digitCount - 1) {
                n4 -= 3;
                spriteFor.draw(10, n + n4, n2, 0, 3, g);
            }
            n4 -= n3;
        }
    }
    
    public static void drawIcon(final GraphicsPainter g, final int n, final int n2, final int n3) {
        switch (n3) {
            case 17: {
                if (widerIcon == null) {
                    loadSprites(n3);
                    break;
                }
                widerIcon.draw(0, n, n2, 0, 3, g);
                break;
            }
        }
    }
    
    /**
     * Works like drawPercent without the scaling by 100, with n2 as x and y fixed at 128.
     */
    public static void drawCounter(final GraphicsPainter g, final int n, final int n2) {
        final TileGrid spriteFor = spriteFor(18);
        if (spriteFor == null) {
            loadSprites(18);
            return;
        }
        final byte digitCount = digitCount(n);
        final int n3 = 8;
        int n4 = 0;
        n4 += digitCount - 1 << 2;
        n4 += (digitCount - 1) / 3 * 3;
        long n5 = 10L;
        for (int i = 0; i < digitCount; ++i) {
            final int n6 = (int)(n % n5 / (n5 / 10L));
            n5 *= 10L;
            spriteFor.draw(n6, n2 + n4, 128, 0, 3, g);
            if (i % 3 == 2 && i < digitCount - 1) {
                n4 -= 3;
                spriteFor.draw(10, n2 + n4, 128, 0, 3, g);
            }
            n4 -= n3;
        }
    }
    
    /**
     * Maps a drawing kind to its cached sprite set. Kinds 20 and 25 share digitSprite5, and every
     * unlisted kind, 17 among them, returns null.
     */
    private static TileGrid spriteFor(final int n) {
        if (n == 13) {
            return digitSprite1;
        }
        if (n == 14) {
            return digitSprite2;
        }
        if (n == 15) {
            return digitSprite3;
        }
        if (n == 19) {
            return digitSprite4;
        }
        if (n == 20) {
            return digitSprite5;
        }
        if (n == 22) {
            return digitSprite7;
        }
        if (n == 21) {
            return digitSprite6;
        }
        if (n == 16) {
            return smallIcon;
        }
        if (n == 23) {
            return largeIcon;
        }
        if (n == 18) {
            return numWantedIcon;
        }
        if (n == 25) {
            return digitSprite5;
        }
        return null;
    }
    
    /**
     * Counts decimal digits, from 1 to 11. Any value below 10, including zero and negative values,
     * counts as one digit.
     */
    private static byte digitCount(final long n) {
        if (n < 10L) {
            return 1;
        }
        if (n < 100L) {
            return 2;
        }
        if (n < 1000L) {
            return 3;
        }
        if (n < 10000L) {
            return 4;
        }
        if (n < 100000L) {
            return 5;
        }
        if (n < 1000000L) {
            return 6;
        }
        if (n < 10000000L) {
            return 7;
        }
        if (n < 100000000L) {
            return 8;
        }
        if (n < 1000000000L) {
            return 9;
        }
        if (n < 10000000000L) {
            return 10;
        }
        return 11;
    }
    
    /**
     * Builds the sprite sets that spriteFor and the draw methods need for a kind. Kinds 16 and 23
     * share one branch that creates largeIcon, smallIcon and wideIcon together, so loading either
     * kind also satisfies the other.
     */
    private static void loadSprites(final int n) {
        if (n == 13) {
            digitSprite1 = new TileGrid(237, 12, 12, 5);
        }
        else if (n == 14) {
            digitSprite2 = new TileGrid(235, 12, 12, 5);
        }
        else if (n == 15) {
            digitSprite3 = new TileGrid(236, 12, 12, 5);
        }
        else if (n == 17) {
            widerIcon = new TileGrid(232, 47, 14);
        }
        else if (n == 19) {
            digitSprite4 = new TileGrid(234, 12, 12, 5);
        }
        else if (n == 20) {
            digitSprite5 = new TileGrid(228, 12, 12, 5);
        }
        else if (n == 22) {
            digitSprite7 = new TileGrid(229, 12, 12, 5);
        }
        else if (n == 21) {
            digitSprite6 = new TileGrid(230, 12, 12, 5);
        }
        else if (n == 16 || n == 23) {
            largeIcon = new TileGrid(390, 22, 22, 5);
            smallIcon = new TileGrid(231, 16, 16, 5);
            wideIcon = new TileGrid(233, 32, 14);
        }
        else if (n == 18) {
            numWantedIcon = new TileGrid(Sprite.load("/interface/numwanted.png"), 7, 11, (byte) 0);
        }
        else if (n == 25) {
            // Rebuilds digitSprite5 even if kind 20 already loaded it, so both sets of kind 25 are
            // present after this call.
            digitSprite5 = new TileGrid(228, 12, 12, 5);
            wideTabIcon = new TileGrid(399, 61, 16);
        }
    }
    
    /**
     * The third argument goes into value. loadAll and loadOne pass the stream's first short after
     * the label as width and the second as rotation.
     */
    private Definition(final int key, final int width, final int n, final byte category, final String label, final byte hasFrames, final short rotation, final byte flags) {
        this.label = "";
        this.loaded = false;
        this.stamp = 0L;
        this.key = key;
        this.width = width;
        this.value = n;
        this.category = category;
        this.label = label;
        this.hasFrames = hasFrames;
        this.rotation = rotation;
        this.flags = flags;
    }
    
    public Definition(final int key) {
        this.label = "";
        this.loaded = false;
        this.stamp = 0L;
        this.key = key;
    }
    
    private void setOffsetsAndFrames(final short offsetX, final short offsetY, final short[] frames) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frames = frames;
    }
    
    /**
     * With a null stream, it asks for the data through PacketWriter with code 15 and returns.
     * Otherwise it reads every record and, when b is true, reads one trailing short. That short is
     * stored in PacketWriter.valueA and saved through FixedTrig.saveVersion. GameScreen.active
     * becomes true only after every read succeeds. Any exception is printed, and the stream is
     * then left open and the flag unchanged.
     */
    public static void loadAll(final DataInputStream dataInputStream, final boolean b) {
        try {
            if (dataInputStream == null) {
                PacketWriter.getInstance().requestData((byte)15);
                return;
            }
            // Each record holds a key short, a UTF label, width and rotation shorts, a value int,
            // and then category, hasFrames and flags bytes.
            for (short short1 = dataInputStream.readShort(), n = 0; n < short1; ++n) {
                final short short2 = dataInputStream.readShort();
                final String utf = dataInputStream.readUTF();
                final short short3 = dataInputStream.readShort();
                final short short4 = dataInputStream.readShort();
                final int int1 = dataInputStream.readInt();
                final byte byte1 = dataInputStream.readByte();
                final byte byte2 = dataInputStream.readByte();
                final byte byte3 = dataInputStream.readByte();
                final Definition definition = new Definition(short2, short3, int1, byte1, utf, byte2, short4, byte3);
                if (byte2 == 1) {
                    final short short5 = dataInputStream.readShort();
                    final short short6 = dataInputStream.readShort();
                    final byte byte4 = dataInputStream.readByte();
                    // The frame count is a signed byte, so a count above 127 reads as negative.
                    // new short[] then throws, and the catch below ends the whole load.
                    final short[] array = new short[byte4];
                    for (int i = 0; i < byte4; ++i) {
                        // The -1 prefill leaves each slot empty unless its presence byte is 1, in
                        // which case a short follows in the stream.
                        array[i] = -1;
                    }
                    for (int j = 0; j < byte4; ++j) {
                        if (dataInputStream.readByte() == 1) {
                            array[j] = dataInputStream.readShort();
                        }
                    }
                    definition.setOffsetsAndFrames(short5, short6, array);
                }
                else {
                    // A record without frames carries one short in place of the offsets and frame
                    // table.
                    definition.extra = dataInputStream.readShort();
                }
                definition.loaded = true;
                // Records built so far stay in the cache even if a later record fails.
                Entity.pageCache.put(String.valueOf(short2), definition);
            }
            if (b) {
                final short short7 = dataInputStream.readShort();
                PacketWriter.valueA = short7;
                FixedTrig.saveVersion(short7, "VerdataMon");
            }
            GameScreen.active = true;
            dataInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Reads one record in the same layout as a loadAll record, with no count and no trailing
     * short. It does not touch GameScreen.active. A null stream makes the first read throw, and
     * the catch prints that exception.
     */
    public static void loadOne(final DataInputStream dataInputStream) {
        try {
            final short short1 = dataInputStream.readShort();
            final String utf = dataInputStream.readUTF();
            final short short2 = dataInputStream.readShort();
            final short short3 = dataInputStream.readShort();
            final int int1 = dataInputStream.readInt();
            final byte category = dataInputStream.readByte();
            final byte byte1 = dataInputStream.readByte();
            final byte byte2 = dataInputStream.readByte();
            final Definition definition = new Definition(short1, short2, int1, category, utf, byte1, short3, byte2);
            if (byte1 == 1) {
                final short short4 = dataInputStream.readShort();
                final short short5 = dataInputStream.readShort();
                final byte byte3 = dataInputStream.readByte();
                final short[] array = new short[byte3];
                for (int i = 0; i < byte3; ++i) {
                    array[i] = -1;
                }
                for (int j = 0; j < byte3; ++j) {
                    if (dataInputStream.readByte() == 1) {
                        array[j] = dataInputStream.readShort();
                    }
                }
                definition.setOffsetsAndFrames(short4, short5, array);
            }
            else {
                definition.extra = dataInputStream.readShort();
            }
            definition.loaded = true;
            Entity.pageCache.put(String.valueOf(short1), definition);
            dataInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
