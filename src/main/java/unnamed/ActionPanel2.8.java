package unnamed;

public class ActionPanel2 extends Link
{
	public int selectedIndex = 0;
	public boolean finished;
	public ItemList buttonList = new ItemList();
	public Monster target;
	public Button3 listener;
	public Button3 headerButton;
	public Button3 secondaryButton;
	private Button3 defaultItem;
	public Button3 cancelButton;
	public static Monster units[] = null;
	public static DefinitionLoader templates[] = null;
	public byte kind;
	public ItemList items = new ItemList();
	private static int rawPercent = 0;
	public int clickCount = 0;
	public int limit = 0;

	public ItemList updateSelection()
	{
		ItemList inventory = null;
		Monster selected;

		if((selected = (Monster) items.get(selectedIndex)) != null)
		{
			// Kind 20 only records the target and skips the style, inventory and percentage steps.
			if(kind == 20)
			{
				target = selected;
				return null;
			}

			target = selected;
			listener.style = UiTheme.actionStyle;
			listener.mode = 1;

			if(isEquipped(target.id, target.variant))
			{
				listener.style = UiTheme.equippedStyle;
				listener.mode = 0;
			}
		}

		// If nothing is at selectedIndex, the previous target is kept and its inventory is
		// returned.
		if(target != null)
			inventory = target.getInventory();

		// Kinds 15 and 18 derive the remaining percentage from the equipped slots
		if(kind == 15 || kind == 18)
		{
			ActionPanel2 panel = this;

			if(units[0] != null && (units[0].type == 10 || panel.kind == 18 && units[0].type == 0))
			{
				rawPercent = 0;
			} else if(panel.kind == 18)
			{
				// No floor is applied here, so the result is negative once clickCount passes
				// limit.
				rawPercent = panel.limit - panel.clickCount;

				if(units[3] != null)
					rawPercent -= 20;
			} else
			{
				int penalty = 0;

				if(units[2] != null)
					penalty = units[2].count * 15;

				if(units[3] != null)
					penalty += 20;

				if(penalty > 80)
					penalty = 80;

				// Example: units[2].count 3 gives 45, plus 20 for slot 3 makes 65, so 15 remains.
				// The cap at 80 keeps this result from going below 0.
				rawPercent = 80 - penalty;
			}
		}

		return inventory;
	}

	public void setButtons(ItemList newButtons)
	{
		rightButton = null;
		leftButton = null;
		this.buttonList.clear();

		if(newButtons != null)
		{
			if(GameBootstrap.keyboardEnabled)
			{
				// buttonList now refers to the caller's list, so the buttons appended below also
				// go into that list.
				this.buttonList = newButtons;

				for(int i = 0; i < this.buttonList.size(); i++)
				{
					Button3 button = (Button3) this.buttonList.get(i);

					if(i == 0)
					{
						button = SoftKeys.bind(button, 1);
						primarySoftKey = button;
					}

					if(i == 1)
						secondarySoftKey = SoftKeys.bind(button, 2);
				}
			} else
			{
				for(int i = 0; i < newButtons.size(); i++)
				{
					Button3 button = (Button3) newButtons.get(i);

					if(i == 0)
						leftButton = button;

					if(i == 1)
						rightButton = button;
				}
			}
		}

		if(GameBootstrap.keyboardEnabled)
		{
			if(kind == 20)
			{
				this.buttonList.add(headerButton);
				rightButton = secondaryButton;

				if(GameBootstrap.isActive())
				{
					secondarySoftKey = headerButton;
					extraSoftKey = secondaryButton;
					return;
				}
			} else if(kind != 18 && kind != 22)
			{
				this.buttonList.add(headerButton);
				this.buttonList.add(secondaryButton);
				Button3 button;

				if((button = getDefaultItem()) != null)
					this.buttonList.add(button);

				if(GameBootstrap.isActive())
				{
					secondarySoftKey = headerButton;
					extraSoftKey = secondaryButton;
					return;
				}
			} else
			{
				this.buttonList.add(headerButton);
				middleButton = secondaryButton;

				if(GameBootstrap.isActive())
				{
					secondarySoftKey = headerButton;
					extraSoftKey = secondaryButton;
					return;
				}
			}
		} else
		{
			if(kind == 20)
			{
				rightButton = secondaryButton;
				return;
			}

			middleButton = cancelButton;
			rightButton = secondaryButton;
		}
	}

	public Button3 getDefaultItem()
	{
		return defaultItem;
	}

	// Slot 0 is skipped; the other slots are checked for this id and variant
	public boolean isEquipped(short id, byte variant)
	{
		for(int i = 1; i < units.length; i++)
		{
			if(units[i] != null && units[i].id == id && units[i].variant == variant)
				return true;
		}

		return false;
	}

	public void useEquippedItems()
	{
		finished = false;
		updateLayout();
		Monster first;

		// An action is queued only when the matching owned item has a positive count. Slot 1
		// queues action 5 and slot 2 queues action 6.
		if(units[1] != null
				&& (first = Monster.find((byte) 7, units[1].id, items)) != null && first.count > 0)
		{
			Engine.getInstance().queueAction((byte) 5, first.id, (byte) 1);
		}

		Monster second;

		if(units[2] != null
				&& (second = Monster.find((byte) 7, units[2].id, items)) != null && second.count > 0)
		{
			Engine.getInstance().queueAction((byte) 6, second.id, (byte) 1);
		}
	}

	public final void rebuildRequirements()
	{
		if(units[0] == null)
			return;

		// units[0].type indexes templates directly, so it must lie within the templates array.
		DefinitionLoader template = templates[units[0].type];

		// Slots 3 and up are cleared first so that rows no longer matching the subtype leave no
		// stale entries. More matching rows than free slots would run past the end of units.
		for(int i = 3; i < units.length; i++)
			units[i] = null;

		int slot = 3;

		// Each row: item id, needed count, required subtype (-1 matches any)
		for(int row = 0; row < template.requirements.length; row++)
		{
			Monster base = (MonsterTemplate) Monster.registry.get(new StringBuffer()
					.append(template.requirements[row][0]).toString());

			if(units[0].subtype == template.requirements[row][2] || template.requirements[row][2] == -1)
			{
				int state = 5;
				Monster owned;

				if((owned = Monster.find((byte) 7, template.requirements[row][0], items)) == null
						|| owned.count < template.requirements[row][1])
				{
					state = 6;
				}

				// State 5 marks a requirement covered by owned stock; state 6 marks one that is
				// missing or short.
				Monster entry = new Monster((byte) 7, base.id, base.quality, template.requirements[row][1], (byte) state, (byte) 0);
				units[slot] = entry;
				slot++;
			}
		}
	}

}
