/*
 * Gathers integer helpers for a game: sine, cosine and arctangent in degrees from lookup tables
 * scaled by 1024, angle wrapping, distances, a shared random generator, an integer square root,
 * label overlap tests, record save and load, two in-place quicksorts and a duration formatter. The
 * sine table is fixed, while the cosine and tangent tables are built by initTables, so that method
 * must run before cos or arcTan2 is used. Each sort entry point calls a recursive quicksort that
 * partitions around the last element and swaps through a helper that compares the same key. Saving
 * and loading pass straight to GameMidlet record methods under a string name.
 */
package unnamed;

import com.silvershield.onepiece.GameMidlet;

import java.util.Hashtable;
import java.util.Random;

public final class FixedTrig {

    // sine of 0..90 degrees, scaled by 1024
    private static short[] sineTable = {
        0,
        18,
        36,
        54,
        71,
        89,
        107,
        125,
        143,
        160,
        178,
        195,
        213,
        230,
        248,
        265,
        282,
        299,
        316,
        333,
        350,
        367,
        384,
        400,
        416,
        433,
        449,
        465,
        481,
        496,
        512,
        527,
        543,
        558,
        573,
        587,
        602,
        616,
        630,
        644,
        658,
        672,
        685,
        698,
        711,
        724,
        737,
        749,
        761,
        773,
        784,
        796,
        807,
        818,
        828,
        839,
        849,
        859,
        868,
        878,
        887,
        896,
        904,
        912,
        920,
        928,
        935,
        943,
        949,
        956,
        962,
        968,
        974,
        979,
        984,
        989,
        994,
        998,
        1002,
        1005,
        1008,
        1011,
        1014,
        1016,
        1018,
        1020,
        1022,
        1023,
        1023,
        1024,
        1024
    };
    /**
     * Null until initTables fills all 91 entries, so calling cos before that throws
     * NullPointerException.
     */
    private static short[] cosTable;
    /**
     * After initTables, holds tan(i degrees) times 1024 for i in 0..90, and arcTan2 searches it in
     * index order.
     */
    private static int[] tangentTable;
    private static Random random;

    static {
        new Hashtable();
        // One generator shared by every random helper below.
        random = new Random();
    }

    public static int sin(int angle) {
        // Folds the angle into 0..359 so each branch maps it onto the 0..90 table; for example 210
        // reads sineTable[30] = 512 and negates it to -512.
        angle = normalizeAngle(angle);
        if (angle >= 0 && angle < 90) {
            return sineTable[angle];
        } else if (angle >= 90 && angle < 180) {
            return sineTable[180 - angle];
        } else if (angle >= 180 && angle < 270) {
            return -sineTable[angle - 180];
        } else {
            return -sineTable[360 - angle];
        }
    }

    public static int cos(int angle) {
        // Cosine is positive in the first and fourth quadrants and negative in the other two; 120
        // gives -cosTable[60], which is -sineTable[30] = -512.
        angle = normalizeAngle(angle);
        if (angle >= 0 && angle < 90) {
            return cosTable[angle];
        } else if (angle >= 90 && angle < 180) {
            return -cosTable[180 - angle];
        } else if (angle >= 180 && angle < 270) {
            return -cosTable[angle - 180];
        } else {
            return cosTable[360 - angle];
        }
    }

