/*
 * Replays a file of JSON command lines against one live activity and prints each reply beside its
 * line, so command sequences can be tried without the engine.
 */
package com.sdk.pub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays Unity's part with Robolectric as the Android host. The app starts as Android
 * starts it, each line of the file named by -Dcommands goes to Game.U3dToSdk, then the activity
 * pauses and is destroyed. Run it with
 * mvn -q test -Dtest=UnityHost -Dcommands=commands.txt -Ddecode.number=1
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // One command per line, sent whole; a line that is not valid JSON prints null, since
        // U3dToSdk answers null then.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "commands.txt")))) {
            System.out.println(line + " -> " + Game.U3dToSdk(line));
        }
        controller.pause().destroy();
    }
}
