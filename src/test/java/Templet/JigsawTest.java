/*
 * Launches the MIDlet once per class with in-memory record stores and keeps the splash and main
 * menu in static fields that all tests share. Tests press raw key codes and pointer positions on
 * the canvases directly, read or set private fields by reflection, and poll the current
 * Displayable until the expected screen shows. Before each test the menu is shown again and forced
 * back to its menu state, so a screen left open by one test does not leak into the next.
 */
package Templet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// Runs the real MIDlet in MicroEmulator's headless host and drives it through its canvases
public class JigsawTest {
    /**
     * Ends up as the last ExitScreen seen before the menu; it stays null if the menu came first.
     */
    static ExitScreen splash;
    static MainMenuCanvas menu;
    // the URLs that the MIDlet asked the device to open
    static Vector requestedUrls = new Vector();

    // starts the MIDlet and waits for the main menu, keeping the splash that came before it
    @BeforeClass
    public static void startGame() throws Exception {
        // Registered before the MIDlet starts so no request is missed; everything after the first
        // ": " in the text is kept as the URL.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                if (text.indexOf("handle the following URL: ") > 0) {
                    requestedUrls.addElement(text.substring(text.indexOf(": ") + 2));
                }
            }
        });
        // The system class loader lets the tests read the MIDlet's static fields directly, and
        // memory record stores mean each JVM starts with no saved high score.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "Templet.ApplicationMidlet"});
        // Polls for up to 500 × 20 ms, about 10 s.
        for (int i = 0; i < 500 && !(current() instanceof MainMenuCanvas); i++) {
            if (current() instanceof ExitScreen) {
                splash = (ExitScreen) current();
            }
            Thread.sleep(20);
        }
        // If the menu never appeared, this cast fails or leaves menu null.
        menu = (MainMenuCanvas) current();
    }

    static Displayable current() {
        // Null until the MIDlet has set its static instance.
        return ApplicationMidlet.Jigsaw == null ? null : Display.getDisplay(ApplicationMidlet.Jigsaw).getCurrent();
    }

    // waits for a screen of the type other than the one given
    static Displayable waitFor(Class type, Displayable old) throws InterruptedException {
        // Waits up to 200 × 50 ms, 10 s. Passing the previous screen as old forces a fresh
        // instance of the same type, such as a new PuzzleCanvas; null accepts any instance.
        for (int i = 0; i < 200 && !(type.isInstance(current()) && current() != old); i++) {
            Thread.sleep(50);
        }
        assertTrue(type.getName() + " is not shown", type.isInstance(current()) && current() != old);
        return current();
    }

    static Field field(Object owner, String name) throws Exception {
        // Only the object's own class is searched, not its superclasses; setAccessible opens
        // private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    // moves the menu's selection down to the entry, 0 the top banner to 6 the bottom one, and selects it
    static void select(int entry) throws Exception {
        // Down wraps from 6 to 0, so seven presses reach any entry from any start.
        for (int i = 0; i < 7 && field(menu, "selectedMenu").getInt(menu) != entry; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    static Graphics offscreen(Canvas canvas) {
        // A fresh image the size of the canvas lets paint run without drawing on the screen.
        return Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
    }

    static PuzzleCanvas newPuzzle() throws Exception {
        Displayable old = current();
        // select presses keys on the menu object itself, so the menu must be shown first.
        ApplicationMidlet.Jigsaw.showMainCanvas();
        select(1);
        return (PuzzleCanvas) waitFor(PuzzleCanvas.class, old);
    }

    // with the last two tiles swapped, selects the last one, and waits for the result screen
    static PuzzleCanvas2 win(PuzzleCanvas puzzle) throws Exception {
        Displayable old = current();
        // 15 is the gap, here at index 13; sliding 14 from the last cell into it yields 1 to 14
        // followed by the gap.
        field(puzzle, "tileOrder").set(puzzle, new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 14});
        for (int i = 0; i < 3; i++) {
            puzzle.keyPressed(-3); // from the first tile to the top banner, the bottom banner, the last tile
        }
        // Selecting a tile next to the gap moves it.
        puzzle.keyPressed(-5);
        return (PuzzleCanvas2) waitFor(PuzzleCanvas2.class, old);
    }

    /**
     * The MIDlet and menu are shared static state, so each test starts from the menu.
     */
    @Before
    public void backToTheMenu() throws Exception {
        ApplicationMidlet.Jigsaw.showMainCanvas();
        menu.state = menu.menuState;
        waitFor(MainMenuCanvas.class, null);
    }

    @Test
    public void splashCountsUpThenTheMenuShows() {
        // The splash bar spans the full width, width × count / 30, when count is 30.
        assertEquals(30, splash.count);
        assertSame(menu, current());
    }

    @Test
    public void disclaimerHelpAndAboutOpenAndGoBackByKeyAndByTap() throws Exception {
        // Entries 2 to 4 each open a page that is closed once by the -7 key and once by a tap in
        // the bottom-right corner.
        for (int entry = 2; entry <= 4; entry++) {
            select(entry);
            assertTrue(menu.state != menu.menuState);
            menu.paint(offscreen(menu));
            menu.keyPressed(-7);
            assertEquals(menu.menuState, menu.state);
            select(entry);
            // The press alone must leave the page open; only the release goes back.
            menu.pointerPressed(menu.getWidth() - 1, menu.getHeight() - 1);
            assertTrue(menu.state != menu.menuState);
            menu.pointerReleased(menu.getWidth() - 1, menu.getHeight() - 1);
            assertEquals(menu.menuState, menu.state);
        }
    }

    @Test
    public void startShufflesThenOpensThePuzzle() throws Exception {
        select(1);
        ShuffleCanvas shuffle = (ShuffleCanvas) waitFor(ShuffleCanvas.class, null);
        shuffle.paint(offscreen(shuffle));
        PuzzleCanvas puzzle = (PuzzleCanvas) waitFor(PuzzleCanvas.class, null);
        puzzle.paint(offscreen(puzzle));
        // on a board three tiles wide only an even count of swapped pairs can be solved
        for (int game = 0; game < 16; game++) {
            // Builds 16 boards directly and checks the order of each one.
            puzzle = new PuzzleCanvas(ApplicationMidlet.Jigsaw);
            int[] order = (int[]) field(puzzle, "tileOrder").get(puzzle);
            int swappedPairs = 0;
            for (int j = 0; j < 15; j++) {
                for (int k = j + 1; k < 15; k++) {
                    // Pairs with the gap are skipped. For example, 2 before 1 with everything else
                    // in order gives one pair, an odd count, which fails.
                    if (order[j] != 15 && order[k] != 15 && order[j] > order[k]) {
                        swappedPairs++;
                    }
                }
            }
            assertEquals(0, swappedPairs % 2);
        }
    }

    @Test
    public void aTileBesideTheGapSlidesInAndCountsAMove() throws Exception {
        PuzzleCanvas puzzle = newPuzzle();
        // Gap at index 0 with tile 1 beside it at index 1.
        int[] order = {15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
        field(puzzle, "tileOrder").set(puzzle, order);
        // Moves the selection from the first cell to the second, onto tile 1.
        puzzle.keyPressed(-4);
        puzzle.keyPressed(-5);
        assertEquals(1, order[0]);
        assertEquals(15, order[1]);
        assertEquals(1, PuzzleCanvas.moveCount);
        for (int i = 0; i < 4; i++) {
            puzzle.keyPressed(-2); // down to the fourteenth tile, away from the gap
        }
        // The gap is now at index 1, not beside index 13, so neither the order nor the move count
        // changes.
        puzzle.keyPressed(-5);
        assertEquals(13, order[13]);
        assertEquals(1, PuzzleCanvas.moveCount);
    }

    @Test
    public void theWinningMoveShowsTheResultAndKeepsTheBestScore() throws Exception {
        win(newPuzzle());
        // One move won the game, so "1" is stored under the HighScore key.
        assertEquals("1", SettingsStore.read("HighScore"));
        // Clearing the in-memory value makes the next puzzle load it back from the record store.
        PuzzleCanvas.highScore = 0;
        PuzzleCanvas puzzle = newPuzzle();
        assertEquals(1, PuzzleCanvas.highScore);
        // A win that takes more moves must leave the stored best of 1 unchanged.
        PuzzleCanvas.moveCount = 5;
        win(puzzle);
        assertEquals("1", SettingsStore.read("HighScore"));
    }

    @Test
    public void resultScreenShowsTheScoresAndGoesBackToTheMenu() throws Exception {
        PuzzleCanvas2 result = win(newPuzzle());
        result.keyPressed(-5);
        assertEquals(1, field(result, "screenState").getInt(result));
        result.paint(offscreen(result));
        // A tap near the bottom-left corner chooses entry 2.
        result.pointerReleased(1, result.getHeight() - 2);
        assertEquals(2, field(result, "selectedMenu").getInt(result));
        result.keyPressed(-7);
        assertSame(menu, waitFor(MainMenuCanvas.class, null));
        result = win(newPuzzle());
        result.pointerReleased(result.getWidth() - 1, result.getHeight() - 1);
        assertSame(menu, waitFor(MainMenuCanvas.class, null));
        assertEquals(0, field(result, "screenState").getInt(result)); // the back icon selects nothing
    }

    @Test
    public void bannersAskTheDeviceToOpenTheirUrl() throws Exception {
        // Clears requests left over from earlier tests.
        requestedUrls.removeAllElements();
        // Selects the top banner before the bottom one, which fixes the order of the URLs checked
        // below.
        select(0);
        select(6);
        // Requests arrive from other threads, so this polls for up to 5 s.
        for (int i = 0; i < 100 && requestedUrls.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(MainMenuCanvas.topAdUrl, requestedUrls.elementAt(0));
        assertEquals(MainMenuCanvas.bottomAdUrl, requestedUrls.elementAt(1));
    }

    @Test
    public void menuSelectionWrapsBetweenTheBanners() throws Exception {
        Field selected = field(menu, "selectedMenu");
        selected.setInt(menu, 6);
        menu.keyPressed(-2);
        assertEquals(0, selected.getInt(menu));
        menu.keyPressed(-1);
        assertEquals(6, selected.getInt(menu));
    }

    @Test
    public void wrapTextBreaksAtMarksAndAtTheWidth() {
        Font font = Font.getDefaultFont();
        // " ! " acts as a line break, and a width of 1000 is wide enough that only the mark splits
        // the text.
        assertArrayEquals(new String[] {"Launch by clicking the app icon.", "2. Select Start"},
                HelpScreen.wrapText("Launch by clicking the app icon. ! 2. Select Start", font, 1000));
        // Fits "aa aa" exactly, so the third word moves to a second line.
        int width = 2 * font.stringWidth("aa") + font.stringWidth(" ");
        assertArrayEquals(new String[] {"aa aa", "aa"}, HelpScreen.wrapText("aa aa aa", font, width));
    }
}
