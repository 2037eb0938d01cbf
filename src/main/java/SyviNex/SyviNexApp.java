package SyviNex;

import java.awt.Window;

import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SyviNexApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // show displays the frame of the view built here; startup runs once during launch.
        show(new SyviNexView(this));
    }

    /**
     * Left empty: no additional configuration is applied to the window.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of SyviNexApp
     */
    public static SyviNexApp getApplication() {
        // Returns the instance that launch created, so callers need not hold a reference.
        return Application.getInstance(SyviNexApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(SyviNexApp.class, args);
    }
    private DefaultTableModel tblmdl = new DefaultTableModel();
}
