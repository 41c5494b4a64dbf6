package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

// in a JVM of its own (surefire forks one a class), since the MIDlet ends here
public class ExitTest {

    @Test
    public void exitCountsUpThenDestroysTheMidlet() throws Exception {
        JigsawTest.startGame();
        // Taken before the exit so the last check can tell this MIDlet is no longer current.
        ApplicationMidlet midlet = ApplicationMidlet.Jigsaw;
        JigsawTest.select(5);
        ExitScreen exit = (ExitScreen) JigsawTest.waitFor(ExitScreen.class, null);
        // Waits at most 200 × 50 ms = 10 s, ending early once it is gone.
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertEquals(30, exit.count);
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
