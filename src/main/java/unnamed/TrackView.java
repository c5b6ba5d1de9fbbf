/*
 * Lists the entries of AlertDispatcher.effectList in a scrolling panel, grouped by kind2 under
 * heading rows, and lets the player put points into the selected entry or bind it to a shortcut
 * slot. beginPress counts the groups into static fields and sizes the scroll range. handleKeys and
 * handlePointer move the selection, and updateCurrentItem loads the chosen entry's sub buttons
 * through setItems. Button3 objects are built with this panel, an action code and an id, and
 * onAction dispatches on those codes (0 to 4) to chain the point dialogs, packet writes and slot
 * assignment. draw, handlePointer and the key scrolling all read the static counts, so beginPress
 * has to run before them.
 */
package unnamed;

public final class TrackView extends ChatPanel2 {
    private ItemDef currentItem; // 当前选择条目
    /**
     * Replaced by setItems and reloaded in onAction case 0. draw and handlePointer touch it only
     * when it is non-null.
     */
    private ItemList itemList = new ItemList(); // 子菜单列表
    /**
     * Static, so each new TrackView replaces it. It carries action code 3, which onAction treats
     * as the shortcut menu.
     */
    public static Button3 toolbarButton; // 快捷键按钮
    /**
     * Holds the popup opened in onAction case 0. Case 1 with id 0 reads the typed amount from its
     * window.
     */
    private PopupMenu dialog; // 对话框
    private ScrollDynamics scroll; // 滚动状态
    /**
     * Replaced in the constructor by one sized to the text width. draw uses its offset and
     * threshold to slide the selected entry's name.
     */
    private ShakeEffect cursor = new ShakeEffect(0); // 文字滚动效果
    private ScrollBar painter = new ScrollBar(); // 滚动条绘制
    /**
     * These counts are static and reset in beginPress, so all instances share them and they
     * reflect the last panel that was set up. headerCount and rowCount act as entry indices
     * marking where the second and third groups begin.
     */
    private static int headerCount = 0; // 头部数量
    private static int rowCount; // 行数量
    /**
     * Counts kind2 3 entries whose position is at least 0 and whose level2 is 0. draw shows it
     * against AlertDispatcher.modeA.
     */
    public static int doneCount; // 完成数量

    /**
     * Builds the two buttons with action codes 0 and 3, and only the second is kept in a field.
     * The text effect gets the row width minus the icon column, two paddings and 3 pixels:
     * innerWidth 240, anchorX 32 and padding 8 give 240-(32+16+3)=189.
     */
    public TrackView(String label) {
        this.label = label;  // 设置标签
        TrackView c = this;  // 当前实例引用
        
        // 创建添加点数按钮
        new Button3(GameStrings.addPointTitle, 0, c);
        // 创建快捷键按钮
        toolbarButton = new Button3(GameStrings.shortcutKeyLabel, 3, c);
        // 初始化滚动动力学
        this.scroll = new ScrollDynamics();
        this.category = 3;  // 设置类别
        this.anchorX = 32;  // 设置行高
        
        // 根据宽模式调整行高
        if (wideMode) {
            this.anchorX = 36;
        }
        
        // 初始化文字效果（计算可用宽度）
        this.cursor = new ShakeEffect(
            innerWidth - (this.anchorX + (padding << 1) + 3));
    }

