package unnamed;

/**
 * The units, levelValues, percent and bonus fields are static, so every panel instance shows the
 * same values. Only posX, posY, width2, height, labelX and kind differ per panel.
 */
public class ActionPanel2 extends Link {
    public int posX;
    public int posY;
    public int width2;
    public int height;
    /**
     * Only slots 0 and 1 are read, so the array needs at least two entries.
     */
    public static Monster[] units = null;
    public int labelX;
    public byte kind;
    public static short[] levelValues = null;
    /**
     * Used as a divisor in paint.
     */
    public static int defaultLevel = 1;
    private static int rawPercent = 0;
    public static int clipLeft = 0;
    public static int bonusA = 0;
    public static int bonusB = 0;
    public static int bonusC = 0;


    // Draws the rate line for this panel; kinds 20 and 18 also draw the bonus bar with its three icons and values.
    public void paint(GraphicsPainter painter) {
        if (kind == 20) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(clipLeft).append(
                    "%").toString(), labelX, posY, 0);
            // The bar is anchored 20 px right of the panel and 20 px above its bottom edge.
            int i = posX + width2 + 20;
            int j = (posY + height) - 20;
            PanelRenderer.drawBar
                    (painter, i, j, HudRenderer.minHeight - 50, 30, (byte) 1, 4);
            // The icon row sits 9 px into the bar, and the second row is 15 px lower. Text is
            // drawn 5 px above each icon row.
            j += 9;
            PanelRenderer.iconFifteen.drawIcon(0, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 - 3, j, 0, 3, painter);
            PanelRenderer.iconFifteen.drawIcon(1, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 + 45, j, 0, 3, painter);
            PanelRenderer.iconFifteen.drawIcon(7, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 - 3, j + 15, 0, 3, painter);
            Fonts.labelFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonus(bonusA)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth - 4, j - 5, 0);
            Fonts.bonusFontA.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonusB(bonusB)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth + 45, j - 5, 0);
            Fonts.bonusFontB.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonus(bonusC)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth - 4, (j - 5)
                            + 15, 0);
            return;
        }
        if (kind == 18) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.upgradeRateLabel)).append(
                    rawPercent).append("%").toString(), labelX, posY, 0);
            int i = posX + width2 + 20;
            int j = (posY + height) - 20;
            PanelRenderer.drawBar
                    (painter, i, j, HudRenderer.minHeight - 50, 30, (byte) 1, 4);
            j += 9;
            PanelRenderer.iconFifteen.drawIcon(0, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 - 3, j, 0, 3, painter);
            PanelRenderer.iconFifteen.drawIcon(1, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 + 45, j, 0, 3, painter);
            PanelRenderer.iconFifteen.drawIcon(7, i + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth
                    / 2 - 3, j + 15, 0, 3, painter);
            Fonts.labelFont.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonus(bonusA)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth - 4, j - 5, 0);
            Fonts.bonusFontA.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonusB(bonusB)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth + 45, j - 5, 0);
            Fonts.bonusFontB.drawText(painter,
                    new StringBuffer(" ").append(PanelRenderer.formatBonus(bonusC)).toString(), i
                            + HudRenderer.baseX + PanelRenderer.iconFifteen.iconWidth - 4, (j - 5)
                            + 15, 0);
            return;
        }
        // Kinds 20 and 18 return before this point, so only the remaining kinds read units. units
        // must be assigned before paint is called for them, because its initial value is null.
        if (kind == 15 && units[0] != null) {
            Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.upgradeRateLabel)).append(
                    rawPercent).append("%").toString(), labelX, posY, 0);
            return;
        }
        // Draws only when the first unit exists and its level is below levelValues.length;
        // otherwise the panel draws nothing at all.
        if (units[0] != null && units[0].level < levelValues.length) {
            if (units[1] != null) {
                // With a second unit, the same table entry is shown twice: once divided by 10 and
                // once by defaultLevel, both integer divisions. With entry 155 and defaultLevel 1
                // this reads "15% + 155%". defaultLevel must not be zero.
                Fonts.titleFont.drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(
                        levelValues[units[0].level] / 10).append("% + ").append(
                        levelValues[units[0].level] / defaultLevel).append("%").toString(), labelX, posY, 0);
                return;
            }
            Fonts.titleFont
                    .drawText(painter, new StringBuffer(String.valueOf(GameStrings.rateLabel)).append(levelValues[units[0].level] / 10)
                            .append("%").toString(), labelX, posY, 0);
        }
    }

    public void updateLayout(GraphicsPainter painter) { }

    public void handleInput(GraphicsPainter painter) { }
}
