/*
 * Lets the user build an ordered list of audio tracks for a destination folder and then rewrite
 * that folder so its files carry the list's order. The left table (tblmdl) lists track files from
 * a chosen source folder. The right table (tblmdl2) holds the destination's tracks, each with a
 * three-digit number prefix. Adding a track copies it into the temp folder and inserts a row; the
 * move and remove buttons reorder or drop rows and renumber them. Transfer strips old prefixes,
 * moves the destination's tracks into temp, copies each row's file back as prefix plus name, and
 * then empties temp. The handlers share history, history2, raw, pbMax and temp, so a source folder
 * must be chosen before adding and a destination before transferring.
 */
package SyviNex;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.MessageFormat;

import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The application's main frame.
 */
public class SyviNexView extends FrameView {

    private JMenuItem helpDocMenuItem;
    private JPanel buttonPanel;
    private JButton clear;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTable1;
    private JTable jTable2;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JButton print;
    private JButton shop;
    private JButton transfer;

    /**
     * Adds the table columns, prepares the temp folder, builds the widgets and then wires the
     * framework's task monitor to the status timers. The columns have to exist before
     * initComponents runs, because it sizes column 0 of jTable2 directly.
     */
    public SyviNexView(SingleFrameApplication app) {
        super(app);

        getFrame().setTitle("Mojo Call Manager");
        // Column 0 of the list table holds the prefix text such as "003 ", and column 1 holds the
        // file name. Every renumbering loop and the transfer read them by these two indexes.
        tblmdl2.addColumn("Id");
        tblmdl2.addColumn("File");

        tblmdl.addColumn("File");

        // working folder for tracks in transit
        temp.delete();
        // File.delete removes a directory only when it is empty, so a temp folder left with files
        // from an earlier run survives, and mkdir then just returns false.
        temp.mkdir();
        System.out.println(temp.getAbsolutePath());
        // deleteOnExit also goes through a plain delete, so the folder goes at exit only if it is
        // empty by then.
        temp.deleteOnExit();

        initComponents();

        // status bar initialization - message timeout, idle icon and busy animation
        ResourceMap resourceMap = getResourceMap();
        // Both timer settings come from the resource map. A missing key would stop the constructor
        // here, before the task monitor is wired.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });
        // Non-repeating, so each restart from a "message" event schedules one firing after
        // messageTimeout milliseconds.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fills all 15 slots of busyIcons from the keys StatusBar.busyIcons[0] to
        // StatusBar.busyIcons[14].
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        // Each tick steps busyIconIndex through the icons and wraps with the modulo: with 15
        // icons, index 14 goes back to 0.
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Reacts to the property names that the framework's task monitor fires for running tasks.
        // No other code here starts or stops busyIconTimer.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // A second "started" while the timer already runs leaves the index alone, so
                // overlapping tasks do not restart the animation.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    int value = (Integer) (evt.getNewValue());
                }
            }
        });
    }

    /**
     * Creates the about dialog on first use, centred on the main frame, and reuses the same
     * instance on every later call.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = SyviNexApp.getApplication().getMainFrame();
            aboutBox = new SyviNexAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        SyviNexApp.getApplication().show(aboutBox);
    }

    /**
     * Creates every widget, pulls each one's font, colour, icon and text from the resource map by
     * "<name>.<property>" keys, routes each button and table event to its handler method, and lays
     * everything out with GroupLayout. The layout constants only place components and carry no
     * program logic.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jButton1 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        buttonPanel = new JPanel();
        shop = new JButton();
        clear = new JButton();
        print = new JButton();
        transfer = new JButton();
        jLabel4 = new JLabel();
        jProgressBar1 = new JProgressBar();
        jLabel2 = new JLabel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        helpDocMenuItem = new JMenuItem();

        // The map is looked up for this class, so the keys resolve against the resource bundle
        // that belongs to this view.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(SyviNexView.class);
        mainPanel.setBackground(resourceMap.getColor("mainPanel.background")); // NOI18N
        mainPanel.setFont(resourceMap.getFont("mainPanel.font")); // NOI18N
        mainPanel.setMaximumSize(new Dimension(900, 500));
        mainPanel.setMinimumSize(new Dimension(900, 500));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new Dimension(900, 500));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The source table shares tblmdl with jButton2ActionPerformed, which refills it, and with
        // jButton1ActionPerformed, which reads names from column 0.
        jTable1.setModel(tblmdl);
        // With column selection allowed, clicking any cell also selects column 0, the table's only
        // column. The add handler checks for exactly that before it does anything.
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setDragEnabled(true);
        jTable1.setDropMode(DropMode.INSERT_ROWS);
        jTable1.setName("jTable1"); // NOI18N
        jTable1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(MouseEvent evt) {
                jTable1MouseDragged(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Multiple-interval selection lets the add handler copy several tracks at once, including
        // rows that are not next to each other.
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The list table is backed by tblmdl2, the model that the add, move, remove, clear and
        // transfer handlers all change.
        jTable2.setModel(tblmdl2);
        jTable2.setColumnSelectionAllowed(true);
        jTable2.setDragEnabled(true);
        jTable2.setDropMode(DropMode.INSERT_ROWS);
        jTable2.setName("jTable2"); // NOI18N
        jTable2.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable2MouseClicked(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                jTable2MouseReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Narrows the prefix column to 45 pixels so the file name column gets most of the width.
        int vColIndex = 0;
        TableColumn col = jTable2.getColumnModel().getColumn(vColIndex);
        col.setPreferredWidth(45);

        jButton1.setFont(resourceMap.getFont("jButton1.font")); // NOI18N
        jButton1.setIcon(resourceMap.getIcon("jButton1.icon")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        // Adds the selected source tracks to the list.
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Removes the selected row from the list, like jButton7.
        jButton4.setFont(resourceMap.getFont("jButton4.font")); // NOI18N
        jButton4.setIcon(resourceMap.getIcon("jButton4.icon")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text")); // NOI18N
        jButton4.setName("jButton4"); // NOI18N
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Moves the selected list row up one place.
        jButton5.setBackground(resourceMap.getColor("jButton5.background")); // NOI18N
        jButton5.setFont(resourceMap.getFont("jButton5.font")); // NOI18N
        jButton5.setForeground(resourceMap.getColor("jButton5.foreground")); // NOI18N
        jButton5.setIcon(resourceMap.getIcon("jButton5.icon")); // NOI18N
        jButton5.setText(resourceMap.getString("jButton5.text")); // NOI18N
        jButton5.setName("jButton5"); // NOI18N
        jButton5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // Moves the selected list row down one place.
        jButton6.setFont(resourceMap.getFont("jButton6.font")); // NOI18N
        jButton6.setIcon(resourceMap.getIcon("jButton6.icon")); // NOI18N
        jButton6.setText(resourceMap.getString("jButton6.text")); // NOI18N
        jButton6.setName("jButton6"); // NOI18N
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        // Removes the selected row from the list.
        jButton7.setFont(resourceMap.getFont("jButton7.font")); // NOI18N
        jButton7.setIcon(resourceMap.getIcon("jButton7.icon")); // NOI18N
        jButton7.setText(resourceMap.getString("jButton7.text")); // NOI18N
        jButton7.setName("jButton7"); // NOI18N
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        buttonPanel.setBackground(resourceMap.getColor("buttonPanel.background")); // NOI18N
        buttonPanel.setName("buttonPanel"); // NOI18N

        // Opens the store page in the system browser.
        shop.setFont(resourceMap.getFont("shop.font")); // NOI18N
        shop.setText(resourceMap.getString("shop.text")); // NOI18N
        shop.setMaximumSize(new Dimension(100, 23));
        shop.setMinimumSize(new Dimension(100, 23));
        shop.setName("shop"); // NOI18N
        shop.setPreferredSize(new Dimension(100, 23));
        shop.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                shopActionPerformed(evt);
            }
        });

        // Empties the list and resets the space count.
        clear.setFont(resourceMap.getFont("clear.font")); // NOI18N
        clear.setText(resourceMap.getString("clear.text")); // NOI18N
        clear.setMaximumSize(new Dimension(100, 23));
        clear.setMinimumSize(new Dimension(100, 23));
        clear.setName("clear"); // NOI18N
        clear.setPreferredSize(new Dimension(100, 23));
        clear.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                clearActionPerformed(evt);
            }
        });

        // Prints the list table.
        print.setFont(resourceMap.getFont("print.font")); // NOI18N
        print.setText(resourceMap.getString("print.text")); // NOI18N
        print.setMaximumSize(new Dimension(100, 23));
        print.setMinimumSize(new Dimension(100, 23));
        print.setName("print"); // NOI18N
        print.setPreferredSize(new Dimension(100, 23));
        print.setRequestFocusEnabled(false);
        print.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                printActionPerformed(evt);
            }
        });

        // Runs the full transfer to the destination folder.
        transfer.setFont(resourceMap.getFont("transfer.font")); // NOI18N
        transfer.setText(resourceMap.getString("transfer.text")); // NOI18N
        transfer.setMaximumSize(new Dimension(100, 23));
        transfer.setMinimumSize(new Dimension(100, 23));
        transfer.setName("transfer"); // NOI18N
        transfer.setPreferredSize(new Dimension(100, 23));
        transfer.setRolloverEnabled(false);
        transfer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                transferActionPerformed(evt);
            }
        });

        // An image label that fills the left-hand button panel behind the layout.
        jLabel4.setBackground(resourceMap.getColor("jLabel4.background")); // NOI18N
        jLabel4.setIcon(resourceMap.getIcon("jLabel4.icon")); // NOI18N
        jLabel4.setVerticalAlignment(SwingConstants.TOP);
        jLabel4.setMaximumSize(new Dimension(234, 466));
        jLabel4.setMinimumSize(new Dimension(234, 466));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setOpaque(true);

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, buttonPanelLayout.createSequentialGroup().add(buttonPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(buttonPanelLayout.createSequentialGroup().addContainerGap().add(shop, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.LEADING, buttonPanelLayout.createSequentialGroup().add(22, 22, 22).add(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, clear, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE).add(GroupLayout.TRAILING, transfer, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE).add(print, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)))).add(56, 56, 56)).add(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(buttonPanelLayout.createSequentialGroup().add(jLabel4, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(buttonPanelLayout.createSequentialGroup().add(220, 220, 220).add(clear, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(transfer, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(print, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(shop, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).addContainerGap(108, Short.MAX_VALUE)).add(buttonPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel4, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE))
        );

        jProgressBar1.setBackground(resourceMap.getColor("jProgressBar1.background")); // NOI18N
        // pbMax is still 100 at this point. It is replaced with the destination's size in
        // megabytes once a destination is chosen.
        jProgressBar1.setMaximum(pbMax);
        jProgressBar1.setName("jProgressBar1"); // NOI18N

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setForeground(resourceMap.getColor("jLabel2.foreground")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Chooses the source folder and fills the left table.
        jButton2.setFont(resourceMap.getFont("jButton2.font")); // NOI18N
        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Chooses the destination folder and fills the list table.
        jButton3.setFont(resourceMap.getFont("jButton3.font")); // NOI18N
        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The field starts with history and is set again whenever a source is chosen. The add
        // handler builds source paths from this field's text, so an edit typed here changes where
        // tracks are read from.
        jTextField1.setFont(resourceMap.getFont("jTextField1.font")); // NOI18N
        jTextField1.setText(history);
        jTextField1.setMaximumSize(new Dimension(171, 28));
        jTextField1.setMinimumSize(new Dimension(171, 28));
        jTextField1.setName("jTextField1"); // NOI18N

        // Shows history2. The transfer reads the history2 field itself, so text typed here has no
        // effect.
        jTextField2.setFont(resourceMap.getFont("jTextField2.font")); // NOI18N
        jTextField2.setText(history2);
        jTextField2.setMaximumSize(new Dimension(101, 28));
        jTextField2.setMinimumSize(new Dimension(101, 28));
        jTextField2.setName("jTextField2"); // NOI18N

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setForeground(resourceMap.getColor("jLabel1.foreground")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel3.setName("jLabel3"); // NOI18N

        jLabel5.setFont(resourceMap.getFont("jLabel5.font")); // NOI18N
        jLabel5.setForeground(resourceMap.getColor("jLabel5.foreground")); // NOI18N
        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(79, 25));
        jLabel5.setMinimumSize(new Dimension(79, 25));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new Dimension(79, 25));

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup().add(buttonPanel, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE).add(6, 6, 6).add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jButton5, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).add(jButton7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).add(jButton6, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)).add(8, 8, 8).add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(mainPanelLayout.createSequentialGroup().add(jProgressBar1, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE).add(jLabel2)).add(GroupLayout.LEADING, jLabel1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE).add(mainPanelLayout.createSequentialGroup().add(jTextField2, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jButton3)).add(GroupLayout.LEADING, jScrollPane2, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jButton1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).add(jButton4, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(jLabel5, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE).add(jLabel3).add(GroupLayout.LEADING, jScrollPane1, 0, 0, Short.MAX_VALUE).add(mainPanelLayout.createSequentialGroup().add(jTextField1, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(jButton2))).addContainerGap()));
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup().add(16, 16, 16).add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(mainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, mainPanelLayout.createSequentialGroup().add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(mainPanelLayout.createSequentialGroup().add(120, 120, 120).add(jButton5).add(84, 84, 84).add(jButton7).add(85, 85, 85).add(jButton6)).add(mainPanelLayout.createSequentialGroup().add(mainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(jButton3).add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jButton2)).addPreferredGap(LayoutStyle.RELATED).add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)))).addPreferredGap(LayoutStyle.UNRELATED).add(mainPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(jLabel2).add(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()).add(mainPanelLayout.createSequentialGroup().add(141, 141, 141).add(jButton1).addPreferredGap(LayoutStyle.RELATED, 115, Short.MAX_VALUE).add(jButton4).add(115, 115, 115)))).add(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // The action map holds the @Action methods by name: "showAboutBox" from this class and
        // "quit" from the application framework.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(SyviNexView.class, this);
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        // This item gets a plain listener rather than a framework action, and opens the help
        // document through viewHelp.
        helpDocMenuItem.setText(resourceMap.getString("helpDocMenuItem.text")); // NOI18N
        helpDocMenuItem.setName("helpDocMenuItem"); // NOI18N
        helpDocMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                helpDocMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(helpDocMenuItem);

        menuBar.add(helpMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    /**
     * Looks for help.pdf in the process's working directory and hands it to the Windows file
     * handler. The method blocks until that launcher process exits.
     */
    public void viewHelp() {
        try {
            File check = new File("help.pdf");
            if (check.exists()) {
                // Opens the help file with the Windows default handler
                Process p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler help.pdf");
                // Any failure, including a platform without rundll32, ends in the catch and is
                // only printed.
                p.waitFor();
            } else {
                System.out.println("File is not exists");
            }
            System.out.println("Done");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a fixed store page in the default browser.
     */
    private void shopActionPerformed(ActionEvent evt) {
        String url = "http://www.outdoor-sounds.example/sounds_store.htm";
        try {
            // Desktop.getDesktop throws on platforms without desktop support, and that case falls
            // into the catch like any other failure.
            Desktop.getDesktop().browse(URI.create(url));
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Copies each selected source track into temp and inserts a numbered row for it in the list.
     * It then updates the space used and the disk size label.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // Nothing selected in the source table means column 0 is not selected, so the handler
        // shows an error and stops.
        if (jTable1.isColumnSelected(0) == false) {
            JOptionPane.showMessageDialog(null, "Please select a track", "No Track Selected", JOptionPane.ERROR_MESSAGE);
        } else {
            Cursor hourGlass = new Cursor(Cursor.WAIT_CURSOR);
            mainPanel.setCursor(hourGlass);
            // The local File names the same path as the temp field, so this recreates the folder
            // the rest of the handler writes to.
            if (temp.exists() == false) {
                File temp = new File(System.getProperty("user.home") + File.separator + "temp");
                temp.delete();
                temp.mkdir();
            }

            int insertAt = 0;

            // Read once, before any insert. It picks the prefix form for new rows, but the
            // renumbering loop below overwrites every prefix anyway.
            int rowCount = jTable2.getRowCount();

            // getSelectedRow gives the lowest selected index and getMaxSelectionIndex the highest.
            // The loop covers that span and skips rows in any gaps through the isCellSelected
            // test.
            int rowStart = jTable1.getSelectedRow();
            int rowEnd = jTable1.getSelectionModel().getMaxSelectionIndex();

            for (int r = rowStart; r <= rowEnd; r++) {
                Object track = tblmdl.getValueAt(r, 0);

                // Each track goes in before the selected list row, or at the end when no list row
                // is selected. With 5 rows and row 2 selected, the new track becomes row 2 and the
                // old rows 2 to 4 move to 3 to 5.
                if (jTable1.isCellSelected(r, 0) == true) {

                    // insert after the last row unless a destination row is selected
                    if (jTable2.isRowSelected(jTable2.getSelectedRow()) == false) {
                        insertAt = jTable2.getRowCount();
                    } else {
                        insertAt = jTable2.getSelectedRow();
                    }

                    // A name without a dot ends the whole handler. Tracks already added in this
                    // pass stay in the list.
                    int dotPosition = track.toString().lastIndexOf(".");
                    if (dotPosition == -1) {
                        JOptionPane.showMessageDialog(null, "The following item " + track.toString() + " is not a valid track!", "Invalid Item", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    String extension = track.toString().substring(dotPosition);
                    // Only these ten extensions pass, matched case-sensitively, so ".mp3" and
                    // ".MP3" are accepted but ".Mp3" is not.
                    if (extension.equals(".mp3") || extension.equals(".wav") || extension.equals(".mp4") || extension.equals(".wma") || extension.equals(".moj") || extension.equals(".MP3") || extension.equals(".WAV") || extension.equals(".MP4") || extension.equals(".WMA") || extension.equals(".MOJ")) {
                    } else {
                        JOptionPane.showMessageDialog(null, "The following item " + track.toString() + " is not a valid track!", "Invalid Item", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    // The source path is the field text plus the name, which relies on the
                    // trailing separator that jButton2 adds to the folder path.
                    String startPath = jTextField1.getText() + track.toString();

                    // The copy keeps the track's name in temp and overwrites any earlier file of
                    // that name there.
                    String endPath = temp.getAbsolutePath() + File.separator + track.toString();
                    File sFile = new File(startPath);
                    File dFile = new File(endPath);
                    // Copies in 1024-byte blocks until read returns -1 at end of file. The loop
                    // tests for more than 0 because read only returns 0 for an empty buffer.
                    try {
                        InputStream is = new FileInputStream(sFile);
                        OutputStream os = new FileOutputStream(dFile);

                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = is.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }
                        is.close();
                        os.close();

                    } catch (FileNotFoundException ex) {
                        // A failed copy skips only this track. No row is added for it and raw is
                        // unchanged.
                        System.out.println(ex.getMessage());
                        continue;
                    } catch (IOException e) {
                        System.out.println(e.getMessage());
                        continue;
                    }

                    if (rowCount < 10) {
                        String first = "00" + insertAt + " ";
                        tblmdl2.insertRow(insertAt, new Object[]{first, track.toString()});
                    } else if (rowCount >= 10 && rowCount < 100) {
                        String first = "0" + insertAt + " ";
                        tblmdl2.insertRow(insertAt, new Object[]{first, track.toString()});
                    } else {
                        String first = insertAt + " ";
                        tblmdl2.insertRow(insertAt, new Object[]{first, track.toString()});
                    }
                    // Renumbers every row by its index. Indexes 0 to 9 get "00" and 10 to 99 get
                    // "0", so for example 7 becomes "007 " and 12 becomes "012 ". Up to 999 this
                    // always gives three digits and a space, the form the transfer's strip pattern
                    // matches.
                    for (int x = 0; x < tblmdl2.getRowCount(); x++) {
                        if (x < 10) {
                            Object l = "00" + x + " ";
                            tblmdl2.setValueAt(l, x, 0);
                        } else if (x >= 10 && x < 100) {
                            Object l = "0" + x + " ";
                            tblmdl2.setValueAt(l, x, 0);
                        } else {
                            Object l = x + " ";

                            tblmdl2.setValueAt(l, x, 0);
                        }
                    }
                    // history2 is the destination chosen with jButton3, and its total capacity
                    // sets the limit that the space used is checked against.
                    String path2 = history2;
                    File existing = new File(path2);
                    String addPath = temp.getAbsolutePath() + File.separator + track.toString();
                    File added = new File(addPath);
                    // getTotalSpace is the volume's full capacity, not its free space. Dividing by
                    // 1024 twice gives megabytes, so 16,000,000,000 bytes becomes 15,625,000 KB
                    // and then 15,258 MB.
                    long by2 = existing.getTotalSpace();
                    long kb2 = by2 / 1024;
                    long mb2 = kb2 / 1024;
                    String tmp = Long.toString(mb2);
                    // Only the field changes here. The bar's own maximum was set from the same
                    // figure when the destination was chosen.
                    pbMax = Integer.valueOf(tmp);
                    // raw counts the bytes of every track added since the last reset, measured
                    // from its copy in temp.
                    raw += added.length();
                    long kb3 = raw / 1024;
                    long mb3 = kb3 / 1024;
                    String t2 = Long.toString(mb3);
                    int rawVal = Integer.valueOf(t2);
                    // Shows a warning once the megabytes added reach the capacity, but the track
                    // has already been copied and listed.
                    if (rawVal >= pbMax) {
                        JOptionPane.showMessageDialog(null, "There is no more Free Space, Please remove the last track", "Disk Full", JOptionPane.ERROR_MESSAGE);
                    }
                    jProgressBar1.setValue(rawVal);
                    jProgressBar1.repaint();
                    // Integer division rounds down at each step: 15,258 MB divided by 1024 gives
                    // 14, so the label shows "14GB".
                    long kb = by2 / 1024;
                    long mb = kb / 1024;
                    long gb = mb / 1024;
                    String size = gb + "GB";
                    jLabel2.setText(size);
                }
            }

            // The cursor is only reset when the loop ends. The early returns for invalid names
            // leave it unchanged.
            Cursor norm = new Cursor(Cursor.DEFAULT_CURSOR);
            mainPanel.setCursor(norm);
        }
    }

    private void jTable1MouseDragged(MouseEvent evt) {
    }

    private void jTable2MouseReleased(MouseEvent evt) {
    }

    /**
     * Moves the selected row up by one. No selection (-1) or the top row (0) does nothing.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        if (jTable2.getSelectedRow() < 1) {
            return;
        }
        // moveRow with the same start and end moves just that row. Row 3 lands at index 2 and the
        // old row 2 moves down to 3.
        tblmdl2.moveRow(jTable2.getSelectedRow(), jTable2.getSelectedRow(), jTable2.getSelectedRow() - 1);
        for (int i = 0; i < tblmdl2.getRowCount(); i++) {
            if (i < 10) {
                Object l = "00" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else if (i >= 10 && i < 100) {
                Object l = "0" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else {
                Object l = i + " ";

                tblmdl2.setValueAt(l, i, 0);
            }
        }
        // getSelectedRow is read again after the move, so the selection follows the moved row only
        // if it still sits at the old index at this point.
        jTable2.setRowSelectionInterval(jTable2.getSelectedRow() - 1, jTable2.getSelectedRow() - 1);
    }

    private void jButton6ActionPerformed(ActionEvent evt) {

        // Returns when nothing is selected or the last row is selected. With 4 rows and row 3
        // selected, 3 + 1 >= 4 stops it.
        if (jTable2.getSelectedRow() < 0 || jTable2.getSelectedRow() + 1 >= tblmdl2.getRowCount()) {
            return;
        }
        // Swaps the selected row with the one below it, and the renumbering loop then gives both
        // their new prefixes.
        tblmdl2.moveRow(jTable2.getSelectedRow(), jTable2.getSelectedRow(), jTable2.getSelectedRow() + 1);
        for (int i = 0; i < tblmdl2.getRowCount(); i++) {
            if (i < 10) {
                Object l = "00" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else if (i >= 10 && i < 100) {
                Object l = "0" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else {
                Object l = i + " ";

                tblmdl2.setValueAt(l, i, 0);
            }
        }
        // Moves the selection down to follow the row, on the same terms as the move-up handler.
        jTable2.setRowSelectionInterval(jTable2.getSelectedRow() + 1, jTable2.getSelectedRow() + 1);
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        // The selected row's file name is looked up under the source folder, and its size is
        // taken off the running total before the row goes.
        String x = jTable2.getValueAt(jTable2.getSelectedRow(), 1).toString();
        File rem = new File(history + x);
        // For a file that does not exist under the source folder, File.length returns 0, so raw
        // stays the same.
        raw -= rem.length();
        // Converts the running byte total to whole megabytes for the bar. For example, 5,500,000
        // bytes gives 5.
        long conv = raw / 1024 / 1024;
        String y = Long.toString(conv);
        int rawVal = Integer.valueOf(y);
        jProgressBar1.setValue(rawVal);
        jProgressBar1.repaint();

        // The row is removed after the size lookup, because that lookup reads the row's name.
        // Renumbering then closes the gap, so the rows stay 000, 001, 002 and so on.
        tblmdl2.removeRow(jTable2.getSelectedRow());
        for (int i = 0; i < tblmdl2.getRowCount(); i++) {
            if (i < 10) {
                Object l = "00" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else if (i >= 10 && i < 100) {
                Object l = "0" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else {
                Object l = i + " ";

                tblmdl2.setValueAt(l, i, 0);
            }
        }
    }

    /**
     * Takes the same steps as jButton7ActionPerformed: subtract the track's source size from raw,
     * update the bar, drop the row and renumber.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        String x = jTable2.getValueAt(jTable2.getSelectedRow(), 1).toString();
        File rem = new File(history + x);
        raw -= rem.length();
        long conv = raw / 1024 / 1024;
        String y = Long.toString(conv);
        int rawVal = Integer.valueOf(y);
        jProgressBar1.setValue(rawVal);
        jProgressBar1.repaint();
        tblmdl2.removeRow(jTable2.getSelectedRow());
        for (int i = 0; i < tblmdl2.getRowCount(); i++) {
            if (i < 10) {
                Object l = "00" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else if (i >= 10 && i < 100) {
                Object l = "0" + i + " ";

                tblmdl2.setValueAt(l, i, 0);
            } else {
                Object l = i + " ";

                tblmdl2.setValueAt(l, i, 0);
            }
        }
    }

    /**
     * Resets the space count and empties the list. The source table and any files already copied
     * into temp are left as they are.
     */
    private void clearActionPerformed(ActionEvent evt) {
        raw = 0;
        jProgressBar1.setValue(0);
        jProgressBar1.repaint();
        int q = tblmdl2.getRowCount();
        // Removes from the last row down, so each index still points at an existing row while the
        // count shrinks.
        for (int rem = q - 1; rem >= 0; rem--) {
            tblmdl2.removeRow(rem);
        }
    }

    /**
     * Prints the list table scaled to the page width. JTable.print puts the page number into the
     * {0} slot of the header and footer.
     */
    private void printActionPerformed(ActionEvent evt) {
        try {
            MessageFormat headerFormat = new MessageFormat("Page {0}");
            MessageFormat footerFormat = new MessageFormat("- {0} -");
            // This overload shows the print dialog first. A printing failure is caught below and
            // written to standard error.
            jTable2.print(JTable.PrintMode.FIT_WIDTH, headerFormat, footerFormat);
        } catch (PrinterException pe) {
            System.err.println("Error printing: " + pe.getMessage());
        }

    }

    /**
     * Rewrites the destination so its files match the list. First it strips old prefixes, then it
     * moves every track into temp, copies each row back as prefix plus name, and finally empties
     * temp if nothing failed.
     */
    private void transferActionPerformed(ActionEvent evt) {
        // The local File names the same path as the temp field, so the worker below finds the
        // folder it writes into.
        if (temp.exists() == false) {
            File temp = new File(System.getProperty("user.home") + File.separator + "temp");
            temp.delete();
            temp.mkdir();
            System.out.println("created Temp");
        }
        Cursor hourGlass = new Cursor(Cursor.WAIT_CURSOR);
        mainPanel.setCursor(hourGlass);
        // popThread is started before the worker and told to stop through allDone only after the
        // worker has been joined.
        popThread pop = new popThread();
        pop.start();
        // Both flags are reset before the worker starts. Only the worker sets transferDone, and
        // only on its last line.
        transferErrors = 0;
        transferDone = false;

        // The copy work runs on this worker thread, but the caller joins it straight away below.
        // The event thread therefore stays blocked for the whole transfer, and the wait cursor and
        // closing message only change once every file has been handled.
        Thread worker = new Thread() {

            @Override
            public void run() {
                // The row count is read once, so the copy-back loop covers exactly the rows
                // present when the transfer started.
                int rows = jTable2.getRowCount();

                String prefix = "";
                String filename = "";
                File existing = new File(history2);
                System.out.println(existing.getAbsolutePath());
                // strip the numeric prefixes from files already on the destination
                String[] drive = existing.list();
                // list() returns null when the destination is not an existing directory, and the
                // transfer then ends unfinished. A name that begins with three digits and a space
                // is taken to carry a four-character prefix such as "003 ". Dropping it turns
                // "003 song.mp3" back into "song.mp3" before the files are moved.
                if (drive == null) {
                    return;
                }
                // At most one digit can equal the first character, so each prefixed name is
                // renamed only once. The regex alone decides the match, and the digit loop only
                // repeats the test.
                for (int h = 0; h < drive.length; h++) {
                    String fst = drive[h];
                    String firstChar = fst.substring(0, 1);
                    for (int q = 0; q < 10; q++) {
                        String digit = Integer.toString(q);
                        if (firstChar.equals(digit) && fst.matches("[0-9]{3} .*")) {
                            File src = new File(history2 + fst);
                            String path2 = fst.substring(4);
                            File newfile = new File(history2 + path2);
                            src.renameTo(newfile);
                        }
                    }
                }
                // move the destination's tracks into the temp folder
                String[] stripped = existing.list();
                // Holds the index of the last file handled. It is used only in the closing log
                // line.
                int lastCopied = 0;
                // The destination is listed again because the renames above changed the names.
                // Every plain file with a dot in its name is copied into temp. A file without one
                // is no track and stays where it is.
                for (int x = 0; x < stripped.length; x++) {
                    String first = stripped[x];
                    File src = new File(history2 + first);
                    // Directories and names without a dot are not touched. Anything else is copied
                    // to temp whatever its extension.
                    if (src.isDirectory() == false && first.lastIndexOf(".") != -1) {
                        int dotPosition = first.lastIndexOf(".");
                        String extension = first.substring(dotPosition);
                        String baseName = first.substring(0, dotPosition);
                        String startPath = history2 + first;
                        String endPath = "";
                        // A .moj or .MOJ track is stored in temp under the same base name with
                        // ".vvv". The copy-back loop renames it to ".moj" before copying it back.
                        if (extension.equals(".moj") || extension.equals(".MOJ")) {
                            endPath = temp.getAbsolutePath() + File.separator + baseName + ".vvv";
                        } else {
                            endPath = temp.getAbsolutePath() + File.separator + first;
                        }
                        System.out.println("start path = " + startPath);
                        System.out.println("end path = " + endPath);
                        File sFile = new File(startPath);

                        File dFile = new File(endPath);

                        try {
                            InputStream is = new FileInputStream(sFile);
                            OutputStream os = new FileOutputStream(dFile);
                            byte[] buffer = new byte[1024];
                            int length;

                            while ((length = is.read(buffer)) > 0) {
                                os.write(buffer, 0, length);
                            }

                            is.close();
                            os.close();
                        } catch (FileNotFoundException ex) {
                            // If the copy cannot even start, the error is counted and the source
                            // file stays on the destination.
                            System.out.println(ex.getMessage());
                            transferErrors++;
                            continue;
                        } catch (IOException e) {
                            System.out.println(e.getMessage());
                            // A copy broken off midway deletes the partial temp file, and the
                            // source file is kept.
                            dFile.delete();
                            transferErrors++;
                            continue;
                        }

                        // A track whose copy failed was left on the destination above. Otherwise
                        // the source is deleted only for the ten track extensions, matched
                        // case-sensitively. Any other plain file is copied into temp but left on
                        // the destination, and clean() later discards the temp copy.
                        if (extension.equals(".mp3")) {
                            src.delete();
                        } else if (extension.equals(".moj")) {
                            src.delete();
                        } else if (extension.equals(".mp4")) {
                            src.delete();
                        } else if (extension.equals(".wav")) {
                            src.delete();
                        } else if (extension.equals(".wma")) {
                            src.delete();
                        } else if (extension.equals(".MP3")) {
                            src.delete();
                        } else if (extension.equals(".MOJ")) {
                            src.delete();
                        } else if (extension.equals(".MP4")) {
                            src.delete();
                        } else if (extension.equals(".WAV")) {
                            src.delete();
                        } else if (extension.equals(".WMA")) {
                            src.delete();
                        }
                        lastCopied = x;
                    }
                }

                // Lists temp only for the log.
                String[] lst = temp.list();
                for (int tfl = 0; tfl < temp.list().length; tfl++) {
                    System.out.println(lst[tfl]);
                }
                // The destination path and, in the loop below, each row's temp path are kept in
                // static fields.
                newDes = history2;
                // copy the tracks back in table order with their numeric prefixes
                for (int x = 0; x < rows; x++) {
                    prefix = tblmdl2.getValueAt(x, 0).toString();
                    filename = tblmdl2.getValueAt(x, 1).toString();

                    // The file expected in temp for this row, named exactly as the table shows it.
                    String fileSource = temp.getAbsolutePath() + File.separator + filename;
                    File tempFiles = new File(temp.getAbsolutePath());
                    String[] tlist = tempFiles.list();
                    int g = 0;
                    // Finds the temp file whose name without its extension matches the row's, so
                    // "intro.vvv" is found for a row named "intro.moj". The last match wins. With
                    // no match, g stays 0 and the first temp entry is used.
                    for (int t = 0; t < tlist.length; t++) {
                        String tempBase = tlist[t].substring(0, tlist[t].lastIndexOf("."));
                        String rowBase = filename.substring(0, filename.lastIndexOf("."));
                        if (tempBase.equals(rowBase)) {
                            g = t;
                        }
                    }
                    finalPath = fileSource;

                    // fs is the matched temp file. It differs from fileSource only when the
                    // extension was swapped on the way into temp.
                    String fs = temp.getAbsolutePath() + File.separator + tlist[g];
                    System.out.println(fs);
                    int dotPosition = fs.lastIndexOf(".");
                    String extension = fs.substring(dotPosition);
                    if (extension.equals(".moj") || extension.equals(".MOJ")) {
                        unzip un = new unzip();
                    }
                    // Renames the stored ".vvv" back to ".moj". After that the file at fileSource
                    // exists under the row's own name.
                    if (extension.equals(".vvv")) {
                        String mt = fs.substring(0, dotPosition);
                        System.out.println("File Entered: " + mt);
                        File sFile = new File(fs);
                        File eFile = new File(mt + ".moj");
                        sFile.renameTo(eFile);
                    }

                    // The destination name is prefix plus file name, so row 2 "intro.moj" is
                    // written as "002 intro.moj" straight into history2.
                    String fileDestination = history2 + prefix + filename;
                    File sourceFile = new File(fileSource);
                    File destFile = new File(fileDestination);
                    System.out.println("Reading " + fileSource);
                    System.out.println("Copying to " + fileDestination);
                    try {
                        InputStream in = new FileInputStream(sourceFile);
                        OutputStream out = new FileOutputStream(destFile);

                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = in.read(buffer)) > 0) {
                            out.write(buffer, 0, length);
                        }
                        in.close();
                        out.close();
                    } catch (FileNotFoundException ex) {
                        System.out.println(ex.getMessage());
                        // A missing temp file counts as an error, and the loop goes on to the next
                        // row.
                        transferErrors++;
                    } catch (IOException e) {
                        System.out.println(e.getMessage());
                        // A copy broken off midway deletes the partial destination file. The temp
                        // copy is kept because temp is not emptied once any error has been
                        // counted.
                        destFile.delete();
                        transferErrors++;
                    }
                    lastCopied = x;
                }

                // The printed number is the last row index handled, not a count of files.
                System.out.println(lastCopied + " files copied back.");
                try {
                    // Tracks removed from the table were moved off the destination earlier and are
                    // not copied back. Emptying temp here removes them for good, but only when
                    // every copy worked, so a track that failed to copy back stays in temp.
                    if (transferErrors == 0) {
                        clean(temp);
                    }
                } catch (IOException f) {
                    System.out.println(f);
                }
                // Set only here, so a worker that returned early, for example on an unreadable
                // destination, leaves it false and the failure message is shown.
                transferDone = true;
            }
        };
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException ioe) {
        }
        // Runs only after join returns, so popThread is not told to finish while the worker is
        // still working.
        pop.allDone = true;

        Cursor norm = new Cursor(Cursor.DEFAULT_CURSOR);
        mainPanel.setCursor(norm);
        // Success is shown only when the worker ran to its end and every copy worked. Each copy
        // failure is printed to standard output.
        if (transferDone && transferErrors == 0) {
            JOptionPane.showMessageDialog(null, "Your transfer was successful!", "Success", JOptionPane.PLAIN_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "Your transfer was not completed! Please check the destination and try again.", "Transfer Failed", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Deletes everything under path, depth first, and leaves path itself in place.
     * transferActionPerformed calls it to empty temp after a transfer with no errors.
     */
    public void clean(File path) throws IOException {

        //Traverse through all the files and subfolders

        File[] files = path.listFiles();

        // listFiles gives file objects with full paths, so the recursion and the deletes work
        // whatever the current directory is.
        for (int i = 0; i < files.length; i++) {

            //If it is a folder, call clean(directory path)

            if (files[i].isDirectory()) {

                // A subfolder's contents are deleted first, because File.delete only removes an
                // empty directory, and the delete below then removes the subfolder itself.
                clean(files[i]);

            }

            //Delete files and folders

            files[i].delete();
        }

    }

    /**
     * A click on a row whose name is a folder inside history moves history into that folder. The
     * table is not reloaded, so the change affects only the paths built later.
     */
    private void jTable1MouseClicked(MouseEvent evt) {
        String name = tblmdl.getValueAt(jTable1.getSelectedRow(), 0).toString();
        File entry = new File(name);
        String folder = entry.getPath() + File.separator;
        // history already ends in a separator, so "Live" under a source folder gives that folder
        // plus "Live" and a separator. history only changes when the result is an existing
        // directory.
        File candidate = new File(history + folder);
        if (candidate.isDirectory()) {
            history = history.concat(folder);
        }
        System.out.println(history);
    }

    /**
     * Does the same for the destination path, reading the name from column 1 because column 0
     * holds the prefix.
     */
    private void jTable2MouseClicked(MouseEvent evt) {
        String name = tblmdl2.getValueAt(jTable2.getSelectedRow(), 1).toString();
        File entry = new File(name);
        String folder = entry.getPath() + File.separator;
        File candidate = new File(history2 + folder);
        if (candidate.isDirectory()) {
            history2 = history2.concat(folder);
        }
        System.out.println(history2);

    }

    /**
     * Picks a source folder, stores it with a trailing separator in history and fills the source
     * table with its track files.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        String documents = "";
        String osName = System.getProperty("os.name");
        // matches needs the whole property to equal "Windows XP". Every other system starts in the
        // home folder's "Documents".
        if (osName.matches("Windows XP")) {
            documents = "My Documents";
        } else {
            documents = "Documents";
        }
        String wd = System.getProperty("user.home") + File.separator + documents;
        System.out.println(wd);

        // Create a file chooser
        final JFileChooser fc = new JFileChooser(wd) {

            @Override
            public void approveSelection() {
                // Approve is ignored unless the selection is a directory, so the dialog stays open
                // until a folder is chosen.
                if (getSelectedFile().isDirectory()) {
                    super.approveSelection();
                }
            }
        };

        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        int rc = fc.showDialog(null, "Select a Folder");
        if (rc == JFileChooser.APPROVE_OPTION) {

            File file = fc.getSelectedFile();
            // The trailing separator lets later code join the folder and a file name by plain
            // concatenation.
            String filename = file.getAbsolutePath() + File.separator;
            history = filename;
            jTextField1.setText(history);
            // The old rows are cleared before the new folder is read, so an empty folder leaves
            // the table empty.
            tblmdl.setRowCount(0);
            String source = history;
            File dir2 = new File(source);
            String[] folders2 = dir2.list();

            if (folders2 != null) {
                for (int i = 0; i < folders2.length; i++) {
                    if (new File(folders2[i]).isDirectory() == false) {
                        String vieltechfile = folders2[i];
                        System.out.println(vieltechfile);

                        // Names without a dot are logged and skipped.
                        if (vieltechfile.lastIndexOf(".") == -1) {
                            System.out.println("directory");
                        } else {
                            int dotPosition = vieltechfile.lastIndexOf(".");
                            String extension = vieltechfile.substring(dotPosition);
                            // Accepts the same ten extensions as the add handler. Each match is
                            // appended at the end, in the order the listing returns.
                            if (extension.equals(".mp3") || extension.equals(".wav") || extension.equals(".mp4") || extension.equals(".wma") || extension.equals(".moj") || extension.equals(".MP3") || extension.equals(".WAV") || extension.equals(".MP4") || extension.equals(".WMA") || extension.equals(".MOJ")) {
                                tblmdl.insertRow(jTable1.getRowCount(), new Object[]{vieltechfile});
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the destination, sets the size limits from its volume, strips number prefixes from its
     * files and lists its tracks in the numbered table.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        // The chooser starts at the file separator, which is the root of the current drive or file
        // system.
        String wd2 = System.getProperty("file.separator");

        // Create a file chooser
        final JFileChooser fc2 = new JFileChooser(wd2) {

            @Override
            public void approveSelection() {
                if (getSelectedFile().isDirectory()) {
                    super.approveSelection();
                }
            }
        };

        fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Preselecting the root gives the chooser a directory it can approve right away.
        fc2.setSelectedFile(new File(System.getProperty("file.separator")));
        fc2.setAcceptAllFileFilterUsed(false);
        int rc2 = fc2.showDialog(null, "Select a Folder");
        if (rc2 == JFileChooser.APPROVE_OPTION) {

            File file2 = fc2.getSelectedFile();
            String filename2 = file2.getAbsolutePath() + File.separator;
            history2 = filename2;
            jTextField2.setText(history2);

            File existing = new File(history2);
            // pbar and pbMax both hold the volume's full capacity in megabytes, and that figure
            // becomes the bar's maximum.
            pbar = existing.getTotalSpace() / 1024 / 1024;
            String ff = Long.toString(pbar);
            pbMax = Integer.valueOf(ff);
            jProgressBar1.setMaximum(pbMax);
            // The label shows whole gigabytes, rounded down by integer division.
            long kb = existing.getTotalSpace() / 1024;
            long mb = kb / 1024;
            long gb = mb / 1024;
            String size = gb + "GB";
            jLabel2.setText(size);

            // strip numeric prefixes and count the space already in use
            raw = 0;
            jProgressBar1.setValue(0);
            if (existing.isDirectory()) {
                String[] files = existing.list();
                if (files != null) {
                    for (int x = 0; x < files.length; x++) {
                        String first = files[x];
                        // Prefixed names are stripped here too, using the same prefix rule.
                        // Their sizes are added to raw, so the bar starts with the space that
                        // listed tracks already use.
                        String firstChar = first.substring(0, 1);
                        // raw only grows for names that carried a prefix, and the bar is updated
                        // after each rename. A name that fits the prefix pattern but whose rename
                        // does not happen adds 0, since its stripped file does not exist.
                        for (int q = 0; q < 10; q++) {
                            String digit = Integer.toString(q);
                            if (firstChar.equals(digit) && first.matches("[0-9]{3} .*")) {
                                File src = new File(history2 + first);
                                String path2 = first.substring(4);
                                File newfile = new File(history2 + path2);
                                src.renameTo(newfile);
                                raw += newfile.length();
                                String t2 = Long.toString(raw / 1024 / 1024);
                                int rawVal = Integer.valueOf(t2);
                                jProgressBar1.setValue(rawVal);
                                jProgressBar1.repaint();
                            }
                        }
                    }
                }
            }
            // The table is rebuilt from a new listing, so it shows the names after the renames
            // above.
            tblmdl2.setRowCount(0);
            String source1 = history2;
            File dir3 = new File(source1);
            // File.list gives no set order, so the starting numbers follow whatever order the
            // system returns.
            String[] folders3 = dir3.list();
            int x = 0;

            if (folders3 != null) {
                for (int i = 0; i < folders3.length; i++) {
                    // Names without a dot are logged as "directory", whether or not they are one.
                    if (folders3[i].lastIndexOf(".") == -1) {
                        System.out.println("directory");
                    } else {
                        String vieltechfile1 = folders3[i];
                        System.out.println(vieltechfile1);
                        int dotPosition = vieltechfile1.lastIndexOf(".");
                        String extension = vieltechfile1.substring(dotPosition);
                        if (extension.equals(".mp3") || extension.equals(".wav") || extension.equals(".mp4") || extension.equals(".wma") || extension.equals(".moj") || extension.equals(".MP3") || extension.equals(".WAV") || extension.equals(".MP4") || extension.equals(".WMA") || extension.equals(".MOJ")) {
                            // The prefix comes from the current row count, using the same rule as
                            // the renumbering loops: the fifth track listed gets "004 ".
                            if (jTable2.getRowCount() < 10) {
                                String first = "00" + jTable2.getRowCount() + " ";
                                tblmdl2.insertRow(jTable2.getRowCount(), new Object[]{first, vieltechfile1});
                            } else if (jTable2.getRowCount() >= 10 && jTable2.getRowCount() < 100) {
                                String first = "0" + jTable2.getRowCount() + " ";
                                tblmdl2.insertRow(jTable2.getRowCount(), new Object[]{first, vieltechfile1});
                            } else {
                                String first = jTable2.getRowCount() + " ";
                                tblmdl2.insertRow(jTable2.getRowCount(), new Object[]{first, vieltechfile1});
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The Help menu's document item goes through viewHelp.
     */
    private void helpDocMenuItemActionPerformed(ActionEvent evt) {
        viewHelp();
    }

    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fifteen animation frames, stepped by busyIconTimer while a framework task runs.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Model for the source table: one "File" column filled by jButton2ActionPerformed.
     */
    private NETM tblmdl = new NETM();
    /**
     * Model for the ordered list: "Id" prefix and "File" name columns. The add, move, remove,
     * clear and transfer handlers all change it.
     */
    private NETM tblmdl2 = new NETM();
    private ImageIcon img = new ImageIcon("test.jpg");
    private JLabel bimage = new JLabel(img);
    private JDialog aboutBox;
    String max = "";
    String cc = "";
    /**
     * The source folder path, always ending in a separator once chosen. Clicks on folder rows make
     * it longer.
     */
    String history = "";
    /**
     * The destination folder path with a trailing separator. The transfer reads and writes files
     * directly under it.
     */
    String history2 = "";
    File tempFile = new File("");
    /**
     * Running byte total of the tracks counted toward the bar. It is converted to megabytes
     * wherever the bar is set.
     */
    long raw = 0;
    /**
     * Counts failed copies in the last transfer. It must stay 0 for temp to be emptied and for
     * success to be reported.
     */
    int transferErrors = 0;
    boolean transferDone = false;
    long pbar = 0;
    /**
     * The bar's upper limit in megabytes. It starts at 100 and becomes the destination's capacity
     * once a destination is chosen.
     */
    int pbMax = 100;
    /**
     * Staging folder in the user's home directory. It holds added tracks and, during a transfer,
     * every track moved off the destination.
     */
    File temp = new File(System.getProperty("user.home") + File.separator + "temp");
    /**
     * Static, so the last transfer's values stay visible through the class, not just this view.
     */
    static String finalPath = "";
    static String newDes = "";
}
