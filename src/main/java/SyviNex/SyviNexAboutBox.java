/*
 * Builds a modal, fixed-size dialog that shows the application's title, description, version and
 * vendor, with each text looked up in the Swing Application Framework resource map for this class,
 * and one button that closes it. The constructor builds every component first and only then makes
 * that button the root pane's default, so pressing Enter closes the dialog. The button's action
 * comes from the framework's action map under the name closeAboutBox, which ties it to the
 * annotated method that disposes the dialog.
 */
package SyviNex;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * The about box: the program's title, version, vendor and description from SyviNexApp.properties.
 */
public class SyviNexAboutBox extends JDialog {

    private JButton closeButton;
    private JLabel appTitleLabel;
    private JLabel appDescLabel;
    private JLabel versionLabel;
    private JLabel appVersionLabel;
    private JLabel vendorLabel;
    private JLabel appVendorLabel;

    /**
     * initComponents has to run before setDefaultButton, since closeButton stays null until it is
     * created there.
     */
    public SyviNexAboutBox(Frame parent) {
        super(parent);
        initComponents();
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * The annotation lets the framework publish this method in the action map under its own name,
     * which is the key initComponents binds to closeButton.
     */
    @Action
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {

        closeButton = new JButton();
        appTitleLabel = new JLabel();
        appDescLabel = new JLabel();
        versionLabel = new JLabel();
        appVersionLabel = new JLabel();
        vendorLabel = new JLabel();
        appVendorLabel = new JLabel();

        // The window's own close control thus disposes the dialog just as the button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(SyviNexAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);

        // The map is made for this instance, so the bound action calls closeAboutBox on this
        // dialog and not on another.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(SyviNexAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        // OR-ing BOLD keeps any style the font already has, and the size grows by 4, so a 12-point
        // label font becomes 16-point bold.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        appDescLabel.setText(resourceMap.getString("Application.description")); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N

        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        vendorLabel.setName("vendorLabel"); // NOI18N

        appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the two caption labels form one column and their values a second column 12
        // pixels to the right, while the button aligns to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(appTitleLabel).add(appDescLabel).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(versionLabel).add(vendorLabel)).add(12, 12, 12).add(layout.createParallelGroup(GroupLayout.LEADING).add(appVersionLabel).add(appVendorLabel))).add(GroupLayout.TRAILING, closeButton)).addContainerGap())
        );
        // BASELINE groups line up the caption and value text in each row, and unrelated gaps set
        // the rows apart from the description and the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(appTitleLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(appDescLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(versionLabel).add(appVersionLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(vendorLabel).add(appVendorLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(closeButton).addContainerGap())
        );

        // Packing to the preferred layout size fixes the dialog's size, since it cannot be
        // resized.
        pack();
    }
}