    /**
     * The scroll range counts every entry plus the top heading row, adds two more heading rows and
     * three paddings, and subtracts the visible height. With 10 entries, anchorX 32, innerHeight
     * 300 and padding 8 this is 11*32-300+24+64=140. The ScrollBar sits just right of the content
     * area, half a padding down, and is two paddings shorter than it.
     */
    public final void beginPress() {  // 初始化面板
        // Cleared so that draw shows no detail popup until updateCurrentItem picks an entry again.
        this.currentItem = null;  // 清空当前条目
        
        // 计算滚动区域高度（总高度减去可见高度）
        int i = (AlertDispatcher.effectList.size() + 1) * this.anchorX - // 总项数高度
                innerHeight + padding * 3 +  // 减去可见高度加边距
                (this.anchorX << 1);  // 底部额外空间
        // 初始化滚动动力学
        this.scroll = new ScrollDynamics(contentX, contentY, innerWidth, 
            innerHeight, i, true);

        // 设置滚动条位置（内容区右侧）
        this.painter.setBounds(contentX + innerWidth +  // X坐标
            padding, contentY + padding / 2, innerHeight - (padding << 1));  // Y坐标
        
        headerCount = 0;  // 重置头部计数
        rowCount = 0;  // 重置行计数
        doneCount = 0;  // 重置完成计数
        
        // 统计头部、行和完成数量
        for (int i1 = 0; i1 < AlertDispatcher.effectList.size(); i1++) {
            // Kinds 1, 2 and 4 add to both headerCount and rowCount. Kind 3 adds only to rowCount,
            // and also to doneCount when position >= 0 and level2 == 0. Every other kind adds to
            // neither, so rowCount - headerCount is the number of kind 3 entries.
            ItemDef c;
            // 统计头部项（类型1、2或4）
            if ((c = (ItemDef) AlertDispatcher.effectList.get(i1)).kind2 == 1 || 
                c.kind2 == 4 || c.kind2 == 2) {
                headerCount++;
            } else {
                if (c.kind2 != 3) {
                    continue;  // 跳过其他类型
                }
                
                // 统计完成项（有位置且等级0）
                if (c.position >= 0 && c.level2 == 0) {
                    doneCount++;
                }
            }
            
            rowCount++;  // 增加总行数
        }

        // Cleared so that draw shows no detail popup until isIdle is set again.
        this.isIdle = false;  // 重置空闲状态
        
        // 根据输入模式初始化选择
        if (GameBootstrap.isLocked()) {
            // In locked mode the first row is selected at once and its buttons are loaded.
            // Otherwise nothing is selected, and setItems(null) empties the soft buttons and
            // itemList.
            this.selection = 0;  // 选择第一项
            updateCurrentItem();  // 更新当前条目
        } else {
            this.selection = -1;  // 无选择
            setItems((ItemList)null);  // 清空子菜单
        }
    }

