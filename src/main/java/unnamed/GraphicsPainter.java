/*
 * Wraps a MIDP Graphics object and forwards drawing, clipping, color and translation calls to it.
 * Callers must set the public graphics field before any call, since every method goes through it.
 * Several methods are only other names that forward to drawSprite or drawRegion. The offset
 * getters scale the translation by the static unitScale, while getTranslateX/Y return it
 * unchanged. fillOutside paints the map area outside a rectangle, sizing the map from
 * GameBootstrap.cameraRig block counts times 24.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GraphicsPainter {

	public Graphics graphics;
	/**
	 * Divisor for getOffsetX/Y, so it must not be zero; at 2, a translation of 48 gives an offset
	 * of 24.
	 */
	public static int unitScale = 1;

	public final void drawSprite(Sprite sprite, int x, int y, int anchor) {
		this.graphics.drawImage(sprite.image, x, y, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		this.graphics.drawLine(x1, y1, x2, y2);
	}

	public final void drawRect(int x, int y, int width, int height) {
		this.graphics.drawRect(x, y, width, height);
	}

	public final void drawRegion(Sprite sprite, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		this.graphics.drawRegion(sprite.image, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public final void drawText(String text, int x, int y) {
		// Centred on x, top at y (the anchor must be a valid text anchor).
		this.graphics.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
	}

	public final void fillRect(int x, int y, int width, int height) {
		this.graphics.fillRect(x, y, width, height);
	}

	public final void fillRoundRect(int x, int y, int width, int height) {
		// Corners use a fixed arc width and height of 4.
		this.graphics.fillRoundRect(x, y, width, height, 4, 4);
	}

	public final int getOffsetX() {
		// Integer division truncates toward zero, so with unitScale 2 a translation of 5 gives 2.
		return this.graphics.getTranslateX() / unitScale;
	}

	public final int getOffsetY() {
		return this.graphics.getTranslateY() / unitScale;
	}

	public final void setClip(int x, int y, int width, int height) {
		this.graphics.setClip(x, y, width, height);
	}

	public final void setColor(int color) {
		this.graphics.setColor(color);
	}

	public final void translate(int dx, int dy) {
		graphics.translate(dx, dy);
	}

	// Fills the map area around the given rectangle with one color.
	public final void fillOutside(int x, int y, int width, int height, int color) {
		// Top strip spans the full map width above y; with blocksX 10 and y 30 it is 240 by 30.
		fillRect(0, 0, GameBootstrap.cameraRig.blocksX * 24, y, color);
		// Left strip runs from y down to the map bottom and is x pixels wide.
		fillRect(0, y, x, GameBootstrap.cameraRig.blocksY * 24 - y, color);
		// Bottom strip runs from the rectangle's lower edge to the map bottom, starting at x.
		fillRect(x, y + height, GameBootstrap.cameraRig.blocksX * 24 - x, GameBootstrap.cameraRig.blocksY * 24 - (y + height), color);
		// Right strip is only as tall as the rectangle, so the four strips do not overlap.
		fillRect(x + width, y, GameBootstrap.cameraRig.blocksX * 24 - (x + width), height, color);
		// Band above the top edge
		fillRect(0, -100, GameBootstrap.cameraRig.blocksX * 24, 100, color);
	}

	public final void fillRect(int x, int y, int width, int height, int color) {
		// The color stays set on the Graphics for any later draw.
		this.setColor(color);
		this.fillRect(x, y, width, height);
	}

	public final int getTranslateX() {
		return this.graphics.getTranslateX();
	}

	public final int getTranslateY() {
		return this.graphics.getTranslateY();
	}

	// Names the drawing callers use for drawSprite (whole image) and drawRegion (part of it).
	public final void drawSprite(Sprite sprite, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		drawRegion(sprite, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public final void drawImage(Sprite sprite, int x, int y, int anchor) {
		drawSprite(sprite, x, y, anchor);
	}

	public final void drawImage(Sprite sprite, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		drawRegion(sprite, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public final void drawTile(Sprite sprite, int x, int y, int anchor) {
		drawSprite(sprite, x, y, anchor);
	}

	public final void drawSpriteRegion(Sprite sprite, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		drawRegion(sprite, srcX, srcY, width, height, transform, x, y, anchor);
	}

	public final void drawFrame(Sprite sprite, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		drawRegion(sprite, srcX, srcY, width, height, transform, x, y, anchor);
	}
}
