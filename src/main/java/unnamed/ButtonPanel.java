package unnamed;

/**
  Panel que ubica botones en dos columnas; con tres botones, el tercero
  queda centrado.
**/
public class ButtonPanel extends Link
{
	/**
		Ancho del layout.
	**/
	public int width;
	/**
		Alto del layout.
	**/
	public int height;
	/**
		Posición izquierda.
	**/
	public int left;
	/**
		Posición arriba.
	**/
	public int top;
	/**
	  Tipo de panel.
	**/
	public byte kind;
	public int extra;
	/**
		Coordenada X de la primera columna de botones.
	**/
	private int firstX;
	/**
		Espacio entre botones.
	**/
	private int gap;
	
	public ButtonPanel(byte kind)
	{
		this.kind = kind;
	}
	
	public final void init()
	{
		GameBootstrap.spawnCount = 2;
	}
	
	/**
		Ubica los botones dentro del panel; "y" desplaza verticalmente.
	**/
	public void layout(int y, ItemList buttons)
	{
		// A null or empty list leaves firstX and gap unchanged.
		if (buttons == null)
			return;
		if (buttons.size() > 0)
		{
			int totalButtons;
			if ((totalButtons = buttons.size()) == 1)
			{
				// place takes a center x, so a single button sits at the panel middle.
				firstX = left + width / 2;
				gap = 0;
			}
			else
			{
				gap = 10;
				// Each column center is half a gap plus half a button width from the panel middle.
				firstX = left + width / 2 - gap / 2 - Button3.DEFAULT_WIDTH / 2;
			}
			int i = 0;
			while (i < totalButtons)
			{
				final Button3 button =
					(Button3)buttons.get(i);
				// Every highlight is cleared first, so at most the first button ends highlighted.
				button.hovered = false;
				// Botones en dos columnas.
				if (totalButtons != 3
					|| i != 2)
				{
					// Even indexes go to the left column and odd ones to the right; each index
					// pair forms one row, DEFAULT_HEIGHT + 5 below the previous.
					button.place(
						firstX + i % 2 *
							(Button3.DEFAULT_WIDTH +
							gap),
						top + height
							- Button3.DEFAULT_HEIGHT / 2
							- ((totalButtons - 1) / 2 *
							(Button3.DEFAULT_HEIGHT + 5)) +
							2 + i / 2 *
							(Button3.DEFAULT_HEIGHT + 5)
							+ y - 5,
						null,
						button.label);
				}
				// Tercero de tres botones, centrado.
				else
				{
					// With three buttons, index 2 is on the second row at the panel middle.
					button.place(
						left + width / 2,
						top + height
							- Button3.DEFAULT_HEIGHT
									- (totalButtons - 1) / 2 *
								(Button3.DEFAULT_HEIGHT + 5) +
							Button3.DEFAULT_HEIGHT / 2 + 2 +
							i / 2 *
								(Button3.DEFAULT_HEIGHT + 5) + y - 5,
						null,
						button.label);
				}
				// Resalta el primer botón.
				if (i == 0 && !GameBootstrap.pointerEnabled)
					button.hovered = true;
				++i;
			}
		}
	}
	
	/**
		Ubica los botones sobre el borde inferior de la pantalla.
	**/
	public final void layout(final ItemList buttons)
	{
		if (buttons == null)
			return;
		if (buttons.size() > 0)
		{
			int totalButtons;
			if ((totalButtons = buttons.size()) == 1)
			{
				firstX = left + width / 2;
				gap = 0;
			}
			else
			{
				gap = 10;
				firstX = left + width / 2 - gap / 2 - Button3.DEFAULT_WIDTH / 2;
			}
			int i = 0;
			while (i < totalButtons)
			{
				final Button3 button =
					(Button3)buttons.get(i);
				button.hovered = false;
				// Botones en dos columnas.
				if (totalButtons != 3
					|| i != 2)
				{
					// The row index is ignored here: every button gets y = screenHeight -
					// DEFAULT_HEIGHT / 2 + 2 and differs only by column.
					button.place(
						firstX + i % 2 *
							(Button3.DEFAULT_WIDTH +
							gap),
						RenderCanvas
							.screenHeight -
							Button3
								.DEFAULT_HEIGHT / 2 +
							2,
						null,
						button.label);
				}
				// Tercero de tres botones, centrado.
				else
				{
					button.place(
						left + width / 2,
						RenderCanvas
							.screenHeight -
							Button3
								.DEFAULT_HEIGHT / 2 +
							2,
						null,
						button.label);
				}
				// Resalta el primer botón.
				if (i == 0 && !GameBootstrap.pointerEnabled)
					button.hovered = true;
				++i;
			}
		}
	}
	
	@Override
	public void layout(int x, int y) {}
	
	@Override
	public void draw(GraphicsPainter g) {}
}