    /**
     * The while loop lets a case change action and id and then continue into another case. Every
     * other path ends at the return after the switch.
     */
    public final void onAction(int action, int id) {
        while (true) {
            switch (action) {
                // Spending points needs a current entry, and nothing happens without one. If the
                // entry's slot flag already reaches ItemDef.defaultValue, a message is shown and
                // itemList is reloaded. With more than one point available an amount dialog opens,
                // with exactly one control moves to case 2, and with zero the case falls to break.
                case 0: // 主按钮点击（添加点数）
                    // 检查当前条目是否有效
                    if (this.currentItem != null) {
                        // 检查是否已达最大等级
                        if (AlertDispatcher.slotFlags[this.currentItem.slot] >= 
                            ItemDef.defaultValue) {
                            GameBootstrap.showMessage(GameStrings.maxSkillPrompt);
                            this.itemList = this.currentItem.getSubItems();
                            return;
                        }
                        
                        // 检查是否有多个可用点数
                        if (AlertDispatcher.counterA > 1) {
                            // 创建点数输入对话框
                            this.dialog = GameBootstrap.openPopupMenu(
                                GameStrings.addPointPrompt, 
                                new Button3(GameStrings.addPointLabel, 1, 0, this), 
                                GameStrings.addPointTitle);
                            // The dialog's confirm button carries action 1 and id 0, so the typed
                            // amount goes to the parsing branch of case 1.
                            GameBootstrap.backupWidget = this.dialog;
                            return;
                        }
                        
                        // 如果只有一个可用点数，直接添加一点
                        if (AlertDispatcher.counterA == 1) {
                            // Changing action and id and then continuing re-runs the switch as
                            // case 2, so a single point still asks for confirmation first.
                            action = 2;  // 转为添加一点操作
                            id = 0;  // 参数置0
                            continue;  // 重新执行
                        }
                    }
                    break;
                case 1: // 输入对话框确认
                    // 检查当前条目是否有效
                    if (this.currentItem != null) {
                        // id 0 comes from the amount dialog and id 1 from the one-point
                        // confirmation built in case 2.
                        if (id == 0) { // 手动输入点数
                            int pointsToAdd;
                            try {
                                // 解析输入值
                                pointsToAdd = 
                                    Integer.parseInt(this.dialog.window.getText());
                                // Parse failures and negative values become 1, but 0 is sent as it
                                // is. Values above 32767 wrap when cast to short, for example
                                // 40000 becomes -25536.
                                if (pointsToAdd < 0) pointsToAdd = 1;  // 负数时改为1
                            } catch (Exception e) {
                                // 默认添加1点
                                pointsToAdd = 1;
                            }
                            // 设置物品数量
                            PacketWriter.getInstance().writePair(
                                (byte) this.currentItem.slot, (short)pointsToAdd);
                        } else { // 添加一点
                            PacketWriter.getInstance().writePair(
                                (byte) this.currentItem.slot, (short)1);
                        }
                        GameBootstrap.resetWidgets();  // 刷新库存面板
                    }
                    break;
                // Opens a confirmation whose button carries action 1 and id 1, so confirming sends
                // exactly one point through the else branch of case 1.
                case 2: // 添加一点操作
                    // 显示添加点数确认对话框
                    GameBootstrap.openActionScreen(
                        GameStrings.addOnePointPrompt, 
                        new Button3(GameStrings.addPointTitle, 1, 1, this), true);
                    break;
                // Only entries with a position above 0 can be bound. kind2 1 is refused while
                // RegionMap.pathMode is 4, and kind2 4 is refused in every other mode, both with
                // the same message.
                case 3: // 分配快捷键
                    // 检查当前条目是否有效且在快捷栏
                    if (this.currentItem != null && this.currentItem.position > 0) {
                        // 特殊类型检查（海域限制）
                        if (this.currentItem != null && 
                            ((RegionMap.pathMode == 4 && this.currentItem.kind2 == 1) || 
                              RegionMap.pathMode != 4 && this.currentItem.kind2 == 4)) {
                            // 显示海域限制消息
                            GameBootstrap.showMessage(GameStrings.skillSeaOnlyMessage);
                            return;
                        }
                        
                        // 创建快捷键菜单
                        ItemList subItems = new ItemList();
                        // 遍历可用快捷键槽
                        for (int i = 0; i < 6; i++) {
                            // Slot 2 is never offered, and slot 5 only with pointer input.
                            // Whatever the label shows, the button id stays the slot index i.
                            if (i != 2 && (GameBootstrap.pointerEnabled || i != 5)) {
                                // With pointer input the menu offers slots 0, 1, 3, 4 and 5,
                                // labelled 1, 2, 4, 5 and 6. With quantityMode the label is taken
                                // from GameStrings.keyNames by slot index.
                                Button3 button2;
                                // 创建快捷键按钮
                                if (GameBootstrap.pointerEnabled) {
                                    button2 = new Button3(GameStrings.keyPrefix + " " + 
                                        (i + 1), 4, i, this);
                                } else if (Environment.quantityMode) {
                                    button2 = new Button3(GameStrings.keyPrefix + " " + 
                                        GameStrings.keyNames[i], 4, i, this);
                                } else {
                                    // Without pointer input or quantityMode the label is 2i+1, so
                                    // slots 0, 1, 3 and 4 read 1, 3, 7 and 9.
                                    button2 = new Button3(GameStrings.keyPrefix + " " + 
                                        ((i << 1) + 1), 4, i, this);
                                }
                                subItems.add(button2);
                            }
                        }
                        // 显示快捷键菜单
                        GameBootstrap.leftQueue.open(
                            subItems, 2, GameStrings.shortcutKeyLabel);
                    }
                    break;
                // Builds a Cell from the current entry and places it in shortcut slot id, with
                // ranged set only for kind2 2 entries. The Cell is created with -1, and its slot
                // is then set from the entry.
                case 4: // 分配到指定槽位
                    // 检查当前条目是否有效
                    if (this.currentItem != null) {
                        // 创建快捷键项
                        Cell cell = new Cell(this.currentItem.dexNumber, (short) -1);
                        cell.slot = (short) this.currentItem.slot;
                        cell.imageId = this.currentItem.imageId;
                        cell.ranged = this.currentItem.kind2 == 2;
                        // 放置到指定槽位
                        AlertDispatcher.setSlotCell(id, cell, null);
                        HudRenderer.cooldown = 100;  // 重置冷却
                    }
                    break;
                default:
                    break;
            }
            // Reached after every break, including the default for unknown codes, so the loop runs
            // more than once only through the continue in case 0.
            return;
        }
    }

