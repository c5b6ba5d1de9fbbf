package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.StandInServer;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;

// The account jobs as the MIDlet runs them: each in a child JVM (the game thread must not share
// this JVM's singletons with other tests), MicroEmulator headless, the stand-in in the child on
// the server setting's default port. The child drives the screens' own actions in the game's
// ticks and exits 0 when every step showed its result.
public class StartJobsTest {

    public static final class Boot {
        /**
         * Set by standIn and closed by the lost, quick and autologin jobs to cut the connection,
         * then replaced by calling standIn again on the same port.
         */
        static StandInServer server;

        /**
         * Polls done every 20 ms, up to 750 times, which is about 15 seconds plus the supplier's
         * own time. It then asks once more, so a condition met during the last sleep still passes.
         */
        static void check(String step, BooleanSupplier done) throws InterruptedException {
            for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
                Thread.sleep(20);
            }
            if (!done.getAsBoolean()) {
                // The step name printed here reaches run's assertion message through the merged
                // output, so a failing job names its first unmet step.
                System.out.println("FAILED: " + step);
                System.exit(1);
            }
        }

        /**
         * The default port is the one the MIDlet connects to. If the constructor throws because
         * the port is still taken, server keeps its previous value.
         */
        static void standIn() {
            try {
                (server = new StandInServer(StandInServer.DEFAULT_PORT)).start();
            } catch (IOException inUse) {
                // a stand-in already listens there
            }
        }

        // a step of the screens, run in a tick on the game's thread, where the program takes its
        // taps and keys, so its request does not meet the game's own in the one packet buffer
        static void onGame(Runnable step) throws InterruptedException {
            // The latch lets this thread block until the game thread has actually run the step.
            CountDownLatch ran = new CountDownLatch(1);
            // The current widget is captured so the one-shot widget can restore it before the step
            // runs. A widget the step opens, such as a dialog, then stays in place.
            MenuWidget shown = GameBootstrap.activeWidget;
            GameBootstrap.activeWidget = new MenuWidget() {
                public void draw(GraphicsPainter g) {
                }

                // Runs on the game thread at the next tick. Any exception from step leaves the
                // latch untouched, so onGame then fails through check.
                public void tick() {
                    GameBootstrap.activeWidget = shown;
                    step.run();
                    ran.countDown();
                }
            };
            // onGame returns once the step itself has run, not once the server has answered. The
            // later checks wait for the answer.
            check("a tick ran the step", () -> ran.getCount() == 0);
        }

        /**
         * Opens the form with start-screen action 1, fills both fields and submits with action 0,
         * all in one tick. The password "secret" is what the create job later finds at the end of
         * the saved record.
         */
        static void login(String account) throws Exception {
            onGame(() -> {
                GameBootstrap.menuManager.onAction(1, 0);
                GameBootstrap.modeA.usernameField.setText(account);
                GameBootstrap.modeA.passwordField.setText("secret");
                GameBootstrap.modeA.onAction(0, 0);
            });
            check("character list", () -> GameBootstrap.currentMode == Menu.getInstance());
        }

        /**
         * count is the expected size of Menu.objects once the server answers. create("", 0)
         * therefore passes when a refused name leaves the list empty.
         */
        static void create(String name, int count) throws InterruptedException {
            onGame(() -> {
                ToolMenuPanel.getInstance().pageStrip.setText(name);
                ToolMenuPanel.getInstance().onAction(0, 0);
            });
            check("created " + name, () -> Menu.objects.size() == count);
        }

