package unnamed;

public final class HudRenderer {
   public static Sprite[] hudImages;
   private static int[] palettePrimary;
   private static int[] paletteSecondary;
   private static int[][] colorTable;
   private static int scrollMin;
   private static int scrollMax;

   public static void drawBar(GraphicsPainter painter, byte kind, int value, int max, int x, int y, int labelOffset, int height, int width, int style, boolean flipped, int secondary, boolean animated, int colorKey) {
      int displayValue = value;
      if(style == 1) {
         // Style 1 scales only the fill by 10. The label still formats the raw value with one
         // decimal.
         displayValue = value / 10;
      }

      int fgColor = -3145696;
      int bgColor = -11325920;
      if(kind < 0) {
         if(BarKind.resolve(kind) == 2) {
            fgColor = -14512428;
            bgColor = -11970730;
         }
      } else if(kind == 2) {
         fgColor = -14512428;
         bgColor = -11970730;
      } else if(kind == 3) {
         fgColor = -12990179;
         bgColor = -15846905;
      } else if(kind == 99) {
         bgColor = -3145696;
         fgColor = -14644472;
      } else if(kind == 100) {
         bgColor = -14644472;
         fgColor = -13823279;
      } else if(kind == 101) {
         bgColor = -13823279;
         fgColor = -15219243;
      } else if(kind == 102 || kind == 104 || kind == 106) {
         int index;
         // An out-of-range colorKey falls back to row 0 of colorTable.
         if((index = colorKey / 10) < 0 || index >= colorTable.length) {
            index = 0;
         }

         // Below a tenth of max, the fill switches to column 2 whenever GameBootstrap.columnCount
         // % 5 is 0 or 1.
         if(value < max / 10 && GameBootstrap.columnCount % 5 < 2) {
            fgColor = colorTable[index][2];
         } else {
            fgColor = colorTable[index][0];
         }

         bgColor = colorTable[index][1];
      } else if(kind == 103) {
         fgColor = -10561537;
         bgColor = -13848338;
         painter.setColor(-16755238);
         // Kind 103 gets a one-pixel border, painted before the background covers its inside.
         painter.fillRect(x - 1, y - 1, width + 2, height + 2);
      } else if(kind == 98 || kind == 97 || kind == 96) {
         fgColor = -10561537;
         bgColor = -13848338;
      }

      // Sprite kinds 96-98 paint no background rectangle.
      if(kind != 98 && kind != 97 && kind != 96) {
         painter.setColor(bgColor);
         painter.fillRect(x, y, width, height);
      }

      // When max or displayValue is zero or negative, no fill is drawn, but the label below still
      // is.
      if(max > 0 && displayValue > 0) {
         int filled;
         // Above a million the operands are scaled down by 1000 so displayValue * width cannot
         // overflow int. For example, 30,000,000 * 100 would overflow, but 30,000 * 100 / 50,000
         // gives 60. The price is truncation of the last three digits.
         if(max > 1000000) {
            filled = displayValue / 1000 * width / (max / 1000);
         } else {
            filled = displayValue * width / max;
         }

         // Any positive value shows at least one pixel, and the fill never runs past width.
         if(filled <= 0) {
            filled = 1;
         } else if(filled > width) {
            filled = width;
         }

         if(secondary > 0) {
            int secondFilled;
            if(max > 1000000) {
               secondFilled = secondary / 1000 * width / (max / 1000);
            } else {
               secondFilled = secondary * width / max;
            }

            if(secondFilled <= 0) {
               secondFilled = 1;
            } else if(secondFilled > width) {
               secondFilled = width;
            }

            if(kind != 98 && kind != 97 && kind != 96) {
               // The secondary fill is painted first, so the foreground fill covers the part they
               // share.
               painter.setColor(0);
               if(!flipped) {
                  painter.fillRect(x, y, secondFilled, height);
               } else {
                  painter.fillRect(x + width - secondFilled, y, secondFilled, height);
               }
            } else if((kind == 98 || kind == 96) && secondFilled > 0) {
               if(!flipped) {
                  painter.drawImage(hudImages[1], 0, height + height, secondFilled, height, 0, x, y, 0);
               } else {
                  painter.drawImage(hudImages[1], 0, height + height, secondFilled, height, 2, x + (width - secondFilled), y, 0);
               }
            }
         }

         painter.setColor(fgColor);
         if(kind != 98 && kind != 97 && kind != 96) {
            // Negative kinds always fill from the left and ignore flipped.
            if(kind < 0) {
               painter.fillRect(x, y, filled, height);
            } else {
               if(!flipped) {
                  painter.fillRect(x, y, filled, height);
               } else {
                  painter.fillRect(x + width - filled, y, filled, height);
               }

               if(kind == 106) {
                  painter.setColor(-656556);
                  if(!flipped) {
                     painter.fillRect(x, y, filled, 1);
                  } else {
                     painter.fillRect(x + width - filled, y, filled, 1);
                  }
               }
            }

            // The highlight band is two pixels per palette entry, with one pixel for the last
            // entry. It is drawn only while it fits inside filled. Each call moves it 2 px, and it
            // wraps to 0 past width. Kind 1 uses scrollMin and every other kind uses scrollMax, so
            // all bars in a group share one position.
            if(animated && displayValue > palettePrimary.length << 1) {
               if(kind == 1) {
                  if(scrollMin + (palettePrimary.length << 1) - 1 <= filled) {
                     for(int segment = 0; segment < palettePrimary.length; ++segment) {
                        painter.setColor(palettePrimary[segment]);
                        int segmentWidth = 2;
                        if(segment == palettePrimary.length - 1) {
                           segmentWidth = 1;
                        }

                        painter.fillRect(x + (segment << 1) + scrollMin, y, segmentWidth, height);
                     }
                  }

                  if((scrollMin += 2) + (palettePrimary.length << 1) > width) {
                     scrollMin = 0;
                  }
               } else {
                  if(scrollMax + (paletteSecondary.length << 1) - 1 <= filled) {
                     for(int segment = 0; segment < paletteSecondary.length; ++segment) {
                        painter.setColor(paletteSecondary[segment]);
                        int segmentWidth = 2;
                        if(segment == paletteSecondary.length - 1) {
                           segmentWidth = 1;
                        }

                        painter.fillRect(x + (segment << 1) + scrollMax, y, segmentWidth, height);
                     }
                  }

                  if((scrollMax += 2) + (paletteSecondary.length << 1) > width) {
                     scrollMax = 0;
                  }
               }
            }
         } else {
            // Kinds 96-98 draw the bar from sprites instead of filled rectangles
            int segment = 0;
            // segmentWidth picks the sprite: hudImages[2] for kind 97, hudImages[1] otherwise. For
            // kind 96, segment starts the source at row height.
            int segmentWidth = 1;
            if(kind == 96) {
               segment = height;
            }

            if(kind == 97) {
               segmentWidth = 2;
            }

            if(filled > 0) {
               if(!flipped) {
                  painter.drawImage(hudImages[segmentWidth], 0, segment, filled, height, 0, x, y, 0);
               } else {
                  painter.drawImage(hudImages[segmentWidth], 0, segment, filled, height, 2, x + (width - filled), y, 0);
               }
            }
         }
      }

      String maxText = String.valueOf(max);
      String valueText = String.valueOf(value);
      // The comma is a decimal mark with one truncated digit: 1,500,000,000 becomes "1,5B" and
      // 2,345,678 becomes "2,3M". Exactly 1,000,000 misses the M branch and shows "1000k".
      if(max >= 1000000000) {
         maxText = (new StringBuffer(String.valueOf(max / 1000000000))).append(",").append(max % 1000000000 / 100000000).append("B").toString();
      } else if(max > 1000000) {
         maxText = (new StringBuffer(String.valueOf(max / 1000000))).append(",").append(max % 1000000 / 100000).append("M").toString();
      } else if(max >= 100000) {
         maxText = (new StringBuffer(String.valueOf(max / 1000))).append("k").toString();
      }

      // The value text only abbreviates to k, so 2,500,000 shows as "2500k".
      if(value >= 100000) {
         valueText = (new StringBuffer(String.valueOf(value / 1000))).append("k").toString();
      }

      if(style == 0) {
         // (height - 9) / 2 centres a 9-pixel-high line in the bar, and labelOffset shifts it.
         Fonts.barFont.drawString(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
      } else if(style == 1) {
         Fonts.barFont.drawString(painter, TextFormat.formatDecimal(value, (byte)1), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
      } else if(style == 2) {
         if(kind == 104) {
            // This black box is 4 px wider than the text and 11 px high. It uses the same 10 px
            // left shift as the label below it.
            int textWidth = Fonts.labelFont.stringWidth((new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString()) + 4;
            painter.setColor(0);
            painter.fillRect(x + width / 2 - 10 - textWidth / 2, y - 1 + labelOffset + (height - 9) / 2, textWidth, 11);
         }

         LabelPainter.drawLabel(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2 - 10, y - 1 + labelOffset + (height - 9) / 2, (byte)0);
      } else if(style == 3) {
         LabelPainter.drawLabel(painter, (new StringBuffer(String.valueOf(valueText))).append("/").append(maxText).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, (byte)0);
      } else if(style == 4) {
         Fonts.barFont.drawString(painter, (new StringBuffer(String.valueOf(valueText))).toString(), x + width / 2, y - 1 + labelOffset + (height - 9) / 2, 2);
      }

   }

}