    /**
     * Draws in content space. prepareScrollArea clips the canvas and shifts it by the scroll
     * position, then rows are laid out from the top heading downward. A heading row is inserted
     * after entry headerCount-1 and another after entry rowCount-1. The scrollbar, detail popup
     * and buttons are drawn after a second drawOverlay call, and only while InputState is active.
     */
    public final void draw(GraphicsPainter graphics) {
        GameBootstrap.drawOverlay(graphics);  // 绘制背景
        
        // 绘制面板（从内容区开始，减去底部边距）
        PanelRenderer.drawPanel(graphics, contentX, contentY, innerWidth, 
            innerHeight - padding, (byte) 0, 4);

        prepareScrollArea(graphics);  // 准备滚动区域

        // 绘制活跃标签
        int yPos = 0;  // 垂直位置
        // This local shadows the field, and every row x position below uses it.
        int padding = this.padding;  // 当前边距
        PanelRenderer.drawText(graphics, GameStrings.activeLabel, 
            padding, yPos + this.anchorX / 2 - 2, 0);
        // Row 0 holds the first heading, so entries start one row down.
        int yPos2 = yPos + this.anchorX;  // 第一项位置
        
        // 绘制选择高亮
        if (this.selection >= 0 && 
            this.selection < AlertDispatcher.effectList.size() && 
            InputState.isActive()) {
            // The highlight top adds one row for the top heading and one more for each group
            // heading already passed. With anchorX 32, headerCount 3, rowCount 5 and selection 4:
            // i2 = 32+32 = 64 and top = 4*32+64 = 192, the same y the row loop reaches for entry
            // 4.
            ChatPanel2 c2 = this;  // 当前实例
            // 计算高亮Y位置（考虑分组偏移）
            int i2 = this.anchorX +  // 基础位置
                (c2.selection >= headerCount ? 
                 c2.anchorX : 0) +  // 头部后偏移
                (c2.selection >= rowCount ? 
                 c2.anchorX : 0);  // 行后偏移
            
            // 绘制选择框边框
            graphics.setColor(-330796);
            // Four one-pixel rectangles form an outline inset half a padding from each side. The
            // top and bottom lines sit just outside the row.
            graphics.fillRect(c2.padding / 2, i2 +  // 左侧
                c2.selection * c2.anchorX, 1, c2.anchorX);
            graphics.fillRect(c2.innerWidth - c2.padding / 2 - 1, i2 +  // 右侧
                c2.selection * c2.anchorX, 1, c2.anchorX);
            graphics.fillRect(c2.padding / 2 + 1,  // 顶部
                c2.selection * c2.anchorX + i2 - 1, 
                c2.innerWidth - c2.padding - 1, 1);
            graphics.fillRect(c2.padding / 2 + 1,  // 底部
                c2.selection * c2.anchorX + i2 + c2.anchorX, 
                c2.innerWidth - c2.padding - 1, 1);
        }

        // 计算可见行范围
        int i3 = this.scroll.displayPosition / anchorX - 2;  // 起始行
        // The range is in entry indices: displayPosition 320, anchorX 32 and innerHeight 300 draw
        // entries 8 to 18. Entries outside it still advance yPos2, and their group headings are
        // still drawn.
        int i4 = innerHeight / anchorX + // 结束行
            1 + i3;
        
        // 绘制所有行
        for (int row = 0; row < AlertDispatcher.effectList.size(); row++) {
            // 只绘制可见行
            if (row >= i3 && row <= i4) {
                ItemDef item;
                // 获取当前条目
                String name = (item = (ItemDef) AlertDispatcher.effectList.get(row)).baseName;
                
                // 处理特殊条目（如新技能）
                if (item.position == -1) {
                    // Entries with position -1 show a fixed iconStrip frame and
                    // GameStrings.newSkillLabel instead of their own icon and name. Their second
                    // line is the hint text.
                    PanelRenderer.iconStrip.drawFrame(3, padding + anchorX / 2, 
                        yPos2 + anchorX / 2, 0, 3, graphics);
                    name = GameStrings.newSkillLabel;
                } else {
                    item.draw(graphics, padding + anchorX / 2,  // 绘制图标
                        yPos2 + anchorX / 2);
                }
                // Appends maxWord only when position equals defaultValue exactly, while the level
                // line further down tests >= instead.
                if (item.position == ItemDef.defaultValue) {
                    name = item.baseName + GameStrings.maxWord;
                }

                // 绘制条目名称（处理选择效果）
                if (item.position < 0) {
                    // Negative positions never slide. Only the selected row, while input is active
                    // and the cursor effect is running, is clipped to the effect's threshold and
                    // shifted by its offset. prepareScrollArea then re-applies the list clip.
                    Fonts.defaultFont.drawString(graphics, name, 
                        padding + anchorX + padding, 
                        yPos2 + padding / 2 + 1, 0);
                } else if (this.selection == row && 
                          InputState.isActive() && 
                          this.cursor.active) { // 文字移动效果
                    // 裁剪绘制区域
                    graphics.setClip(padding + anchorX + padding, 
                        yPos2, this.cursor.threshold - 1, anchorX);
                    // 绘制滚动文本
                    Fonts.defaultFont.drawString(graphics, name, 
                        padding + anchorX + padding - this.cursor.offset, 
                        yPos2 + padding / 2 + 1, 0);
                    // 恢复裁剪区域
                    prepareScrollArea(graphics);
                } else {
                    // 绘制普通文本
                    Fonts.defaultFont.drawString(graphics, name, 
                        padding + anchorX + padding, 
                        yPos2 + padding / 2 + 1, 0);
                }
                
                // 绘制底部详情
                if (item.position == -1) {  // 特殊条目
                    // Every second line is drawn lineHeight below the name line.
                    Fonts.hintFont.drawString(graphics, 
                        GameStrings.learnFromGapMessage, // 消息
                        padding + anchorX + padding, 
                        yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);
                } else { // 常规条目
                    // level2 1 takes precedence over every other test. The label is chosen by
                    // kind2, and any kind other than 1 and 3 shows the support label.
                    if (item.level2 == 1) { // 特殊标签项
                        String enchantLabel;
                        // 确定标签
                        if (item.kind2 == 1) {
                            enchantLabel = GameStrings.enemyActiveSkillLabel;  // 敌方主动技能
                        } else if (item.kind2 == 3) {
                            enchantLabel = GameStrings.enemyInternalSkillLabel;  // 敌方内功技能
                        } else {
                            enchantLabel = GameStrings.enemySupportSkillLabel;  // 敌方支援技能
                        }
                        // 绘制标签
                        Fonts.boldFont.drawString(graphics, enchantLabel, 
                            padding + anchorX + padding, 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);
                            
                    } else if ((item.kind2 == 3) || (item.kind2 == 2)) { // 内伤/支援技能
                        // 绘制等级和类型
                        Fonts.boldFont.drawString(graphics, (GameStrings.levelLabel + ": " + item.position + 
                            " " + (item.kind2 == 1 ? GameStrings.activeLabel : 
                            item.kind2 == 2 ? GameStrings.supportLabel : 
                            item.kind2 == 3 ? GameStrings.internalDamageLabel : 
                            item.kind2 == 4? GameStrings.seaLabel : 
                            item.kind2 == 6? GameStrings.professionalLabel: ""
                            )), 
                            padding + anchorX + padding, 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);

                    } else if (item.position >= ItemDef.defaultValue) { // 满级
                        // 绘制满级消息
                        Fonts.boldFont.drawString(graphics, GameStrings.maxLevelLabel, 
                            padding + anchorX + padding, 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);
                    } else if (GameBootstrap.compactLayout) { // 紧凑模式
                        // Only entries that are not kind 2 or 3 and are below defaultValue reach
                        // these last two branches. compactLayout shows delay as formatted text,
                        // and otherwise delay is drawn as a bar against 100.
                        Fonts.boldFont.drawString(graphics, 
                            (GameStrings.levelLabel + ": " + item.position) + "+" + 
                            Monster.formatValue(item.delay, (byte)1), 
                            padding + anchorX + padding, 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);
                    } else { // 进度条模式
                        Fonts.boldFont.drawString(graphics, 
                            GameStrings.levelLabel + ": " + item.position, 
                            padding + anchorX + padding, 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 0);
                        
                        HudRenderer.drawBar(graphics, (byte) 3, item.delay, 100, 
                            padding + (anchorX << 1), 
                            yPos2 + padding / 2 + GameBootstrap.lineHeight + 1, 
                            0, 
                            padding << 1, 
                            innerWidth / 2, 
                            1, 
                            false, 
                            0, 
                            false, 
                            0);
                    }
                    
                    // 绘制能力进度条（底部）
                    if (item.ability > 0) {
                        // Maps ability to a height b from 1 to 22 that never takes the value 21:
                        // ability 37 gives 7+1=8, 99 gives 19+1=20, and 100 or more gives 22.
                        // drawSprite is passed 22-b and b, so a larger ability shows a taller
                        // slice of styleForty.
                        int b = item.ability / 5; // 计算进度高度
                        if (b < 20) {b++;} else if (b == 20) {b = b + 2;} else {b = 22;}
                        graphics.drawSprite(PanelRenderer.styleForty, 0,
                            22 - b, 22, b, 0,
                            padding + anchorX/2, yPos2 + anchorX/2 + 11, 33);
                    }
                }
            }
            
            // 移动到下一行
            yPos2 += this.anchorX;

            // 添加内伤进度标题
            if (row == headerCount - 1) {
                // The middle heading follows the last entry of the first group and shows doneCount
                // over AlertDispatcher.modeA. When headerCount is 0 the row index never equals -1,
                // so this heading is not drawn.
                PanelRenderer.drawText(graphics, GameStrings.internalDamageLabel + ": " + 
                    doneCount + "/" + AlertDispatcher.modeA, padding, 
                    yPos2 + anchorX / 2 - 6, 0);
                yPos2 += this.anchorX;
            }
            
            // 添加专业技能标题
            if (row == rowCount - 1) {
                // With no kind2 3 entries headerCount equals rowCount, so both headings follow the
                // same entry, each taking a row of its own.
                PanelRenderer.drawText(graphics, GameStrings.professionalLabel, padding, 
                    yPos2 + anchorX / 2 - 6, 0);
                yPos2 += this.anchorX;
            }
        }

        // Starts the overlay pass. The scrollbar below is drawn only when the scroll range is
        // positive.
        GameBootstrap.drawOverlay(graphics);  // 绘制背景

        if (InputState.isActive()) {
            if (this.scroll.maxPosition > 0) {
                this.painter.render(graphics);  // 绘制滚动条
            }
            // 绘制物品详情弹窗
            if (this.isIdle && this.currentItem != null) {
                int enchantment = 0;
                // 类型1或4时设置标志
                if (this.currentItem.kind2 == 1 || this.currentItem.kind2 == 4) {
                    enchantment = 1;
                }
                // enchantment is 1 for kind2 1 or 4 and is passed to drawMonster as a boolean,
                // together with popupX and popupY.
                drawMonster(graphics, this.currentItem, null, this.popupX, 
                    this.popupY, enchantment != 0, null, 0);
            }
            // 绘制子菜单按钮
            if (this.itemList != null && GameBootstrap.canAcceptInput()) {
                // Each button is drawn at its own stored x and y.
                for (int buttonIndex = 0; buttonIndex < this.itemList.size(); 
                     buttonIndex++) {
                    Button3 button = (Button3) this.itemList.get(buttonIndex);
                    button.drawAt(graphics, button.x, button.y);
                }
            }
            super.draw(graphics);
        }
    }