    // Builds the cosine and tangent tables (both scaled by 1024) from the sine table.
    public static void initTables() {
        cosTable = new short[91];
        tangentTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            // cos(i) equals sin(90 - i), so this is the sine table read backwards and cosTable[90]
            // is 0.
            cosTable[i] = sineTable[90 - i];
            if (cosTable[i] == 0) {
                // At 90 degrees the cosine is zero, so a large constant replaces the quotient;
                // this also makes the arcTan2 search stop at index 90 for any ratio up to that
                // size.
                tangentTable[i] = 1000000000;
            } else {
                // Shifting by 10 keeps the 1024 scale after dividing two scaled values; for 30
                // degrees (512 << 10) / 887 = 591, and for 45 degrees the result is exactly 1024.
                tangentTable[i] = (sineTable[i] << 10) / cosTable[i];
            }
        }
    }

    public static int arcTan2(int x, int y) {
        int angle;
        if (x != 0) {
            // The ratio |y / x| scaled by 1024; x = 10 and y = 10 give 1024, which first matches
            // at index 45, and ratios between table entries round up to the next whole degree.
            int tan2 = abs((y << 10) / x);
            int i = 0;

            // first table angle whose tangent reaches the ratio
            for (;;) {
                if (i > 90) {
                    angle = 0;
                    break;
                }
                if (tangentTable[i] >= tan2) {
                    angle = i;
                    break;
                }
                i++;
            }

            // The search gives a first-quadrant angle, and these steps mirror it by the signs, so
            // x = -10, y = 10 becomes 135 and x = 10, y = -10 becomes 315.
            if (y >= 0 && x < 0) {
                angle = 180 - angle;
            }
            if (y < 0 && x < 0) {
                angle += 180;
            }
            if (y < 0 && x >= 0) {
                angle = 360 - angle;
            }
        } else {
            // With x zero no ratio can be formed, and any y that is not positive, zero included,
            // gives 270.
            angle = y > 0 ? 90 : 270;
        }
        return angle;
    }

    public static int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle %= 360;
        }
        if (angle < 0) {
            // Java's % keeps the sign of the dividend, so -30 % 360 is -30 and the result is 330.
            angle = 360 + angle % 360;
        }
        return angle;
    }

    public static int manhattanDistance(int x1, int y1, int x2, int y2) {
        // Sum of the gaps along each axis; (0, 0) to (3, -4) gives 7.
        return abs(x1 - x2) + abs(y1 - y2);
    }

    public static int abs(int i) {
        if (i < 0) {
            return -i;
        }
        return i;
    }

    public static int randomInt(int bound) {
        // A bound of 1 or less returns 0 before nextInt is reached, since nextInt rejects a bound
        // that is not positive.
        if (bound <= 1) {
            return 0;
        }
        return random.nextInt(bound);
    }

    // Random non-zero value in (-bound, bound).
    public static int randomNonZero(int bound) {
        if (bound <= 1) {
            // Raising the bound to 2 leaves 1 and -1 as the only possible results.
            bound = 2;
        }
        int i = 0;
        // Draws again whenever nextInt gives 0, flipping the sign on a coin toss each time.
        for (;;) {
            if (i != 0) {
                break;
            }
            i = random.nextInt(bound);
            if (randomInt(2) == 0) {
                i = -i;
            }
        }
        return i;
    }

    public static int randomSignedBetween(int min, int max) {
        if (max <= min) {
            max = min + 1;
        }
        // The magnitude falls in [min, max) and the sign flips half the time, so min 2 and max 5
        // give a value in -4..-2 or 2..4.
        int i = min + random.nextInt(max - min);
        if (randomInt(2) == 0) {
            i = -i;
        }
        return i;
    }

    public static int randomBetween(int min, int max) {
        if (max <= min) {
            max = min + 1;
        }
        // The result lies in [min, max); when max is not above min it is always min.
        return min + random.nextInt(max - min);
    }

    // Integer square root by Newton iteration.
    public static int sqrt(int n) {
        // Zero and negative inputs give 0.
        if (n <= 0) {
            return 0;
        }
        // The step below would take the guess of 1 down to 0 and stop there.
        if (n == 1) {
            return 1;
        }
        int guess = (n + 1) / 2;
        int last;
        do {
            last = guess;
            // About (guess + n / guess) / 2, each half rounded down on its own; for n = 100 the
            // guesses run 50, 26, 14, 10, 10, stopping once two successive guesses differ by at
            // most one.
            guess = guess / 2 + n / (guess << 1);
        } while (abs(last - guess) > 1);
        return guess;
    }

    public static boolean turretsOverlap(Turret t1, Turret t2) {
        // Each label is a rectangle from (labelX, labelY) spanning labelWidth by labelHeight, and
        // a hit is reported when one label's corner coordinates fall inside the other's spans;
        // labels at (0, 0) and (5, 5), both 10 by 10, overlap through the second clause because
        // (5, 5) lies inside the first.
        int t1MinX = t1.labelX;
        int t1MinY = t1.labelY;
        int t1MaxX = t1MinX + t1.labelWidth;
        int t1MaxY = t1MinY + t1.labelHeight;

        int t2MinX = t2.labelX;
        int t2MinY = t2.labelY;
        int t2MaxX = t2MinX + t2.labelWidth;
        int t2MaxY = t2MinY + t2.labelHeight;

        if ((t1MinX >= t2MinX && t1MinX <= t2MaxX && t1MinY > t2MinY && t1MinY < t2MaxY) || (t2MinX >= t1MinX && t2MinX <= t1MaxX && t2MinY >= t1MinY && t2MinY <= t1MaxY) || (t1MinX >= t2MinX && t1MinX <= t2MaxX && t2MinY >= t1MinY && t2MinY <= t1MaxY) || (t2MinX >= t1MinX && t2MinX <= t1MaxX && t1MinY > t2MinY && t1MinY < t2MaxY)) {
            return true;
        }
        return false;
    }

    public static void saveBytes(String name, byte[] data) {
        try {
            // Any exception from the record store is caught and dropped, so callers get no sign
            // that a write failed.
            GameMidlet.saveRecord(name, data);
        } catch (Exception e) {
        }
    }

    public static byte[] loadBytes(String name) {
        return GameMidlet.loadRecord(name);
    }

    public static void sortByLifeCount(ItemList items) {
        // Sorts ascending by lifeCount in place; an empty or one-item list gives hi - lo <= 0 and
        // returns at once, and an element that is not a Sprite3 fails its cast inside the try
        // block.
        quickSortLifeCount(items, 0, items.size() - 1);
    }

    private static void quickSortLifeCount(ItemList items, int lo, int hi) {
        if (hi - lo <= 0) {
            return;
        }
        try {
            // The last element's key is the pivot; after partitioning the pivot sits at the
            // returned index, and each side is then sorted on its own.
            int partition = partitionLifeCount(items, lo, hi, ((Sprite3) items.elementAt(hi)).lifeCount);
            quickSortLifeCount(items, lo, partition - 1);
            quickSortLifeCount(items, partition + 1, hi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int partitionLifeCount(ItemList items, int lo, int hi, int pivot) {
        // Starts one below lo because the loop increments before each test, and the pivot at hi
        // stops the upward scan at the latest; for [3, 1, 2] the pivot 2 first swaps 3 with 1,
        // then moves into index 1, giving [1, 2, 3] and returning 1.
        --lo;
        int topindex = hi;
        try {
            while (true) {
                lo++;
                if (((Sprite3) items.elementAt(lo)).lifeCount >= pivot) {
                    // Scans down from its previous stop for a key no greater than the pivot, never
                    // going below index 0.
                    while (topindex > 0) {
                        topindex--;
                        if (((Sprite3) items.elementAt(topindex)).lifeCount <= pivot) {
                            break;
                        }
                    }
                    // Once the two scans meet, the pivot moves into the slot found by the upward
                    // scan, which is its final place.
                    if (lo >= topindex) {
                        swapLifeCount(items, lo, hi);
                        return lo;
                    }
                    swapLifeCount(items, lo, topindex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lo;
    }

    // Swaps only when the keys differ.
    private static void swapLifeCount(ItemList items, int i, int j) {
        // Read before either write, because the first setElementAt replaces the element at j.
        Object temp = items.elementAt(j);
        if (((Sprite3) items.elementAt(j)).lifeCount != ((Sprite3) items.elementAt(i)).lifeCount) {
            items.setElementAt(items.elementAt(i), j);
            items.setElementAt(temp, i);
        }
    }

    public static void sortByStock(ItemList items) {
        // The same quicksort as sortByLifeCount, keyed on the stock field, so every element must
        // be a ChatEntry.
        quickSortStock(items, 0, items.size() - 1);
    }

    private static void quickSortStock(ItemList items, int lo, int hi) {
        if (hi - lo <= 0) {
            return;
        }
        try {
            int partition = partitionStock(items, lo, hi, ((ChatEntry) items.elementAt(hi)).stock);
            quickSortStock(items, lo, partition - 1);
            quickSortStock(items, partition + 1, hi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int partitionStock(ItemList items, int lo, int hi, int pivot) {
        // Works like partitionLifeCount but reads stock, and the pivot at hi again bounds the
        // upward scan.
        --lo;
        int topindex = hi;
        try {
            while (true) {
                lo++;
                if (((ChatEntry) items.elementAt(lo)).stock >= pivot) {
                    while (topindex > 0) {
                        topindex--;
                        if (((ChatEntry) items.elementAt(topindex)).stock <= pivot) {
                            break;
                        }
                    }
                    if (lo >= topindex) {
                        swapStock(items, lo, hi);
                        return lo;
                    }
                    swapStock(items, lo, topindex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lo;
    }

    // Swaps only when the keys differ.
    private static void swapStock(ItemList items, int i, int j) {
        // Read before either write, because the first setElementAt replaces the element at j.
        Object temp = items.elementAt(j);
        if (((ChatEntry) items.elementAt(j)).stock != ((ChatEntry) items.elementAt(i)).stock) {
            items.setElementAt(items.elementAt(i), j);
            items.setElementAt(temp, i);
        }
    }

    public static boolean isSubImage(String fname) {
        // A prefix test only, and a null name throws NullPointerException here.
        if (!fname.startsWith("SUB_image")) {
            return false;
        }
        return true;
    }

    public static String formatDuration(int minutes) {
        // A day is 1440 minutes, so 3000 gives 2 followed by the day word; the hour branch needs
        // more than 60, so exactly 60 prints as 60 minutes and 90 prints as 1 hour.
        if (minutes >= 1440) {
            return new StringBuffer(String.valueOf(minutes / 1440)).append(" ").append(GameStrings.dayWord).toString();
        } else if (minutes > 60) {
            return new StringBuffer(String.valueOf(minutes / 60)).append(" ").append(GameStrings.hourWord).toString();
        } else {
            return new StringBuffer(String.valueOf(minutes)).append(" ").append(GameStrings.minuteWord).toString();
        }
    }

    // Keeps a data table's version under its record name ("VerdataMon", ...).
    public static void saveVersion(short version, String name) {
        // Written as two bytes with the high byte first, so version 258 is stored as {1, 2}.
        saveBytes(name, new byte[] { (byte) (version >> 8), (byte) version });
    }
}
