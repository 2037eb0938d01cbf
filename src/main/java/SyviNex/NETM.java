/*
 * Table model that reports every cell as uneditable.
 */
package SyviNex;

import javax.swing.table.DefaultTableModel;

public class NETM extends DefaultTableModel{
      /**
       * JTable consults this before starting in-place edits.
       */
      public boolean isCellEditable(int row, int col){
        return false;
    }
}