    /**
     * Clips to the content area inset by 2 pixels at each side, 1 at the top and padding+1 at the
     * bottom. It then moves the origin to the content corner and up by displayPosition, so rows
     * are drawn at their unscrolled y. draw calls it again after the sliding-text clip.
     */
    private void prepareScrollArea(GraphicsPainter graphics) {  // 设置裁剪区域
        GameBootstrap.drawOverlay(graphics);
        // 设置裁剪区域（内容区内部）
        graphics.setClip(this.contentX + 2, this.contentY + 1, 
            this.innerWidth - 4, 
            (this.innerHeight - 1) - this.padding - 1);
        // 设置基础偏移和滚动偏移
        graphics.translate(this.contentX, this.contentY);
        graphics.translate(0, -this.scroll.displayPosition);
    }

    public final void update() {
        // Compares the scroll position before and after ScrollDynamics.step. tick runs only when
        // the position is unchanged, the scroll is no longer active and an entry is selected. Any
        // movement clears isIdle, which hides the popup.
        int pos = this.scroll.displayPosition;  // 当前滚动位置
        this.scroll.step();  // 更新滚动动力学
        this.painter.update(this.scroll.displayPosition, 
            this.scroll.maxPosition);  // 更新滚动条范围
        
        // 检查滚动状态
        if (this.scroll.displayPosition == pos && 
            !this.scroll.active) {
            if (this.currentItem != null) {
                tick();
            }
        } else {
            this.isIdle = false;
        }
        // The text effect advances on every update, whether or not the list scrolls.
        this.cursor.update();  // 更新文字效果
    }

