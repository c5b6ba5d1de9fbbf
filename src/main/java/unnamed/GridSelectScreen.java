/*
 * Shows a centred panel with a title strip, a grid of FloatingLabel cells four to a row, an action
 * button and a close button. init must run first: it sizes the panel, stores the mode in spacing
 * and clears the selection. In view mode the action only writes its data as one byte through
 * PacketWriter. In select mode keys and the pointer set the highlighted cell index in offsetY, and
 * the action opens a confirmation whose reply writes the context's numbers with that index. tick
 * scrolls, then handles input unless the panel is finished.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

public final class GridSelectScreen
  extends ActionScreen
{
  private int titleHeight = 22;
  private FloatingLabel[] items4;
  private Monster context;
  /**
   * Compared with spacing; only MODE_SELECT lets a cell be highlighted and chosen.
   */
  private static byte MODE_VIEW = 0;
  
  private static byte MODE_SELECT = 1;
  
  public final void init(byte spacing, String text, FloatingLabel[] items4, String label, Monster context)
  {
    this.spacing = spacing;
    this.items4 = items4;
    this.text = text;
    this.context = context;
    lineHeight = 46;
    titleHeight = 22;
    left = 212;
    // Here left holds the panel width and top its height, while right and bottom hold its screen x
    // and y.
    if (left > RenderCanvas.screenWidth) {
      left = RenderCanvas.screenWidth;
    }
    // Narrow grids replace the width with 46 per cell plus 28, so three items give 166.
    if (items4.length < 4) {
      left = lineHeight * items4.length + 28;
    }
    // Height is the row count plus one line for the title, capped at 200: nine items give 3 rows,
    // (2+2)*46+5 = 189.
    top = ((items4.length - 1) / 4 + 2) * lineHeight + 5;
    if (top > 200) {
      top = 200;
    }
    preferredWidth = left;
    right = (RenderCanvas.halfWidth - left / 2);
    bottom = (RenderCanvas.halfHeight - top / 2 - 5);
    // A scroller exists only from twelve items; at height 200 the view is 157 high, and sixteen
    // items (4 rows, 184) give a scroll range of 184-152 = 32.
    if (items4.length / 4 >= 3)
    {
      int viewHeight = top - titleHeight - titleHeight / 2 - 10;
      border = new ScrollDynamics(right, titleHeight + 10, left, viewHeight, ((items4.length - 1) / 4 + 1) * lineHeight - (viewHeight - 5), false);
    }
    Button3 actionButton = new Button3(label, 14, 0, this);
    items.addElement(actionButton);
    header = new Button3(GameStrings.closeLabel, 10, this);
    // In select mode the close button is built with id -1 instead of 10.
    if (spacing == MODE_SELECT) {
      header = new Button3(GameStrings.closeLabel, -1, this);
    }
    items.addElement(header);
    if (GameBootstrap.canAcceptInput())
    {
      rightButton = actionButton;
      centerSprite = header;
      header = PanelRenderer.placeButton(header, 2);
    }
    if (GameBootstrap.pointerEnabled) {
      header.setTile(right + left - 20, bottom + 19, ChatPanel2.smallFont, "");
    }
    PanelRenderer.placeButton(actionButton, 0);
    preferredWidth = left;
    // -1 means no cell is selected yet.
    offsetY = -1;
  }
  
  public final void onAction(int action, int data)
  {
    switch (action)
    {
    case 14: 
      if (spacing == MODE_VIEW)
      {
        PacketWriter.getInstance().writeSingleByte((byte)data);
        return;
      }
      if (spacing == MODE_SELECT) {
        // With no valid selection the action shows a message instead of asking to confirm.
        if ((offsetY >= 0) && (offsetY <= items4.length - 1))
        {
          String[] promptArgs = { items4[offsetY].label2, context.baseName };
          ItemList menu;
          (menu = new ItemList()).add(new Button3(GameStrings.confirmLabel, 16, this));
          GameBootstrap.openActionScreen(GameMidlet.format(GameStrings.chooseTakeFromPrompt, promptArgs), menu, true);
        }
        else
        {
          GameBootstrap.showMessage(GameStrings.noGiftItemMessage);
        }
      }
      break;
    case 16: 
      // Sends the context's dexNumber and kind with the selected index cut to a byte; widgets are
      // reset even without a context.
      if (context != null) {
        PacketWriter.getInstance().writeShortBytes(context.dexNumber, context.kind, (byte)offsetY);
      }
      GameBootstrap.resetWidgets();
      break;
    default: 
      super.onAction(action, data);
    }
  }
  
  public final void draw(GraphicsPainter g)
  {
    PanelRenderer.drawPanel(g, RenderCanvas.halfWidth - preferredWidth / 2, bottom, preferredWidth, top, 0);
    GameBootstrap.drawOverlay(g);
    int listTop = bottom + titleHeight + 10;
    GraphicsPainter painter = g;
    MenuWidget panel = this;
    painter.setColor(-805042);
    painter.fillRect(panel.right + 20, panel.bottom + 12, panel.left - 40, 16);
    PanelRenderer.drawText(g, text, right + left / 2, bottom + 15, 2, 6, 5);
    PanelRenderer.drawPanel(g, right + 10, listTop, left - 20, top - titleHeight - titleHeight / 2 - 10, (byte)0, 4);
    // Clipping to the inner list keeps scrolled rows from drawing over the title or buttons.
    g.setClip(RenderCanvas.halfWidth - preferredWidth / 2, listTop + 2, preferredWidth, top - titleHeight - titleHeight / 2 - 14);
    if (border != null) {
      g.translate(0, -border.displayPosition);
    }
    for (int index = 0; index < items4.length; index++) {
      // only rows inside the scrolled viewport are drawn
      if ((border == null) || (
        (index / 4 >= border.displayPosition / lineHeight) && (index / 4 < (border.displayPosition + lineHeight / 2) / lineHeight + 4)))
      {
        // Index 5 is column 1, row 1: cellX = right+85 and cellY = listTop+74, both cell centres.
        int cellX = right + 14 + lineHeight / 2 + index % 4 * lineHeight + 2;
        int cellY = listTop + lineHeight / 2 + index / 4 * lineHeight + 5;
        FloatingLabel item = items4[index];
        
        int cellStyle = 1;
        int labelColor = -8628420;
        // Cells with variant 1 or the selected cell get the second style and label colour.
        if ((item.variant == 1) || ((spacing == MODE_SELECT) && (offsetY == index)))
        {
          labelColor = -14689466;
          cellStyle = 2;
        }
        PanelRenderer.drawPanel(g, cellX - lineHeight / 2, cellY - lineHeight / 2, lineHeight - 4, lineHeight - 4, cellStyle);
        // A negative screenHeight leaves the cell as an empty frame.
        if (item.screenHeight >= 0)
        {
          item.drawAt(g, cellX + 3, cellY - 8);
          if (item.variant == 2) {
            ActionScreen.icons.drawFrame(4, cellX - 9, cellY - 8, 0, 3, g);
          } else {
            Fonts.defaultFont.drawString(g, new StringBuffer(String.valueOf(item.weight)).toString(), cellX - 13, cellY - 12, 2);
          }
          g.setColor(labelColor);
          g.fillRect(cellX - lineHeight / 2 + 2, cellY + lineHeight / 2 - 15, lineHeight - 8, 10);
          
          Fonts.defaultFont.drawString(g, item.label2, cellX - 2, cellY + lineHeight / 2 - 16, 2);
        }
      }
    }
    GameBootstrap.drawOverlay(g);
    Button3 button;
    for (int widgetIndex = 0; widgetIndex < items.size(); widgetIndex++) {
      (button = (Button3)items.elementAt(widgetIndex)).drawAt(g, button.x, button.y);
    }
  }
  
  public final void tick()
  {
    if (border != null) {
      border.step();
    }
    // Once finished, the panel only shrinks and takes no input.
    if (finished)
    {
      shrink();
      return;
    }
    updateItems();
    if (GameBootstrap.canAcceptInput()) {
      handleKeys();
    }
    handlePointer();
  }
  
  public final void handleKeys()
  {
    if (border != null) {
      if (GameBootstrap.isKeyPressed(1))
      {
        GameBootstrap.consumeKey(1);
        // Up and down keys scroll by one global line height.
        border.setPosition(border.position - GameBootstrap.lineHeight);
      }
      else if (GameBootstrap.isKeyPressed(3))
      {
        GameBootstrap.consumeKey(3);
        border.setPosition(border.position + GameBootstrap.lineHeight);
      }
    }
    if (spacing == MODE_SELECT)
    {
      if (GameBootstrap.isKeyPressed(0))
      {
        GameBootstrap.consumeKey(0);
        // Left moves back one cell; from -1 it lands on the first cell.
        if (offsetY > 0) {
          offsetY -= 1;
        }
        if (offsetY == -1) {
          offsetY = 0;
        }
      }
      else if (GameBootstrap.isKeyPressed(2))
      {
        GameBootstrap.consumeKey(2);
        // Right moves forward one cell and stops at the last item.
        if (offsetY < items4.length - 1) {
          offsetY += 1;
        }
      }
    }
    super.handleKeys();
  }
  
  public final void handlePointer()
  {
    if (border != null) {
      border.updateY();
    }
    if (spacing == MODE_SELECT)
    {
      int listTop = bottom + titleHeight + 10;
      for (int index = 0; index < items4.length; index++) {
        // Hit boxes match the drawn cells shifted by the scroll offset; if several match, the
        // highest index wins.
        if (GameBootstrap.isCursorIn(right + 14 + index % 4 * lineHeight + 2, listTop + index / 4 * lineHeight + 5 - (border != null ? border.displayPosition : 0), lineHeight, lineHeight)) {
          offsetY = index;
        }
      }
    }
    super.handlePointer();
  }
}
