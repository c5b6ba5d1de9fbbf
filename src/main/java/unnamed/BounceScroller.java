package unnamed;

/**
	Scroller que muestra hasta 3 elementos en una fila. Si la fila excede el
	ancho visible, los elementos se desplazan; al llegar a un extremo se
	pausan y rebotan invirtiendo la dirección.
**/
public final class BounceScroller
{
	private int reserved;
	private int origin;
	private byte style;
	/**
		Cantidad de elementos a mostrar.
	**/
	private short count;
	/**
		Elementos a mostrar.
	**/
	private ItemList items;
	/**
		Desplazamiento horizontal desde la izquierda.
	**/
	private int offset;
	/**
		Indica si el scroller se encuentra activo.
	**/
	private boolean active;
	/**
		Direccion en la cual se mueve el scroller (false --> el desplazamiento
		aumenta, true --> disminuye).
	**/
	private boolean reversed;
	/**
		Contador de ticks.
	**/
	private int tick;
	
	/**
		Velocidad de movimiento.
	**/
	private int step;
	/**
		Offset maximo: es la coordenada X donde el ultimo de los elementos
		aparece por completo.
	**/
	private int maxOffset;
	/**
		Tamano del simbolo (el mismo es cuadrado).
	**/
	private int itemSize;
	/**
		Es el ancho fijo en pixeles de la ventana o espacio visible (si la lista
		es mas grande que esta, recien empieza a moverse).
	**/
	private int limit;
	
	/**
		Ticks que se pausa el scroller en cada tope.
	**/
	private int pauseTicks;
	/**
		Indica si el scroller se encuentra pausado.
	**/
	private boolean paused;
	/**
		Tick en el cual el scroller tiene que continuar.
	**/
	private int resumeTick;
	
	public BounceScroller(int origin, byte style, short count)
	{
		// Item list
		this.items = new ItemList();
		// Paused
		this.paused = false;
		// Step
		this.step = 1;
		// Max offset
		this.maxOffset = 0;
		// Item size
		this.itemSize = 29;
		// Limit
		this.limit = 93;
		// Pause ticks
		this.pauseTicks = 20;
		// Parameters
		this.origin = origin;
		this.style = style;
		this.count = count;
		// Active
		active = false;
		// Reversed
		reversed = false;
		// Width
		int width = (itemSize + 3) * count - 3;
		offset = 0;
		tick = 0;
		reversed = false;
		// Items are 29 px with 3 px gaps, so width is 32*count - 3: three items give exactly 93
		// and stay still, four give 125 and scroll up to maxOffset 32.
		if (width > limit)
		{
			maxOffset = width - limit;
			active = true;
		}
		else
		{
			active = false;
		}
	}
	
	public final void draw(GraphicsPainter g, int x, int y)
	{
		// Only a scrolling row draws beyond the third item; otherwise at most three are drawn from
		// x, skipping null entries.
		if (active && count > 3)
		{
			int i = 0;
			while (i < count)
			{
				final MessageBox messageBox;
				if ((messageBox = ((MessageBox) items.get(i))) != null)
					messageBox.draw(
						g,
						x - offset + (itemSize + 3) * i + itemSize / 2,
						y + itemSize / 2,
						itemSize);
				i += 1;
			}
		}
		else
		{
			int i = 0;
			while (i < 3)
			{
				final MessageBox messageBox;
				if ((messageBox = ((MessageBox) items.get(i))) != null)
					messageBox.draw(
						g,
						x + (itemSize + 3) * i + itemSize / 2,
						y + itemSize / 2,
						itemSize);
				i += 1;
			}
		}
	}
	
	public final void tick()
	{
		if (active)
		{
			++tick;
			if (paused)
			{
				// Movement resumes on the first tick after resumeTick.
				if (tick <= resumeTick)
					return;
				else
					paused = false;
			}
			// The row holds still for the first ten ticks after activation.
			if (tick > 10)
			{
				if (!reversed)
				{
					offset += step;
				}
				else
				{
					offset -= step;
				}
			}
			// The bound is tested after stepping, so with step 1 the offset reaches maxOffset + 1
			// or -1 and stays there while paused.
			if (offset > maxOffset || offset < 0)
			{
				// Revierte la direccion
				reversed = !reversed;
				
				// Pausa al llegar a un extremo
				paused = true;
				resumeTick = tick + pauseTicks;
			}
		}
		else
		{
			offset = 0;
			tick = 0;
			paused = false;
		}
	}
}