    /**
     * Key 1 moves up and key 3 moves down, at most one step per call because of the else. Keys 0
     * and 2 only reset InputState and are consumed together.
     */
    public final void handleKeys() {
        boolean selectionChanged = false;
        if (GameBootstrap.isKeyPressed(1)) {  // 上键
            this.selection--;
            GameBootstrap.consumeKey(1);
            selectionChanged = true;
        } else if (GameBootstrap.isKeyPressed(3)) {  // 下键
            this.selection++;
            GameBootstrap.consumeKey(3);
            selectionChanged = true;
        }
        
        // 按键0或2：重置输入状态
        if (GameBootstrap.isKeyPressed(0) || 
            GameBootstrap.isKeyPressed(2)) {
            InputState.reset((byte) 0);
            GameBootstrap.consumeKey(0);
            GameBootstrap.consumeKey(2);
        }
        
        // After the clamp, a non-negative selection scrolls the view (only in locked mode) and
        // reloads the current entry. A negative one just drops currentItem and leaves the soft
        // buttons as they were.
        if (selectionChanged) {
            // 限制选择范围
            this.selection = PanelRenderer.clamp(this.selection, 
                AlertDispatcher.effectList.size() - 1, false);
                
            if (this.selection >= 0) {
                // 滚动视图到选择项
                if (GameBootstrap.isLocked()) {
                    // Places the row's lower edge at mid-view. Selection 4, anchorX 32,
                    // innerHeight 300, headerCount 3 and rowCount 5 give (6*32-150)+32 = 74.
                    int pos = (this.selection + 2) * this.anchorX - // 基础位置
                              this.innerHeight / 2;  // 居中调整
                    if (this.selection >= headerCount) {
                        pos += this.anchorX;
                    }
                    if (this.selection >= rowCount) {
                        pos += this.anchorX;
                    }
                    this.scroll.setPosition(pos);  // 更新滚动位置
                }
                updateCurrentItem();  // 更新当前条目
                this.isIdle = false;
            } else {
                this.currentItem = null;
            }
        }

        super.handleKeys();  // 处理基类输入
        pressFirstAvailable();  // 刷新布局
    }

