/*
 * Starts the program once for the whole class and then works it the way a user would: it clicks
 * named buttons, selects table rows, and answers the folder choosers and messages that pop up, all
 * from the test thread. Every touch of Swing goes through edt, which runs a call on the event
 * thread and waits for its result, while waitFor repeats such a call until it yields something.
 * click only posts its click, because a handler that opens a modal chooser or message would block,
 * and choose or message then find that dialog and close it. All tests share one running program,
 * so each opens its own folders before it checks anything.
 */
package SyviNex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the program as it starts: clicks its named components and answers its folder choosers and
 * messages from the test thread. user.home is a folder under target/ (see pom.xml).
 */
public class SyviNexAppTest {

    /**
     * One folder tree serves the whole class and is deleted after it; names passed to folder must
     * differ between tests, as newFolder refuses one that already exists.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static JFrame frame;
    /**
     * This is the folder the program copies added tracks into; the transfer test expects it to be
     * empty afterwards.
     */
    static File temp = new File(System.getProperty("user.home"), "temp");

    @BeforeClass
    public static void start() throws Exception {
        new File(System.getProperty("user.home")).mkdirs();
        SyviNexApp.main(new String[0]);
        // The test polls rather than checking once, as the main frame may appear only after main
        // returns.
        frame = waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f instanceof JFrame) {
                    return (JFrame) f;
                }
            }
            return null;
        });
    }

    @Test
    public void startShowsTitleMenusListsAndReadableButtons() throws Exception {
        assertFalse(edt(frame::getTitle).isEmpty());
        assertEquals("File", edt(() -> ((JMenu) named("fileMenu")).getText()));
        assertEquals("Help", edt(() -> ((JMenu) named("helpMenu")).getText()));
        for (String item : new String[]{"exitMenuItem", "aboutMenuItem", "helpDocMenuItem"}) {
            assertFalse(item, edt(() -> ((AbstractButton) named(item)).getText()).isEmpty());
        }
        assertEquals(Arrays.asList("Id", "File"), columns("jTable2"));
        assertEquals(Arrays.asList("File"), columns("jTable1"));
        for (String name : new String[]{"jButton1", "jButton2", "jButton3", "jButton4", "jButton5", "jButton6", "jButton7", "shop", "clear", "print", "transfer"}) {
            AbstractButton b = (AbstractButton) named(name);
            assertFalse(name, edt(b::getText).isEmpty());
            // the text shows whole, not cut to "..."
            assertTrue(name, edt(() -> b.getPreferredSize().width <= b.getWidth()));
        }
    }

    @Test
    public void sourceListsOnlyTracks() throws Exception {
        // Only the track extensions mp3, wav, mp4, wma and moj are expected to be listed, in any
        // letter case, while notes.txt and README are not; uppercase names sort first in String
        // order.
        File src = folder("listed", "a.mp3", "B.WAV", "c.mp4", "d.wma", "e.moj", "F.MP3", "notes.txt", "README");
        chooseSource(src);
        assertEquals(Arrays.asList("B.WAV", "F.MP3", "a.mp3", "c.mp4", "d.wma", "e.moj"), sorted(rows("jTable1", 0)));
        assertEquals(src.getAbsolutePath() + File.separator, edt(() -> ((javax.swing.JTextField) named("jTextField1")).getText()));
    }

    @Test
    public void destinationLosesPrefixesAndNumbersEveryRow() throws Exception {
        // 003 coyote.mp3 must lose its three-digit prefix on disk, while 2 owls.mp3 keeps its
        // name; the hundred text files must neither show up nor shift the ids, which still run
        // 000, 001, 002.
        File dest = folder("card", "003 coyote.mp3", "owl.wav", "2 owls.mp3");
        for (int i = 0; i < 100; i++) {
            Files.write(new File(dest, "note" + i + ".txt").toPath(), new byte[]{1});
        }
        openDestination(dest);
        assertTrue(new File(dest, "coyote.mp3").exists());
        assertFalse(new File(dest, "003 coyote.mp3").exists());
        assertEquals(Arrays.asList("2 owls.mp3", "coyote.mp3", "owl.wav"), sorted(rows("jTable2", 1)));
        assertEquals(Arrays.asList("000 ", "001 ", "002 "), rows("jTable2", 0));
        long space = dest.getTotalSpace();
        // Both figures use integer division: a 500,000,000,000-byte disk gives 465GB, and the
        // bar's maximum, counted in mebibytes, is 476837.
        assertEquals(space / 1024 / 1024 / 1024 + "GB", edt(() -> ((JLabel) named("jLabel2")).getText()));
        assertEquals(space / 1024 / 1024, (long) edt(() -> bar().getMaximum()));
    }

    @Test
    public void addCopiesSelectedTracksAtTheEndOrAtTheSelectedRow() throws Exception {
        openDestination(folder("addTo", "x.mp3"));
        File src = folder("addFrom", "s1.wav", "s2.mp3");
        new RandomAccessFile(new File(src, "s1.wav"), "rw").setLength(3 * 1024 * 1024);
        chooseSource(src);
        edt(() -> { table("jTable1").clearSelection(); return null; });
        click("jButton1");
        // With no source row selected, adding raises a message titled No Track Selected.
        assertEquals("No Track Selected", message());

        int before = edt(() -> bar().getValue());
        List<String> tracks = rows("jTable1", 0);
        // The second call toggles row 1 into the selection rather than replacing row 0.
        select("jTable1", 0, 0, false);
        select("jTable1", 1, 0, true);
        click("jButton1");
        assertEquals(Arrays.asList("x.mp3", tracks.get(0), tracks.get(1)), rows("jTable2", 1));
        assertEquals(Arrays.asList("000 ", "001 ", "002 "), rows("jTable2", 0));
        assertTrue(new File(temp, "s1.wav").length() == 3 * 1024 * 1024 && new File(temp, "s2.mp3").exists());
        // s1.wav is 3 × 1024 × 1024 bytes, so the bar, counted in mebibytes, must grow by at least
        // 3.
        assertTrue(edt(() -> bar().getValue()) >= before + 3);

        // With destination row 1 selected, the two tracks go in there and push the old rows 1 and
        // 2 down to 3 and 4; their own order is not pinned, so they are compared sorted.
        select("jTable2", 1, 1, false);
        select("jTable1", 0, 0, false);
        select("jTable1", 1, 0, true);
        click("jButton1");
        List<String> now = rows("jTable2", 1);
        assertEquals(sorted(tracks), sorted(now.subList(1, 3)));
        assertEquals(Arrays.asList("x.mp3", tracks.get(0), tracks.get(1)), Arrays.asList(now.get(0), now.get(3), now.get(4)));
        assertEquals(Arrays.asList("000 ", "001 ", "002 ", "003 ", "004 "), rows("jTable2", 0));
    }

    @Test
    public void moveUpAndDownCarriesIdsAndSelection() throws Exception {
        openDestination(folder("move", "m1.mp3", "m2.mp3", "m3.mp3"));
        List<String> order = rows("jTable2", 1);
        // Moving row 2 up swaps the names only: ids stay 000 to 002 in place, the selection
        // follows the track to row 1, and moving it down puts both back.
        select("jTable2", 2, 1, false);
        click("jButton5");
        assertEquals(Arrays.asList(order.get(0), order.get(2), order.get(1)), rows("jTable2", 1));
        assertEquals(Arrays.asList("000 ", "001 ", "002 "), rows("jTable2", 0));
        assertEquals(1, (int) edt(() -> table("jTable2").getSelectedRow()));
        click("jButton6");
        assertEquals(order, rows("jTable2", 1));
        assertEquals(2, (int) edt(() -> table("jTable2").getSelectedRow()));
    }

    @Test
    public void removeWithEitherButtonShrinksTheListAndTheBar() throws Exception {
        openDestination(folder("remove", "r1.mp3", "r2.mp3"));
        File src = folder("removeFrom", "big.mp3");
        // A 3 MiB source file means its removal must take exactly 3 off the bar.
        new RandomAccessFile(new File(src, "big.mp3"), "rw").setLength(3 * 1024 * 1024);
        chooseSource(src);
        select("jTable1", 0, 0, false);
        click("jButton1");
        int full = edt(() -> bar().getValue());
        select("jTable2", 2, 1, false);
        // jButton4 and jButton7 are both expected to remove the selected row; after the second
        // removal, the one row left is renumbered 000.
        click("jButton4");
        assertEquals(full - 3, (int) edt(() -> bar().getValue()));
        assertEquals(2, rows("jTable2", 1).size());
        select("jTable2", 0, 1, false);
        click("jButton7");
        assertEquals(Arrays.asList("000 "), rows("jTable2", 0));
    }

    @Test
    public void clearEmptiesTheListAndTheBar() throws Exception {
        openDestination(folder("clear", "c1.mp3", "c2.mp3"));
        click("clear");
        assertEquals(0, rows("jTable2", 0).size());
        assertEquals(0, (int) edt(() -> bar().getValue()));
    }

    @Test
    public void transferWritesTheListInOrderAndUnpacksANewMoj() throws Exception {
        // folder writes each file's name after its first space as its content, so 000 a.mp3 holds
        // a.mp3 and README holds README; the checks below rely on that.
        File dest = folder("transfer", "000 a.mp3", "001 b.wav", "002 c.mp3", "7th.mp3", "8th.mp3", "README");
        File src = folder("transferFrom", "d.mp3");
        // pack.moj is a zip with one top-level file and one in a subfolder, to be unpacked into
        // the destination.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(src, "pack.moj")))) {
            zip.putNextEntry(new ZipEntry("voice.txt"));
            zip.write("hoot".getBytes());
            zip.putNextEntry(new ZipEntry("calls/owl.txt"));
            zip.write("who".getBytes());
        }
        openDestination(dest);
        chooseSource(src);
        List<String> order = rows("jTable2", 1);
        // Row 2 is moved up, then the track now at row 2 is removed and the selection cleared, so
        // the list starts with the first and third original tracks and the two sources are
        // appended at the end.
        select("jTable2", 2, 1, false);
        click("jButton5");
        select("jTable2", 2, 1, false);
        click("jButton7");
        edt(() -> { table("jTable2").clearSelection(); return null; });
        select("jTable1", 0, 0, false);
        select("jTable1", 1, 0, true);
        click("jButton1");
        List<String> listed = rows("jTable2", 1);
        assertEquals(Arrays.asList(order.get(0), order.get(2)), listed.subList(0, 2));

        click("transfer");
        assertEquals("Success", message());
        List<String> expected = new ArrayList<>();
        // Each listed track must be written under its index as a three-digit prefix, e.g. index 0
        // as 000 a.mp3, with the bytes of its source file.
        for (int i = 0; i < listed.size(); i++) {
            String name = String.format("%03d %s", i, listed.get(i));
            expected.add(name);
            byte[] bytes = listed.get(i).equals("pack.moj") ? Files.readAllBytes(new File(src, "pack.moj").toPath()) : listed.get(i).getBytes();
            assertArrayEquals(name, bytes, Files.readAllBytes(new File(dest, name).toPath()));
        }
        expected.add("calls");
        expected.add("voice.txt");
        expected.add("README");
        // Afterwards the folder holds exactly the renumbered tracks, the unpacked moj contents and
        // the untouched README, and nothing else.
        assertEquals(sorted(expected), sorted(Arrays.asList(dest.list())));
        assertEquals("README", new String(Files.readAllBytes(new File(dest, "README").toPath())));
        assertEquals("hoot", new String(Files.readAllBytes(new File(dest, "voice.txt").toPath())));
        assertEquals("who", new String(Files.readAllBytes(new File(dest, "calls/owl.txt").toPath())));
        assertEquals(0, temp.list().length);
        // This passes only once a popup has been created and none is still showing; null keeps the
        // poll going while one shows, and false does the same while none has been made.
        assertTrue(waitFor(() -> {
            boolean made = false;
            for (Window w : Window.getWindows()) {
                if (w instanceof popup) {
                    made = true;
                    if (w.isShowing()) {
                        return null;
                    }
                }
            }
            return made;
        }));

        // Deleting the destination after opening it makes the transfer fail with a message titled
        // Transfer Failed.
        File gone = folder("gone");
        openDestination(gone);
        gone.delete();
        click("transfer");
        assertEquals("Transfer Failed", message());
    }

    @Test
    public void aboutShowsTitleAndVersionAndCloses() throws Exception {
        click("aboutMenuItem");
        JDialog about = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof SyviNexAboutBox) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        List<String> texts = new ArrayList<>();
        edt(() -> { collect(about, texts); return null; });
        assertTrue(texts.toString(), texts.contains("SyviNex") && texts.contains("1.0"));
        // closeButton resolves inside the about box, since named accepts components in any showing
        // window.
        click("closeButton");
        waitFor(() -> !about.isShowing());
    }

    // --- driving the program ---

    static File folder(String name, String... files) throws Exception {
        File dir = tmp.newFolder(name);
        for (String f : files) {
            // The content is the name after its first space, or the whole name when there is none,
            // because indexOf gives -1 and the substring then starts at 0.
            Files.write(new File(dir, f).toPath(), f.substring(f.indexOf(' ') + 1).getBytes());
        }
        return dir;
    }

    static void chooseSource(File dir) throws Exception {
        click("jButton2");
        choose(dir);
    }

    static void openDestination(File dir) throws Exception {
        click("jButton3");
        choose(dir);
    }

    static void choose(File dir) throws Exception {
        // The chooser is sought inside a showing dialog; approveSelection accepts dir and closes
        // the chooser as an OK press would.
        JFileChooser fc = (JFileChooser) find(dialogWith(JFileChooser.class), JFileChooser.class);
        edt(() -> { fc.setSelectedFile(dir); fc.approveSelection(); return null; });
        edt(() -> null); // the handler goes on once the chooser has closed
    }

    /** Waits for a message, closes it and gives its title. */
    static String message() throws Exception {
        Window d = dialogWith(JOptionPane.class);
        String title = edt(((JDialog) d)::getTitle);
        edt(() -> { d.dispose(); return null; });
        // The empty call after dispose lets the handler that showed the message carry on before
        // the title is returned.
        edt(() -> null);
        return title;
    }

    static Window dialogWith(Class<?> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && find(w, type) != null) {
                    return w;
                }
            }
            return null;
        });
    }

    static void click(String name) {
        // This uses invokeLater, not edt: a click that opens a modal dialog does not return until
        // that dialog closes, so waiting for it would hang the test thread.
        SwingUtilities.invokeLater(() -> ((AbstractButton) named(name)).doClick());
    }

    static void select(String name, int row, int col, boolean add) throws Exception {
        // With add true the row is toggled into the current selection; with false it replaces the
        // selection.
        edt(() -> { table(name).changeSelection(row, col, add, false); return null; });
    }

    static JTable table(String name) {
        return (JTable) named(name);
    }

    static JProgressBar bar() {
        return (JProgressBar) named("jProgressBar1");
    }

    static List<String> rows(String name, int col) throws Exception {
        return edt(() -> {
            List<String> r = new ArrayList<>();
            for (int i = 0; i < table(name).getRowCount(); i++) {
                // Values come back through toString, so ids keep their trailing space.
                r.add(table(name).getValueAt(i, col).toString());
            }
            return r;
        });
    }

    static List<String> columns(String name) throws Exception {
        return edt(() -> {
            List<String> r = new ArrayList<>();
            for (int i = 0; i < table(name).getColumnCount(); i++) {
                r.add(table(name).getColumnName(i));
            }
            return r;
        });
    }

    static List<String> sorted(List<String> l) {
        List<String> s = new ArrayList<>(l);
        s.sort(null);
        return s;
    }

    /**
     * Closed windows stay in Window.getWindows, so only a showing window or the main frame may
     * answer, and a disposed chooser or about box cannot.
     */
    static Component named(String name) {
        for (Window w : Window.getWindows()) {
            Component c = find(w, name);
            if (c != null && (w.isShowing() || w == frame)) {
                return c;
            }
        }
        throw new AssertionError("no component " + name);
    }

    static Component find(Component c, Object nameOrType) {
        // A String matches by component name and a Class by type; the search is depth-first and
        // returns the first match.
        if (nameOrType.equals(c.getName()) || nameOrType instanceof Class && ((Class<?>) nameOrType).isInstance(c)) {
            return c;
        }
        List<Component> children = new ArrayList<>();
        if (c instanceof Container) {
            children.addAll(Arrays.asList(((Container) c).getComponents()));
        }
        // A JMenu keeps its items in its popup rather than as children, so they are added here to
        // reach names like aboutMenuItem.
        if (c instanceof JMenu) {
            children.addAll(Arrays.asList(((JMenu) c).getMenuComponents()));
        }
        for (Component child : children) {
            Component found = find(child, nameOrType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void collect(Component c, List<String> texts) {
        if (c instanceof JLabel) {
            texts.add(((JLabel) c).getText());
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, texts);
            }
        }
    }

    static <T> T edt(Callable<T> c) throws Exception {
        // The FutureTask carries the result back; if the call threw, get rethrows that as an
        // ExecutionException on the test thread.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Polls on the event thread until the value is neither null nor false. */
    static <T> T waitFor(Callable<T> c) throws Exception {
        // 200 tries with 50 ms pauses give about ten seconds, plus event thread time, before it
        // times out.
        for (int i = 0; i < 200; i++) {
            T v = edt(c);
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
