/*
 * Models a timed lesson on top of Monster. The constructors and setup fill inherited fields,
 * addAttributes builds the info lines, and drawLesson paints the icon with a countdown, an open
 * label or a duration. Experience holds the timer state: positive values count down, zero means
 * open, and negative values show weight. setup should run before addAttributes, because the info
 * lines read the level, display mode and owner key that setup sets.
 */
package unnamed;

public final class Lesson extends Monster
{
	public static ItemList registry = new ItemList((byte)0);
	private Attribute[] segments;
	public short weight;
	// Countdown shown over the icon while experience is positive.
	public Panel sprites = new Panel();

	public Lesson(short col, short row, String name, byte kind)
	{
		super((byte)3, col, row, name, kind);
		sortOrder = 3;
	}

	public Lesson(byte tileId, short xPos, short yPos, String name, short duration, short weight, short slot)
	{
		super(tileId, xPos, yPos, name, (byte)0);
		experience = duration;
		// A positive duration is multiplied by 60 and also sent to the countdown panel, so a
		// duration of 5 starts the count at 300.
		if(experience > 0)
		{
			setExperience(experience * 60);
		}
		this.weight = weight;
		this.xPos = slot;
	}

	public final void setup(short weight, byte subject, byte courseTime, int grade, byte objectives, byte workload, byte fullTime, short[] timeBlock, short course, byte virtual, byte examPeriod)
	{
		this.yPos = weight;
		this.evolutionStage = subject;
		this.tileRow = courseTime;
		experience = grade;
		ownerKey = objectives;
		level = workload;
		// A positive level is added to the base name, so level 3 shows as the base name followed
		// by " +3".
		if(level > 0)
		{
			displayName = baseName + " +" + level;
		}
		else
		{
			displayName = baseName;
		}
		extraRows = fullTime;
		iconCodes = timeBlock;
		width = course;
		isEgg = virtual;
		nameKey = examPeriod;
		// For tile 242 with row 0, the row becomes the tens digit of the level, so level 15 gives
		// row 1. Display mode 1 then hides the level line and the full-set block.
		if(tileId == 242 && tileRow == (byte)0)
		{
			tileRow = (byte)(level / 10);
			displayMode = 1;
		}
	}

	public final void addAttributes(Attribute[] attributes, int freeChapters)
	{
		effects.clear();
		if(nameKey >= (byte)0)
		{
			String text = Monster.nameOf(this);
			String[] textLines = Fonts.defaultFont.wrap(text, maxHeight);
			for(int i = 0; i < textLines.length; i++)
			{
				addLine(textLines[i], (byte)2);
			}
		}
		addLineFlagged(GameStrings.infoHeader, (byte)5, LabelEntry.codeMid);
		if(ownerKey != (byte)10 && displayMode != 1)
		{
			// The level is drawn in format 4 when it is at or below the default slot's energy2,
			// and in format 3 otherwise.
			addLineFlagged(GameStrings.levelLabel + ": " + yPos, yPos <= BattleScene.defaultSlot.energy2 ? (byte)4 : (byte)3, LabelEntry.codeLow);
		}
		addLine(GameStrings.authorLabel + width, (byte)0);
		if(direction == (byte)2)
		{
			addLine(GameStrings.lockedLabel, (byte)3);
		}
		// Levels 11 to 15 get one bonus line for each level above 10. When i is 4 an extra line
		// follows, so level 15 lists six lines with codes 101 to 105, and the last two both use
		// 105.
		if(level >= 11 && level <= 15 && displayMode != 1)
		{
			addLineFlagged(GameStrings.fullSetHeader, (byte)5, LabelEntry.codeMid);
			addLineFlagged(GameStrings.strengthenPlusLabel + level, (byte)7, (byte)(90 + level));
			for(int i = 0; i < level - 10; i++)
			{
				byte labelCode = (byte)(101 + i);
				if(labelCode > 105)
				{
					labelCode = 105;
				}
				addLineFlagged(GameStrings.bonusLines[i], (byte)7, labelCode);
				if(i == 4)
				{
					addLineFlagged(GameStrings.bonusLines[i + 1], (byte)7, labelCode);
				}
			}
		}
		addLineFlagged(GameStrings.indexPrefix, (byte)5, LabelEntry.codeHigh);
		for(int i = 0; i < attributes.length; i++)
		{
			addLineFlagged(attributes[i].name, attributes[i].format, attributes[i].defaultFlag);
			// The stone header comes right after attribute number freeChapters, and only when more
			// attributes follow. With a value of 0 it never appears.
			if(i == freeChapters - 1 && freeChapters < attributes.length)
			{
				addLineFlagged(GameStrings.stoneHeader, (byte)5, LabelEntry.codeMid);
			}
		}
	}