    public final void handlePointer() {
        int currentRow;
        // The pointer selects only on a drag-idle event, only with a non-empty list and only
        // inside the content area. dragIdle is then cleared whether or not a row was hit.
        this.scroll.updateY(); // 更新滚动效果
        
        // 处理拖动选择
        if (GameBootstrap.dragIdle && 
            AlertDispatcher.effectList.size() > 0 && 
            GameBootstrap.isInside(contentX, contentY, 
            innerWidth, innerHeight)) {
                
            // 计算鼠标下的行
            currentRow = (GameBootstrap.cursorY - contentY + 
                this.scroll.displayPosition) / 
                this.anchorX;  
            
            // 确定实际行索引
            if (currentRow != 0 && 
                currentRow != headerCount + 1 && 
                currentRow != rowCount + 2) {  // 有效区域
                // Pointer y plus the scroll position gives a row in content space. Rows 0,
                // headerCount+1 and rowCount+2 are skipped, and the rest lose 1, 2 or 3 depending
                // on how far past those heading rows they lie.
                int index = currentRow > rowCount + 1 ? 
                    currentRow - 3 :  // 行后区域
                    currentRow > headerCount ? 
                    currentRow - 2 : 
                    currentRow - 1;  // 头部区域
            
                // With headerCount 3 and rowCount 5, content rows 4 and 7 are headings, row 5 maps
                // to entry 3 and row 8 maps to entry 5. Picking the entry that is already selected
                // does nothing.
                if (index != this.selection && 
                    index >= 0 && 
                    index < AlertDispatcher.effectList.size()) {
                    this.selection = index;
                    updateCurrentItem();
                }
            }
            
            GameBootstrap.dragIdle = false;
        }
        
        // 更新子菜单按钮
        if (this.itemList != null) {
            for (int i = 0; i < this.itemList.size(); i++) {
                ((Button3) this.itemList.get(i)).handleKeyboard();
            }
        }
        
        super.handlePointer(); // 更新基类
    }