        // a tap as the canvas reports it; tapped again only while the screen has not answered (a
        // release landing between the pointer dispatch and the end of a tick is dropped by the tick)
        static void tap(int x, int y, String step, BooleanSupplier done) throws InterruptedException {
            // Up to 20 rounds of press and release at one point. Each round waits up to 15 × 20 ms
            // = 300 ms, so taps stop after about 6 s and the final check adds its own 15 s.
            for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
                GameBootstrap.instance.onPressed(x, y);
                GameBootstrap.instance.onReleased(x, y);
                for (int j = 0; j < 15 && !done.getAsBoolean(); j++) {
                    Thread.sleep(20);
                }
            }
            check(step, done);
        }

        /**
         * args[0] picks the job. "boot" matches no case, so it passes as soon as the start-screen
         * check below holds.
         */
        public static void main(String[] args) throws Exception {
            standIn();
            // The system class loader lets the emulator run the same game classes whose statics
            // this thread reads. The memory record store starts every child with no saved records.
            Thread emulator = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--appclassloader", "system",
                    "--rms", "memory", "com.silvershield.onepiece.GameMidlet"}));
            emulator.setDaemon(true);
            emulator.start();
            check("start screen after the load screen",
                    () -> GameBootstrap.achievements != null && GameBootstrap.currentMode == GameBootstrap.menuManager);
            switch (args[0]) {
            case "register":
                onGame(() -> GameBootstrap.menuManager.onAction(3, 0));
                // Action 3 opens the registration form as backupWidget. The second action 3 sends
                // it with the texts "dave" and "pw".
                check("registration form", () -> LoginScreen.itemSource != null && GameBootstrap.backupWidget == LoginScreen.itemSource);
                onGame(() -> {
                    LoginScreen.itemSource.setItemTexts(new String[] {"dave", "pw"});
                    GameBootstrap.menuManager.onAction(3, 0);
                });
                check("answer shown, the form closed", () -> GameBootstrap.activeWidget instanceof ActionScreen && GameBootstrap.backupWidget == null);
                break;
            case "continue":
                // a quick account plays while the login form holds an account typed there
                onGame(() -> {
                    GameBootstrap.menuManager.onAction(1, 0);
                    GameBootstrap.modeA.usernameField.setText("kim");
                    GameBootstrap.modeA.passwordField.setText("secret");
                    // Start-screen action 2 plays the quick account, so "kim", though typed into
                    // the form, must not be the account used.
                    GameBootstrap.menuManager.onAction(2, 0);
                });
                check("character list", () -> GameBootstrap.currentMode == Menu.getInstance());
                // Two characters make the quick account's list recognisable later: size 2 with
                // "Robin" first.
                create("Robin", 1);
                create("Usopp", 2);
                // Chọn, then Vào game
                onGame(() -> {
                    Menu.getInstance().onAction(0, 0);
                    Menu.getInstance().onAction(5, 0);
                });
                check("world", () -> GameBootstrap.currentMode == GameBootstrap.animator);
                // a restart builds the start screen from the records and continues the quick account
                onGame(() -> {
                    // Clearing the list first means the following size check can only pass once a
                    // fresh list has arrived.
                    Menu.objects.clear();
                    new LoginScreen().restoreCredentials();
                });
                // Read after onGame has returned, so restoreCredentials has already run. This
                // value is compared again after kim has played.
                String quick = Logger.statusMessage;
                check("the quick account's Robin", () -> Menu.objects.size() == 2 && ((Sprite3) Menu.objects.get(0)).label2.equals("Robin"));
                // a registered account plays; after a restart "Chơi tiếp" is still the quick account
                onGame(Menu.objects::clear);
                login("kim");
                create("Nami", 1);
                // Building a new start screen stands for a restart. Its status text must still
                // equal quick, although kim logged in last.
                LoginScreen start = new LoginScreen();
                check("Chơi tiếp " + quick, () -> Logger.statusMessage.equals(quick));
                onGame(() -> {
                    Menu.objects.clear();
                    // Action 0 of the rebuilt start screen plays on with the quick account.
                    start.onAction(0, 0);
                });
                check("Robin again", () -> Menu.objects.size() == 2 && ((Sprite3) Menu.objects.get(0)).label2.equals("Robin"));
                break;
            case "lost":
                login("frank");
                server.close();
                check("lost dialog", () -> GameBootstrap.activeWidget instanceof ActionScreen
                        && ((ActionScreen) GameBootstrap.activeWidget).items.get(0) == BattleScene.logoutMenuItem);
                standIn();
                onGame(() -> {
                    GameBootstrap.activeWidget = null;
                    BattleScene.logoutMenuItem.press();
                });
                check("logged in again", () -> GameBootstrap.currentMode == Menu.getInstance());
                break;
            case "create":
                login("gina");
                // An empty name must bring up a dialog and leave the list at zero, checked next.
                create("", 0);
                check("empty name refused", () -> GameBootstrap.activeWidget instanceof ActionScreen && Menu.objects.size() == 0);
                create("Zoro", 1);
                // a lone character enters, and the account is kept; a refused password leaves it
                onGame(() -> Menu.getInstance().onAction(0, 0));
                check("world, the account kept", () -> GameBootstrap.currentMode == GameBootstrap.animator
                        && FixedTrig.loadBytes("MAIN_user_pass") != null);
                onGame(() -> {
                    // The login form still holds gina's fields, so only the password changes. The
                    // refused answer must leave the saved record ending in "secret".
                    GameBootstrap.modeA.passwordField.setText("wrong");
                    GameBootstrap.modeA.onAction(0, 0);
                });
                check("refused, the kept one left", () -> GameBootstrap.activeWidget instanceof ActionScreen
                        && ((ActionScreen) GameBootstrap.activeWidget).labels[0].startsWith("Wrong")
                        && new String(FixedTrig.loadBytes("MAIN_user_pass")).endsWith("secret"));
                break;
            case "sync":
                login("hugo");
                for (String table : new String[] {"VerdataAttri", "VerdataNameMap", "VerdataNamePotionquest",
                        "VerdataUpgradeSave", "VerdataMon", "VerdataPotion", "VerdataPotionClan"}) {
                    // Each of the seven table records is awaited separately, so a failure names
                    // the missing table.
                    check(table + " answered and its version saved", () -> FixedTrig.loadBytes(table) != null);
                }
                break;
            case "restart":
                // a table kept by the first login, marked; a restart that keeps the records reads the
                // kept copy, and the stand-in does not send the table of that version again
                onGame(() -> GameBootstrap.menuManager.onAction(2, 0));
                check("character list", () -> GameBootstrap.currentMode == Menu.getInstance());
                check("table kept", () -> FixedTrig.loadBytes("Table2") != null);
                // ISO-8859-1 maps each byte to one char and back, so only the text changes.
                // "Marked" has the same six-character length as "Attack", which keeps every other
                // byte in place.
                FixedTrig.saveBytes("Table2", new String(FixedTrig.loadBytes("Table2"), "ISO-8859-1")
                        .replace("Attack", "Marked").getBytes("ISO-8859-1"));
                // Resets tablesRequested by reflection so the next login asks for tables again.
                // Nulling Monster.species makes the next check see a fresh read.
                java.lang.reflect.Field asked = MessageHandler.class.getDeclaredField("tablesRequested");
                asked.setAccessible(true);
                asked.set(MessageHandler.getInstance(), false);
                Monster.species = null;
                LoginScreen again = new LoginScreen();
                check("Chơi tiếp the quick account", () -> Logger.statusMessage.length() > 0);
                onGame(() -> again.onAction(0, 0));
                check("kept table read", () -> Monster.species != null && Monster.species[0].name.equals("Marked"));
                Thread.sleep(1000);
                check("not sent again", () -> Monster.species[0].name.equals("Marked"));
                break;
            case "enter":
                login("ivy");
                create("Nami", 1);
                create("Usopp", 2);
                create("Zoro", 3);
                Menu menu = Menu.getInstance();
                // the list's "Xóa nhân vật", Ok in its question, then a character's "Xóa"
                check("delete offered", () -> menu.centerSprite != null);
                onGame(() -> {
                    menu.centerSprite.press();
                    ((Button3) ((ActionScreen) GameBootstrap.activeWidget).items.get(0)).press();
                    menu.onAction(4, 1);
                });
                // Three characters minus the deleted one leave two, and the list must still be the
                // current mode.
                check("deleted", () -> Menu.objects.size() == 2 && GameBootstrap.currentMode == menu);
                // the character in slot 1, then the other one as its supporter
                onGame(() -> menu.onAction(0, 0));
                // Either character may end up carrying the animator, so both slots are accepted.
                check("asked for a supporter", () -> ((RemotePlayer) Menu.objects.get(0)).animator != null
                        || ((RemotePlayer) Menu.objects.get(1)).animator != null);
                onGame(() -> menu.onAction(0, 0));
                check("world screen with its map", () -> GameBootstrap.currentMode == GameBootstrap.animator && GameScreen.loaded);
                break;
            case "guest":
                // "Chơi mới", then the creation slot at the centre, a name, the new character, the world
                onGame(() -> GameBootstrap.menuManager.onAction(2, 0));
                check("character list", () -> GameBootstrap.currentMode == Menu.getInstance() && GameBootstrap.activeWidget == null);
                // The creation slot sits at the horizontal centre, 70 pixels above the bottom of
                // the canvas. The same point is tapped again later to enter the world.
                int slotX = RenderCanvas.halfWidth, slotY = RenderCanvas.screenHeight - 70;
                tap(slotX, slotY, "creation screen", () -> GameBootstrap.currentMode == ToolMenuPanel.getInstance());
                create("Luffy", 1);
                check("back on the list", () -> GameBootstrap.currentMode == Menu.getInstance() && GameBootstrap.activeWidget == null);
                tap(slotX, slotY, "world screen with its map", () -> GameBootstrap.currentMode == GameBootstrap.animator && GameScreen.loaded);
                break;
            case "quick":
                // "Chơi mới", a character, the world; the server goes away and comes back
                onGame(() -> GameBootstrap.menuManager.onAction(2, 0));
                check("character list", () -> GameBootstrap.currentMode == Menu.getInstance());
                create("Luffy", 1);
                onGame(() -> Menu.getInstance().onAction(0, 0));
                // loginState 4 holds while in the world. The next check requires it to change once
                // the server is gone.
                check("world", () -> GameBootstrap.currentMode == GameBootstrap.animator && AlertDispatcher.loginState == 4);
                server.close();
                check("lost dialog with its prompt", () -> GameBootstrap.activeWidget instanceof ActionScreen && AlertDispatcher.loginState != 4);
                // A tap made before the retry. The dialog check below expects promptsLeft at 1
                // after the failed retry.
                GameBootstrap.instance.onPressed(0, 0);
                // Retry while the server is still away: the dialog again, the tap still counted
                onGame(() -> {
                    GameBootstrap.activeWidget = null;
                    BattleScene.logoutMenuItem.press();
                });
                check("dialog again", () -> GameBootstrap.activeWidget instanceof ActionScreen
                        && ((ActionScreen) GameBootstrap.activeWidget).items.get(0) == BattleScene.logoutMenuItem && AutoLogin.promptsLeft == 1);
                standIn();
                onGame(() -> {
                    GameBootstrap.activeWidget = null;
                    BattleScene.logoutMenuItem.press();
                });
                check("the quick account logged in again", () -> GameBootstrap.currentMode == Menu.getInstance());
                break;
            case "autologin":
                BotController.tickLimit = 1L;
                login("jack");
                server.close();
                check("lost dialog counting down", () -> GameBootstrap.activeWidget instanceof ActionScreen && ActionScreen.compactMode);
                standIn();
                ((ActionScreen) GameBootstrap.activeWidget).startTime = 1L;
                check("retried by itself", () -> GameBootstrap.currentMode == Menu.getInstance());
                // Two taps must clear compactMode, which stops the dialog retrying by itself.
                GameBootstrap.instance.onPressed(0, 0);
                GameBootstrap.instance.onPressed(0, 0);
                check("two taps stop it", () -> !ActionScreen.compactMode);
                break;
            default:
                break;
            }
            // Reached only when every check in the job has passed, giving the exit status 0 that
            // run asserts.
            System.exit(0);
        }
    }

    /**
     * Uses the same java binary and class path as the test JVM, with AWT headless, and merges
     * stderr into stdout.
     */
    private static void run(String job) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
                System.getProperty("java.class.path"), Boot.class.getName(), job).redirectErrorStream(true).start();
        // readAllBytes blocks until the child closes its output, normally when it ends, so it is
        // drained before waitFor. The 60-second limit then counts from that point.
        byte[] out = p.getInputStream().readAllBytes();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // The child's whole output becomes the failure message, including the FAILED line from
        // check.
        assertEquals(new String(out), 0, p.exitValue());
    }

    @Test
    public void guestTapsTheCreationSlotCreatesAndEntersTheWorld() throws Exception {
        run("guest");
    }

    @Test
    public void bootPassesTheLoadScreenToTheStartScreen() throws Exception {
        run("boot");
    }

    @Test
    public void registrationFormSendsItsFieldsAndShowsTheAnswer() throws Exception {
        run("register");
    }

    @Test
    public void lostConnectionOffersRetryWhichLogsInAgain() throws Exception {
        run("lost");
    }

    @Test
    public void firstCharacterListFetchesTheTablesAndSavesTheirVersions() throws Exception {
        run("sync");
    }

    @Test
    public void deleteThenEnterWithASupporterOpensTheWorld() throws Exception {
        run("enter");
    }

    @Test
    public void playOnAfterARestartContinuesTheQuickAccount() throws Exception {
        run("continue");
    }

    @Test
    public void quickAccountLogsInAgainAfterTheServerCameBack() throws Exception {
        run("quick");
    }

    @Test
    public void lostDialogRetriesByItselfUntilTappedTwice() throws Exception {
        run("autologin");
    }

    @Test
    public void createRefusesAnEmptyNameThenEntersKeepingTheAccount() throws Exception {
        run("create");
    }

    /**
     * Runs the restart job, which rewrites the kept Table2 record and checks that the login reads
     * that kept copy.
     */
    @Test
    public void restartKeepingRecordsReadsTheKeptTablesNotSentAgain() throws Exception {
        run("restart");
    }
}
