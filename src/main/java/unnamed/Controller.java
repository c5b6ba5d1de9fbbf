package unnamed;

/**
	Interfaz de control.
**/
public interface Controller
{
  public void reset();
  
  public void update();
  
  // Escribe los datos.
  public void write(StreamBuffer out);
}
