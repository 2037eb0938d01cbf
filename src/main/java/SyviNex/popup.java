/*
 * Shows a fixed-size frame holding one centered label whose title and text come from the resource
 * map for this class.
 */
package SyviNex;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * The small window that popThread keeps up while a transfer runs.
 */
public class popup extends JFrame {

    private JLabel jLabel1;

    public popup() {
        initComponents();
        // Centering comes after initComponents because setLocationRelativeTo(null) uses the size
        // that pack has just set, which the label's 300 by 80 preferred size decides.
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        jLabel1 = new JLabel();

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(popup.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setName("popup"); // NOI18N
        setResizable(false);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(300, 80));
        jLabel1.setName("jLabel1"); // NOI18N
        getContentPane().add(jLabel1);

        pack();
    }
}