    /**
     * Out-of-range selections change nothing. An entry with position -1 clears currentItem but
     * keeps the previous buttons. A different entry loads its sub buttons and restarts the sliding
     * text, while reselecting the same entry leaves both untouched.
     */
    private void updateCurrentItem() {  // 更新当前选择条目
        // 检查选择范围
        if (this.selection >= 0 && 
            this.selection < AlertDispatcher.effectList.size()) {
            ItemDef item = (ItemDef) AlertDispatcher.effectList.get(this.selection); // 获取条目
            
            // 特殊条目处理（新技能）
            if (item.position == -1) {
                this.currentItem = null;
            } else {
                // 更新当前条目
                if (this.currentItem == null || this.currentItem != item) {
                    this.currentItem = item;
                    if (this.currentItem != null) {
                        setItems(this.currentItem.getSubItems());
                    }
                    // 更新文字效果
                    this.cursor.start(item.baseName, Fonts.defaultFont);
                }
            }
        }
    }

    public final void onIdle() { // 快捷查看条目详情
        if (this.currentItem == null || this.currentItem.position == -1) { // 无效条目
            return;
        }
        
        // 更新条目尺寸
        if (this.currentItem != null) {
            // After the height refresh, the popup is placed right of panelWidth, level with the
            // row. contentY 40, selection 2, anchorX 32, displayPosition 0 and padding 8 give a y
            // of 40+96+1+16 = 153.
            this.currentItem.updateHeight(this.currentItem.height);
        }
        
        // 显示浮动详情
        placePopup(this.currentItem, 
            (contentX + ChatPanel2.panelWidth),  // X坐标
            (contentY + (this.selection + 1) * this.anchorX - // 目标位置
            this.scroll.displayPosition + 1 + (padding << 1)));  // 详情面板位置
    }

    /**
     * Both soft buttons are always cleared and itemList replaced by an empty list first, so null
     * leaves no buttons. With pointer input itemList becomes the passed list itself (the entry's
     * own list, left as it is on the next call). Without pointer input only the first two
     * entries are used, as right and left buttons, and itemList stays empty.
     */
    private void setItems(ItemList items) {
        // 清空按钮
        this.leftButton = null;
        this.rightButton = null;
        this.itemList = new ItemList(); // 清空按钮列表
        
        if (items == null) {
            return;
        }
        
        if (GameBootstrap.pointerEnabled) {
            // 使用新按钮列表
            this.itemList = items;
            for (int i = 0; i < this.itemList.size(); i++) {
                // Each button goes through PanelRenderer.placeButton with its index. Only the
                // values returned for indexes 0 and 1 are kept, in cornerSprite and bottomSprite.
                // Those two fields are not cleared at the start, so with fewer than two entries,
                // or in the non-pointer branch, they keep earlier values.
                Button3 button = PanelRenderer.placeButton(
                    (Button3) this.itemList.get(i), i);
                if (i == 0) {
                    this.cornerSprite = button; // 第一个按钮
                }
                if (i == 1) {
                    this.bottomSprite = button; // 第二个按钮
                }
            }
        } else {
            // 配置左右按钮
            for (int i = 0; i < items.size(); i++) {
                Button3 button = (Button3) items.get(i);
                if (i == 0) {
                    this.rightButton = button;
                }
                if (i == 1) {
                    this.leftButton = button;
                }
            }
        }
    }
}