	public final ItemList createItems(byte subject)
	{
		ItemList result = new ItemList();
		// Any subject other than 0, 1, 2 or 5 returns an empty list.
		if(subject == (byte)0)
		{
			result.add(GameBootstrap.firstButtons.useAltButton);
			result.add(GameBootstrap.firstButtons.sellButton);
		}
		else if(subject == (byte)1)
		{
			result.add(GameBootstrap.firstButtons.cutIntoButton);
			result.add(GameBootstrap.firstButtons.discardButton);
		}
		else if(subject == (byte)2)
		{
			result.add(GameBootstrap.firstButtons.functionButton);
		}
		else if(subject == (byte)5)
		{
			result.add(GameBootstrap.thirdButtons.sellButton5);
		}
		return result;
	}

	public final ItemList createHealthBar(byte objectives)
	{
		ItemList result = new ItemList();
		result.add(Tower.scoreBar);
		return result;
	}

	public final ItemList noneA()
	{
		ItemList result = new ItemList();
		result.add(ItemTable.baseItems);
		result.add(ItemTable.bonusItems);
		return result;
	}

	public final ItemList noneB()
	{
		ItemList result = new ItemList();
		if(ActionPanel2.instance != null)
		{
			result.add(ActionPanel2.instance.listener);
		}
		return result;
	}

	public final ItemList noneC()
	{
		ItemList result = new ItemList();
		if(ActionPanel.current != null)
		{
			result.add(ActionPanel.current.listener);
		}
		return result;
	}

	public final ScaleTracker loadFrame()
	{
		return Archive.lookup(tileId, Archive.sheetA, (short)3000);
	}

	public final void drawAt(GraphicsPainter canvas, int centerX, int centerY, int scrollX)
	{
		super.drawAt(canvas, centerX, centerY, scrollX);
	}

	public final void drawLesson(GraphicsPainter canvas, int centerX, int centerY, int frameHeight)
	{
		ScaleTracker frame;
		// If the sheet B frame or its image is missing, a fallback icon is drawn instead, with its
		// frame cycling on columnCount.
		if((frame = Archive.lookup(tileId, Archive.sheetB, (short)23000)) != null && frame.target != null)
		{
			canvas.drawImage(frame.target, centerX, centerY, 3);
		}
		else
		{
			PanelRenderer.iconTen.drawIcon(GameBootstrap.columnCount % PanelRenderer.iconTen.slotCount, centerX, centerY, 0, 3, canvas);
		}
		if(!GameBootstrap.enabled)
		{
			canvas.drawImage(PanelRenderer.styleSetSeven[3], centerX, centerY - frameHeight / 2, 3);
		}
		if(experience > 0)
		{
			if(!GameBootstrap.enabled)
			{
				// The frame changes every 12 counts and cycles through four 11-pixel rows. For
				// example, columnCount 30 gives 30 / 12 = 2, so the source y is 22.
				canvas.drawRegion(PanelRenderer.styleSetSeven[2], 0, (GameBootstrap.columnCount / 12 % 4) * 11, 11, 11, 0, centerX - 22, centerY - frameHeight / 2, 3);
			}
			sprites.drawContent(canvas, Fonts.hintFont, centerX - 6, centerY - frameHeight / 2 - 5);
		}
		else if(experience == 0)
		{
			Fonts.plainFont.drawText(canvas, GameStrings.openLabel, centerX, centerY - frameHeight / 2 - 5, 2);
		}
		else
		{
			// Weight is read as minutes, so 135 gives "2h15'" and 120 gives just "2h".
			String f = weight / 60 + "h";
			if(weight % 60 != 0)
			{
				f += (weight % 60) + "'";
			}
			Fonts.hintFont.drawText(canvas, f, centerX, centerY - frameHeight / 2 - 5, 2);
		}
	}

	public final void setExperience(int points)
	{
		// Setting experience here keeps the countdown panel in step with it.
		experience = points;
		sprites.setCount(points);
	}

	public static void purgeUnnamed()
	{
		// Removes each lesson whose name is not empty. Stepping i back after a removal makes sure
		// the entry that shifts into slot i still gets checked.
		for(int i = 0; i < registry.size(); i++)
		{
			Lesson lesson = (Lesson)registry.get(i);
			if(Monster.nameOf(lesson).length() > 0)
			{
				registry.remove(lesson);
				i--;
			}
		}
	}
}
