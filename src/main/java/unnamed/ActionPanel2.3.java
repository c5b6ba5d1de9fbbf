package unnamed;

public class ActionPanel2 extends Link
{
    public int posX;
    public int posY;
    public int width2;
    public int height;
    private int anchorX;
    private int anchorY;
    public boolean finished;
    public ItemList canvas = new ItemList();
    public Monster target;
    public int phase6 = 0;
	public byte kind;
	public TileGrid rotorBlade;
	public int frame = 0;
	
    public void draw(final GraphicsPainter graphicsPainter) {
        // The linked next panel is drawn first, so this panel paints over it.
        if (this.next != null) {
            this.next.draw(graphicsPainter);
        }
		
        IconRenderer.draw(graphicsPainter);
        drawBackground(graphicsPainter);
		
        if (this.phase6 == 0) {
            syncIcon(graphicsPainter);
        }
		else if (kind != 22)
		{
			// upgrade effect animation, skipped for kind 22
			if (rotorBlade == null)
			{
				// Loaded lazily on the first frame with a non-zero phase, then reused; tiles are
				// 58 by 50.
				rotorBlade = new TileGrid(ImageLoader.load("/interface/effupgrade.png"), 58, 50);
			}
			// The frame counter wraps by the slot count, so the effect loops.
			rotorBlade.drawTile(frame % rotorBlade.slotCount, this.posX + this.width2 / 2 + 10, this.posY + this.height / 2, 0, 3, graphicsPainter);
		}
        IconRenderer.draw(graphicsPainter);
		
		HudRenderer.drawPanel(graphicsPainter, -HudRenderer.baseX2 + 8, -HudRenderer.baseY2 + 3);
        baseAnimate(graphicsPainter, -1);
		
		drawMonsterName(graphicsPainter);
		draw2(graphicsPainter);
		drawProgressBar(graphicsPainter);

        // Buttons are skipped while no icons exist.
        if (this.canvas != null && IconRenderer.hasIcons()) {
            for (int i = 0; i < this.canvas.size(); ++i) {
                final Button3 button3;
                (button3 = (Button3)this.canvas.get(i)).draw(graphicsPainter, button3.x, button3.y);
            }
        }
		
		// The monster is drawn only once finished, in phase 0, with a target set.
		if (this.finished && this.phase6 == 0 && this.target != null) {
            MonsterRenderer.draw(graphicsPainter, this.target, null, (byte)0, this.anchorX, this.anchorY, this.target.maxHeight, this.target.drawHeight, false, null, 0);
        }
        super.draw(graphicsPainter);
		HudRenderer.draw(graphicsPainter, RenderCanvas.halfWidth - HudRenderer.minHeight / 2, 0 + BattleScene.errorCode, true, 0);

        drawForeground(graphicsPainter);
        baseAnimate(graphicsPainter, 0);
    }
}
