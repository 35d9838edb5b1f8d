package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog owned by the main window; lookups and the read-only "View" panels open in it.
 */
public class BaseDialog extends JDialog {

    /**
     * Owner frame and modality go straight to JDialog.
     */
    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
